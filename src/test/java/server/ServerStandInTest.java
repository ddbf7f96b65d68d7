package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The stand-in answers a login and a sync sent through GameBiz with the player of its world. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerStandInTest {

	@Test
	public void logsInAndSyncsThePlayer() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// Veteran treats the first UC id to sign in as its player, so the sign-in must come
			// before the login below.
			StartGame.signIn();
			CacheMgr.init();
			Player p = Veteran.player(server);
			User me = GameBiz.getInstance().login(Config.bindChannel, UCAccount.getInstance().getUcId());
			assertEquals(p.id, me.getId());
			assertEquals("老农", me.getNickName());
			assertTrue(Config.sessionId != 0);
			SyncDataSet sync = GameBiz.getInstance().refreshMeetInfo();
			User synced = sync.userInfo.getData();
			assertEquals(p.id, synced.getId());
			assertEquals(Veteran.LEVEL, synced.getLevel());
			// 1000 and 100000 are the currency and money Veteran.start set; the sync's funds
			// carries the currency.
			assertEquals(1000, synced.getFunds());
			assertEquals(100000, synced.getMoney());
			assertEquals(p.bag.size(), sync.bagInfos.length);
		} finally {
			server.stop();
		}
	}
}
