/*
 * Serializable holder for one language entry: an id, a name and a selection flag, all kept as
 * strings that start empty.
 */
package com.evleria.dpandstatus.gettersetter;

import java.io.Serializable;

public class Ch_GSLanguages implements Serializable {

	private String language_id = "";
	private String language_name = "";
	/**
	 * The selection flag is a String rather than a boolean, so callers test it by comparing text.
	 */
	private String language_isSeleted = "";

	public Ch_GSLanguages() {
	}

	public Ch_GSLanguages(String language_id, String language_name, String language_isSeleted) {
		this.language_id = language_id;
		this.language_name = language_name;
		this.language_isSeleted = language_isSeleted;
	}

	public String getLanguage_id() {
		return language_id;
	}

	public void setLanguage_id(String language_id) {
		this.language_id = language_id;
	}

	public String getLanguage_name() {
		return language_name;
	}

	public void setLanguage_name(String language_name) {
		this.language_name = language_name;
	}

	public String getLanguage_isSeleted() {
		return language_isSeleted;
	}

	public void setLanguage_isSeleted(String language_isSeleted) {
		this.language_isSeleted = language_isSeleted;
	}
}
