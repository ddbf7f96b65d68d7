package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.whole;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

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

/** The shop and the store. */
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

	/**
	 * A finger drags the view up by half its height, from its middle (its lower part may lie under
	 * the menu bar), held still before it lifts so nothing flings.
	 */
	static void dragUp(View v) throws Exception {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 10; k++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y - k * v.getHeight() / 20f, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - v.getHeight() / 2f, 0));
		idle(300);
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
			// The fifth decoration, 水桶, lies in the second row: a drag brings it up whole.
			tap(R.id.tab3);
			until("the second row laid out", () -> shop.getChildCount() > 4);
			dragUp(shop.getChildAt(4));
			View bucket = shop.getChildAt(4 - ((GridView) shop).getFirstVisiblePosition());
			assertTrue(whole(bucket));
			assertEquals("水桶", ((TextView) bucket.findViewById(R.id.itemName)).getText().toString());
			tap(bucket);
			assertTrue(text(dialog()).contains("水桶"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void sellAllKeepsLockedFruit() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.give(server, 2001, 10);
		ManorSeed.give(server, 2010, 5);
		for (int fruit : new int[] { 2067, 2999, 2903, 2952 })
			ManorSeed.give(server, fruit, 1);
		try {
			veteran();
			tap(R.id.storeBt);
			GridView store = (GridView) grid(R.id.gridView);
			until("the fruit listed", () -> store.getChildCount() > 5);
			// 魔法冰糖瓜's name takes two lines, its count clear of the second row.
			assertTrue(cell(store, 2999).getBottom() <= cell(store, 2010).getTop());
			// The highest id first: 白菜 (2001) lies in the second row, which a drag brings up whole,
			// its name and count above the menu bar; a tap there sells it.
			dragUp(cell(store, 2001));
			assertTrue(whole(cell(store, 2001)));
			assertTrue(text(cell(store, 2001)).contains("白菜\nX10"));
			tap(cell(store, 2001));
			tap(dialog(), R.id.sell);
			until("sold", () -> ManorSeed.amount(server, 2001) == 0);
			assertEquals(100000 + 10 * ManorSeed.price(server, 2001)[2], ManorSeed.money(server));
			closeAlert();
			tap(R.id.goLock);
			// The first time, a hint on locking.
			closeAlert();
			until("the lock grid", () -> store.getChildCount() > 4);
			// 萝卜 (2010), the fifth, in the second row.
			dragUp(store.getChildAt(4));
			View radish = store.getChildAt(4 - store.getFirstVisiblePosition());
			assertTrue(text(radish).contains("萝卜"));
			tap(radish);
			tap(R.id.lockk);
			until("locked", () -> ManorSeed.locked(server, 2010));
			tap(R.id.sellAll);
			tap(dialog(), R.id.okBt);
			until("sold all", () -> ManorSeed.amount(server, 2952) == 0);
			assertEquals(5, ManorSeed.amount(server, 2010));
			until("gone from my store", () -> stored(2952) == 0);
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
			tap(cell(store, 9212));
			tap(dialog(), R.id.okBt);
			until("used", () -> ManorSeed.amount(server, 9212) == 1);
			until("told", () -> alert().contains("加速卡"));
			BaseFarmInfo f = FarmSeed.farm(server, farm);
			assertTrue(f.getStart() + f.getDuration() - f.getAdvance() <= System.currentTimeMillis() / 1000);
			until("my store", () -> stored(9212) == 1);
			closeAlert();
			int seeds = ManorSeed.amount(server, 11001);
			tap(cell(store, 9301));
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
