/*
 * Checks the status and category lists under Robolectric. It covers paging and pull-to-refresh on
 * Latest, the order of Popular and the endpoint of Random, and the error view with its refresh,
 * both without a network and on failed requests. It also covers answers that arrive late or twice,
 * the category cards and the list a card opens, and a search. Requests are checked through the
 * URLs the app logs under "RequestedURL", collected by requested(); row text is read through
 * text().
 */
package com.evleria.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evleria.dpandstatus.database.Ch_Database;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import statusapi.StatusApiServer;

/** The lists of statuses and categories, loaded from the status API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusListTest {

    /** While failing is set, the app's requests go to a page the stand-in doesn't have, so they fail as on a server error. */
    @Implements(AsyncHttpClient.class)
    public static class FailingServer {
        /**
         * Static, so a test can change it while the app runs; each test that installs this shadow
         * sets it before starting.
         */
        static boolean failing = true;

        /**
         * The real AsyncHttpClient behind this shadow, so its own four-argument get can still be
         * called.
         */
        @RealObject
        private AsyncHttpClient client;

        @Implementation
        protected RequestHandle get(String url, ResponseHandlerInterface handler) {
            // Goes to the four-argument get with no context and no params; only the path changes,
            // so a request is still sent.
            return client.get(null, failing ? url.replace("/api/", "/api/missing/") : url, null, handler);
        }
    }

    private static final String API = "http://statusapi.example/application/statusapp/api/";

    /**
     * Text of the view with this id in the row at this position; other test classes reuse it.
     */
    static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) TestApp.item(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Every message logged under "RequestedURL", in log order, duplicates included.
     */
    static List<String> requested() {
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("RequestedURL")) urls.add(log.msg);
        return urls;
    }

    @Test
    public void latestShowsNewestFirstLoadsTheNextPageAtTheEndAndReloadsOnPull() throws Exception {
        Ch_Home home = TestApp.home();
        Fragment latest = TestApp.page(home, 0);
        // The first page holds 10 statuses, newest first.
        RecyclerView list = TestApp.loaded(latest, 10);
        assertEquals("Class is an attitude, not a status.", text(list, 0, R.id.txtstatus));
        assertEquals("Attitude Status", text(list, 0, R.id.txtcatname));

        // Scrolling far past the end reaches the last row and asks for page 2, which brings the
        // total to 12.
        list.scrollBy(0, 100000);
        TestApp.loaded(latest, 12);
        assertEquals("I am not perfect, but I am limited edition.", text(list, 11, R.id.txtstatus));
        // 12 statuses: a second end of the list asks for no third page
        list.scrollBy(0, 100000);
        TestApp.idle();
        // Still 12: the second scroll added no rows from a third page.
        assertEquals(12, list.getAdapter().getItemCount());

        ((SwipeRefreshLayout.OnRefreshListener) latest).onRefresh();
        TestApp.loaded(latest, 10);
        // Three status_list requests in all: page 1, page 2, and page 1 again on the pull. If the
        // count differs, the message shows every logged URL.
        assertEquals(requested().toString(), 3, requested().stream().filter(u -> u.startsWith(API + "status_list.php")).count());
        assertTrue(requested().contains(API + "status_list.php?lid=1,2&cid=23&page=1"));
        assertTrue(requested().contains(API + "status_list.php?lid=1,2&cid=23&page=2"));
    }

    @Test
    public void popularShowsMostLikedFirstAndRandomItsOwnEndpoint() throws Exception {
        Ch_Home home = TestApp.home();
        RecyclerView popular = TestApp.loaded(TestApp.page(home, 1), 10);
        // Each like count may not exceed the one above it, starting from the largest int.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 10; i++) {
            int likes = Integer.parseInt(text(popular, i, R.id.txtlike).replace(" Liked", ""));
            assertTrue(likes <= previous);
            previous = likes;
        }
        // The most liked status has 66 likes, the count status 112 shows on Latest.
        assertEquals(66, Integer.parseInt(text(popular, 0, R.id.txtlike).replace(" Liked", "")));

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView random = TestApp.loaded(TestApp.page(home, 2), 10);
        for (int i = 0; i < 10; i++) assertEquals("Attitude Status", text(random, i, R.id.txtcatname));
        assertTrue(requested().contains(API + "status_list_popular.php?lid=1,2&cid=23&page=1"));
        assertTrue(requested().contains(API + "status_list_rand.php?lid=1,2&cid=23&page=1"));
    }

    @Test
    public void withoutNetworkTheErrorViewShowsAndRefreshLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network is kept for restoring later; null makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Ch_Home home = TestApp.home();
        Fragment latest = TestApp.page(home, 0);
        View error = latest.getView().findViewById(R.id.relNoNetworkError);
        // With no network the error view shows at once.
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, Refresh loads ten rows and the error view is hidden again.
        latest.getView().findViewById(R.id.btnRefresh).performClick();
        TestApp.loaded(latest, 10);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "com.loopj.android.http", shadows = FailingServer.class)
    public void aFailedRequestEndsItsLoadingAndShowsTheErrorViewWhoseRefreshLoads() throws Exception {
        // Set before Ch_Home starts, so its very first request fails.
        FailingServer.failing = true;
        Ch_Home home = TestApp.home();
        Fragment latest = TestApp.page(home, 0);
        View error = latest.getView().findViewById(R.id.relNoNetworkError);
        TestApp.until(() -> error.getVisibility() == View.VISIBLE);
        // The full-screen loader must be gone once the error view shows.
        assertEquals(View.GONE, latest.getView().findViewById(R.id.rel_screen_loder).getVisibility());
        FailingServer.failing = false;
        latest.getView().findViewById(R.id.btnRefresh).performClick();
        RecyclerView list = TestApp.loaded(latest, 10);
        assertEquals(View.GONE, error.getVisibility());
        // a failed next page takes its loading row away
        FailingServer.failing = true;
        // The next-page request fails: the error view comes back and the count stays 10, with no
        // loading row left among the items.
        list.scrollBy(0, 100000);
        TestApp.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(10, list.getAdapter().getItemCount());

        // categories: one request, no more, then the error view
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        Fragment categories = TestApp.page(home, 3);
        View categoryError = categories.getView().findViewById(R.id.relNoNetworkError);
        TestApp.until(() -> categoryError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, categories.getView().findViewById(R.id.rel_screen_loder).getVisibility());
        // Category requests are logged under "REQUESTEDURL", a tag apart from the status lists';
        // one entry means no retry after the failure.
        assertEquals(1, ShadowLog.getLogsForTag("REQUESTEDURL").size());
        FailingServer.failing = false;
        categories.getView().findViewById(R.id.btnRefresh).performClick();
        TestApp.loaded(categories, 3);
    }

    @Test
    @Config(instrumentedPackages = "com.loopj.android.http", shadows = FailingServer.class)
    public void anAnswerThatComesAfterTheScreenIsClosedIsDropped() throws Exception {
        StatusApiServer.startOnce();
        // Runs once with a failing answer and once with a good one. Each time the category request
        // is still open when the activity is destroyed; then 500 ms pass and TestApp.idle runs.
        // With no assertion, the test passes when neither late answer throws.
        for (boolean failing : new boolean[]{true, false}) {
            FailingServer.failing = failing;
            ActivityController<Ch_Home> controller = Robolectric.buildActivity(Ch_Home.class).setup();
            ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(3);
            controller.pause().stop().destroy();
            Thread.sleep(500);
            TestApp.idle();
        }
    }

    @Test
    public void aPullWhileTheCategoriesLoadShowsThemOnce() throws Exception {
        Ch_Home home = TestApp.home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        Fragment categories = TestApp.page(home, 3);
        // the first answer is in before the pull asks again, and is shown after it
        Thread.sleep(1000);
        ((SwipeRefreshLayout.OnRefreshListener) categories).onRefresh();
        RecyclerView cards = TestApp.loaded(categories, 3);
        // Gives any second answer time to arrive before the count.
        Thread.sleep(500);
        TestApp.idle();
        // Three cards, not six: the first answer and the pull's answer don't add up.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Love", text(cards, 1, R.id.txtCattitle));
    }

    @Test
    public void categoriesShowOneCardEachStoreTheLanguagesAndATapOpensTheirList() throws Exception {
        Ch_Home home = TestApp.home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        Fragment categories = TestApp.page(home, 3);
        RecyclerView cards = TestApp.loaded(categories, 3);
        assertEquals("Love", text(cards, 1, R.id.txtCattitle));
        // Loading the categories stored three languages.
        assertEquals(3, new Ch_Database(home).getAllLanguages().size());
        // a second load stores no language twice
        ((SwipeRefreshLayout.OnRefreshListener) categories).onRefresh();
        TestApp.loaded(categories, 3);
        // Still three after the second load.
        assertEquals(3, new Ch_Database(home).getAllLanguages().size());

        // RRClick is the card's tap area; the intent it starts opens Ch_IndexingActivity for that
        // category.
        TestApp.item(cards, 1).findViewById(R.id.RRClick).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Ch_IndexingActivity.class.getName(), intent.getComponent().getClassName());
        Ch_IndexingActivity love = Robolectric.buildActivity(Ch_IndexingActivity.class, intent).setup().get();
        assertEquals("Love", love.getSupportActionBar().getTitle());
        // The indexing screen holds its list in the fragment at R.id.container.
        RecyclerView list = TestApp.loaded(love.getSupportFragmentManager().findFragmentById(R.id.container), 3);
        for (int i = 0; i < 3; i++) assertEquals("Love Status", text(list, i, R.id.txtcatname));
        // A category list asks by cid alone, without the lid the home lists send.
        assertTrue(requested().contains(API + "status_list.php?cid=5&page=1"));
    }

    @Test
    public void aSearchOpensTheStatusesHoldingTheTag() throws Exception {
        Ch_Home home = TestApp.home();
        // The search view is the action view of the toolbar's search item; setQuery with true also
        // submits, which starts the indexing screen.
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar);
        ((android.support.v7.widget.SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView())
                .setQuery("attitude", true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Ch_IndexingActivity.class.getName(), intent.getComponent().getClassName());

        Ch_IndexingActivity search = Robolectric.buildActivity(Ch_IndexingActivity.class, intent).setup().get();
        assertEquals("attitude", search.getSupportActionBar().getTitle());
        RecyclerView list = TestApp.loaded(search.getSupportFragmentManager().findFragmentById(R.id.container), 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(text(list, i, R.id.txtstatus).toLowerCase().contains("attitude"));
        }
        // The search URL puts tag_name before the home's language and category ids.
        assertTrue(requested().contains(API + "status_list.php?tag_name=attitude&lid=1,2&cid=23&page=1"));
    }
}
