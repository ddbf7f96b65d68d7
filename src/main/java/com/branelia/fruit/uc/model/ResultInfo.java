/*
 * Client-side summary of what an action gave or took: levels, experience, money, currency,
 * farmers, regard, score, credit, exploit, plus lists of items, buildings, soldiers and heroes.
 * convert2Client fills it from a protobuf ReturnInfo. toDesc, getItemDesc and the helpers then
 * read it to build HTML-like text with #token# image markers. getRealExp and toDesc also read the
 * shared level cache and the current Account.user, so both must be ready before text is built from
 * a leveled-up result.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.ReturnItemInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultInfo {

	public static final int PRESET_SIZE = 5;

	/**
	 * Number of levels gained; getRealExp uses it to add back the experience of the levels
	 * crossed.
	 */
	private byte level;
	private int exp;
	private int money;
	private int currency;
	private byte farmerTotal;
	private byte farmerLeft;
	private int regard;
	private int score;
	private int credit;
	private int exploit;

	private List<ReturnBuildingInfoClient> rbis;
	private List<ItemBag> itemPack;
	private List<HeroInfoClient> heroInfos;
	private List<ArmInfo> armInfos; // 获得的士兵
	private String msg;// 附加信息

	public ResultInfo() {
		super();
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}
	
	// 主要用于有跨级（从服务器获取的经验只是升级用的）
	public int getRealExp() {
		int realExp = 0;
		if (level == 0) {
			realExp = this.exp;
		} else {
			int totalLevelExp = this.getExp();
			try {
				for (int i = 1; i <= this.getLevel(); i++) {
					Level l = CacheMgr.levelCache.get((byte)(Account.user.getLevel() - i));
					totalLevelExp += l.getExpTotal();
				}
			} catch (GameException e) {
			}
			realExp = totalLevelExp;
		}
		return realExp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public byte getFarmerTotal() {
		return farmerTotal;
	}

	public void setFarmerTotal(byte farmerTotal) {
		this.farmerTotal = farmerTotal;
	}
	
	public byte getFarmerLeft() {
		return farmerLeft;
	}

	public void setfarmerLeft(byte farmerLeft) {
		this.farmerLeft = farmerLeft;
	}

	public List<ItemBag> getItemPack() {
		return itemPack;
	}

	public void setItemPack(List<ItemBag> itemPack) {
		this.itemPack = itemPack;
	}

	public List<ReturnBuildingInfoClient> getRbis() {
		return rbis;
	}

	public void setRbis(List<ReturnBuildingInfoClient> rbis) {
		this.rbis = rbis;
	}

	public List<ArmInfo> getArmInfos() {
		return armInfos;
	}

	public void setArmInfos(List<ArmInfo> armInfos) {
		this.armInfos = armInfos;
	}

	public List<HeroInfoClient> getHeroInfos() {
		return heroInfos;
	}

	public void setHeroInfos(List<HeroInfoClient> heroInfos) {
		this.heroInfos = heroInfos;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRegard() {
		return regard;
	}

	public void setRegard(int regard) {
		this.regard = regard;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getExploit() {
		return exploit;
	}

	public void setExploit(int exploit) {
		this.exploit = exploit;
	}
	/**
	 * Formats a signed amount for display: 5 gives "+5", 0 gives "", and -3 gives "-3".
	 */
	public String value(int val) {
		return val > 0 ? "+" + val : val == 0 ? "" : ("" + val);
	}

	public int abs(int val) {
		return Math.abs(val);
	}

	/**
	 * True when there is no item list or it is empty; other fields are not looked at.
	 */
	public boolean isNegative() {
		return itemPack == null || itemPack.isEmpty();
	}

	/**
	 * Builds the display text. An optional bold msg comes first, then each non-zero scalar as a
	 * token plus its signed value, then item, soldier and hero sections for gains, or the
	 * consumed-items section for costs.
	 */
	public String toDesc(boolean isGain) {
		StringBuilder buf = new StringBuilder();
		StringBuilder items = new StringBuilder();
		StringBuilder payItems = new StringBuilder();
		StringBuilder buildings = new StringBuilder();
		StringBuilder heros = new StringBuilder();

		// Each header is exactly 10 characters ("<br/>" plus five more), which is why the later
		// length > 10 checks mean at least one entry was appended.
		items.append("<br/>获得物品：");
		payItems.append("<br/>消耗物品：");
		buildings.append("<br/>获得士兵：");
		heros.append("<br/>获得将领：");

		if (!StringUtil.isNull(msg))
			buf.append("<b>" + msg + "</b><br/>");

		// getRealExp runs twice here, each time walking the level cache.
		if (this.getRealExp() != 0)
			buf.append("#exp#").append(value(getRealExp()) + " ");
		if (money != 0)
			buf.append("#money#").append(value(money) + " ");
		if (currency != 0)
			buf.append("#rmb#").append(value(currency) + " ");
		if (credit != 0)
			buf.append("#credit#").append(value(credit) + " ");
		if (exploit != 0)
			buf.append("#exploit#").append(value(exploit) + " ");
		if (regard != 0)
			buf.append("#regards#").append(value(regard) + " ");
		if (farmerTotal != 0)
			buf.append("可用农夫数").append(value(farmerTotal) + " ");

		if (itemPack != null && !itemPack.isEmpty())
			for (ItemBag it : itemPack) {
				// Only items with source 0 are shown. Positive counts are listed as gains;
				// negative counts go to the consumed list with their minus sign. A count of 0 is
				// skipped.
				if (it.getSource() == 0) {
					if (it.getCount() > 0) {
						items.append("<br/>#" + it.getItem().getImage() + "#"
								+ it.getItem().getName() + "X" + it.getCount());
					} else if (it.getCount() < 0) {
						payItems.append("<br/>#"
								+ it.getItem().getImage()
								+ "#"
								+ it.getItem().getName()
								+ value(it.getCount()));
					}
				}
			}
		// Buildings are added to the gained-items section, each shown as one piece.
		if (rbis != null && !rbis.isEmpty())
			for (ReturnBuildingInfoClient info : rbis)
				items.append("<br/>#" + info.getBuilding().getImage() + "#"
						+ info.getBuilding().getBuildingName() + "X 1");

		// Soldiers go into the buffer named buildings, under the soldiers header. An id the troop
		// cache rejects or returns null for is left out.
		if (armInfos != null && !armInfos.isEmpty())
			for (ArmInfo armInfo : armInfos)
				try {
					TroopProp prop = CacheMgr.troopPropCache.get(armInfo
							.getId());
					if (prop != null)
						buildings.append("<br/>#" + prop.getImage() + "#"
								+ prop.getName() + "X " + armInfo.getCount());
				} catch (GameException e) {
					continue;
				}
		if (heroInfos != null && !heroInfos.isEmpty())
			for (HeroInfoClient heroInfo : heroInfos) {
				if (heroInfo.getHeroProp() == null) {
					continue;
				}
				heros.append("<br/>#" + heroInfo.getHeroProp().getIcon() + "#"
						+ heroInfo.getHeroProp().getName() + "X1");
			}

		// isGain picks either the gain sections or the consumed section, never both.
		if (isGain && items.length() > 10)
			buf.append(items);
		if (isGain && buildings.length() > 10)
			buf.append(buildings);
		if (isGain && heros.length() > 10)
			buf.append(heros);
		if (!isGain && payItems.length() > 10)
			buf.append(payItems);

		return buf.toString();
	}

	/**
	 * True only if level, exp, money, currency, regard, score and exploit are all zero and the
	 * item, building and soldier lists are null or empty. Farmer counts, credit and heroes are not
	 * checked.
	 */
	public boolean isReturnNothing() {
		return level == 0 && exp == 0 && money == 0 && currency == 0
				&& regard == 0 && score == 0 && exploit == 0
				&& (itemPack == null || itemPack.isEmpty())
				&& (rbis == null || rbis.isEmpty())
				&& (armInfos == null || armInfos.isEmpty());
	}

	/**
	 * Lists every item in the pack, whatever its source or sign, as its image token and count on
	 * its own line.
	 */
	public String getItemDesc() {
		StringBuffer alertMsg = new StringBuffer();
		for (ItemBag itemBag : getItemPack()) {
			Item item = itemBag.getItem();
			alertMsg.append("#" + item.getImage() + "#&nbsp;&nbsp;&nbsp;X"
					+ itemBag.getCount() + "<br>");
		}
		return alertMsg.toString();
	}

	/**
	 * Copies the protobuf fields across. Level, farmer counts and item source are narrowed to
	 * byte, and item id to short, so larger values wrap. Heroes and msg are not set here and stay
	 * null.
	 */
	public static ResultInfo convert2Client(
			com.branelia.fruit.uc.protos.ReturnInfo ri) {
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.setLevel(ri.getLevel().byteValue());
		resultInfo.setExp(ri.getExp());
		resultInfo.setMoney(ri.getMoney());
		resultInfo.setCurrency(ri.getCurrency());
		resultInfo.setFarmerTotal(ri.getFarmerTotal().byteValue());
		resultInfo.setfarmerLeft(ri.getFarmerCur().byteValue());
		resultInfo.setRegard(ri.getRegard());
		resultInfo.setScore(ri.getScore());
		resultInfo.setCredit(ri.getCredit());
		resultInfo.setExploit(ri.getExploit());

		List<ItemBag> list = new ArrayList<ItemBag>();
		for (ReturnItemInfo rii : ri.getInfosList()) {
			ItemBag itemBag = new ItemBag();
			itemBag.setId(rii.getId());
			itemBag.setItemId(rii.getItemid().shortValue());
			itemBag.setCount(rii.getAmount());
			itemBag.setSource(rii.getFlag().byteValue());
			itemBag.setBuyTime(rii.getStart());
			list.add(itemBag);
		}
		resultInfo.setItemPack(list);

		List<ReturnBuildingInfoClient> buildingInfoList = new ArrayList<ReturnBuildingInfoClient>();
		for (com.branelia.fruit.uc.protos.ReturnBuildingInfo rbi : ri
				.getRbisList()) {
			buildingInfoList.add(ReturnBuildingInfoClient.convert(rbi));
		}
		resultInfo.setRbis(buildingInfoList);

		List<ArmInfo> armInfos = ArmInfo.convertList(ri.getRaisList());
		resultInfo.setArmInfos(armInfos);
		return resultInfo;
	}
	
	/**
	 * Returns the count of the first item whose id is FOOD_ID, unchanged in sign. Returns 0 when
	 * the pack is null, empty or holds no food.
	 */
	public int getCostFoodFromRi(){
		int cost =0;
		List<ItemBag> itemIfos = getItemPack();
		if(itemIfos != null && ! itemIfos.isEmpty()){
			for(ItemBag ib :itemIfos){
				if(ib.getItemId() == Constants.FOOD_ID){
					cost = ib.getCount();
					break;
				}
			}
		}
		return cost;
	}
}
