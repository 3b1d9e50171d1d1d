/*
 * String constants used as lookup keys, each holding a fixed lower-case or mixed-case value.
 */
package com.landavik.jdrivercoach.util;

public class Keys {
	public static final String SCHOOLID = "schoolid";
	public static final String JXID = "jxid";
	public static final String COACHID = "coachid";
	/**
	 * message and MESSAGE differ only in the case of their names but hold different values,
	 * "order_message" and "message".
	 */
	public static final String message = "order_message";
	public static final String MESSAGE = "message";
	public static final String OrderId = "orderid";
	public static final String OrderIdList = "orderidlist";
	public static final String FEEDBACK = "feedback";
	public static final String City = "city";
	public static final String Study = "study";
	public static final String COACH = "coach";

	public static final String BookTime = "booktime";
	public static final String cencusPosition = "cencusPosition";
	public static final String CAMERA = "camera";
	public static final String ORDER = "order";
	/**
	 * Same value as the preferences file name SystemUtil uses.
	 */
	public static final String MINE = "mine";
}
