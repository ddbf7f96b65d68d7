/*
 * Measures great-circle distances in metres between points given as ints in millionths of a
 * degree, by the haversine formula on a sphere of the equatorial radius. It also turns Android
 * locations into map points and tile ids.
 */
package com.branelia.fruit.uc.utils;

import android.location.Location;

import com.amap.mapapi.core.GeoPoint;

/** Distances in metres between points in millionths of a degree. */
public class LocationUtil {

	private static final double EARTH_RADIUS = 6378137;

	public static int distance(int lat1, int lon1, int lat2, int lon2) {
		double la1 = Math.toRadians(lat1 / 1E6);
		double la2 = Math.toRadians(lat2 / 1E6);
		double dLat = la2 - la1;
		double dLon = Math.toRadians((lon2 - lon1) / 1E6);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2)
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// The haversine result is truncated, not rounded, to whole metres.
		return (int) (2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
	}

	public static int distance(Location loc, int lat, int lon) {
		return distance((int) (loc.getLatitude() * 1E6), (int) (loc.getLongitude() * 1E6), lat, lon);
	}

	/** The distance between two tiles' centres: "800m", "3.5km", or ">1000km". */
	public static String descLongDistance(long tileId1, long tileId2) {
		int m = distance(TileUtil.getTileCenterLat(tileId1), TileUtil.getTileCenterLon(tileId1),
				TileUtil.getTileCenterLat(tileId2), TileUtil.getTileCenterLon(tileId2));
		if (m > 1000000)
			return ">1000km";
		if (m < 1000)
			return m + "m";
		// Shows one truncated tenth and drops a zero tenth: 3549 gives "3.5km", and 3049 gives
		// "3km".
		return m / 1000 + (m / 100 % 10 == 0 ? "" : "." + m / 100 % 10) + "km";
	}

	public static GeoPoint getGeoByLocation(Location loc) {
		return new GeoPoint((int) (loc.getLatitude() * 1E6), (int) (loc.getLongitude() * 1E6));
	}

	public static long location2TileId(Location loc) {
		return TileUtil.toTileId(loc);
	}

	public static boolean equals(Location l1, Location l2) {
		// The doubles are compared exactly, so any difference in either coordinate makes the
		// locations unequal.
		return l1.getLatitude() == l2.getLatitude() && l1.getLongitude() == l2.getLongitude();
	}
}
