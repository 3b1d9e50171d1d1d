// Stand-in for the AMap location SDK's AMapLocation: an Android Location plus city and error code.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
	private String city;
	private AMapLocException exception;

	public AMapLocation(Location location, String city, int errorCode) {
		super(location);
		this.city = city;
		this.exception = new AMapLocException(errorCode);
	}

	public String getCity() {
		return city;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
