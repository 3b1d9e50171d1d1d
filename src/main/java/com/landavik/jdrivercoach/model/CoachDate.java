/*
 * Data holder with a getter and setter for each field: two counters, a date, an integer state, two
 * prices kept as strings, a subject, and orderIdList held as one string rather than a list.
 */
package com.landavik.jdrivercoach.model;

public class CoachDate {

	private int id;
	/**
	 * hasNum and allNum are independent ints; nothing here keeps hasNum at or below allNum.
	 */
	private int hasNum;
	private int allNum;
	private String date;
	private int state;
	/**
	 * Prices are strings, so any arithmetic needs parsing by the caller.
	 */
	private String price;
	private String price3;
	private String subject;
	/**
	 * Any splitting of orderIdList into separate ids is left to the code that reads it.
	 */
	private String orderIdList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHasNum() {
		return hasNum;
	}

	public void setHasNum(int hasNum) {
		this.hasNum = hasNum;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice3() {
		return price3;
	}

	public void setPrice3(String price3) {
		this.price3 = price3;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOrderIdList() {
		return orderIdList;
	}

	public void setOrderIdList(String orderIdList) {
		this.orderIdList = orderIdList;
	}
}
