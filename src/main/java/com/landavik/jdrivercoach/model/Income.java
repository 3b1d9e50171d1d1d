/*
 * Holds a service count and two double totals, shouru and zhichu, each with a getter and setter
 * and no derived values.
 */
package com.landavik.jdrivercoach.model;

public class Income {

	private int serviceNum;
	private double shouru;
	private double zhichu;

	public int getServiceNum() {
		return serviceNum;
	}

	public void setServiceNum(int serviceNum) {
		this.serviceNum = serviceNum;
	}

	public double getShouru() {
		return shouru;
	}

	public void setShouru(double shouru) {
		this.shouru = shouru;
	}

	public double getZhichu() {
		return zhichu;
	}

	public void setZhichu(double zhichu) {
		this.zhichu = zhichu;
	}
}
