/*
 * Data holder for a review with an int star, a time string and content; id can only be set.
 */
package com.landavik.jdrivercoach.model;

public class Review {

	private int id;
	/**
	 * star accepts any int, because no range is enforced here.
	 */
	private int star;
	private String time;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
