/*
 * Checks the interstitial counter kept in the "bigAdsCount" preference. Ten calls to
 * caclulateIntersialAds only count. The eleventh resets the count to zero and makes one ad
 * request, whose no-fill failure is counted from the "error" log tag. Opening Settings makes one
 * more request.
 */
package com.evleria.dpandstatus;

import static org.junit.Assert.assertEquals;

import com.evleria.dpandstatus.support.Ch_GoogleAds;
import com.evleria.dpandstatus.support.Ch_SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Interstitial ads, asked of the ad stand-in, which never has one. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {

    /**
     * Each request that gets no ad logs exactly this message, so the number of these lines is the
     * number of interstitials asked for.
     */
    private static final String NO_AD = "msg-->No fill: no ad is available";

    private static long adErrors() {
        return ShadowLog.getLogsForTag("error").stream().filter(log -> log.msg.equals(NO_AD)).count();
    }

    @Test
    public void everyEleventhTapAsksForAnInterstitialAndSettingsAsksOnOpening() {
        Ch_SessionManager session = new Ch_SessionManager(RuntimeEnvironment.getApplication());
        Ch_GoogleAds ads = new Ch_GoogleAds(RuntimeEnvironment.getApplication());
        for (int tap = 1; tap <= 10; tap++) ads.caclulateIntersialAds();
        assertEquals(10, session.getIntPreferences("bigAdsCount", 0));
        assertEquals(0, adErrors());

        ads.caclulateIntersialAds();
        // The default of -1 proves the value was stored as 0, not just removed.
        assertEquals(0, session.getIntPreferences("bigAdsCount", -1));
        assertEquals(1, adErrors());

        // the count lives in the preference: a new screen goes on from it
        new Ch_GoogleAds(RuntimeEnvironment.getApplication()).caclulateIntersialAds();
        assertEquals(1, session.getIntPreferences("bigAdsCount", 0));

        Robolectric.buildActivity(Settings.class).setup();
        assertEquals(2, adErrors());
    }
}
