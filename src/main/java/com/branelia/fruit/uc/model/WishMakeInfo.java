/*
 * Plain mutable holder for the inputs of a new wish: prop id, end and update times, amount and
 * message, with no parsing, checks or derived values.
 */
package com.branelia.fruit.uc.model;

public class WishMakeInfo {

    /**
     * A short, the same width as WishInfo.propid, so the id passes between the two classes without
     * narrowing.
     */
    private short propId;

    private int endTime;

    private int updateTime;

    private int wishAmount;

    private String message;

    public short getPropId() {
        return propId;
    }

    public void setPropId(short propId) {
        this.propId = propId;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
