/*
 * Checks the utility rules that the data files, messages and map depend on. StringUtil takes CSV
 * fields off the front of a row, BytesUtil writes and reads fixed byte layouts, DateUtil formats
 * durations and compares days, and TileUtil maps a position to tiles and to fiefs of tiles.
 */
package com.branelia.fruit.uc.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The rules the data files, the messages and the map rest on. */
public class UtilsTest {

	@Test
	public void csvFieldsComeOffInTurn() {
		// Each removeCsv call takes the next field off the front of the builder. An empty field
		// gives "", and once the row is used up the next call gives null.
		StringBuilder row = new StringBuilder("7,,-2,40000000000,白菜");
		assertEquals(7, StringUtil.removeCsvInt(row));
		assertEquals("", StringUtil.removeCsv(row));
		assertEquals(-2, StringUtil.removeCsvShort(row));
		assertEquals(40000000000L, StringUtil.removeCsvLong(row));
		assertEquals("白菜", StringUtil.removeCsv(row));
		assertNull(StringUtil.removeCsv(row));
	}

	@Test
	public void byteLayoutsReadBackWhatWasWritten() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BytesUtil.putInt(out, 0x01020304);
		BytesUtil.putShort(out, (short) -2);
		BytesUtil.putLong(out, BytesUtil.getLong(7, -1));
		BytesUtil.putString(out, "果农", 8);
		BytesUtil.putString(out, "abcdef", 3);
		byte[] b = out.toByteArray();
		// The fixed-width strings take exactly 8 and 3 bytes, so "abcdef" is cut to "abc", and the
		// fields sit at offsets 0, 4, 6, 14 and 22.
		assertEquals(4 + 2 + 8 + 8 + 3, b.length);
		// putInt writes the low byte first, while cNetByte2short reads {1, 2} high byte first as
		// 0x0102.
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, new byte[] { b[0], b[1], b[2], b[3] });
		assertEquals(0x01020304, BytesUtil.getInt(b, 0));
		assertEquals(-2, BytesUtil.getShort(b, 4));
		assertArrayEquals(new int[] { 7, -1 }, BytesUtil.getInt(BytesUtil.getLong(b, 6)));
		assertEquals("果农", BytesUtil.getString(b, 14, 8));
		assertEquals("abc", BytesUtil.getString(b, 22, 3));
		assertEquals(0x0102, BytesUtil.cNetByte2short(new byte[] { 1, 2 }, 0));
	}

	@Test
	public void timesShowTheirNonZeroParts() {
		assertEquals("1天1小时1分", DateUtil.formatTime(86400 + 3600 + 61));
		assertEquals("2小时", DateUtil.formatTime(7200));
		assertEquals("59秒", DateUtil.formatTime(59));
		assertEquals("01:02:05", DateUtil._formatTime(3725));
		// A negative duration is shown as all zeros.
		assertEquals("00:00:00", DateUtil._formatTime(-5));
		// 61 s shows as 2 minutes, so formatMinute rounds part minutes up, just as formatHour
		// turns 30 s into one minute.
		assertEquals("2分", DateUtil.formatMinute(61));
		assertEquals("1小时", DateUtil.formatMinute(3600));
		assertEquals("1小时2分", DateUtil.formatMinute(3661));
		assertEquals("1小时1秒", DateUtil.formatSecond(3601));
		assertEquals("0秒", DateUtil.formatSecond(0));
		assertEquals("1分钟", DateUtil.formatHour(30));
		assertEquals("1天1小时", DateUtil.formatHour(90000));
		Calendar c = Calendar.getInstance();
		c.set(2026, 0, 1, 0, 0, 1);
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 23);
		assertTrue(DateUtil.isSameDay(c.getTime(), d.getTime()));
		d.add(Calendar.HOUR_OF_DAY, 1);
		assertFalse(DateUtil.isSameDay(c.getTime(), d.getTime()));
	}

	@Test
	public void tilesAndFiefsOfAPlace() {
		long tile = TileUtil.toTileId(116397500, 39908700);
		// x 148198 and y 64954 divided by 5 give fief indices 29639 and 12990. A fief therefore
		// spans 5 by 5 tiles, and its centre tile is index * 5 + 2.
		assertEquals(148198, TileUtil.tileId2x(tile));
		assertEquals(64954, TileUtil.tileId2y(tile));
		assertEquals(116397000, TileUtil.getTileCenterLon(tile));
		assertEquals(39909000, TileUtil.getTileCenterLat(tile));
		assertEquals(tile, TileUtil.toTileId(TileUtil.getTileCenterLon(tile), TileUtil.getTileCenterLat(tile)));
		long fief = TileUtil.tileId2FiefId(tile);
		assertEquals(TileUtil.index2TileId(29639, 12990), fief);
		assertEquals(TileUtil.index2TileId(29639 * 5 + 2, 12990 * 5 + 2), TileUtil.fiefId2TileId(fief));
		assertEquals(fief, TileUtil.tileId2FiefId(TileUtil.fiefId2LeftTopTileId(fief)));
		assertEquals(fief, TileUtil.tileId2FiefId(TileUtil.fiefId2RightBotTileId(fief)));
		List<Long> round = TileUtil.roundFiefids(tile, 1);
		// Radius 1 gives the 3 by 3 block of fiefs, with the tile's own fief first.
		assertEquals(9, round.size());
		assertEquals(Long.valueOf(fief), round.get(0));
		for (long n : TileUtil.getNeighbourFiefId(fief)) {
			assertTrue(round.contains(n));
			assertEquals(1, TileUtil.fiefDistance(fief, n), 0.5);
		}
		// Three fiefs across and four down give a distance of 5.
		assertEquals(5f, TileUtil.fiefDistance(fief, TileUtil.index2TileId(29642, 12994)), 0);
		assertEquals("(29639,12990)", TileUtil.uniqueMarking(fief));
	}
}
