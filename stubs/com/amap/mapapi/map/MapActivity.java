// Stand-in for the map SDK's MapActivity (outside code): a plain Activity that hosts a MapView.
package com.amap.mapapi.map;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	private int mapMode;

	public void setMapMode(int mode) {
		mapMode = mode;
	}

	protected abstract boolean isRouteDisplayed();
}
