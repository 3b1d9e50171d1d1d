/*
 * Plain data holder for one coach, with a getter and setter per field except star, home, schoolId
 * and per, which can only be set.
 */
package com.landavik.jdrivercoach.model;

public class Coach {

	private int id;
	/**
	 * coachId is text kept apart from the numeric id; nothing here links the two.
	 */
	private String coachId;
	private String subject;
	/**
	 * teachNum and teachYear are stored as given with no range check, so negative values pass
	 * through.
	 */
	private int teachNum;
	private int teachYear;
	private int star;
	private String name;
	private String iconpath;
	private String home;
	private int schoolId;
	private String phone;
	/**
	 * per is a double, while the other counters are ints.
	 */
	private double per;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getTeachNum() {
		return teachNum;
	}

	public void setTeachNum(int teachNum) {
		this.teachNum = teachNum;
	}

	public int getTeachYear() {
		return teachYear;
	}

	public void setTeachYear(int teachYear) {
		this.teachYear = teachYear;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPer(double per) {
		this.per = per;
	}
}
