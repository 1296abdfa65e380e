/*
 * Backs the settings screen: when created it colours the status bar and starts loading a
 * full-screen interstitial ad that shows itself once loaded. It also gives the toolbar a back
 * action, shows the installed version name, and ties a notification switch to the
 * "setting_notification" boolean kept through Ch_SessionManager. A reset row asks for
 * confirmation, calls clearApplicationData, and three seconds later on a Timer thread finishes
 * this screen and starts Ch_Home. The switch and the row around it both write the same preference
 * key, so stored value and switch stay in step whichever one the user touches.
 */
package com.evleria.dpandstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evleria.dpandstatus.support.Ch_SessionManager;
import com.evleria.dpandstatus.support.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class Settings extends AppCompatActivity {

    LinearLayout LLreset;
    TextView tvversiondescription;
    RelativeLayout RRnotificationalert;
    /**
     * Holds the switch state; each path that changes it writes it to "setting_notification"
     * straight afterwards.
     */
    boolean BEnable_Notification;
    Ch_SessionManager sessionManager;
    SwitchCompat switchnotification;

    /**
     * Kept as a field so the onAdLoaded callback can call show on the same instance it was loaded
     * into.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Loading is asynchronous and the ad shows itself from onAdLoaded, so when a load succeeds it
     * appears over this screen with no further call. A failed load is only logged under the tag
     * "error", and the screen stays usable. The ad unit id comes from R.string.fb_full.
     */
    private void showfullad() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_full));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                String msg = "msg-->"+adError.getErrorMessage();
                Log.i("error",msg);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // The listener is attached before loading starts so the loaded and error callbacks reach
        // it.
        interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setting the status bar colour needs API 21 (Lollipop), so older devices keep the theme's
        // bar. The translucent flag is cleared and the bar-background flag is added so that
        // setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        showfullad();

        // Must exist before the notification preference is read further down.
        sessionManager = new Ch_SessionManager(Settings.this);

        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // with it above.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Settings");
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow ends this activity and returns to whatever screen lies beneath it.
                Settings.this.finish();
            }
        });

        LLreset = (LinearLayout) findViewById(R.id.LLreset);
        LLreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                builder.setMessage("Restart app to apply changes ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // After MyApplication.clearApplicationData runs, a Timer fires
                                // once on its own thread after 3000 ms. That task finishes this
                                // screen, starts Ch_Home and cancels the timer so its thread stops
                                // after the single run.
                                MyApplication.getInstance().clearApplicationData(Settings.this.getApplicationContext());
                                Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    public void run() {
                                        Settings.this.finish();
                                        startActivity(new Intent(getApplicationContext(), Ch_Home.class));
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(task, 3000);
                            }
                        });

                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Choosing "No" only closes the dialog and clears nothing.
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        tvversiondescription = (TextView) findViewById(R.id.tvversiondescription);

        // Reads this app's own package info with flags 0. The label becomes "V " plus versionName,
        // for example "V 1.2".
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvversiondescription.setText("V " + pi.versionName);

        RRnotificationalert = (RelativeLayout) findViewById(R.id.RRnotificationalert);

        switchnotification = (SwitchCompat) findViewById(R.id.switchnotification);
        // The default of true means that on a first run, with nothing stored yet, the switch
        // starts in the on position.
        BEnable_Notification = sessionManager.getBooleanPreferences("setting_notification", true);
        switchnotification.setChecked(BEnable_Notification);
        switchnotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // This also fires when the row handler below calls setChecked, so a row tap writes
                // the same value to the preference twice.
                if (isChecked == true) {
                    BEnable_Notification = true;
                } else {
                    BEnable_Notification = false;
                }
                sessionManager.setBooleanPreferences("setting_notification", BEnable_Notification);
            }
        });

        RRnotificationalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored value read here is overwritten at once, because the switch decides
                // the result. The row inverts it: a checked switch gives false, then
                // setChecked(false), and false is saved.
                BEnable_Notification = sessionManager.getBooleanPreferences("setting_notification", true);

                if (switchnotification.isChecked()) {
                    BEnable_Notification = false;
                } else {
                    BEnable_Notification = true;
                }
                switchnotification.setChecked(BEnable_Notification);
                sessionManager.setBooleanPreferences("setting_notification", BEnable_Notification);
            }
        });
    }
}
