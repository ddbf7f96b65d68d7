// Stand-in for the egame billing SDK's result listener (outside code).
package com.egame.webfee;

public interface EgameFeeResultListener {
	void egameFeeSucceed(int userId, int money, EgameFeeChannel channel);

	void egameFeeCancel();

	void egameFeeTimeout();

	void egameFeeFailed();
}
