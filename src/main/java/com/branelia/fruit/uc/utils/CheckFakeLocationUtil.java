/*
 * Checks the running processes against a list of process names and reports the first match.
 */
package com.branelia.fruit.uc.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.branelia.fruit.uc.config.Config;

import java.util.List;

public class CheckFakeLocationUtil {

	/** The first running process whose name is in names (location fakers), or null. */
	public static String forbidProcesses(List<String> names) {
		ActivityManager am = (ActivityManager) Config.getController().getUIContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> ps = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which counts as no match; matches are taken in
		// the order the system lists processes, not the order of names.
		if (ps != null)
			for (ActivityManager.RunningAppProcessInfo p : ps)
				if (names.contains(p.processName))
					return p.processName;
		return null;
	}
}
