/*
 * Holds one message, either a chat line or a timed system notice, as a serializable model. It is
 * built locally through the constructors or from the two protocol types through the static convert
 * methods. The type constants decide behavior: isExpired applies only to TYPE_SYS_MSG, and
 * converting a MessageInfo of TYPE_CHAT addresses it to Account.user. Equality and hashing cover
 * content, parties, time, duration and type, but leave out id and sendState.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.MessageInfo;
import com.branelia.fruit.uc.protos.UserNotifyInfo;

import java.io.Serializable;
import java.util.Date;

public class MsgInfo implements Serializable{
	private static final long serialVersionUID = 4760127177486503258L;
	public static final byte TYPE_SYS_MSG = 0;
	public static final byte TYPE_CHAT = 1;
	public static final byte TYPE_SYS_CHAT = 2;
	private long id;
	private int fromId;
	private int toId;
	private String msg;
	private Date time;
	private int duration;
	private byte type;
	/**
	 * Stays null until setSendState is called; no constructor or convert method sets it.
	 */
	private String sendState = null;
	
	public MsgInfo(){
		
	}
	
	/**
	 * Stamps the message with the current device time and marks it TYPE_CHAT; id stays 0 until
	 * setId is called.
	 */
	public MsgInfo(int fromId, int toId, String msg){
		this.fromId = fromId;
		this.toId = toId;
		this.time = new Date();
		this.msg = msg;
		this.type = TYPE_CHAT;
	}
	
	public MsgInfo(User from, User to, String msg){
		this.fromId = from.getId();
		this.toId = to.getId();
		this.time = new Date();
		this.msg = msg;
		this.type = TYPE_CHAT;
	}
	
	/**
	 * @return msg id
	 */
	public long getId(){
		return id;
	}
	
	public void setId(long id){
		this.id = id;
	}
	
	/**
	 * @return user id who send this msg
	 */
	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}
	
	public int getToId(){
		return this.toId;
	}
	/**
	 * @return message or system message id
	 */
	public String getMsg() {
		return msg;
	}
	
	public String getSendState() {
		return sendState;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * @return time that this message send by
	 */
	public Date getTime() {
		return time;
	}
	
	public void setTime(Date time){
		this.time = time;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
	
	public void setSendState(String send) {
		this.sendState = send;
	}

	/**
	 * Uses the same six fields as equals, so equal messages hash alike; two messages that differ
	 * only in id or sendState count as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + duration;
		result = prime * result + fromId;
		result = prime * result + ((msg == null) ? 0 : msg.hashCode());
		result = prime * result + ((time != null) ? time.hashCode() : 0);
		result = prime * result + toId;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MsgInfo other = (MsgInfo) obj;
		if (duration != other.duration)
			return false;
		if (fromId != other.fromId)
			return false;
		if (msg == null) {
			if (other.msg != null)
				return false;
		} else if (!msg.equals(other.msg))
			return false;
		if (time == null) {
			if (other.time != null)
				return false;
		} else if (!time.equals(other.time))
			return false;
		if (toId != other.toId)
			return false;
		if (type != other.type)
			return false;
		return true;
	}

	/**
	 * Needs time to be set. The elapsed seconds are the difference between Config.serverTime() and
	 * the message time, divided by 1000 and truncated. For example, a duration of 60 and a
	 * difference of 61500 gives 61, which exceeds 60, so a system message is expired; other types
	 * never expire.
	 */
	public boolean isExpired(){
		return type == TYPE_SYS_MSG && 
				getDuration() < (Config.serverTime() - getTime().getTime())/1000;
	}
	
	public static MsgInfo convert(MessageInfo mi){
		if(mi == null){
			return null;
		}
		MsgInfo ret = new MsgInfo();
		ret.setId(mi.getId());
		ret.setType((byte)mi.getType().intValue());
		// The protocol time is in seconds, and the long literal keeps the multiplication in long
		// arithmetic.
		ret.setTime(new Date(mi.getTime() * 1000l));
		ret.setFromId(mi.getFrom());
		// Any type other than chat gets toId 0 instead of the current user's id.
		if(mi.getType() == TYPE_CHAT){
			//聊天
			ret.setToId(Account.user.getId());
		}else{
			ret.setToId(0);
		}
		ret.setMsg(mi.getContext());
		ret.setDuration(mi.getDuration());
		return ret;
	}
	
	public static MsgInfo convert(UserNotifyInfo uni){
		if(uni == null){
			return null;
		}
		MsgInfo ret = new MsgInfo();
		ret.setTime(new Date(uni.getStart() * 1000l));
		ret.setDuration(uni.getDuration());
		// Notify type 1 becomes TYPE_SYS_CHAT and every other value is copied as a byte. So type 0
		// stays TYPE_SYS_MSG and can expire, while 1 and 2 both end up as TYPE_SYS_CHAT; id,
		// fromId and toId keep their default of 0.
		if(uni.getType() == 1){
			ret.setType(TYPE_SYS_CHAT);
		}else{
			ret.setType((byte)uni.getType().intValue());
		}
		ret.setMsg(uni.getMessage());
		
		return ret;
	}
}
