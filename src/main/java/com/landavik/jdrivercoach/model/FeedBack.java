/*
 * Data holder for a feedback item with a title, content and two time strings, time and
 * feedbackTime; id can only be set.
 */
package com.landavik.jdrivercoach.model;

public class FeedBack {

	private int id;
	private String title;
	private String content;
	private String time;
	/**
	 * feedbackTime is independent of time, and neither is parsed or validated.
	 */
	private String feedbackTime;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}
}
