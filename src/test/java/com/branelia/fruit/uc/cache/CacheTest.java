package com.branelia.fruit.uc.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.CMCCBonus;
import com.branelia.fruit.uc.model.Level;
import com.branelia.fruit.uc.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;

/** The data files as the game loads them, and the lookups of its caches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheTest {

	@Test
	public void everyDataFileLoads() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			StartGame.signIn();
			Config.unzipConfig();
			CacheMgr.preInit();
			CacheMgr.init();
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
