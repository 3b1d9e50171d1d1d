/*
 * Started service that asks the AMap proxy for one location, stores the city in App's shared map,
 * uploads longitude and latitude for the logged-in coach through NetInterface and NetWorkUtils,
 * and then stops itself. While a request is pending, later starts add no second request.
 */
package com.landavik.jdrivercoach.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;

/**
 * 定位一次，把坐标上传给登录的教练，然后停止
 */
public class LocationService extends Service implements AMapLocationListener {

	private LocationManagerProxy mLocationManagerProxy;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and only runs when started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 已在定位时不再重复请求
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			mLocationManagerProxy.setGpsEnable(true);
			// minTime -1：只定位一次
			mLocationManagerProxy.requestLocationData("lbs", -1, 15, this);
		}
		// START_NOT_STICKY means the system does not restart the service if the process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 marks success; on failure nothing is stored or sent, but the service
		// still stops.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			App.put("city", amapLocation.getCity());
			Mine mine = (Mine) App.get("mine");
			// uid为0视为未登录，不上传
			if (mine != null && mine.getUid() != 0) {
				NetWorkUtils.getInstance().work(NetInterface.getInstance().setLocation(
						mine.getUid(), amapLocation.getLongitude(), amapLocation.getLatitude()),
						updateCallBack);
			}
		}
		// Reached on both branches; stopping triggers onDestroy, which removes the listener and
		// releases the proxy.
		stopSelf();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}
}
