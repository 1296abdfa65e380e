/*
 * Serializable holder for one status entry as read by the JSON parser. Every field is kept as a
 * string and stays "" until a setter fills it.
 */
package com.evleria.dpandstatus.gettersetter;

import java.io.Serializable;

public class Ch_GSStatusList implements Serializable {

		private String sms_id = "";
		/**
		 * Holds the message text after the parser has turned its HTML markup into plain text.
		 */
		private String sms = "";
		/**
		 * Holds only the file name, with spaces already encoded as %20 by the parser; no base URL
		 * is prepended to it.
		 */
		private String image_name = "";
		/**
		 * Stored as received; no encoding is applied to it.
		 */
		private String youtub_link = "";
		private String sms_like = "";
		private String sms_language_id = "";
		private String sms_category_id = "";
		/**
		 * parseSMSList never sets this field, so it stays empty for entries built there.
		 */
		private String sms_status = "";
		/**
		 * Kept exactly as the server sent it; nothing here parses it as a date.
		 */
		private String sms_date_time = "";
		private String category_name = "";
		private String language_name = "";
		/**
		 * Unlike image_name, this holds a full URL, because the parser prefixes API.URL_IMAGE_URL
		 * to the server value.
		 */
		private String category_image = "";


		@Override
		public String toString() {
			// The label reads GSStatusList rather than the class name, so searches in logs should
			// match that text.
			return "GSStatusList{" +
					"sms_id='" + sms_id + '\'' +
					", sms='" + sms + '\'' +
					", image_name='" + image_name + '\'' +
					", youtub_link='" + youtub_link + '\'' +
					", sms_like='" + sms_like + '\'' +
					", sms_language_id='" + sms_language_id + '\'' +
					", sms_category_id='" + sms_category_id + '\'' +
					", sms_status='" + sms_status + '\'' +
					", sms_date_time='" + sms_date_time + '\'' +
					", category_name='" + category_name + '\'' +
					", language_name='" + language_name + '\'' +
					", category_image='" + category_image + '\'' +
					'}';
		}

		public String getSms_id() {
			return sms_id;
		}

		public void setSms_id(String sms_id) {
			this.sms_id = sms_id;
		}

		public String getSms() {
			return sms;
		}

		public void setSms(String sms) {
			this.sms = sms;
		}

		public String getImage_name() {
			return image_name;
		}

		public void setImage_name(String image_name) {
			this.image_name = image_name;
		}

		public String getYoutub_link() {
			return youtub_link;
		}

		public void setYoutub_link(String youtub_link) {
			this.youtub_link = youtub_link;
		}

		public String getSms_like() {
			return sms_like;
		}

		public void setSms_like(String sms_like) {
			this.sms_like = sms_like;
		}

		public String getSms_language_id() {
			return sms_language_id;
		}

		public void setSms_language_id(String sms_language_id) {
			this.sms_language_id = sms_language_id;
		}

		public String getSms_category_id() {
			return sms_category_id;
		}

		public void setSms_category_id(String sms_category_id) {
			this.sms_category_id = sms_category_id;
		}

		public String getSms_status() {
			return sms_status;
		}

		public void setSms_status(String sms_status) {
			this.sms_status = sms_status;
		}

		public String getSms_date_time() {
			return sms_date_time;
		}

		public void setSms_date_time(String sms_date_time) {
			this.sms_date_time = sms_date_time;
		}

		public String getCategory_name() {
			return category_name;
		}

		public void setCategory_name(String category_name) {
			this.category_name = category_name;
		}

		public String getLanguage_name() {
			return language_name;
		}

		public void setLanguage_name(String language_name) {
			this.language_name = language_name;
		}

		public String getCategory_image() {
			return category_image;
		}

		public void setCategory_image(String category_image) {
			this.category_image = category_image;
		}
	}
