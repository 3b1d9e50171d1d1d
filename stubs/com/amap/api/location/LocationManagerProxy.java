// Stand-in for the AMap location SDK's LocationManagerProxy: fixes come from Android's own
// LocationManager (network, and GPS when enabled).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
	private Context context;
	private LocationManager locationManager;
	private boolean gpsEnable;
	private Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	// provider is the AMap provider name; a negative minTime asks for a single fix.
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		// The provider argument is ignored here, whereas the AMap SDK chooses its positioning
		// source from it.
		final boolean once = minTime < 0;
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.NETWORK_PROVIDER);
		if (gpsEnable) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.retainAll(locationManager.getAllProviders());

		Location last = null;
		for (String p : providers) {
			Location l = locationManager.getLastKnownLocation(p);
			if (l != null && (last == null || l.getTime() > last.getTime())) {
				last = l;
			}
		}
		if (last != null) {
			listener.onLocationChanged(toAMapLocation(last));
			if (once) {
				return;
			}
		}

		LocationListener l = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (once) {
					removeUpdates(listener);
				}
				listener.onLocationChanged(toAMapLocation(location));
			}
		};
		listeners.put(listener, l);
		for (String p : providers) {
			locationManager.requestLocationUpdates(p, Math.max(0, minTime), minDistance, l,
					Looper.getMainLooper());
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener l = listeners.remove(listener);
		if (l != null) {
			locationManager.removeUpdates(l);
		}
	}

	public void destroy() {
		for (LocationListener l : listeners.values()) {
			locationManager.removeUpdates(l);
		}
		listeners.clear();
	}

	private AMapLocation toAMapLocation(Location location) {
		String city = null;
		if (Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(
						location.getLatitude(), location.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					city = list.get(0).getLocality();
				}
			} catch (IOException e) {
			}
		}
		// The error code is always 0 here, and the city is null when Geocoder finds none; the AMap
		// SDK reports failed fixes through this code.
		return new AMapLocation(location, city, 0);
	}
}
