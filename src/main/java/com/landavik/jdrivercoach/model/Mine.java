/*
 * Profile of the logged-in coach, mostly with paired getters and setters. It is Serializable, so
 * it can be carried in an Intent or Bundle extra, and LocationService reads it from App's shared
 * map under the key mine.
 */
package com.landavik.jdrivercoach.model;

import java.io.Serializable;

public class Mine implements Serializable {

	/**
	 * uid keeps the int default 0 until it is set, and LocationService treats 0 as not logged in
	 * and skips its upload.
	 */
	private int uid;
	private String name;
	private String telphone;
	/**
	 * free, sex and judanlv have setters only, so their values cannot be read back through this
	 * class.
	 */
	private int free;
	private int haha;
	private int price;
	private int sex;
	private int score;
	/**
	 * star, judanlv and ticheng are doubles, while price, score and jiedannum are whole numbers.
	 */
	private double star;
	private double judanlv;
	private int jiedannum;
	private double ticheng;
	private String iconPath;
	private int schoolId;
	/**
	 * workState and cityid are raw ints with no checks on their values here.
	 */
	private int workState;
	private int cityid;
	private String authority;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public int getHaha() {
		return haha;
	}

	public void setHaha(int haha) {
		this.haha = haha;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public double getStar() {
		return star;
	}

	public void setStar(double star) {
		this.star = star;
	}

	public void setJudanlv(double judanlv) {
		this.judanlv = judanlv;
	}

	public int getJiedannum() {
		return jiedannum;
	}

	public void setJiedannum(int jiedannum) {
		this.jiedannum = jiedannum;
	}

	public double getTicheng() {
		return ticheng;
	}

	public void setTicheng(double ticheng) {
		this.ticheng = ticheng;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public int getWorkState() {
		return workState;
	}

	public void setWorkState(int workState) {
		this.workState = workState;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
