/*
 * Saves and reads two ints, a uid and a remember flag, in the private SharedPreferences file
 * "mine". Every call reopens the preferences from the stored Context. Saves use commit, which
 * writes synchronously, and reads return -1 for a key never saved.
 */
package com.landavik.jdrivercoach.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemUtil {
	private Context context;
	private static final String MINE = "mine";
	private static final String RMEMBER = "remember";
	private static final String UID = "uid";

	public SystemUtil(Context context) {
		super();
		this.context = context;
	}

	// 存入登录id------------------------------------------------
	// 保存uid
	public void saveUid(int uid) {
		SharedPreferences preferences = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(UID, uid);
		// commit blocks until the write finishes; its success flag is not checked.
		editor.commit();
	}

	// 获取uid
	public int showUid() {
		SharedPreferences preferences = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		// -1 means no uid has been saved, so a stored -1 cannot be told apart from none.
		int uid = preferences.getInt(UID, -1);
		return uid;
	}

	
	// 存入记住密码状态------------------------------------------------
	// 添加记住密码状态
	public void saveRemember(int remember) {
		SharedPreferences preferences = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(RMEMBER, remember);
		editor.commit();
	}

	// 获取记住密码状态
	public int showRemember() {
		SharedPreferences preferences = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		// Returns -1 until saveRemember has run at least once.
		int remember = preferences.getInt(RMEMBER, -1);
		return remember;
	}
}
