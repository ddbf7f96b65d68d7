package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.shown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.tapShown;
import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.MapZoomWindow;
import com.branelia.fruit.uc.ui.window.TaxRankListWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Social;
import server.Veteran;

/** Achievements, logs and rankings, from the profile home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressJobsTest {

	@Test
	public void seeMyAchievementsAndFootprints() throws Exception {
		ServerStandIn server = Veteran.start();
		ProfileSeed.medal(server, 2);
		ProfileSeed.harvested(server, 2001, 30, 4);
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.achieve);
			until("my medals", () -> "1\n".equals(text(shown(R.id.medalCount))));
			tapShown(R.id.stat);
			until("the statistics", () -> text(shown(R.id.title)).contains("统计"));
			GridView harvests = (GridView) shown(R.id.gridView);
			until("my harvests", () -> harvests.getChildCount() > 0 && text(harvests).contains("白菜"));
			assertEquals("1", ((TextView) shown(R.id.statHead).findViewById(R.id.oreCount)).getText().toString());
			tap(harvests.getChildAt(0));
			assertTrue(alert().contains("34") && alert().contains("30") && alert().contains("4"));
			tap(R.id.backBt);
			// the position the game sent at the start left a footprint
			tapShown(R.id.track);
			until("my footprint", () -> text(shown(R.id.listView)).contains("开设了0个农场"));
			tapShown(R.id.showPos);
			assertTrue(ctr().getCurPopupUI() instanceof MapZoomWindow);
		} finally {
			server.stop();
		}
	}

	@Test
	public void readMyPokesAndAddThePoker() throws Exception {
		ServerStandIn server = Veteran.start();
		int neighbour = ProfileSeed.neighbour(server, "邻居", 1000);
		ProfileSeed.poke(server, neighbour, 2005);
		// the neighbour added the veteran as a friend
		ProfileSeed.log(server, neighbour, 8, 0);
		// a bug put on the veteran's farm (skill 2004), help with the manor (3 times)
		ProfileSeed.log(server, neighbour, 2, 2004);
		ProfileSeed.log(server, neighbour, 15, 1, 3L);
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.log);
			ListView logs = (ListView) shown(R.id.listView);
			until("the poke", () -> logs.getChildCount() > 0 && text(logs).contains("邻居"));
			// each log in its own page
			Social.present(server, neighbour, 605, 1);
			tapShown(R.id.log);
			until("the farm log", () -> text(shown(R.id.listView)).contains("邻居在你的果园放了虫"));
			assertEquals(1, rows((ListView) shown(R.id.listView)));
			tapShown(R.id.manorLog);
			until("the manor log", () -> text(shown(R.id.listView)).contains("帮你打理了庄园3次"));
			tapShown(R.id.presentLog);
			until("the gift log", () -> text(shown(R.id.listView)).contains("邻居"));
			assertEquals(1, rows((ListView) shown(R.id.listView)));
			tapShown(R.id.pokeLog);
			assertEquals(2, rows(logs));
			tap(logs.getChildAt(0).findViewById(R.id.logDesc));
			idle(300);
			tap(dialog(), R.id.add);
			until("added", () -> ProfileSeed.friends(server, neighbour));
		} finally {
			server.stop();
		}
	}

	/** The log rows the list shows (without its footer). */
	private static int rows(ListView ls) {
		return ls.getCount() - ls.getHeaderViewsCount() - ls.getFooterViewsCount();
	}

	@Test
	public void checkTheRankings() throws Exception {
		ServerStandIn server = Veteran.start();
		// richer but of a lower level: the level ranking puts the veteran first
		ProfileSeed.neighbour(server, "邻居", 1000000);
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.friends);
			tapShown(R.id.rank_level);
			tapShown(R.id.allBt);
			ListView rows = (ListView) shown(R.id.listView);
			until("everyone ranked", () -> text(rows).contains("邻居") && text(rows).contains("老农"));
			assertTrue(text(rows).indexOf("老农") < text(rows).indexOf("邻居"));
			// the fief of the area the veteran stands in has a lord (a neighbour) and tax waiting
			ProfileSeed.tax(server, 321);
			tap(R.id.backBt);
			tapShown(R.id.rank_tax);
			until("the tax ranking", () -> ctr().getCurPopupUI() instanceof TaxRankListWindow
					&& text(shown(R.id.listView)).contains("321"));
			// the count of those ranked beside its word
			assertTrue(text((android.view.View) shown(R.id.listTitle).getParent()).matches("上榜\n\\d+\n"));
		} finally {
			server.stop();
		}
	}
}
