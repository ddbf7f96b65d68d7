package com.branelia.fruit.uc.model;

/**
 * A guild (family): its id, name, leader, purpose and icon (0 none, else the upload time of the
 * guild's own icon).
 */
public class BaseGuildInfoClient {
	private int id;
	private String name;
	private int leader;
	private String desc;
	private int image;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLeader() {
		return leader;
	}
	public void setLeader(int leader) {
		this.leader = leader;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public boolean hasImage() {
		return image > 0;
	}
}
