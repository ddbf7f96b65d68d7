package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.shown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.tapShown;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.branelia.fruit.uc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Veteran;

/** J11-J13: achievements, logs and rankings, from the profile home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressJobsTest {

	@Test
	public void seeMyAchievementsAndFootprints() throws Exception {
		ServerStandIn server = Veteran.start();
		ProfileSeed.medal(server, 2);
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.achieve);
			until("my medals", () -> "1\n".equals(text(shown(R.id.medalCount))));
			tapShown(R.id.stat);
			until("the statistics", () -> text(shown(R.id.title)).contains("统计"));
			tap(R.id.backBt);
			tapShown(R.id.track);
			tapShown(R.id.showPos);
			assertTrue(alert().contains("暂时没有足迹显示"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void readMyPokesAndAddThePoker() throws Exception {
		ServerStandIn server = Veteran.start();
		int neighbour = ProfileSeed.neighbour(server, "邻居", 10);
		ProfileSeed.poke(server, neighbour, 2005);
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.log);
			ListView logs = (ListView) shown(R.id.listView);
			until("the poke", () -> logs.getChildCount() > 0 && text(logs).contains("邻居"));
			tap(logs.getChildAt(0).findViewById(R.id.logDesc));
			idle(300);
			tap(dialog(), R.id.add);
			until("added", () -> ProfileSeed.friends(server, neighbour));
		} finally {
			server.stop();
		}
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
		} finally {
			server.stop();
		}
	}
}
