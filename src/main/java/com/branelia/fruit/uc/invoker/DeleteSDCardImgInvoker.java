/*
 * Deletes the stored images through the controller's file access, then confirms with an alert. The
 * loading, failure and success texts all come from string resources.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;

/**
 * Deletes the downloaded images to free storage; they download again when needed.
 */
public class DeleteSDCardImgInvoker extends BaseInvoker {

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.DeleteSDCardImgInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		ctr.getFileAccess().deleteImages();
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.DeleteSDCardImgInvoker_loadingMsg);
	}

	@Override
	protected void onOK() {
		ctr.alert(ctr.getString(R.string.DeleteSDCardImgInvoker_onOK), true);
	}
}
