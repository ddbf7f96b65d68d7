package com.branelia.fruit.uc.invoker;

/**
 * Base of the account verification steps; a subclass supplies fire() and onOK().
 */
public abstract class VerifiInvoker extends BaseInvoker {

	@Override
	protected String failMsg() {
		return "验证失败";
	}

	@Override
	protected String loadingMsg() {
		return "验证中，请稍等...";
	}
}
