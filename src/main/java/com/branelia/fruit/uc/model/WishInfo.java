/*
 * Models one wish: who made it, which prop and amount, its time window, its message and who filled
 * it, plus social extras such as the top contributor, a flower count and comm. State is worked out
 * on demand from endTime against the server clock and from fillerid, not stored. copyFrom and
 * copyFromSns refresh two separate groups of fields from another instance, while convert2ProtoBuf
 * and convert2Client map the core group to and from the protobuf form. equals and hashCode use the
 * id alone.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.utils.CalcUtil;

public class WishInfo implements Copyable {

    public static final byte FILL_DIRECT = 0;
    public static final byte FILL_WITH_FUND = 1;

    public static final int STATE_WISHFUL = 1;
    public static final int STATE_FILLED = 2;
    public static final int STATE_CLOSED = 3;

    private long id;

    private int userid;

    private int fillerid;

    private short propid;

    private int startTime;

    private int endTime;

    private int updateTime;

    private int wishAmount;

    private int msgLength;

    private String message;

    private User wisher;

    private User filler;

    private int comm;

    private WishProp wishProp;

    private User maxUser;

    private int maxUserId;

    private int maxAmount;

    private int flower;

    public User getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(User maxUser) {
        this.maxUser = maxUser;
    }

    public int getMaxUserId() {
        return maxUserId;
    }

    public void setMaxUserId(int maxUserId) {
        this.maxUserId = maxUserId;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public boolean isFill() {
        return fillerid > 0;
    }

    public int surplusTime() {
        // Remaining time in the units of serverTime()/1000, truncated to int; for example, endTime
        // 1000 and serverTime() 995500 give 1000 - 995 = 5. Zero or a negative result means the
        // window has passed.
        return endTime - (int) (Config.serverTime() / 1000);
    }

    public boolean isEnd() {
        return surplusTime() <= 0;
    }

    /**
     * Time is checked first, so a wish that was filled but whose window has passed reports
     * STATE_CLOSED, not STATE_FILLED; a fillerid of 0 or less counts as unfilled.
     */
    public int getState() {
        if (surplusTime() <= 0) {
            return STATE_CLOSED;
        } else {
            return fillerid > 0 ? STATE_FILLED : STATE_WISHFUL;
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getFillerid() {
        return fillerid;
    }

    public void setFillerid(int fillerid) {
        this.fillerid = fillerid;
    }

    public short getPropid() {
        return propid;
    }

    public void setPropid(short propid) {
        this.propid = propid;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getWishAmount() {
        return wishAmount;
    }

    public void setWishAmount(int wishAmount) {
        this.wishAmount = wishAmount;
    }

    public int getMsgLength() {
        return msgLength;
    }

    public void setMsgLength(int msgLength) {
        this.msgLength = msgLength;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getWisher() {
        return wisher;
    }

    public void setWisher(User wisher) {
        this.wisher = wisher;
    }

    public User getFiller() {
        return filler;
    }

    public void setFiller(User filler) {
        this.filler = filler;
    }

    public int getComm() {
        return comm;
    }

    public void setComm(int comm) {
        this.comm = comm;
    }

    public WishProp getWishProp() {
        return wishProp;
    }

    public void setWishProp(WishProp wishProp) {
        this.wishProp = wishProp;
    }

    /**
     * Needs wishProp to be set. The amount is cast to float before multiplying, so the division by
     * 10000 keeps its fraction for CalcUtil.upNum; for example, amount 3 at rate 5000 passes 1.5.
     */
    public int getRMBFulfillPrice() {
        return CalcUtil.upNum((float)getWishAmount() * wishProp.getRate() / 10000);
    }

    /**
     * 祝福商城中的道具描述
     */
    public String toDesc() {
        // A null wishProp gives an empty string. OTHERS shows only the desc followed by two
        // spaces. MONEY_BEG shows the name and amount, as in "A  x3". Any other type shows name,
        // desc and amount, as in "A  B x3".
        StringBuffer sb = new StringBuffer();
        if (wishProp != null) {
            if (wishProp.getType() == WishProp.OTHERS) {
                sb.append(wishProp.getDesc()).append("  ");
            } else {
                sb.append(wishProp.getName()).append("  ");
                if (wishProp.getType() == WishProp.MONEY_BEG) {
                    sb.append("x"+wishAmount);
                } else {
                    sb.append(wishProp.getDesc()).append(" x").append(wishAmount);
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Copies the nine fields that convert2ProtoBuf sends, plus msgLength; wisher, filler, wishProp
     * and the social fields keep their values. An argument that is not a WishInfo is ignored
     * without error.
     */
    @Override
    public void copyFrom(Object another) {
        if (another instanceof WishInfo) {
            WishInfo wishInfo = (WishInfo) another;
            this.id = wishInfo.id;
            this.userid = wishInfo.userid;
            this.fillerid = wishInfo.fillerid;
            this.propid = wishInfo.propid;
            this.startTime = wishInfo.startTime;
            this.endTime = wishInfo.endTime;
            this.updateTime = wishInfo.updateTime;
            this.wishAmount = wishInfo.wishAmount;
            this.msgLength = wishInfo.msgLength;
            this.message = wishInfo.message;
        }

    }

    /**
     * Copies the social group that copyFrom leaves out; maxUser is assigned by reference, so both
     * objects then point at the same User. Calling both methods updates every field except wisher,
     * filler and wishProp.
     */
    public void copyFromSns(Object another) {
        if (another instanceof WishInfo) {
            WishInfo wishInfo = (WishInfo) another;
            this.maxAmount = wishInfo.maxAmount;
            this.maxUserId = wishInfo.maxUserId;
            this.flower = wishInfo.flower;
            this.maxUser = wishInfo.maxUser;
            this.comm = wishInfo.comm;
        }

    }

    /**
     * Hashes only id, folding its high and low 32 bits together the same way Long.hashCode does,
     * so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = 1;

        result = 31 * result + (int) (id ^ (id >>> 32));

        return result;
    }

    /**
     * Two instances with the same id are equal whatever their other fields hold; a subclass
     * instance never equals a WishInfo because the classes are compared exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WishInfo other = (WishInfo) obj;
        if (id != other.id)
            return false;
        return true;
    }

    /**
     * Carries the nine core fields into a BaseWishInfo wrapped as bi; msgLength, the User objects,
     * wishProp and the social fields are not sent. propid widens from short to int.
     */
    public static com.branelia.fruit.uc.protos.WishInfo convert2ProtoBuf(
            WishInfo wi) {

        BaseWishInfo bi = new BaseWishInfo()
                .setId(wi.getId())
                .setUserid(wi.getUserid())
                .setStartTime(wi.getStartTime())
                .setEndTime(wi.getEndTime())
                .setUpdateTime(wi.getUpdateTime())
                .setPropid((int) wi.getPropid())
                .setWishAmount(wi.getWishAmount())
                .setFiller(wi.getFillerid())
                .setMessage(wi.getMessage());

        com.branelia.fruit.uc.protos.WishInfo wishInfo = new com.branelia.fruit.uc.protos.WishInfo()
                .setBi(bi);

        return wishInfo;
    }

    /**
     * Inverse of convert2ProtoBuf, filling only the same nine fields; the rest keep their Java
     * defaults.
     */
    public static WishInfo convert2Client(
            com.branelia.fruit.uc.protos.WishInfo wi) {

        WishInfo wishInfo = new WishInfo();
        BaseWishInfo bi = wi.getBi();
        wishInfo.setId(bi.getId());
        wishInfo.setUserid(bi.getUserid());
        wishInfo.setStartTime(bi.getStartTime());
        wishInfo.setEndTime(bi.getEndTime());
        wishInfo.setUpdateTime(bi.getUpdateTime());
        // The int prop id is narrowed to short, so values above 32767 wrap; for example, 40000
        // becomes -25536.
        wishInfo.setPropid((short) bi.getPropid().intValue());
        wishInfo.setWishAmount(bi.getWishAmount());
        wishInfo.setFillerid(bi.getFiller());
        wishInfo.setMessage(bi.getMessage());

        return wishInfo;
    }
}
