/*
 * Fixed server endpoints and base paths used to fetch categories, status lists and promoted apps,
 * and to build image URLs.
 */
package com.evleria.dpandstatus.support;

public class API {
	public static final String URL_CATEGORy ="http://statusapi.example/application/statusapp/api/category.php";
	/**
	 * The JSON parser puts this in front of category image names to form full image URLs.
	 */
	public static final String URL_IMAGE_URL = "http://statusapi.example/application/statusapp/admin/";
	public static final String URL_FULLIMAGE_URL = "http://statusapi.example/application/statusapp/statusimages/";
	public static final String URL_STATUSLIST = "http://statusapi.example/application/statusapp/api/status_list.php";
	/**
	 * The three endpoints ending in '?' expect a query string to be appended directly after them.
	 */
	public static final String URL_STATUS_POPULAR = "http://statusapi.example/application/statusapp/api/status_list_popular.php?";
	public static final String URL_STATUS_NEWEST = "http://statusapi.example/application/statusapp/api/status_list.php?";
	public static final String URL_STATUS_RAND = "http://statusapi.example/application/statusapp/api/status_list_rand.php?";
	public static final String MORE_APP = "http://statusapi.example/v2api/moreapp.php";
	public static final String MORE_APP_IMAGE = "http://statusapi.example/smsimages/";
}
