/*
 * Keeps one user's building lists per area, either static or dynamic, together with the version
 * each area was stored at, and persists them by Java serialization through the controller's file
 * access. load returns the saved object or a fresh empty one; checkVersion drops stale areas;
 * updateData stores one area's list and version; save writes everything back.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.BuildingUpdateInfo;
import com.branelia.fruit.uc.protos.BuildingUpdateInfos;
import com.branelia.fruit.uc.protos.ClientAreaBuildingInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class BuildingData implements Serializable {
	public static final String FOLDER = "manor";
	public static final String PREFIX = "manor_v1_";
	public static final byte TYPE_STATIC = 1;
	public static final byte TYPE_DYNAMIC = 2;
	private static final long serialVersionUID = 7543417616470872219L;

	private int userId;
	private byte type;

	private HashMap<Integer, Integer> version;
	private HashMap<Integer, List> buildingInfos;

	public void checkVersion(BuildingUpdateInfos versionInfos) {
		for (BuildingUpdateInfo bi : versionInfos.getInfosList()) {
			// Areas not cached yet are skipped; a stale area is removed from both maps together.
			if (version.containsKey(bi.getArea())) {
				int ver = type == TYPE_STATIC ? bi.getStaticVer() : bi
						.getDynamicVer();
				// The stored Integer is unboxed here, so this is a numeric comparison.
				if (version.get(bi.getArea()) != ver) {
					version.remove(bi.getArea());
					buildingInfos.remove(bi.getArea());
				}
			}
		}
	}

	public void updateData(ClientAreaBuildingInfo cbi,
			BuildingUpdateInfos versionInfos) {
		// If no entry matches the area the version stays 0; if several match, the last one wins.
		int ver = 0;
		for (BuildingUpdateInfo bi : versionInfos.getInfosList()) {
			// Comparing intValue avoids comparing Integer references.
			if (bi.getArea().intValue() == cbi.getArea().intValue()) {
				ver = type == TYPE_STATIC ? bi.getStaticVer() : bi
						.getDynamicVer();
			}
		}
		version.put(cbi.getArea(), ver);
		buildingInfos.put(cbi.getArea(),
				type == TYPE_STATIC ? cbi.getStaticInfosList() : cbi
						.getDynamicInfosList());
	}

	public void save() {

		try {
			ByteArrayOutputStream tmp = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(tmp);
			out.writeObject(this);
			out.close();

			// For user 42 with static type the name becomes "manor_v1_42_s".
			Config.getController().getFileAccess().saveData(tmp.toByteArray(),
					PREFIX + userId+(type == TYPE_STATIC ? "_s" : "_d"), FOLDER);

		} catch (Exception e) {
			// A failed save is only printed, leaving any earlier file in place.
			e.printStackTrace();
		}
	}

	public static BuildingData load(int targetId,byte type) {

		File f = Config.getController().getFileAccess().readFile(PREFIX + targetId+(type == TYPE_STATIC ? "_s" : "_d"),
				FOLDER);
		BuildingData d;
		try {
			if (f.exists()) {
				FileInputStream fin = new FileInputStream(f);
				try {
					ObjectInputStream input = new ObjectInputStream(fin);
					d = (BuildingData) input.readObject();
					return d;
				} finally {
					fin.close();
				}
			}
		} catch (Exception e) {
			// A read or deserialization failure falls through to a new empty object, as does a
			// missing file.
			e.printStackTrace();
		}

		d = new BuildingData();
		d.userId = targetId;
		d.type = type;
		d.buildingInfos = new HashMap<Integer, List>();
		d.version = new HashMap<Integer, Integer>();
		return d;
	}

	public int getUserId() {
		return userId;
	}

	public byte getType() {
		return type;
	}

	public HashMap<Integer, Integer> getVersion() {
		return version;
	}

	public HashMap<Integer, List> getBuildingInfos() {
		return buildingInfos;
	}
}
