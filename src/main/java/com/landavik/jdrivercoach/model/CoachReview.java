/*
 * Data holder for a review entry whose coach name, date, pic and remark can be read back, while id
 * can only be set.
 */
package com.landavik.jdrivercoach.model;

public class CoachReview {

	private int id;
	private String coachName;
	private String date;
	/**
	 * pic is only a stored string; nothing here loads it.
	 */
	private String pic;
	private String remark;

	public void setId(int id) {
		this.id = id;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
