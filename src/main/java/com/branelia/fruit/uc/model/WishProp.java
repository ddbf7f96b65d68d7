/*
 * Holds one static prop definition parsed from a CSV row, plus static helpers that map the prop
 * type byte to and from its description in the dictionary cache under main key 1502. fromString
 * fills every field from the row through the setters. The getters then expose the values, and
 * getName turns the type into its display text. The dictionary helpers read CacheMgr.dictCache, so
 * it must be loaded before they are called. The byte and int constants give named type values and
 * function-group ids for callers to compare against.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/***
 * 说媒道具的静态定义
 */
public class WishProp {
	
	/***说媒类型, 0:普通道具,1~99:求婚相关, 100~200:招募相关, 200~255:其它**/
	public static final byte MONEY_BEG = 0x01;//1,金钱
	public static final byte DONGTA_BEG = 0x02;//2,洞塔
	public static final byte GOODS_BEG = 0x03;//3,物品
	public static final byte SPECIALTY_BEG = 0x04;//4,特产
	public static final byte CARD_BEG = 0x05;//5,宝物
	
	public static final byte OTHERS = 0x65;//101,金钱收获
	
	/****** 事业相关功能分组  0 普通道具    1配偶   2婚功宴   3招募*********/
	public static final int COMMON= 0x00;//普通道具
	public static final int SPOUSE= 0x01;//配偶
	public static final int MARRY= 0x02;//婚功宴
	public static final int RECRUITING= 0x03;//招募修建事件
	
	
	
	/***数值**/
	private short id;
	/**
	 * 类型, 0:普通道具,1~99:求婚相关, 100~200:招募相关, 200~255:其它
	 * 新加定义，见如上定义的静态字段
	 */
	private byte type;//dict表1502定义
	private int value;//数值
	/**
	 * Parsed with Long.valueOf, so the fourth column may hold values beyond int range.
	 */
	private long Radius;
	private String pic;
	private String desc;//道具说明
	/**
	 * Parsed with Byte.valueOf, so the seventh column must lie between -128 and 127.
	 */
	private byte fillerMax;//表示可以用于什么类型的求婚
	private int timeLast;//道具的时效, 以秒为单位
	private int amountMin;
	private int amountMax;
	private int LevelMin;
	private int regardMin;
	private int creditMin;
	private int moneyCost;
	private int regardCost;
	private int creditCost;
	private int moneyGet;
	private int regardGet;
	private int creditGet;
	private String votiveDesc;	
	private String wishDesc;
	private String failDesc;	
	private String picSmall;
	/**招募**/
	private int rate;//基础成功率
	private int show;//是否显示
	private int orderId;//排序id
	/**招募 物品招募**/
	private int expendFunds;//消耗佣金数量 
	private int specialType;//1宝石，2陨铁，3其他	
	/**宝石道具**/
	private int datingFunds;

	//----------------------------------------------------------------

	public int getOrderId() {
		return orderId;
	}


	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}


	public int getDatingFunds() {
		return datingFunds;
	}


	public void setDatingFunds(int datingFunds) {
		this.datingFunds = datingFunds;
	}


	public int getExpendFunds() {
		return expendFunds;
	}


	public void setExpendFunds(int expendFunds) {
		this.expendFunds = expendFunds;
	}


	public int getSpecialType() {
		return specialType;
	}


	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}


	/**
	 * Returns the descriptions of all entries under main key 1502, ordered by ascending value.
	 * Array position is the sort rank, not the value: values 1, 3 and 101 land at indexes 0, 1 and
	 * 2. An empty dictionary list gives an empty array.
	 */
	public static String[] arrayType() {
		List<Dict> list = CacheMgr.dictCache.getDictByMainKey(1502);
		// Sorts the list the cache returned in place. The comparator subtracts values, so a
		// negative result puts d1 first.
		Collections.sort(list, new Comparator<Dict>() {
			@Override
			public int compare(Dict d1, Dict d2) {
				return d1.getValue() - d2.getValue();
			}
		});
		String[] str = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			str[i] = list.get(i).getDesc();
		}
		return str;
	}
	/**
	 * Reverse lookup of arrayType: scans entries under 1502 for the first whose description equals
	 * name exactly, and returns its value narrowed to byte. If none matches, 0 is returned, which
	 * cannot be told apart from a real entry with value 0. Narrowing keeps only the low 8 bits, so
	 * a value of 200 comes back as -56.
	 */
	public static byte getNumber(String name) {
		List<Dict> list = CacheMgr.dictCache.getDictByMainKey(1502);
 		byte type =0;
		for (Dict dict : list) {
			if(dict.getDesc().equals(name)){
				type=(byte) dict.getValue();
				break;
			}
		}
		return type; 
	}
	
	/**
	 * Looks up the display text for this prop's type in dictionary 1502. The byte is passed as a
	 * signed value.
	 */
	public String getName() {
		return CacheMgr.dictCache.getDict(1502, type);
	}


	public short getId() {
		return id;
	}
	
	
	public void setId(short id) {
		this.id = id;
	}
	
	
	public byte getType() {
		return type;
	}
	
	
	public void setType(byte type) {
		this.type = type;
	}
	
	
	public int getValue() {
		return value;
	}
	
	
	public void setValue(int value) {
		this.value = value;
	}
	
	
	public long getRadius() {
		return Radius;
	}
	
	
	public void setRadius(long radius) {
		Radius = radius;
	}
	
	
	public String getPic() {
		return pic;
	}
	
	
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	
	public String getDesc() {
		return desc;
	}
	
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
	public byte getFillerMax() {
		return fillerMax;
	}

	
	public void setFillerMax(byte fillerMax) {
		this.fillerMax = fillerMax;
	}
	
	
	public int getTimeLast() {
		return timeLast;
	}
	
	
	public void setTimeLast(int timeLast) {
		this.timeLast = timeLast;
	}
	
	
	public int getAmountMin() {
		return amountMin;
	}
	
	
	public void setAmountMin(int amountMin) {
		this.amountMin = amountMin;
	}
	
	
	public int getAmountMax() {
		return amountMax;
	}
	
	
	public void setAmountMax(int amountMax) {
		this.amountMax = amountMax;
	}
	
	
	public int getLevelMin() {
		return LevelMin;
	}
	
	
	public void setLevelMin(int levelMin) {
		LevelMin = levelMin;
	}
	
	
	public int getRegardMin() {
		return regardMin;
	}

	
	public void setRegardMin(int regardMin) {
		this.regardMin = regardMin;
	}
	
	
	public int getCreditMin() {
		return creditMin;
	}
	
	
	public void setCreditMin(int creditMin) {
		this.creditMin = creditMin;
	}
	
	
	public int getMoneyCost() {
		return moneyCost;
	}
	
	
	public void setMoneyCost(int moneyCost) {
		this.moneyCost = moneyCost;
	}
	
	
	public int getRegardCost() {
		return regardCost;
	}
	
	
	public void setRegardCost(int regardCost) {
		this.regardCost = regardCost;
	}
	
	
	public int getCreditCost() {
		return creditCost;
	}
	
	
	public void setCreditCost(int creditCost) {
		this.creditCost = creditCost;
	}
	
	
	public int getMoneyGet() {
		return moneyGet;
	}
	
	
	public void setMoneyGet(int moneyGet) {
		this.moneyGet = moneyGet;
	}
	
	
	public int getRegardGet() {
		return regardGet;
	}
	
	
	public void setRegardGet(int regardGet) {
		this.regardGet = regardGet;
	}
	
	
	public int getCreditGet() {
		return creditGet;
	}

	
	public void setCreditGet(int creditGet) {
		this.creditGet = creditGet;
	}

	
	public String getVotiveDesc() {
		return votiveDesc;
	}


	public void setVotiveDesc(String votiveDesc) {
		this.votiveDesc = votiveDesc;
	}


	public String getWishDesc() {
		return wishDesc;
	}

	
	public void setWishDesc(String wishDesc) {
		this.wishDesc = wishDesc;
	}

	
	public String getFailDesc() {
		return failDesc;
	}
	
	
	public void setFailDesc(String failDesc) {
		this.failDesc = failDesc;
	}
	
	
	public String getPicSmall() {
		return picSmall;
	}
	
	
	public void setPicSmall(String picSmall) {
		this.picSmall = picSmall;
	}


	public int getRate() {
		return rate;
	}


	public void setRate(int rate) {
		this.rate = rate;
	}


	public int getShow() {
		return show;
	}


	public void setShow(int show) {
		this.show = show;
	}


	/**
	 * Builds a prop from one comma-separated row by pulling columns off a shared buffer in a fixed
	 * order, 30 in all. These are 23 named fields, one ignored column, then rate, show, orderId,
	 * expendFunds, specialType and datingFunds. Reordering any setter call shifts every later
	 * field onto the wrong column.
	 */
	public static WishProp fromString(String csv){
		WishProp wp = new WishProp();
		StringBuilder buf = new StringBuilder(csv);
		// Numeric columns go through valueOf, so an empty or non-numeric value throws
		// NumberFormatException and no prop is returned.
		wp.setId(Short.valueOf(StringUtil.removeCsv(buf)));
		// Byte.valueOf accepts only -128 to 127, so a type column of 200 throws rather than
		// wrapping.
		wp.setType(Byte.valueOf(StringUtil.removeCsv(buf)));
		wp.setValue(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setRadius(Long.valueOf(StringUtil.removeCsv(buf)));
		wp.setPic(StringUtil.removeCsv(buf));
		wp.setDesc(StringUtil.removeCsv(buf));
		wp.setFillerMax(Byte.valueOf(StringUtil.removeCsv(buf)));
		wp.setTimeLast(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setAmountMin(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setAmountMax(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setLevelMin(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setRegardMin(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setCreditMin(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setMoneyCost(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setRegardCost(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setCreditCost(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setMoneyGet(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setRegardGet(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setCreditGet(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setVotiveDesc(StringUtil.removeCsv(buf));
		wp.setWishDesc(StringUtil.removeCsv(buf));
		wp.setFailDesc(StringUtil.removeCsv(buf));
		wp.setPicSmall(StringUtil.removeCsv(buf));
		// The 24th column is consumed without being stored so that rate lines up with the 25th.
		StringUtil.removeCsv(buf);// 列被废弃
		wp.setRate(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setShow(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setOrderId(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setExpendFunds(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setSpecialType(Integer.valueOf(StringUtil.removeCsv(buf)));
		wp.setDatingFunds(Integer.valueOf(StringUtil.removeCsv(buf)));
		return wp;
	}
	

	@Override
	public String toString() {
		// Lists fields up to wishDesc. picSmall, rate, show, orderId and the funding and
		// special-type fields are left out of the text.
		return "WishProp [LevelMin=" + LevelMin + ", Radius=" + Radius
				+ ", amountMax=" + amountMax + ", amountMin=" + amountMin
				+ ", creditCost=" + creditCost + ", creditGet=" + creditGet
				+ ", creditMin=" + creditMin + ", desc=" + desc
				+ ", failDesc=" + failDesc + ", fillerMax=" + fillerMax
				+ ", id=" + id + ", moneyCost=" + moneyCost + ", moneyGet="
				+ moneyGet + ", pic=" + pic + ", regardCost=" + regardCost
				+ ", regardGet=" + regardGet + ", regardMin=" + regardMin
				+ ", timeLast=" + timeLast + ", type=" + type + ", value="
				+ value + ", votiveDesc=" + votiveDesc + ", wishDesc="
				+ wishDesc + "]";
	}

}
