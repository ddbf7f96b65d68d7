/*
 * Keeps the province and city of each map tile in one shared instance. getInstance loads it once
 * from the private file addrCache and starts empty when that file is missing or unreadable.
 * getAddr fills the map from the geocoder on a miss. save writes the whole instance back, so tiles
 * found since the last save are gone after a restart unless save runs.
 */
package com.branelia.fruit.uc.cache;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.TileUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Province and city of map tiles, found by the geocoder once and kept in a private file.
 */
public class AddrCache implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String file = "addrCache";
	private static AddrCache instance;

	/**
	 * Tile id maps to a two-element array: index 0 the province (admin area), index 1 the city
	 * (locality).
	 */
	private HashMap<Long, String[]> content = new HashMap<Long, String[]>();

	/**
	 * Synchronized lazy load: the first call reads the file, and later calls return the same
	 * object.
	 */
	public static synchronized AddrCache getInstance() {
		if (instance == null) {
			FileInputStream fin = null;
			try {
				fin = Config.getController().getUIContext().openFileInput(file);
				ObjectInputStream in = new ObjectInputStream(fin);
				instance = (AddrCache) in.readObject();
				in.close();
			} catch (Exception e) {
				instance = new AddrCache();
			} finally {
				FileAccess.closeQuietly(fin);
			}
		}
		return instance;
	}

	/**
	 * The address of the tile's centre; its province and city are empty when the geocoder finds
	 * none.
	 */
	public Address getAddr(long tileId) {
		String[] addr = content.get(tileId);
		if (addr == null) {
			addr = new String[] { "", "" };
			try {
				// TileUtil's centre values are scaled by a million, so dividing by 1E6 gives
				// degrees; for example 39904200 becomes 39.9042. Only one result is requested.
				List<Address> ls = new Geocoder(Config.getController().getUIContext(),
						Locale.CHINA).getFromLocation(TileUtil.getTileCenterLat(tileId) / 1E6,
						TileUtil.getTileCenterLon(tileId) / 1E6, 1);
				// Only a found address is stored. An empty result or an exception leaves the tile
				// uncached, so this call returns empty strings and the next call asks the geocoder
				// again.
				if (ls != null && !ls.isEmpty()) {
					addr = new String[] { ls.get(0).getAdminArea(), ls.get(0).getLocality() };
					content.put(tileId, addr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new Address is built on each call, so callers can change it without touching the
		// cached strings.
		Address rs = new Address(Locale.CHINA);
		rs.setAdminArea(addr[0]);
		rs.setLocality(addr[1]);
		return rs;
	}

	/**
	 * Overwrites the file with the whole map. A failed write is only printed, and the in-memory
	 * cache stays as it is.
	 */
	public void save() {
		FileOutputStream fout = null;
		try {
			fout = Config.getController().getUIContext().openFileOutput(file, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(this);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileAccess.closeQuietly(fout);
		}
	}
}
