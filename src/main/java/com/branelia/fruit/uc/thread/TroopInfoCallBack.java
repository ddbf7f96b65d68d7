/*
 * Callback that supplies the arm list for a troop move on request.
 */
package com.branelia.fruit.uc.thread;

import com.branelia.fruit.uc.model.ArmInfo;

import java.util.List;

public interface TroopInfoCallBack {

    public List<ArmInfo> requestMoveTroopInfo();
}
