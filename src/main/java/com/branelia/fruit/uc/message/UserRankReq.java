/*
 * Builds the user rank data request. The constructor stores the filter and paging values, and
 * toBytes writes them in a fixed binary layout under the command returned by cmd().
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class UserRankReq extends BaseReq {
	private byte rankType; // 排行类型
	private byte rangeType; // 范围类型
	private byte province; // 省id
	private byte city; // 市id
	private int start; // 开始位置
	private short count; // 请求加载的排行数量

	public UserRankReq(byte rankType, byte rangeType, byte province,
			byte city, int start, short count) {
		this.rankType = rankType;
		this.rangeType = rangeType;
		this.city = city;
		this.province = province;
		this.start = start;
		this.count = count;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_USER_RANK_DATA;
	}

	@Override
	protected void toBytes(OutputStream os) {
		// Layout is four single bytes (rank type, range type, province, city), then a 4-byte start
		// position and a 2-byte count, 10 bytes in all; this order must match what the receiver
		// reads.
		BytesUtil.putByte(os, rankType);
		BytesUtil.putByte(os, rangeType);
		BytesUtil.putByte(os, province);
		BytesUtil.putByte(os, city);
		BytesUtil.putInt(os, start);
		BytesUtil.putShort(os, count);
	}
}
