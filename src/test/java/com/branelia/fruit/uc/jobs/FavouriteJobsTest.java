package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.dragUpTo;
import static com.branelia.fruit.uc.jobs.WarJobsTest.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;
import server.Veteran;
import server.WarSeed;

/**
 * Favourite fiefs. A class of its own: the battle map fetches the favourites once a process
 * (Account.isfavoriteFiefFetched), so an earlier test in the same JVM would leave them stale.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouriteJobsTest {

	@Test
	public void dropAFavouriteFief() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.fief(server, 0, 5);
		WarSeed.favorite(server, 1);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.favorFiefLayout);
			tapRow(R.id.addressMain);
			assertFalse(text(activity.getWindow().getDecorView()).contains("没有收藏领地"));
			// their count beside its word
			assertTrue(text(activity.getWindow().getDecorView()).contains("领地\n1\n"));
			until("the row's buttons", () -> StartGame.shown(activity, R.id.del));
			dragUpTo(activity.findViewById(R.id.del));
			tap(R.id.del);
			until("dropped", () -> WarSeed.favorites(server).isEmpty());
			until("the row gone from the list", () -> !StartGame.shown(activity, R.id.addressMain));
			assertTrue(text(activity.getWindow().getDecorView()).contains("领地\n0\n"));
			idle(300);
		} finally {
			server.stop();
		}
	}
}
