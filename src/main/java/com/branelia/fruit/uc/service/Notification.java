/*
 * Starts the SystemNotification service only when Setting.notice is "OPEN" or "TIMING". A stop is
 * always requested, whatever the setting.
 */
package com.branelia.fruit.uc.service;

import android.content.Context;
import android.content.Intent;

import com.branelia.fruit.uc.config.Setting;

public class Notification {
	//启动服务
	public static void startService(Context context) {
		if ("OPEN".equals(Setting.notice) || "TIMING".equals(Setting.notice)) {
			context.startService(new Intent(context, SystemNotification.class));
		}
	}
	
	//结束服务
	public static void stopService(Context context) {
		context.stopService(new Intent(context, SystemNotification.class));
	}
}
