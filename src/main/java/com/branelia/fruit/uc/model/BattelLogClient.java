package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.protos.BriefBattleLogInfo;
import com.branelia.fruit.uc.protos.TroopLogInfo;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;

/**
 * An entry of a battle log list: type 1 a battle (result 1 the attacker won), type 2 a march of
 * the player's troops. Its title and text are html in which each "&lt;tile&gt;" stands for the
 * place of the matching entry of tilesTitle or tiles.
 */
public class BattelLogClient {
	private long id;
	private int type;
	private int time;
	private int attackUserId;
	private int defendUserId;
	private User attackUser;
	private User defendUser;
	private BriefBattleLogInfo blogInfo;
	private TroopLogInfo logInfo;
	private String title;
	private String text;
	private long[] tilesTitle;
	private long[] tiles = new long[0];

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getAttackUserId() {
		return attackUserId;
	}
	public void setAttackUserId(int attackUserId) {
		this.attackUserId = attackUserId;
	}
	public int getDefendUserId() {
		return defendUserId;
	}
	public void setDefendUserId(int defendUserId) {
		this.defendUserId = defendUserId;
	}
	public User getAttackUser() {
		return attackUser;
	}
	public void setAttackUser(User attackUser) {
		this.attackUser = attackUser;
	}
	public User getDefendUser() {
		return defendUser;
	}
	public void setDefendUser(User defendUser) {
		this.defendUser = defendUser;
	}
	public BriefBattleLogInfo getBlogInfo() {
		return blogInfo;
	}
	public void setBlogInfo(BriefBattleLogInfo blogInfo) {
		this.blogInfo = blogInfo;
	}
	public void setLogInfo(TroopLogInfo logInfo) {
		this.logInfo = logInfo;
	}
	public String getTitle() {
		return title;
	}
	public String getText() {
		return text;
	}
	public long[] getTilesTitle() {
		return tilesTitle;
	}
	public long[] getTiles() {
		return tiles;
	}

	public void convert(BriefBattleLogInfo bbli) {
		setBlogInfo(bbli);
		setId(bbli.getId());
		setType(1);
		setTime(bbli.getTime());
		setAttackUserId(bbli.getAttacker());
		setDefendUserId(bbli.getDefender());
	}

	private String getName(User u) {
		if (u == null)
			return "";
		return u.getId() == Account.user.getId() ? "你" : StringUtil.nickNameColor(u);
	}

	/**
	 * Text of a battle, once both sides' users are set. Mode 0 tells it from the player's side,
	 * mode 1 as the history of a fief.
	 */
	public void analysisBattleDetail(int mode) {
		title = DateUtil.getDate(time);
		boolean atkWin = blogInfo.getBattleResult() == 1;
		StringBuilder sb = new StringBuilder();
		sb.append(getName(attackUser)).append("进攻").append(getName(defendUser)).append("，");
		if (mode == 0 && (attackUserId == Account.user.getId() || defendUserId == Account.user.getId())) {
			boolean meWin = attackUserId == Account.user.getId() ? atkWin : !atkWin;
			sb.append(meWin ? StringUtil.color("你获得了胜利", "green") : StringUtil.color("你战败了", "red"));
		} else {
			sb.append(atkWin ? "攻方获得了胜利" : "守方获得了胜利");
		}
		text = sb.toString();
	}

	/**
	 * Text of a march: how many troops went from where to where.
	 */
	public void toTroopDetail() {
		title = DateUtil.getDate(time);
		text = "你的" + logInfo.getCount() + "兵力从<tile>行军到<tile>";
		tiles = new long[] { TileUtil.fiefId2TileId(logInfo.getSrc()),
				TileUtil.fiefId2TileId(logInfo.getDst()) };
	}
}
