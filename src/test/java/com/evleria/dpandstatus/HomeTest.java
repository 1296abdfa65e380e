/*
 * Drives Ch_Home under Robolectric through three flows. First, the five-page pager and the launch
 * counter kept in the "apprater" preferences. Second, the language dialog from the menu: it
 * refuses an empty choice and restarts the home screen with the chosen language ids in its
 * requests. Third, the rate dialog, whose three buttons each leave the counters in a different
 * state. The rater field reads the same preferences file the app writes, so each test seeds or
 * checks the counters through it.
 */
package com.evleria.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.evleria.dpandstatus.support.AppRater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the language choice and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000; the L keeps it and its multiples such
     * as 5 * DAY in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    @Test
    public void homeShowsTheFivePagesAndCountsTheLaunch() {
        Ch_Home home = TestApp.home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        String[] titles = {"Latest", "Popular", "Random", "Category", "Bookmark"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        // Opening the home screen with an empty preferences file counted exactly one launch.
        assertEquals(1, rater.getLong("launch_count", 0));
    }

    @Test
    public void languageDialogKeepsOneLanguageCheckedAndItsChoiceSetsTheLists() throws Exception {
        Ch_Home home = TestApp.home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Loading the three categories also stores three languages in the database, as
        // StatusListTest checks, and the dialog below expects three rows.
        TestApp.loaded(TestApp.page(home, 3), 3);

        shadowOf(home).clickMenuItem(R.id.action_language);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView languages = dialog.getListView();
        TestApp.until(() -> languages.getChildCount() == 3);
        // Languages 0 and 1 start checked, matching the lid=1,2 of the default requests; language
        // 2 does not.
        assertTrue(languages.isItemChecked(0) && languages.isItemChecked(1) && !languages.isItemChecked(2));
        shadowOf(languages).performItemClick(0);
        // Unchecking 0 and then 1 would leave none, so 1 stays checked and a toast says why.
        shadowOf(languages).performItemClick(1);
        assertTrue(languages.isItemChecked(1));
        assertEquals("You must select at least one language.", ShadowToast.getTextOfLatestToast());
        shadowOf(languages).performItemClick(2);
        // Checking 2 and then unchecking 1 leaves only the third language, which the restarted
        // home asks for as lid=3.
        shadowOf(languages).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();

        // Confirming starts Ch_Home anew; a fresh instance is built from that intent so it reads
        // the new choice.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Ch_Home.class.getName(), restart.getComponent().getClassName());
        Ch_Home again = Robolectric.buildActivity(Ch_Home.class, restart).setup().get();
        RecyclerView latest = TestApp.loaded(TestApp.page(again, 0), 1);
        // Its first Latest status is now one in the chosen language.
        assertEquals("Hu maro potano raja chhu.", StatusListTest.text(latest, 0, R.id.txtstatus));
        assertTrue(StatusListTest.requested().contains(
                "http://statusapi.example/application/statusapp/api/status_list.php?lid=3&cid=23&page=1"));
        // TestApp.openCursors must report zero after the dialog's reads and the restart.
        assertEquals(0, TestApp.openCursors());
    }

    @Test
    public void rateDialogComesAfterTenLaunchesAndFourDays() {
        // Nine stored launches plus this one make ten, but the first launch is only one day back,
        // so no dialog may show yet.
        rater.edit().putLong("launch_count", 9).putLong("date_firstlaunch", System.currentTimeMillis() - DAY).commit();
        Ch_Home home = TestApp.home();
        assertNull(ShadowDialog.getLatestDialog());

        // remind later: the counters start again
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 5 * DAY).commit();
        // Called directly, this counts one more launch, 11; with the first launch now five days
        // back the dialog shows.
        AppRater.app_launched(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnremindlater).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rater.getAll().isEmpty());

        // no thanks: the counters stay, so it comes again at the next launch
        rater.edit().putLong("launch_count", 10).putLong("date_firstlaunch", System.currentTimeMillis() - 5 * DAY).commit();
        AppRater.app_launched(home);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnnorate).performClick();
        assertFalse(dialog.isShowing());
        // 10 stored plus this call gives 11: no thanks left the count and date in place, so the
        // very next call meets both limits again.
        assertEquals(11, rater.getLong("launch_count", 0));

        // rate: the market page, and never again
        AppRater.app_launched(home);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnrate).performClick();
        assertEquals("market://details?id=com.evleria.dpandstatus",
                shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(rater.getBoolean("dontshowagain", false));
        AppRater.app_launched(home);
        // The launch is still counted, 12, but the dontshowagain flag stops a new dialog, so the
        // latest dialog is still the one from the rate tap.
        assertEquals(12, rater.getLong("launch_count", 0));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
