/*
 * Holds one plant image placement record (growth stage, plant kind, image category, image name,
 * scaling and position) parsed from an eight-column text line by fromString. The static codes name
 * values for plantType, imgType and stage, but nothing here checks parsed values against them.
 * Equality covers all eight fields and hashCode mixes the same eight, so records that differ in
 * any value are distinct keys in a hash-based collection.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class FarmUi {

	/* 要种的植物种类*/
	public static final byte TREE = 1;
	public static final byte BUSH = 2;
	public static final byte VINE = 3;
	public static final byte LIANA = 4;
	public static final byte FLOWER = 5;
	public static final byte OTHERS = 6;
	
	/* 是通用的，还是专用的*/
	public static final byte UNIFY = 0;
	public static final byte FRUIT = 1;
	public static final byte FARM_COVER = 2;
	public static final byte FARM_ABOVE = 3;
	public static final byte FARM_BUG = 5;
	public static final byte FARM_MOUSE = 6;
	public static final byte FARM_LAND = 7;
	public static final byte FARM_BIG_GHOST = 9;
	public static final byte FARM_SMALL_GHOST = 10;
	
	/* 阶段 */
	public static final byte STAGE_INIT = 0;
	public static final byte STAGE_SEED = 1;
	public static final byte STAGE_GROWING = 2;
	public static final byte STAGE_PLANT = 3;
	public static final byte STAGE_GROWN = 4;
	public static final byte STAGE_FADE = 5;//野花谢了
	public static final byte STAGE_DESTROY = 6;//野花消失了
	
	private byte stage;
	private byte plantType;
	private byte imgType;
	private String imgName;
	private int xScaling;
	private int yScaling;
	private int xPos;
	private int yPos;

	public byte getStage() {
		return stage;
	}

	public void setStage(byte stage) {
		this.stage = stage;
	}

	public byte getPlantType() {
		return plantType;
	}

	public void setPlantType(byte plantType) {
		this.plantType = plantType;
	}

	public byte getImgType() {
		return imgType;
	}

	public void setImgType(byte imgType) {
		this.imgType = imgType;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public int getxScaling() {
		return xScaling;
	}

	public void setxScaling(int xScaling) {
		this.xScaling = xScaling;
	}

	public int getyScaling() {
		return yScaling;
	}

	public void setyScaling(int yScaling) {
		this.yScaling = yScaling;
	}

	public int getxPos() {
		return xPos;
	}

	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	public int getyPos() {
		return yPos;
	}

	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FarmUi other = (FarmUi) obj;
		if (stage != other.getStage() || plantType != other.getPlantType() || imgType != other.getImgType()
				|| !imgName.equals(other.getImgName()) || xScaling != other.getxScaling()
				|| yScaling != other.getyScaling() || xPos != other.getxPos() || yPos != other.getyPos()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = stage;
		result = 31 * result + plantType;
		result = 31 * result + imgType;
		result = 31 * result + (imgName == null ? 0 : imgName.hashCode());
		result = 31 * result + xScaling;
		result = 31 * result + yScaling;
		result = 31 * result + xPos;
		result = 31 * result + yPos;
		return result;
	}

	/**
	 * Columns are read in the same order as the fields are declared, from one shared builder;
	 * numeric columns throw NumberFormatException on bad text, and the name column is stored as
	 * is.
	 */
	public static FarmUi fromString(String obj) {
		FarmUi farmUi = new FarmUi();
		StringBuilder sub = new StringBuilder(obj);
		farmUi.setStage(Byte.valueOf(StringUtil.removeCsv(sub)));
		farmUi.setPlantType(Byte.valueOf(StringUtil.removeCsv(sub)));
		farmUi.setImgType(Byte.valueOf(StringUtil.removeCsv(sub)));
		farmUi.setImgName(StringUtil.removeCsv(sub));
		farmUi.setxScaling(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmUi.setyScaling(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmUi.setxPos(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmUi.setyPos(Integer.valueOf(StringUtil.removeCsv(sub)));
		return farmUi;
	}
}
