/*
 * Looks up the province and city for the device's current location and stores them on the user's
 * profile. run starts a lookup invoker whose onOK starts an upload invoker, and the shared addrs
 * array carries the result from the first to the second. The upload sends an edited copy of the
 * account user. The cached account is changed only in the upload's onOK.
 */
package com.branelia.fruit.uc.thread;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.HttpConnector;
import com.branelia.fruit.uc.utils.TileUtil;

public class UploadLocation implements Runnable {

    private byte[] addrs;

    public void getAddr() {
        new CurAddrInvoker().start();
    }

    public void uploadAddr() {
        // Skips the upload when no lookup result exists or when the first or second byte is zero.
        if (addrs != null && addrs[0] != 0 && addrs[1] != 0)
            new UploadAddrInvoker().start();
    }

    @Override
    public void run() {
        getAddr();
    }

    private class CurAddrInvoker extends BaseInvoker {

        @Override
        protected String failMsg() {
            return null;
        }

        @Override
        protected void afterFire() {
        }

        @Override
        protected void beforeFire() {
        }

        @Override
        protected void fire() throws GameException {
            // With no current location, addrs keeps its previous value, so uploadAddr may skip the
            // upload.
            if (ctr.getCurLocation() != null)
                addrs = HttpConnector.getInstance().getAddrCity(TileUtil.toTileId(ctr.getCurLocation()));
        }

        @Override
        protected String loadingMsg() {
            return null;
        }

        @Override
        protected void onOK() {
            uploadAddr();
        }
    }

    private class UploadAddrInvoker extends BaseInvoker {

        User user;

        @Override
        protected String failMsg() {
            return null;
        }

        @Override
        protected void beforeFire() {
            // Edits a copy so Account.user stays unchanged until onOK runs.
            user = Account.user.copy();
            user.setProvince(addrs[0]);
            user.setCity(addrs[1]);
        }

        @Override
        protected void afterFire() {
        }

        @Override
        protected void fire() throws GameException {
            GameBiz.getInstance().updateUser(user);
        }

        @Override
        protected String loadingMsg() {
            return null;
        }

        @Override
        protected void onOK() {
            // Applies the same values to the shared account and refreshes its cache entry.
            Account.user.setProvince(addrs[0]);
            Account.user.setCity(addrs[1]);
            CacheMgr.userCache.updateCache(Account.user);
        }

    }
}
