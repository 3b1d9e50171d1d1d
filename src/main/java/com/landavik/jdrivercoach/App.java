/*
 * Keeps one static key-to-object map that any code can read and write through put and get, and
 * builds the Volley singleton as the process starts.
 */
package com.landavik.jdrivercoach;

import android.app.Application;

import com.landavik.jdrivercoach.network.InitVolley;

import java.util.HashMap;

/**
 * 全局共享数据，启动时初始化Volley
 */
public class App extends Application {

	private static HashMap<String, Object> map = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		InitVolley.init(this);
	}

	public static void put(String key, Object value) {
		map.put(key, value);
	}

	public static Object get(String key) {
		return map.get(key);
	}
}
