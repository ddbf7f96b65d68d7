/*
 * Callback that refreshes fief detail from a brief battle info.
 */
package com.branelia.fruit.uc.thread;

import com.branelia.fruit.uc.model.BriefBattleInfoClient;

public interface RiseCallBack {

    public void refreshFiefDetail(BriefBattleInfoClient bi);
}
