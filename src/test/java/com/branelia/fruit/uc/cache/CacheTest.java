package com.branelia.fruit.uc.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cmcc.ADMgr;
import com.branelia.fruit.uc.cmcc.CMCCRechargeModelCache;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingEffect;
import com.branelia.fruit.uc.model.CMCCBonus;
import com.branelia.fruit.uc.model.EventSeed;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.Level;
import com.branelia.fruit.uc.model.ManorAreaUpdate;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishProp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;

/** The data files as the game loads them, and the lookups of its caches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheTest {

	/** The game's start up to its caches: the data unzipped and every cache filled. */
	private static void loadAll() throws Exception {
		StartGame.signIn();
		Config.unzipConfig();
		CacheMgr.preInit();
		CacheMgr.init();
	}

	@Test
	public void everyDataFileLoads() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			loadAll();
			assertEquals("10", CacheMgr.dictCache.getDict(1404, 1));
			assertEquals(400, ((Level) CacheMgr.levelCache.get(Byte.valueOf((byte) 2))).getExpTotal());
			try {
				CacheMgr.levelCache.get(Integer.valueOf(2));
				fail("a level is keyed by its byte");
			} catch (GameException e) {
				assertTrue(e.getMessage().contains("no entry 2"));
			}
			User u = new User();
			u.setLevel((byte) 30);
			assertEquals(90000, CacheMgr.userCache.updateExpTotal(u).getExpTotal());
		} finally {
			server.stop();
		}
	}

	/** Data rows, each read as the window or rule that uses it reads it. */
	@Test
	public void rowsReadAsTheirCallersReadThem() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			loadAll();
			// WishFillTip: a skill wish names a skill; PokeListWindow lists types 4-6, the invite (991)
			// in the prank tab; a level-1 player gets the free pokes and must learn 692
			for (WishProp wp : CacheMgr.wishCache.getWish((byte) 2))
				assertNotNull(CacheMgr.getSkillByID((short) wp.getValue()));
			Skill invite = CacheMgr.getSkillByID((short) 991);
			assertTrue(CacheMgr.getSkillByType((byte) 6).contains(invite));
			assertEquals(2, invite.getTab());
			Account.user = new User();
			Account.user.setLevel((byte) 1);
			Account.mySkill = new ArrayList<Skill>();
			Account.checkLevel();
			assertTrue(Account.mySkill.contains(CacheMgr.getSkillByID((short) 1)));
			assertFalse(Account.mySkill.contains(CacheMgr.getSkillByID((short) 692)));
			// ADMgr: each recharge tier pays the price of a CMCC package
			for (int level = 1; level <= 3; level++)
				assertNotNull(CMCCRechargeModelCache.getModel(ADMgr.getLevelAmountTotal(level)
						- (level == 1 ? 0 : ADMgr.getLevelAmountTotal(level - 1))));
			assertFalse(CacheMgr.dictCache.getDict(1102, 4).contains("成功"));
			// the notices, the agreement and the website are pages the stand-in serves
			for (int key : new int[] { 1, 2, 8, 9, 26 }) {
				HttpURLConnection page = (HttpURLConnection) new URL(CacheMgr.dictCache.getDict(1001, key)).openConnection();
				assertEquals(200, page.getResponseCode());
				assertTrue(page.getContentType().startsWith("text/html"));
			}
			// ManorEnlargeTip: each area's item; FiefMgrAdapter: the cool-downs carry their time
			for (int area = 5; area <= 16; area++)
				CacheMgr.itemCache.get(((ManorAreaUpdate) CacheMgr.manorAreaUpdateCache.get(area)).getReqItemId());
			assertTrue(CacheMgr.errorCodeCache.getMsg((short) 253).contains("<time>"));
			assertTrue(CacheMgr.errorCodeCache.getMsg((short) 224).contains("<time>"));
			// ManorDetailWindow: a house gets dirty and adds environment (effect 10) when cleaned
			Building house = (Building) CacheMgr.bldCache.get(5049);
			CacheMgr.fillBuilding(house);
			assertTrue(house.canDirty());
			int env = 0;
			for (BuildingEffect be : house.getEffects())
				if (be.getEffectId() == 10)
					env = be.getValue();
			assertTrue(env > 0);
			// fillGarden: an item lying on the map other than the hoe
			Garden g = new Garden();
			g.setId(1);
			g.setPropId((short) 1101);
			assertEquals("化肥", CacheMgr.fillGarden(g).getProp().getName());
			// StoreToolAdapter: a gift pack opened by use (no log), with its contents; DecoTip: days left
			Item pack = null;
			for (Item i : CacheMgr.itemCache.getByType(Item.TYPE_GIFT))
				if (i.getHasLog() == 0 && CacheMgr.eventSeedCache.content.containsKey(i.getId()))
					pack = i;
			for (short id : ((EventSeed) CacheMgr.eventSeedCache.get(pack.getId())).getRewardIds())
				assertTrue(id == 0 || CacheMgr.getItemByID(id) != null);
			for (int type = Item.TYPE_FARM_BOARD; type <= Item.TYPE_FARM_MANOR; type++)
				for (Item deco : CacheMgr.itemCache.getByType(type)) {
					ItemBag bag = new ItemBag();
					bag.setItem(deco);
					bag.setBuyTime((int) (Config.serverTime() / 1000));
					assertTrue(bag.getLeftDay() > 0);
				}
			// QuestListWindow: no quest named by its number, none in the daily tab before it opens (10)
			for (Object o : CacheMgr.questCache.content.values()) {
				Quest q = (Quest) o;
				assertFalse(q.getName().matches("任务\\d+"));
				assertTrue(q.getType() != 2 || q.getMinLevel() >= 10);
			}
		} finally {
			server.stop();
		}
	}

	/** One meet record: active met passive at time (seconds). */
	private static MeetInfo meet(long id, int time, int active, int passive) {
		MeetInfo mi = new MeetInfo();
		mi.setId(id);
		mi.setTime(time);
		mi.setActiveUserId(active);
		mi.setPassiveUserId(passive);
		mi.setCount(1);
		return mi;
	}

	@Test
	public void meetHistoryKeepsTheNewestWhenOthersMetTheUser() throws Exception {
		Account.user = new User();
		Account.user.setId(7001);
		MeetInfoCache c = MeetInfoCache.getInstance();
		for (int i = 0; i <= MeetInfoCache.NUM_LIMIT; i++)
			c.addMeetInfo(meet(i + 1, 1000 + i, 8000 + i, 7001));
		c.save();
		assertNull(c.getMeetInfoByUserId(8000));
		assertEquals(MeetInfoCache.NUM_LIMIT, c.getMeetInfos(MeetInfoCache.DATA_ALL).size());
	}

	@Test
	public void aMeetSyncedAgainIsCountedOnce() throws Exception {
		Account.user = new User();
		Account.user.setId(7002);
		MeetInfoCache c = MeetInfoCache.getInstance();
		c.addMeetInfo(meet(1, 1000, 7002, 8000));
		c.addMeetInfo(meet(1, 1000, 7002, 8000));
		assertEquals(1, c.getMeetInfoByUserId(8000).getCount());
		c.addMeetInfo(meet(2, 2000, 8000, 7002));
		assertEquals(2, c.getMeetInfoByUserId(8000).getCount());
	}

	@Test
	public void arrayCacheSearchesByKeys() throws Exception {
		CMCCBonusCache c = new CMCCBonusCache();
		c.convert(("grade,tab,sequence,icon,desc\n1,1,2,b.png,second\n\n1,2,1,x.png,other tab\n"
				+ "1,1,1,a.png,first\n1,1,2,c.png,second too\n").getBytes("UTF-8"));
		List<CMCCBonus> ls = c.search(CMCCBonusCache.buildKey1(1, 1));
		assertEquals(3, ls.size());
		assertEquals("first", ls.get(0).getDesc());
		assertEquals("second", ls.get(1).getDesc());
		assertEquals("second too", ls.get(2).getDesc());
		assertEquals("other tab", ((CMCCBonus) c.search(CMCCBonusCache.buildKey1(1, 2), 1)).getDesc());
		assertEquals("second", ((CMCCBonus) c.search(CMCCBonusCache.buildKey1(1, 1), 2)).getDesc());
		assertNull(c.search(CMCCBonusCache.buildKey1(2, 1), 1));
		assertTrue(c.search(CMCCBonusCache.buildKey1(2, 1)).isEmpty());
		assertTrue(CMCCBonusCache.buildKey1(2, 1) != CMCCBonusCache.buildKey1(1, 2));
	}
}
