/*
 * Data holder for a message whose id, title, content and iconPath are all readable and writable.
 */
package com.landavik.jdrivercoach.model;

public class Message {

	private int id;
	private String title;
	private String content;
	/**
	 * iconPath is kept as a string; loading the image is up to callers.
	 */
	private String iconPath;

	public int getId() {
		return id;
	}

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

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
