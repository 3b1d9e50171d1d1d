/*
 * Describes one request by type, url and an optional form map, which NetWorkUtils.work reads.
 */
package com.landavik.jdrivercoach.network;

import java.util.HashMap;

/**
 * 一次请求：type 0 为GET url，1 为POST map里的表单字段
 */
public class RestEntity {

	private int type;
	private String url;
	private HashMap<String, String> map;

	/**
	 * Leaves map null, and NetWorkUtils returns it from getParams unchanged.
	 */
	public RestEntity(int type, String url) {
		this.type = type;
		this.url = url;
	}

	public RestEntity(int type, String url, HashMap<String, String> map) {
		this.type = type;
		this.url = url;
		this.map = map;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public HashMap<String, String> getMap() {
		return map;
	}
}
