/*
 * Builds one Volley request queue and an image loader on that queue and keeps both in a static
 * instance. init must run before getInstance, which returns null until then; App.onCreate makes
 * that call.
 */
package com.landavik.jdrivercoach.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Volley的请求队列和图片加载器，App启动时初始化
 */
public class InitVolley {

	private static InitVolley instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private InitVolley(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		// The cache holds at most 20 bitmaps, because LruCache counts entries when sizeOf is not
		// overridden.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static void init(Context context) {
		// Each call replaces the instance, along with its queue and image cache.
		instance = new InitVolley(context);
	}

	public static InitVolley getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
