/*
 * Builds a chat message request from a MsgInfo: toBytes writes the target id, then the text size
 * from BytesUtil.sizeof, then the text itself.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.MsgInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class ChatSendReq extends BaseReq {

	private int targetId;
	private String text;
	private int count;

	public ChatSendReq(MsgInfo msg) {
		this.targetId = msg.getToId();
		this.text = msg.getMsg();
		// The size is measured once at construction and written before the text, and putString is
		// given that same count.
		this.count = BytesUtil.sizeof(text);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MESSAGE_POST;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, targetId);
		BytesUtil.putInt(out, count);
		BytesUtil.putString(out, text, count);
	}

}
