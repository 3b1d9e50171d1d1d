/*
 * Lazily created singleton that turns a RestEntity into a Volley string request on the InitVolley
 * queue and passes the raw response text to the caller's callback on the main thread. checkNet
 * stands apart and only reports whether an active connection exists.
 */
package com.landavik.jdrivercoach.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 通过Volley发送请求，返回的json在主线程交给回调
 */
public class NetWorkUtils {

	private static NetWorkUtils netWorkUtils;

	public static NetWorkUtils getInstance() {
		if (netWorkUtils == null) {
			netWorkUtils = new NetWorkUtils();
		}
		return netWorkUtils;
	}

	// A failed request is only logged; the callback is not called.
	public void work(final RestEntity entity, final NetWorkCallBack<?> callBack) {
		// Any type other than 1 sends GET, so 0 and unknown values behave alike.
		int method = entity.getType() == 1 ? Request.Method.POST : Request.Method.GET;
		StringRequest request = new StringRequest(method, entity.getUrl(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callBack.onComplete(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("NetWorkUtils", entity.getUrl(), error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley sends these as form fields only in a request body such as POST; for GET
				// they are not added to the url.
				return entity.getMap();
			}
		};
		// Caching is off, so every call goes to the server.
		request.setShouldCache(false);
		// Needs InitVolley.init to have run first, or getInstance returns null here.
		InitVolley.getInstance().getRequestQueue().add(request);
	}

	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
