/*
 * Thin wrapper over one private SharedPreferences file named "DPandStatus". Each call opens the
 * file by that name, so every instance reads and writes the same keys. Setters save with commit,
 * which writes synchronously before returning; its success result is not checked.
 */
package com.evleria.dpandstatus.support;

import android.content.Context;
import android.content.SharedPreferences;

public class Ch_SessionManager {
	
	Context context;
	String SESSIONTAG = "DPandStatus";
	
	public Ch_SessionManager(Context context) {
		this.context = context;
	}
	
	public void setStringPreferences(String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	
	public String getStringPreferences(String key, String defaultValue) {
		String value = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).getString(key, defaultValue);
		return value;
	}
	
	
	public void setBooleanPreferences(String key, Boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * defaultValue is unboxed to a primitive boolean, so passing null throws a
	 * NullPointerException.
	 */
	public Boolean getBooleanPreferences(String key, Boolean defaultValue) {
		Boolean value = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
		return value;
	}
	
	
	public void setIntPreferences(String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Returns defaultValue only when the key is absent; a key stored under another type makes
	 * getInt throw ClassCastException.
	 */
	public int getIntPreferences(String key, int defaultValue) {
		int value = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).getInt(key, defaultValue);
		return value;
	}
	
	/**
	 * True for any stored key, whatever the type of its value.
	 */
	public boolean has(String name) {
		boolean result = false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE); 
		if (sharedPreferences.contains(name))
			result = true;
		return result;
	}
	
	/**
	 * Removes every key in this file, including the "bigAdsCount" counter kept by Ch_GoogleAds.
	 */
	public void clear(){
		context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
