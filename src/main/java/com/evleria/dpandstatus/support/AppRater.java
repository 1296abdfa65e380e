package com.evleria.dpandstatus.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evleria.dpandstatus.R;

public class AppRater {
	private final static String APP_TITLE = "DP & Status";// App Name
	private final static String APP_PNAME = "com.evleria.dpandstatus";// Package Name

	private final static int DAYS_UNTIL_PROMPT = 4;// Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 10;// Min number of launches

	/**
	 * Call once per launch. Counting stops for good once "dontshowagain" is set. Launch count and
	 * first-launch time live in the separate "apprater" preference file.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch has been recorded yet, and this value is written only once.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// This is int arithmetic: 4 days is 345,600,000 ms. Anything above 24 days would
			// exceed the int range before it is widened to long.
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}

		// Commits the counters even when the dialog is shown. The dialog's buttons keep using this
		// same editor afterwards.
		editor.commit();
	}

	/**
	 * "Rate" opens the store page and sets "dontshowagain". "No" only dismisses, so the dialog
	 * returns on the next launch once both thresholds still hold. "Remind" resets the counters.
	 */
	public static void showRateDialog(final Context mContext,
									  final SharedPreferences.Editor editor) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.alert_label_editor, null);

		TextView txt_title = (TextView) v.findViewById(R.id.txtTitle);
		TextView txt_des = (TextView) v.findViewById(R.id.txtDes);
		Button btnrate = (Button) v.findViewById(R.id.btnrate);
		Button btnnorate = (Button) v.findViewById(R.id.btnnorate);
		Button btnremind = (Button) v.findViewById(R.id.btnremindlater);

		builder.setView(v);
		final AlertDialog alertDialog = builder.create();

		btnrate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + APP_PNAME)));
				// The flag is stored and the dialog closed only when an editor was passed. A null
				// editor leaves the dialog open.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
					alertDialog.cancel();
				}
			}
		});

		btnnorate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		btnremind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					// clear() wipes launch_count and date_firstlaunch as well, so both the
					// 10-launch and 4-day waits start over.
					editor.clear().commit();
					editor.commit();
				}
				alertDialog.cancel();
			}
		});

		alertDialog.show();
	}
}
