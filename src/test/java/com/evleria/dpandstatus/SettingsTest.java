/*
 * Opens Settings through Ch_Home's settings menu item, building the activity from the intent
 * Ch_Home started. It checks the version text, and that both the notification switch and its row
 * toggle the "setting_notification" preference. It also checks that a confirmed reset wipes the
 * database and all preferences, and starts Ch_Home only after a delay.
 */
package com.evleria.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.evleria.dpandstatus.database.Ch_Database;
import com.evleria.dpandstatus.gettersetter.Ch_GSLanguages;
import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;
import com.evleria.dpandstatus.support.Ch_SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, opened from Ch_Home's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicking the menu item only records an intent; Settings exists once Robolectric builds it
     * from that intent, and the assertion fails early if the menu opened some other activity.
     */
    private Settings openSettings(Ch_Home home) {
        shadowOf(home).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Settings.class, intent).setup().get();
    }

    @Test
    public void settingsShowTheVersionAndStoreTheNotificationChoice() {
        Settings settings = openSettings(TestApp.home());
        assertEquals("V 1.0", ((TextView) settings.findViewById(R.id.tvversiondescription)).getText().toString());
        Ch_SessionManager session = new Ch_SessionManager(settings);
        SwitchCompat notification = (SwitchCompat) settings.findViewById(R.id.switchnotification);
        // Checked at first, since nothing has stored the preference yet.
        assertTrue(notification.isChecked());

        notification.performClick();
        assertFalse(session.getBooleanPreferences("setting_notification", true));
        // A tap on the whole row also flips the switch, back to checked, and stores true.
        settings.findViewById(R.id.RRnotificationalert).performClick();
        assertTrue(notification.isChecked());
        assertTrue(session.getBooleanPreferences("setting_notification", false));
    }

    @Test
    public void resetClearsTheAppsDataAndStartsHomeAfterTheDelay() throws Exception {
        Ch_Home home = TestApp.home();
        Ch_Database database = new Ch_Database(home);
        Ch_GSStatusList status = new Ch_GSStatusList();
        status.setSms_id("112");
        // Data in each store the reset must clear: a bookmark and a language row in the database,
        // and a like marker and a changed notification setting in preferences.
        database.addFavouriteStatus(status);
        database.insertlanguage(new Ch_GSLanguages("3", "Gujarati", "1"));
        Ch_SessionManager session = new Ch_SessionManager(home);
        session.setIntPreferences("LIKED112", 1);
        session.setBooleanPreferences("setting_notification", false);

        Settings settings = openSettings(home);
        settings.findViewById(R.id.LLreset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Right after the confirmation nothing has started yet; Ch_Home follows only after a
        // delay, so the check is repeated through TestApp.until.
        assertNull(shadowOf(settings).peekNextStartedActivity());

        TestApp.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(Ch_Home.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        database = new Ch_Database(home);
        assertTrue(database.getAllFavouriteStatus().isEmpty());
        assertTrue(database.getAllLanguages().isEmpty());
        assertEquals(0, session.getIntPreferences("LIKED112", 0));
        // Both keys read as their defaults, so they are gone: LIKED112 gives 0 and the
        // notification setting gives true.
        assertTrue(session.getBooleanPreferences("setting_notification", true));
        // The rater's file is emptied as well, so launch counting starts over.
        assertTrue(home.getSharedPreferences("apprater", 0).getAll().isEmpty());
    }
}
