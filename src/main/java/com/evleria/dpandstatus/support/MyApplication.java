package com.evleria.dpandstatus.support;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class MyApplication extends Application {

	private static MyApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	// Removes the app's database, preferences, files and cache, as on a new install
	public void clearApplicationData(Context context) {
		File appDir = new File(context.getCacheDir().getParent());
		String[] prefs = new File(appDir, "shared_prefs").list();
		if (prefs != null) {
			// preferences are also held in memory: empty them before their files go
			for (String pref : prefs) {
				context.getSharedPreferences(pref.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
		String[] children = appDir.list();
		if (children != null) {
			for (String child : children) {
				if (!child.equals("lib")) {
					deleteDir(new File(appDir, child));
				}
			}
		}
	}

	private static void deleteDir(File dir) {
		String[] children = dir.list();
		if (children != null) {
			for (String child : children) {
				deleteDir(new File(dir, child));
			}
		}
		dir.delete();
	}
}
