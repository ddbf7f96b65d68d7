/*
 * Feeds the controller the device's position. startListen() registers this listener on the main
 * looper with each enabled provider except the passive one. It also hands the controller the
 * newest last-known fix among them. After that, onLocationChanged() forwards every update.
 * stopListen() removes this listener from all providers. The status and provider callbacks do
 * nothing.
 */
package com.branelia.fruit.uc.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.branelia.fruit.uc.controller.GameController;

/**
 * Feeds the controller the device's position: the last known fix at once, then every update of
 * the enabled providers (GPS, network) while listening.
 */
public class LocationMgr implements LocationListener {

	private static final String TAG = "LocationMgr";

	/**
	 * Minimum time between updates, in milliseconds (10 s), passed to requestLocationUpdates.
	 */
	private static final long MIN_TIME = 10000;

	/**
	 * Minimum distance in metres (20) before an update is delivered.
	 */
	private static final float MIN_DISTANCE = 20;

	private GameController controller;

	private LocationManager lm;

	public LocationMgr(GameController controller) {
		this.controller = controller;
		lm = (LocationManager) controller.getUIContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void startListen() {
		try {
			Location best = null;
			for (String p : lm.getProviders(true)) {
				if (LocationManager.PASSIVE_PROVIDER.equals(p))
					continue;
				lm.requestLocationUpdates(p, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
				Location l = lm.getLastKnownLocation(p);
				// Example: a GPS fix timed 100 and a network fix timed 200 give the network fix,
				// the more recent by getTime().
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
			if (best != null)
				controller.setCurLocation(best);
		} catch (SecurityException e) {
			// no location permission granted: the game goes on without a position
			Log.w(TAG, "no location permission", e);
		}
	}

	public void stopListen() {
		lm.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		controller.setCurLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
