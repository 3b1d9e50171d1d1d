/*
 * Data holder for an item with a title, content and an integer price; id is write-only.
 */
package com.landavik.jdrivercoach.model;

public class Mall {

	private int id;
	private String title;
	private String content;
	/**
	 * price is an int, so fractional amounts cannot be stored.
	 */
	private int price;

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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
