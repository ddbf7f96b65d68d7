/*
 * Checks model classes against rows from the CSV files under src/main/data, and drives a Garden
 * through its life by back-dating its Farm. sown builds a Farm from seed 11001's prop and action
 * rows, and Garden.checkFarmState derives the stage that the tests then read. After any change to
 * the farm's start or state, checkFarmState has to run again before the garden is read.
 */
package com.branelia.fruit.uc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.branelia.fruit.uc.config.Config;

import org.junit.Test;

/** Models read from the game's data rows, and a garden over time. */
public class ModelTest {

	/**
	 * Returns the lines that start with the prefix, in file order, and callers end the prefix with
	 * a comma so that "1," skips rows like "11,". The path is relative to the working directory,
	 * and when no line matches, the callers' get(0) throws.
	 */
	static List<String> rows(String file, String start) throws Exception {
		List<String> ls = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get("src/main/data", file)))
			if (line.startsWith(start))
				ls.add(line);
		return ls;
	}

	@Test
	public void modelsParseTheirDataRows() throws Exception {
		Quest q = Quest.fromString(rows("prop_quest_v1.csv", "1,").get(0));
		assertEquals(1, q.getId());
		assertEquals("新手引导", q.getName());
		assertEquals("主线", q.getTypeName());
		assertEquals(1, q.getMinLevel());
		assertEquals(100, q.getPriority());
		assertEquals("引导", q.getTagName());
		assertTrue(q.isAutoComplete());
		String medal = Files.readAllLines(Paths.get("src/main/data", "prop_medal.csv")).get(1);
		Medal m = Medal.fromString(medal);
		assertEquals(medal, m.getId() + "," + m.getName() + "," + m.getDesc() + "," + m.getImage() + ","
				+ m.getReq() + "," + m.getScore());
	}

	@Test
	public void farmUiRowsOfLianaAndOfOtherPlantsDiffer() throws Exception {
		String rest = ",1,fruit.png,100,100,60,160";
		// Only the second field differs between the two rows, so equals has to compare it.
		FarmUi liana = FarmUi.fromString("3," + FarmUi.LIANA + rest);
		assertFalse(liana.equals(FarmUi.fromString("3," + FarmUi.OTHERS + rest)));
	}

	/** A garden sown with seed 11001 (grows in 600 s, fades 3600 s later) the given seconds ago. */
	static Garden sown(int ago) throws Exception {
		Farm f = new Farm();
		SeedProp sp = SeedProp.fromString(rows("prop_seed.csv", "11001,").get(0));
		List<SeedActionProp> actions = new ArrayList<SeedActionProp>();
		for (String row : rows("prop_seed_action.csv", "11001,"))
			actions.add(SeedActionProp.fromString(row));
		f.setSeedProp(sp);
		f.setSeedActionPropList(actions);
		f.setPeriod(sp.getPeriod());
		f.setStart((int) (Config.serverTime() / 1000) - ago);
		Garden g = new Garden();
		g.setFarm(f);
		g.checkFarmState();
		return g;
	}

	@Test
	public void aGardenGrowsRipensAndFades() throws Exception {
		assertEquals(0, new Garden().getStage());
		Garden g = sown(100);
		assertEquals(1, g.getStage());
		// 100 s of 600 s is 16.7 %, which the test expects truncated to 16, leaving 600 - 100 =
		// 500 s.
		assertEquals(16, g.digPrecent());
		assertEquals(500, g.getCropLeftTime());
		assertFalse(g.isComplete());
		assertEquals(3, sown(400).getStage());
		g = sown(700);
		assertEquals(4, g.getStage());
		assertTrue(g.isComplete());
		assertEquals(0, g.getCropLeftTime());
		assertEquals(100, g.digPrecent());
		// 5000 s is past 600 + 3600 = 4200 s, so the crop has faded (stage 5) but still counts as
		// complete.
		g = sown(5000);
		assertEquals(5, g.getStage());
		assertTrue(g.isComplete());
		g.getFarm().setState(Farm.STATE_DESTROY);
		g.checkFarmState();
		assertEquals(6, g.getStage());
		assertTrue(g.isDestroy());
	}

	@Test
	public void aFarmAsksForItsStagesCareAndIsStolenOnce() throws Exception {
		// Stage 2 (from 150 s) wants water; stage 3 (from 300 s) wants none.
		Garden g = sown(200);
		assertTrue(g.getFarm().isWater());
		// Starting 200 s earlier ages the crop to 400 s, past stage 3's 300 s mark.
		g.getFarm().setStart(g.getFarm().getStart() - 200);
		g.checkFarmState();
		assertEquals(3, g.getStage());
		assertFalse(g.getFarm().isWater());
		// Bit 63: the fruit may still be stolen, until the thief has.
		g.getFarm().setBufState(1L << 63);
		g.getFarm().setSteal();
		assertFalse(g.getFarm().isSteal());
	}
}
