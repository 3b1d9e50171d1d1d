/*
 * Holds the user name, password and imei for a login; the getters return them unchanged, and the
 * context argument is not stored.
 */
package com.landavik.jdrivercoach.network;

import android.content.Context;

/**
 * 登录参数
 */
public class LoginBean {

	private String userName;
	private String passWord;
	private String imei;

	public LoginBean(Context context, String userName, String passWord, String imei) {
		this.userName = userName;
		this.passWord = passWord;
		this.imei = imei;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getImei() {
		return imei;
	}
}
