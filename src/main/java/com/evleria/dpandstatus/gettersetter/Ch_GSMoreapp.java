/*
 * Holds an entry's id, icon, message, url and link type as strings that start empty. There are
 * only setters, so this class never reads them back.
 */
package com.evleria.dpandstatus.gettersetter;

public class Ch_GSMoreapp {

	private String id = "";
	private String icon = "";
	private String message = "";
	private String url = "";
	private String linktype = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}
}
