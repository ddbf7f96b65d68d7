package com.branelia.fruit.uc.aop;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Behind the controller proxy Config publishes: every call goes on to the controller and marks
 * Config.lastUpdateTime, which keeps the heartbeat polling while the game is in use.
 */
public class ControllerHandler implements InvocationHandler {

	private GameController controller;

	public ControllerHandler(GameController controller) {
		this.controller = controller;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Config.lastUpdateTime = System.currentTimeMillis();
		try {
			return method.invoke(controller, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
