// Stand-in for the UnionPay plug-in helper (outside code), not rebuilt: the plug-in is reported
// present; the payment itself, started by the game as an intent, is never made.
package com.alipay;

import android.content.Context;

public class SecurePayHelperUnionpay {
	public SecurePayHelperUnionpay(Context context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
