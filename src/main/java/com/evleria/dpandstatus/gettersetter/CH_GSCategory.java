/*
 * Plain serializable holder for one category as parsed from the server: its identifier, display
 * name, count of entries and image URL, all kept as strings.
 */
package com.evleria.dpandstatus.gettersetter;

import java.io.Serializable;

public class CH_GSCategory implements Serializable {

	/**
	 * Fields start as empty strings rather than null, so getters return "" for anything never set.
	 */
	private String c_id = "";
	private String c_name = "";
	private String c_total_sms = "";
	private String c_img = "";

	@Override
	public String toString() {
		return "CH_GSCategory{" +
				"c_id='" + c_id + '\'' +
				", c_name='" + c_name + '\'' +
				", c_total_sms='" + c_total_sms + '\'' +
				", c_img='" + c_img + '\'' +
				'}';
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_total_sms() {
		return c_total_sms;
	}

	public void setC_total_sms(String c_total_sms) {
		this.c_total_sms = c_total_sms;
	}

	public String getC_img() {
		return c_img;
	}

	public void setC_img(String c_img) {
		this.c_img = c_img;
	}
}
