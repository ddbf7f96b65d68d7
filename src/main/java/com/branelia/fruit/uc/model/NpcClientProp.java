package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * An NPC lord (npc_client_prop.csv): its name and the image its fiefs show on the map.
 */
public class NpcClientProp {
	private int id;
	private String name;
	private String mapImg;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getMapImg() {
		return mapImg;
	}

	public static NpcClientProp fromString(String line) {
		NpcClientProp p = new NpcClientProp();
		StringBuilder buf = new StringBuilder(line);
		p.id = Integer.valueOf(StringUtil.removeCsv(buf));
		p.name = StringUtil.removeCsv(buf);
		p.mapImg = StringUtil.removeCsv(buf);
		return p;
	}
}
