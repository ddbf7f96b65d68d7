/*
 * Requests the charge reward under command 530 with no body of its own, since toBytes writes
 * nothing.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

/**
 * 杯赛冲值福利
 * 
 * 
 */
public class ChargeRewardReq extends BaseReq {

    public ChargeRewardReq() {
    }

    @Override
    public short cmd() {
	return 530;
    }

    @Override
    protected void toBytes(OutputStream out) {
    }

}
