/*
 * Sends wish and comment requests to a game server and turns the JSON replies into WishInfo and
 * CommentInfo objects. Each public method builds a JSONObject of parameters, posts it to the given
 * url through the HttpConnector singleton, and parses the reply string. A nonzero "rs" field in
 * the reply becomes a GameException carrying the reply's "error" text. Two private decoders map
 * reply arrays or objects onto the model classes. JSON and IO failures are logged and rethrown as
 * GameException with fixed, user-facing messages, and the class keeps no state between calls.
 */
package com.branelia.fruit.uc.network;

import android.util.Log;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.WishInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishConnector {
	
	/**
	 * Decodes elements in array order through decoderWishInfo, so an empty array gives an empty
	 * list. One element missing a required key throws, and the whole list is lost rather than that
	 * element being skipped.
	 */
	private static ArrayList<WishInfo> decoderWishInfos(JSONArray ja) throws JSONException{
		
		ArrayList<WishInfo> list = new ArrayList<WishInfo>();
		for(int i=0;i<ja.length();i++){
			JSONObject jo = ja.getJSONObject(i);
			WishInfo wishInfo = WishConnector.decoderWishInfo(jo);
			list.add(wishInfo);
		}
		return list;
	}
	
	/**
	 * Keys read with getLong, getInt or getString are required, and a missing or non-numeric one
	 * throws JSONException. For maxAmount, maxUser and flower the setter is only called when the
	 * key exists.
	 */
	private static WishInfo decoderWishInfo(JSONObject jo) throws JSONException {
		WishInfo wishInfo = new WishInfo();
		wishInfo.setId(jo.getLong("wishid"));
		wishInfo.setUserid(jo.getInt("userid"));
		wishInfo.setStartTime(jo.getInt("start_time"));
		wishInfo.setEndTime(jo.getInt("end_time"));
		wishInfo.setUpdateTime(jo.getInt("update_time"));
		// The narrowing cast wraps values outside the short range; for example, 40000 becomes
		// 40000 - 65536 = -25536.
		wishInfo.setPropid((short)jo.getInt("propid"));
		wishInfo.setWishAmount(jo.getInt("wish_amount"));
		wishInfo.setFillerid(jo.getInt("filler"));
		wishInfo.setMessage(jo.getString("message"));
		if(jo.has("maxAmount")){
			wishInfo.setMaxAmount(jo.getInt("maxAmount"));
		}
		if(jo.has("maxUser")){
			wishInfo.setMaxUserId(jo.getInt("maxUser"));
		}
		if(jo.has("flower")){
			wishInfo.setFlower(jo.getInt("flower"));
		}
		
		// A try/catch is used here instead of has(), so a missing comm and a non-numeric comm both
		// become 0. A non-numeric maxAmount, by contrast, would throw out of the decoder.
		try{
			wishInfo.setComm(jo.getInt("comm"));
		}catch(JSONException e){
			wishInfo.setComm(0);
		}
		return wishInfo;
	}
	
	
	/**
	 * Each comment needs userid, time and msg, while flower and enroll are optional.
	 */
	private static  ArrayList<CommentInfo> decoderComment(JSONArray ja) throws JSONException{
		ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
		for(int i=0;i<ja.length();i++){
			JSONObject jo = ja.getJSONObject(i);
			CommentInfo info = new CommentInfo();
			info.setUserId(jo.getInt("userid"));
			info.setTime(jo.getInt("time"));
			info.setData(jo.getString("msg"));
			if(jo.has("flower")){
				info.setFlower(jo.getInt("flower"));
			}
			if(jo.has("enroll")){
				info.setEnroll(jo.getInt("enroll"));
			}
			// Every decoded comment gets type 1, the same value addWishComment sets on the comment
			// it builds.
			info.setType((byte)1);
			
			list.add(info);
		}
		return list;
	}
	
	/**
	 * 获取心愿的评论信息
	 * @param url
	 * @param userId	用户id
	 * @param wishId	心愿id
	 * @param start		偏移量
	 * @param pageSize	结果数读取量
	 * @return
	 * @throws GameException
	 */
	public static Object[] getWishComment(String url,int userId,long wishId,int start,int pageSize)throws GameException{
		// Index 0 holds the comment list and index 1 holds the total as a boxed Integer, so
		// callers must cast both. queryWishRelationWithMe uses the opposite order.
		Object[] objects = new Object[2];
		
		try {
			JSONObject params = new JSONObject();
			params.put("op", "get");
			params.put("userId", userId);
			params.put("wishId", wishId);
			params.put("start", start);
			params.put("count", pageSize);
			
			// A reply that is not valid JSON fails in the constructor below and takes the
			// JSONException branch.
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			// If the failure reply lacks "error", getString throws JSONException, and the user
			// sees the generic message instead of the server's text.
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			objects[0] = WishConnector.decoderComment(rs.getJSONArray("comment"));
			objects[1] = rs.getInt("total");
		} catch (JSONException e) {
			// Only the message string reaches the GameException. The cause is available only in
			// the log under the WishConnector tag.
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
		
		return objects;
	}
	
	/**
	 * 添加的评论信息
	 * @param url
	 * @param userId	用户id
	 * @param wishId	心愿id
	 * @param msg		评论内容
	 * @return
	 * @throws GameException
	 */
	public static CommentInfo addWishComment(String url,int userId,long wishId,String msg)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			params.put("op", "put");
			params.put("userId", userId);
			params.put("wishId", wishId);
			params.put("comment", msg);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			// The returned comment is built from top-level reply fields, not from the msg
			// argument. flower and enroll are not set on it.
			CommentInfo ci = new CommentInfo();
			ci.setUserId(rs.getInt("userid"));
			ci.setTime(rs.getInt("time"));
			ci.setType((byte)1);
			ci.setData(rs.getString("msg"));
			return ci;
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
		
	}
	
	/**
	 * 查询一个心愿的详情
	 * @param url
	 * @param wishId	心愿id
	 * @return
	 * @throws GameException
	 */
	public static WishInfo querySingleWish(String url,long wishId)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			// This request sends op "put" and the lowercase key "wishid", unlike the camel-case
			// wishId the other calls send.
			params.put("op", "put");
			params.put("wishid", wishId);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			// The reply object itself is decoded as a wish, so the wish keys must sit at the top
			// level beside rs.
			return decoderWishInfo(rs);
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
	
	/**
	 * 判断用户是否参与约会
	 * @param url
	 * @param userId	用户id
	 * @param wishId	心愿id
	 * @return 
	 * @throws GameException
	 */
	public static boolean queryDating(String url,int userId,long wishId)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			params.put("op", "put");
			params.put("userId", userId);
			params.put("wishId", wishId);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			// org.json getBoolean accepts a boolean or the strings "true" or "false", ignoring
			// case. A numeric 0 or 1 throws and ends in the generic error.
			return rs.getBoolean("enroll");
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
	
	/**
	 * 删除评论
	 * @param url
	 * @param userId	用户id
	 * @param wishId	心愿id
	 * @param targetId	被删除评论的用户
	 * @param time		被删除评论的时间
	 * @throws GameException
	 */
	public static void deleteWishComment(String url,int userId,long wishId,int targetId,int time)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			// A comment is identified by the author's id (targetId) together with its time.
			// Success is signalled only by the absence of an exception.
			params.put("op", "delete");
			params.put("userId", userId);
			params.put("wishId", wishId);
			params.put("targetId", targetId);
			params.put("time", time);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
		
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
	
	
	/**
	 * 根据用户获取历史心愿
	 * @param url
	 * @param userId	用户id
	 * @param targetId	查询其他人的id
	 * @return
	 * @throws GameException
	 */
	public static ArrayList<WishInfo> queryHistoryWish(String url,int userId,int targetId)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			// No op key is sent here. The reply's wishes are read from the "history" array.
			params.put("userId", userId);
			params.put("targetId", targetId);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			JSONArray ja = rs.getJSONArray("history");
			ArrayList<WishInfo> list = decoderWishInfos(ja);
			
			return list;
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
		
	}
	
	
	
	/**
	 * 获取心愿内容
	 * @param url
	 * @param userId
	 * @param ids	请求id列表
	 * @return
	 * @throws GameException
	 */
	public static ArrayList<WishInfo> queryWishByIds(String url,int userId,List<Integer> ids)throws GameException{
		
		try{
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			// The id list is wrapped as a JSON array under "ids".
			JSONArray jsonArray = new JSONArray(ids);
			params.put("ids", jsonArray);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			JSONArray ja = rs.getJSONArray("wish");
			ArrayList<WishInfo> list = decoderWishInfos(ja);
			
			return list;
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
	
	
	/**
	 * 查询与用户相关的心愿
	 * @param url
	 * @param userId	用户id
	 * @param start		起始偏移量
	 * @param pageSize	结果数读取量
	 * @return
	 * @throws GameException
	 */
	public static Object[] queryWishRelationWithMe(String url,int userId,int start,int pageSize)throws GameException{
		
		// Index 0 holds the total as an Integer and index 1 holds the wish list, the reverse of
		// getWishComment.
		Object[] objects = new Object[2];
		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("start", start);
			params.put("count", pageSize);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			// The list is decoded before total is read, so a reply missing total fails the whole
			// call even when the list is valid.
			ArrayList<WishInfo> list = decoderWishInfos(rs.getJSONArray("wish"));

			objects[0] = rs.getInt("total");
			objects[1] = list;
			
			return objects;
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
		
		
	}
	
	
	
	/**
	 * 获取热点心愿
	 * @param url
	 * @param userId	用户id
	 * @return
	 * @throws GameException
	 */
	public static ArrayList<WishInfo> queryHotWish(String url,int userId)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			JSONArray ja = rs.getJSONArray("wish");
			ArrayList<WishInfo> list = decoderWishInfos(ja);
			
			return list;
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
		
	}
	
	/**
	 * 获取用户系统提醒
	 * @param url
	 * @param userId	用户id
	 * @param ids		系统提醒心愿列表
	 * @param time		时间
	 * @return
	 * @throws GameException
	 */
	public static WishInfo queryNotifyWish(String url,int userId,List<Integer> ids,int time)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			JSONArray jsonArray = new JSONArray(ids);
			params.put("ids", jsonArray);
			params.put("time", time);
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
			// Any JSONException in this inner block returns null without logging. That covers a
			// missing or non-object "wish" and also a wish missing a required key. The outer
			// handler therefore only sees failures from the request, the reply parse, and the rs
			// and error checks.
			try{
				JSONObject jo = rs.getJSONObject("wish");
				WishInfo wishInfo = null;
				if(jo!=null){
					wishInfo = decoderWishInfo(jo);
				}
				
				
				return wishInfo;
			}catch(JSONException e){
				//没有新通知 直接无视
				return null;
			}
			
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
	
	
	/**
	 * 删除评论
	 * @param url
	 * @param wishId	心愿id
	 * @param userId	用户id
	 * @param time		评论时间戳
	 * @throws GameException
	 */
	public static void deleteComment(String url,long wishId,int userId,int time)throws GameException{
		
		try {
			JSONObject params = new JSONObject();
			// No op key is sent. The comment is identified by wish, user and time alone.
			params.put("wishId", wishId);
			params.put("userId", userId);
			params.put("time", time);
			
			String json = HttpConnector.getInstance().httpPost(url, params);
			JSONObject rs = new JSONObject(json);
			if(rs.getInt("rs")!=0){
				throw new GameException(rs.getString("error"));
			}
			
		} catch (JSONException e) {
			Log.e("WishConnector",e.getMessage(), e);
			// This method's parse-failure message differs from the one used by the other methods.
			throw new GameException("数据解析错误，请重试");
		} catch (IOException e) {
			Log.e("WishConnector",e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
		
	}
	
}
