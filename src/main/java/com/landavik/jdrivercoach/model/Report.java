/*
 * Immutable row holding id, title, money text and an int type, all set once in the constructor; id
 * has no getter.
 */
package com.landavik.jdrivercoach.model;

public class Report {

	private int id;
	private String title;
	private String money;
	private int type;

	public Report(int id, String title, String money, int type) {
		this.id = id;
		this.title = title;
		this.money = money;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public int getType() {
		return type;
	}
}
