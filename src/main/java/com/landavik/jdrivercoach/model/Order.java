/*
 * Data holder for one order: string identifiers, booking and lesson times, student and coach
 * names, type, subject, phone, a double price, the ints xid and jid, isJiaoReview and state. It is
 * Serializable, so a whole order can be passed as an Intent or Bundle extra between screens.
 */
package com.landavik.jdrivercoach.model;

import java.io.Serializable;

public class Order implements Serializable {

	/**
	 * id is the numeric key, and orderId is a separate string identifier.
	 */
	private int id;
	private String orderId;
	/**
	 * bookingTime, date and time are kept as unparsed strings, so any date math is left to
	 * callers.
	 */
	private String bookingTime;
	private String date;
	private String time;
	private String studentName;
	private String type;
	private String subject;
	private String phone;
	/**
	 * price is a double and can hold fractional amounts, unlike Mall's int price.
	 */
	private double price;
	private int xid;
	private int jid;
	/**
	 * isJiaoReview is an int, not a boolean, and this class places no limit on its values.
	 */
	private int isJiaoReview;
	/**
	 * state is a raw int; its meaning lives with the code that reads it.
	 */
	private int state;
	private String coachName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBookingTime() {
		return bookingTime;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getXid() {
		return xid;
	}

	public void setXid(int xid) {
		this.xid = xid;
	}

	public int getJid() {
		return jid;
	}

	public void setJid(int jid) {
		this.jid = jid;
	}

	public int getIsJiaoReview() {
		return isJiaoReview;
	}

	public void setIsJiaoReview(int isJiaoReview) {
		this.isJiaoReview = isJiaoReview;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
}
