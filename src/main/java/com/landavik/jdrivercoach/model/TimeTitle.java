/*
 * Holds a time string and a week string, each with a getter and setter and no parsing.
 */
package com.landavik.jdrivercoach.model;

public class TimeTitle {

	private String time;
	private String week;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
