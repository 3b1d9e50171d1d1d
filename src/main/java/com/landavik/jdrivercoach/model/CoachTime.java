/*
 * Pairs a time string with a list of CoachDate entries; both are write-only here, and the list is
 * kept by reference.
 */
package com.landavik.jdrivercoach.model;

import java.util.ArrayList;

public class CoachTime {

	private String time;
	private ArrayList<CoachDate> coachDateList;

	public void setTime(String time) {
		this.time = time;
	}

	public void setCoachDateList(ArrayList<CoachDate> coachDateList) {
		this.coachDateList = coachDateList;
	}
}
