package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.branelia.fruit.uc.protos.BaseFarmInfo;

import server.FarmSeed;
import server.ManorSeed;
import server.ServerStandIn;
import server.Veteran;

/** J25-J27: the shop and the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobsTest {


	static View grid(int id) {
		return activity.findViewById(id);
	}

	/** The store grid's cell of the item. */
	static View cell(ViewGroup store, int itemId) {
		for (int i = 0; i < store.getChildCount(); i++) {
			Object bag = store.getChildAt(i).findViewById(R.id.itemName).getTag();
			if (bag instanceof ItemBag && ((ItemBag) bag).getItemId() == itemId)
				return store.getChildAt(i);
		}
		throw new AssertionError("no cell of " + itemId);
	}

	/** A tap on the top of a grid cell (its lower part runs under the menu bar). */
	static void top(View cell) throws Exception {
		touch(cell, cell.getWidth() / 2f, 20);
	}

	@Test
	public void buyAnItemInTheShop() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.mainMenuBt);
			tap(R.id.shopBt);
			ViewGroup shop = (ViewGroup) grid(R.id.tabContent);
			until("the seeds listed", () -> shop.getChildCount() > 0);
			View first = shop.getChildAt(0);
			Item seed = (Item) first.findViewById(R.id.itemName).getTag();
			int before = ManorSeed.amount(server, seed.getId());
			tap(first);
			idle(300);
			tap(dialog(), R.id.buy);
			until("bought", () -> ManorSeed.amount(server, seed.getId()) == before + 1);
			assertEquals(100000 - ManorSeed.price(server, seed.getId())[0], ManorSeed.money(server));
		} finally {
			server.stop();
		}
	}

	@Test
	public void sellAllKeepsLockedFruit() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.give(server, 2001, 10);
		ManorSeed.give(server, 2010, 5);
		try {
			veteran();
			tap(R.id.storeBt);
			ViewGroup store = (ViewGroup) grid(R.id.gridView);
			until("the fruit listed", () -> store.getChildCount() > 0);
			tap(R.id.goLock);
			// The first time, a hint on locking.
			closeAlert();
			until("the lock grid", () -> store.getChildCount() > 0);
			top(store.getChildAt(0)); // the highest id first: 2010
			tap(R.id.lockk);
			until("locked", () -> ManorSeed.locked(server, 2010));
			tap(R.id.sellAll);
			tap(dialog(), R.id.okBt);
			until("sold", () -> ManorSeed.amount(server, 2001) == 0);
			assertEquals(5, ManorSeed.amount(server, 2010));
			assertEquals(100000 + 10 * ManorSeed.price(server, 2001)[2], ManorSeed.money(server));
			until("gone from my store", () -> stored(2001) == 0);
			assertEquals(5, stored(2010));
		} finally {
			server.stop();
		}
	}

	@Test
	public void useAnItemFromTheStore() throws Exception {
		ServerStandIn server = Veteran.start();
		// The speed card ripens a growing crop.
		ManorSeed.give(server, 9212, 2);
		// The gift pack gives five cabbage seeds and two manure (event_seed.csv).
		ManorSeed.give(server, 9301, 1);
		long farm = FarmSeed.farm(server, FarmSeed.site(server, FarmJobsTest.HERE, 1001, 0), 11001, 60, 0);
		try {
			veteran();
			tap(R.id.storeBt);
			tap(R.id.tool);
			ViewGroup store = (ViewGroup) grid(R.id.gridView);
			until("the tools listed", () -> store.getChildCount() > 0);
			top(cell(store, 9212));
			tap(dialog(), R.id.okBt);
			until("used", () -> ManorSeed.amount(server, 9212) == 1);
			until("told", () -> alert().contains("加速卡"));
			BaseFarmInfo f = FarmSeed.farm(server, farm);
			assertTrue(f.getStart() + f.getDuration() - f.getAdvance() <= System.currentTimeMillis() / 1000);
			until("my store", () -> stored(9212) == 1);
			closeAlert();
			int seeds = ManorSeed.amount(server, 11001);
			top(cell(store, 9301));
			tap(dialog(), R.id.okBt);
			until("opened", () -> ManorSeed.amount(server, 9301) == 0);
			until("told", () -> alert().contains("新手礼包"));
			assertEquals(seeds + 5, ManorSeed.amount(server, 11001));
			assertEquals(2, ManorSeed.amount(server, 1101));
			until("in my store", () -> stored(1101) == 2 && stored(11001) == seeds + 5 && stored(9301) == 0);
		} finally {
			server.stop();
		}
	}
}
