/*
 * Holds the static properties of one hero, read from a CSV row by fromString, and turns them into
 * display text. The cost fields (money, exploit, funds, and the itemId and itemCount pair) feed
 * getPrice and getRecruitSucPrice. Those methods emit #money#, #exploit# and #rmb# markers plus an
 * item name taken from CacheMgr.itemCache. The quality value is looked up in
 * CacheMgr.heroQualityCache to get a background image and a coloured name. A GameException from
 * either cache is caught, so the affected part comes back as null, as an empty string, or is
 * simply left out.
 */
package com.branelia.fruit.uc.model;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.StringUtil;

public class HeroProp{
	private int id;
	private String name;
	private String desc;
	private String icon;
	/**
	 * Key into CacheMgr.heroQualityCache, used by getQualityBg, getQualityBgStr and getColorName.
	 */
	private int quality;
	private int speed;
	private int maxStamina;
	/**
	 * money, exploit, funds and the item pair are the hero's cost; an amount of zero, or an itemId
	 * of 0, leaves that part out of both price strings.
	 */
	private int money;
	private int exploit;
	private int funds;
	private short itemId;
	private int itemCount;
	private int food;
	private String troop;
	private String ownSkill;
	private String decomposition;
	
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
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getQuality() {
		return quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getMaxStamina() {
		return maxStamina;
	}
	public void setMaxStamina(int maxStamina) {
		this.maxStamina = maxStamina;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getExploit() {
		return exploit;
	}
	public void setExploit(int exploit) {
		this.exploit = exploit;
	}
	public int getFunds() {
		return funds;
	}
	public void setFunds(int funds) {
		this.funds = funds;
	}
	public short getItemId() {
		return itemId;
	}
	public void setItemId(short itemId) {
		this.itemId = itemId;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public int getFood() {
		return food;
	}
	public void setFood(int food) {
		this.food = food;
	}
	public void setOwnSkill(String ownSkill) {
		this.ownSkill = ownSkill;
	}
	public void setDecomposition(String decomposition) {
		this.decomposition = decomposition;
	}

	public void setTroop(String troop) {
		this.troop = troop;
	}
	
	/**
	 * Looks up the quality entry and loads its background image through the controller; if the
	 * cache throws GameException, null is returned.
	 */
	public Drawable getQualityBg(){
		Drawable bd = null;
		try {
			HeroQuality hq = (HeroQuality)CacheMgr.heroQualityCache.get(quality);
			bd = Config.getController().getDrawable(hq.getBgImage());
		} catch (GameException e) {
		}
		return bd;
	}
	
	/**
	 * Uses the same lookup as getQualityBg but returns the image name instead of a Drawable, or an
	 * empty string if the cache throws.
	 */
	public String getQualityBgStr(){
		String bd = "";
		try {
			HeroQuality hq = (HeroQuality)CacheMgr.heroQualityCache.get(quality);
			bd = hq.getBgImage();
		} catch (GameException e) {
		}
		return bd;
	}
	
	/**
	 * Joins each non-zero cost with " + ", then trims the trailing separator. Example: money=100
	 * and funds=5 with no item builds "#money#100 + #rmb#5 + " before the trim.
	 */
	public String getPrice(){
		StringBuilder str = new StringBuilder();
		if(money != 0){
			str.append("#money#").append(money).append(" + ");
		}
		if(exploit != 0){
			str.append("#exploit#").append(exploit).append(" + ");
		}
		if(funds != 0){
			str.append("#rmb#").append(funds).append(" + ");
		}
		
		// The item part is added only when the cache lookup yields an Item; if the lookup fails,
		// itemCount is ignored as well.
		if(itemId != 0){
			Item item = null;
			try {
				item = (Item)CacheMgr.itemCache.get(itemId);
			} catch (GameException e) {
				e.printStackTrace();
			}
			if(item != null)
				str.append(item.getName()).append(" × ").append(itemCount).append(" + ");
		}
		
		// delete(len-3, len-1) removes the space and plus of the last " + " but keeps its final
		// space, so the example above ends as "#money#100 + #rmb#5 ".
		if(str.length() > 0)
			str.delete(str.length()-3, str.length()-1);
		return str.toString();
	}
	
	/**
	 * Shows each cost as a negative amount in red font tags, followed by a single space, with no "
	 * + " joiner. For example, money=100 gives "#money#<font color='red'>-100</font> ".
	 */
	public String getRecruitSucPrice(){
		StringBuilder str = new StringBuilder();
		if(money != 0){
			str.append("#money#").append("<font color='red'>").append("-"+money).append("</font> ");
		}
		if(exploit != 0){
			str.append("#exploit#").append("<font color='red'>").append("-"+exploit).append("</font> ");
		}
		if(funds != 0){
			str.append("#rmb#").append("<font color='red'>").append("-"+funds).append("</font> ");
		}
		
		if(itemId != 0){
			Item item = null;
			try {
				item = (Item)CacheMgr.itemCache.get(itemId);
			} catch (GameException e) {
				e.printStackTrace();
			}
			if(item != null)
				str.append(item.getName()).append(" × ").append(itemCount);
		}
		
		return str.toString();
	}
	
	/**
	 * Builds the quality label, two spaces and the hero name, coloured with the quality's colour.
	 * It returns "" when the quality lookup throws or finds nothing.
	 */
	public String getColorName(){
		String sb;
		HeroQuality hq = null;
		try {
			hq = (HeroQuality)CacheMgr.heroQualityCache.get(quality);
		} catch (GameException e) {
			e.printStackTrace();
		}
		
		if(hq == null)
			sb = "";
		else{
			StringBuilder s = new StringBuilder(hq.getQualityDesc());
			s.append("  ");
			s.append(name);
			sb = StringUtil.color(s.toString(), hq.getColor());
		}
		return sb;
	}
	public String getDecomposition() {
		return decomposition;
	}
	public String getOwnSkill() {
		return ownSkill;
	}
	public String getTroop() {
		return troop;
	}
	/**
	 * Every call reads from the same buf, so the call order must match the column order: id, name,
	 * desc, icon, quality, speed, maxStamina, money, exploit, funds, itemId, itemCount, food,
	 * troop, ownSkill, decomposition.
	 */
	public static HeroProp fromString(String csv){
		HeroProp prop = new HeroProp();

		StringBuilder buf = new StringBuilder(csv);

		prop.setId(StringUtil.removeCsvInt(buf));
		
		prop.setName(StringUtil.removeCsv(buf));
		
		
		prop.setDesc(StringUtil.removeCsv(buf));
		
		prop.setIcon(StringUtil.removeCsv(buf));
		
		prop.setQuality(StringUtil.removeCsvInt(buf));

		prop.setSpeed(StringUtil.removeCsvInt(buf));

		prop.setMaxStamina(StringUtil.removeCsvInt(buf));

		prop.setMoney(StringUtil.removeCsvInt(buf));

		prop.setExploit(StringUtil.removeCsvInt(buf));

		prop.setFunds(StringUtil.removeCsvInt(buf));

		prop.setItemId(StringUtil.removeCsvShort(buf));

		prop.setItemCount(StringUtil.removeCsvInt(buf));

		prop.setFood(StringUtil.removeCsvInt(buf));
			
		prop.setTroop(StringUtil.removeCsv(buf));
		
		prop.setOwnSkill(StringUtil.removeCsv(buf));
		
		prop.setDecomposition(StringUtil.removeCsv(buf));
		
		return prop;
	}
	
}
