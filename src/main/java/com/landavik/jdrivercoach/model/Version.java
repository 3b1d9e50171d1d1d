/*
 * Data holder for a release record: version text and code, url, detail, update text, name and
 * imperative. Only update and name can be read back, and the rest are write-only.
 */
package com.landavik.jdrivercoach.model;

public class Version {

	private int id;
	private String version;
	private String url;
	private String detail;
	private int versionCode;
	private String update;
	private String name;
	/**
	 * imperative is a plain int; no values are checked here.
	 */
	private int imperative;

	public void setId(int id) {
		this.id = id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImperative(int imperative) {
		this.imperative = imperative;
	}
}
