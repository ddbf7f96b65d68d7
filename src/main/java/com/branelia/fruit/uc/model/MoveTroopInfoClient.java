/*
 * Client model of a troop movement from src to dst, built from protobuf MoveTroopInfo by convert
 * or convertList. The role constants separate main forces from reinforcements on both the
 * attacking and defending sides, and isMainForce and isReinforce each test one pair. Equality and
 * hashing use id alone.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BaseMoveTroopInfo;
import com.branelia.fruit.uc.protos.MoveTroopInfo;

import java.util.ArrayList;
import java.util.List;

public class MoveTroopInfoClient {

	/** 主攻的标志 **/
	public static final int TROOP_ROLE_ATTACK_MAIN_FORCE = 1;
	/** 攻方增援的标志 **/
	public static final int TROOP_ROLE_ATTACE_REINFORCE = 2;
	/** 防守方主军的标志 **/
	public static final int TROOP_ROLE_DEFEND_MAIN_FORCE = 3;
	/** 防守方增援的标志 **/
	public static final int TROOP_ROLE_DEFEND_REINFORCE = 4;

	/**
	 * Sole identity used by equals and hashCode.
	 */
	private long id;
	private int userid; // 所属的user的id
	private long src;
	private long dst;
	private int time;
	/**
	 * Expected to be one of the TROOP_ROLE_* values 1 to 4. Any other value makes both isMainForce
	 * and isReinforce false.
	 */
	private int role;
	private long capital;
	/**
	 * Stays null when the source carried no hero info.
	 */
	private HeroIdInfoClient hiic;
	private List<ArmInfo> troopInfo;
	/**
	 * convert never fills this.
	 */
	private User user; // 使用时赋值

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSrc() {
		return src;
	}

	public void setSrc(long src) {
		this.src = src;
	}

	public long getDst() {
		return dst;
	}

	public void setDst(long dst) {
		this.dst = dst;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public long getCapital() {
		return capital;
	}

	public void setCapital(long capital) {
		this.capital = capital;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public HeroIdInfoClient getHiic() {
		return hiic;
	}

	public void setHiic(HeroIdInfoClient hiic) {
		this.hiic = hiic;
	}

	/**
	 * When the field is null, returns a new empty list that is not stored, so adding to it does
	 * not change this object. convert always sets a list.
	 */
	public List<ArmInfo> getTroopInfo() {
		return troopInfo == null ? new ArrayList<ArmInfo>() : troopInfo;
	}

	public void setTroopInfo(List<ArmInfo> troopInfo) {
		this.troopInfo = troopInfo;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isMainForce() {
		return (role == TROOP_ROLE_ATTACK_MAIN_FORCE)
				|| (role == TROOP_ROLE_DEFEND_MAIN_FORCE);
	}

	public boolean isReinforce() {
		return (role == TROOP_ROLE_ATTACE_REINFORCE)
				|| (role == TROOP_ROLE_DEFEND_REINFORCE);
	}

	@Override
	public boolean equals(Object o) {
		// Uses instanceof rather than an exact class check and then compares id alone.
		return (o != null) && (o instanceof MoveTroopInfoClient) &&
				(this.id == ((MoveTroopInfoClient) o).getId());
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * moverInfo must be non-null. A missing troop section becomes an empty list, so troopInfo is
	 * never null after conversion.
	 */
	public static MoveTroopInfoClient convert(MoveTroopInfo moverInfo) {
		MoveTroopInfoClient info = new MoveTroopInfoClient();
		BaseMoveTroopInfo bi = moverInfo.getBi();
		info.setId(bi.getId());
		info.setSrc(bi.getSrc());
		info.setDst(bi.getDst());
		info.setTime(bi.getTime());
		info.setRole(bi.getRole());
		info.setCapital(bi.getCapital());
		info.setUserid(bi.getUserid());
		if (bi.hasHeroInfo()) {
			info.setHiic(HeroIdInfoClient.convert(bi.getHeroInfo()));
		}
		if (bi.hasTroopInfo()) {
			info.setTroopInfo(ArmInfo.convertList(bi.getTroopInfo()));
		}
		else {
			info.setTroopInfo(new ArrayList<ArmInfo>());
		}
		return info;
	}

	/**
	 * A null or empty input gives an empty list. Otherwise the items are converted one by one in
	 * their original order.
	 */
	public static List<MoveTroopInfoClient> convertList(List<MoveTroopInfo> infos) {
		List<MoveTroopInfoClient> list = new ArrayList<MoveTroopInfoClient>();
		if (infos != null && !infos.isEmpty()) {
			for (MoveTroopInfo info : infos)
				list.add(convert(info));
		}
		return list;
	}
}
