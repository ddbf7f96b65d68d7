package com.branelia.fruit.uc.utils;

import android.location.Location;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The map grid. A tile is a square of TILE millionths of a degree; its x counts from longitude
 * -180 and its y from latitude -90 (north grows y), and its id is x in the high int, y in the
 * low int. A fief is a block of FIEF x FIEF tiles with the same packing of its own x and y, and
 * its centre tile stands for it on the map.
 */
public class TileUtil {

	public static final int TILE = 2000;

	public static final int FIEF = 5;

	private static final int LON0 = 180000000;

	private static final int LAT0 = 90000000;

	private static long id(int x, int y) {
		return ((long) x << 32) | (y & 0xffffffffL);
	}

	public static int tileId2x(long tileId) {
		return (int) (tileId >> 32);
	}

	public static int tileId2y(long tileId) {
		return (int) tileId;
	}

	public static long toTileId(int lonE6, int latE6) {
		return id((lonE6 + LON0) / TILE, (latE6 + LAT0) / TILE);
	}

	public static long toTileId(Location loc) {
		return toTileId((int) (loc.getLongitude() * 1E6), (int) (loc.getLatitude() * 1E6));
	}

	public static int getTileCenterLat(long tileId) {
		return tileId2y(tileId) * TILE + TILE / 2 - LAT0;
	}

	public static int getTileCenterLon(long tileId) {
		return tileId2x(tileId) * TILE + TILE / 2 - LON0;
	}

	public static GeoPoint toGeoPoint(long tileId) {
		return new GeoPoint(getTileCenterLat(tileId), getTileCenterLon(tileId));
	}

	/** A radius in half tiles as millionths of a degree. */
	public static int radiusSize(int radius) {
		return radius * TILE / 2;
	}

	/**
	 * The box of xCount by yCount tiles around the centre tile of leftBottom..rightTop, on tile
	 * edges: {leftBottom, rightTop}.
	 */
	public static GeoPoint[] convert(GeoPoint leftBottom, GeoPoint rightTop, int xCount, int yCount) {
		long c = toTileId((leftBottom.getLongitudeE6() + rightTop.getLongitudeE6()) / 2,
				(leftBottom.getLatitudeE6() + rightTop.getLatitudeE6()) / 2);
		int left = (tileId2x(c) - xCount / 2) * TILE - LON0;
		int bottom = (tileId2y(c) - yCount / 2) * TILE - LAT0;
		return new GeoPoint[] { new GeoPoint(bottom, left),
				new GeoPoint(bottom + yCount * TILE, left + xCount * TILE) };
	}

	/** The tiles whose centres lie in the box, row by row from the south-west. */
	public static List<Long> regionHouseTiles(int lonLB, int latLB, int lonRT, int latRT) {
		List<Long> ls = new ArrayList<Long>();
		long lb = toTileId(lonLB, latLB);
		long rt = toTileId(lonRT, latRT);
		for (int y = tileId2y(lb); y <= tileId2y(rt); y++)
			for (int x = tileId2x(lb); x <= tileId2x(rt); x++) {
				long t = id(x, y);
				int lon = getTileCenterLon(t);
				int lat = getTileCenterLat(t);
				if (lon >= lonLB && lon <= lonRT && lat >= latLB && lat <= latRT)
					ls.add(t);
			}
		return ls;
	}

	public static long tileId2FiefId(long tileId) {
		return id(tileId2x(tileId) / FIEF, tileId2y(tileId) / FIEF);
	}

	/** The centre tile of the fief. */
	public static long fiefId2TileId(long fiefId) {
		return id(tileId2x(fiefId) * FIEF + FIEF / 2, tileId2y(fiefId) * FIEF + FIEF / 2);
	}

	public static long fiefId2LeftTopTileId(long fiefId) {
		return id(tileId2x(fiefId) * FIEF, tileId2y(fiefId) * FIEF + FIEF - 1);
	}

	public static long fiefId2RightBotTileId(long fiefId) {
		return id(tileId2x(fiefId) * FIEF + FIEF - 1, tileId2y(fiefId) * FIEF);
	}

	public static long GeoPoint2FiefId(GeoPoint p) {
		return tileId2FiefId(toTileId(p.getLongitudeE6(), p.getLatitudeE6()));
	}

	/** The fief at fief index x, y, as uniqueMarking shows it. */
	public static long index2TileId(int x, int y) {
		return id(x, y);
	}

	public static String uniqueMarking(long fiefId) {
		return "(" + tileId2x(fiefId) + "," + tileId2y(fiefId) + ")";
	}

	/** The eight fiefs around the fief. */
	public static long[] getNeighbourFiefId(long fiefId) {
		int x = tileId2x(fiefId);
		int y = tileId2y(fiefId);
		long[] ids = new long[8];
		int i = 0;
		for (int dy = 1; dy >= -1; dy--)
			for (int dx = -1; dx <= 1; dx++)
				if (dx != 0 || dy != 0)
					ids[i++] = id(x + dx, y + dy);
		return ids;
	}

	/** The fiefs at most radius fiefs away (either way) from the fief holding tileId, nearest first. */
	public static List<Long> roundFiefids(long tileId, int radius) {
		long f = tileId2FiefId(tileId);
		int x = tileId2x(f);
		int y = tileId2y(f);
		List<Long> ls = new ArrayList<Long>();
		ls.add(f);
		for (int r = 1; r <= radius; r++)
			for (int dy = r; dy >= -r; dy--)
				for (int dx = -r; dx <= r; dx++)
					if (Math.abs(dx) == r || Math.abs(dy) == r)
						ls.add(id(x + dx, y + dy));
		return ls;
	}

	/** The fiefs the box touches. */
	public static List<Long> regionFiefs(int lonLB, int latLB, int lonRT, int latRT) {
		List<Long> ls = new ArrayList<Long>();
		long lb = tileId2FiefId(toTileId(lonLB, latLB));
		long rt = tileId2FiefId(toTileId(lonRT, latRT));
		for (int y = tileId2y(lb); y <= tileId2y(rt); y++)
			for (int x = tileId2x(lb); x <= tileId2x(rt); x++)
				ls.add(id(x, y));
		return ls;
	}

	/** The straight distance between two fiefs, in fiefs. */
	public static float fiefDistance(long fiefId1, long fiefId2) {
		int dx = tileId2x(fiefId1) - tileId2x(fiefId2);
		int dy = tileId2y(fiefId1) - tileId2y(fiefId2);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
