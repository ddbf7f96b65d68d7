/*
 * Holds one display layout record (type, item ids, order, scale, position, layer, text style and
 * image name) built from a comma-separated text line by fromString and then read through plain
 * getters and setters. fromString takes fifteen values in turn from one shared StringBuilder via
 * StringUtil.removeCsv and converts each to its field's type. The column order of the source line
 * must therefore match the order of the setter calls. The static codes give names to showType and
 * layer values.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class FarmShowUi {
	
	/**
	 * Codes compared against showType; fromString stores whatever byte it parses and does not
	 * check it against these.
	 */
	public static final byte SHOW_BOARD = 1;
	public static final byte SHOW_GUARD = 2;
	public static final byte SHOW_KENNEL = 3;
	public static final byte SHOW_BUCKET = 4;
	public static final byte SHOW_FENCE = 5;
	public static final byte SHOW_SKY = 6;
	public static final byte SHOW_FARMER = 7;
	public static final byte SHOW_BACKGROUND = 8;
	public static final byte SHOW_MANOR_BOARD = 9;
	/**
	 * Codes for layer, which fromString likewise does not enforce.
	 */
	public static final byte BELOW_FARM_LAYER = 1;
	public static final byte ABOVE_FARM_LAYER = 2;

	private byte showType;
	private byte sequence;
	private int xPos;
	private int yPos;
	private int xScale;
	private int yScale;
	private byte layer;
	private short itemId;
	private short defaultItemId;
	private byte itemType;
	private int txtXPos;
	private int txtYPos;
	private int txtSize;
	private String txtColor;
	private String image;

	public byte getShowType() {
		return showType;
	}

	public void setShowType(byte showType) {
		this.showType = showType;
	}

	public byte getSequence() {
		return sequence;
	}

	public void setSequence(byte sequence) {
		this.sequence = sequence;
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

	public byte getLayer() {
		return layer;
	}

	public void setLayer(byte layer) {
		this.layer = layer;
	}

	public short getItemId() {
		return itemId;
	}

	public void setItemId(short itemId) {
		this.itemId = itemId;
	}

	public int getxScale() {
		return xScale;
	}

	public void setxScale(int xScale) {
		this.xScale = xScale;
	}

	public int getyScale() {
		return yScale;
	}

	public void setyScale(int yScale) {
		this.yScale = yScale;
	}

	public short getDefaultItemId() {
		return defaultItemId;
	}

	public void setDefaultItemId(short defaultItemId) {
		this.defaultItemId = defaultItemId;
	}

	public byte getItemType() {
		return itemType;
	}

	public void setItemType(byte itemType) {
		this.itemType = itemType;
	}

	public int getTxtXPos() {
		return txtXPos;
	}

	public void setTxtXPos(int txtXPos) {
		this.txtXPos = txtXPos;
	}

	public int getTxtYPos() {
		return txtYPos;
	}

	public void setTxtYPos(int txtYPos) {
		this.txtYPos = txtYPos;
	}

	public int getTxtSize() {
		return txtSize;
	}

	public void setTxtSize(int txtSize) {
		this.txtSize = txtSize;
	}

	public String getTxtColor() {
		return txtColor;
	}

	public void setTxtColor(String txtColor) {
		this.txtColor = txtColor;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Parses one record; non-numeric text in a numeric column makes the wrapper valueOf calls
	 * throw NumberFormatException, and so does a value out of the column's range, e.g. "200" in a
	 * byte column, since a byte holds only -128 to 127.
	 */
	public static FarmShowUi fromString(String str) {
		FarmShowUi farmShowUi = new FarmShowUi();
		// Wrapping the input in one builder lets every removeCsv call below work on the same
		// buffer; str must not be null, because the StringBuilder constructor throws on null.
		StringBuilder sub = new StringBuilder(str);
		farmShowUi.setShowType(Byte.valueOf(StringUtil.removeCsv(sub)));
		// Column order differs from field order: itemId is the second column, ahead of sequence,
		// and the two scale columns come before the two position columns.
		farmShowUi.setItemId(Short.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setSequence(Byte.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setxScale(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setyScale(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setxPos(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setyPos(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setLayer(Byte.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setDefaultItemId(Short.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setItemType(Byte.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setTxtXPos(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setTxtYPos(Integer.valueOf(StringUtil.removeCsv(sub)));
		farmShowUi.setTxtSize(Integer.valueOf(StringUtil.removeCsv(sub)));
		// The last two columns are kept as raw text with no conversion.
		farmShowUi.setTxtColor(StringUtil.removeCsv(sub));
		farmShowUi.setImage(StringUtil.removeCsv(sub));

		return farmShowUi;
	}
}
