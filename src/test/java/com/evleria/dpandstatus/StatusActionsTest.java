/*
 * Exercises the action buttons on rows of the Latest page, using the row positions its order
 * fixes: a text status at 0, and images at 4 and 8. Bookmarks go to the database and appear on,
 * then leave, the Bookmark page. Likes change the icon and count and load a like URL in a WebView,
 * which a shadow records. Copying fills the clipboard, and sharing builds intents. Downloads ask
 * for the storage permission, save under Pictures/DPandStatus/Download, and swap the download icon
 * for a view icon. A download whose connection breaks leaves only an empty file.
 */
package com.evleria.dpandstatus;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleria.dpandstatus.database.Ch_Database;
import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Bookmark, like, copy, share and download, on the statuses of Latest (newest first: 112 ... 103). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatusActionsTest.RecordingWebView.class)
public class StatusActionsTest {

    /** Records the URLs that WebViews load (Robolectric's WebView makes no request). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it is shared by every WebView in every test and only ever added to; checks
         * read its last entry.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // The shadow's own loadUrl still runs, so the rest of Robolectric's WebView state is
            // kept as usual.
            super.loadUrl(url);
            loaded.add(url);
        }
    }

    /**
     * Adapter positions on Latest, one id less per row: 0 is 112, a text status, 4 is 112 - 4 =
     * 108, and 8 is 104, both image statuses.
     */
    private static final int TEXT_112 = 0, IMAGE_108 = 4, IMAGE_104 = 8;

    /**
     * Set by startLatest, which every test calls before using view.
     */
    private Ch_Home home;
    private RecyclerView latest;

    /**
     * Finds a child view of the row at this adapter position through TestApp.item, so it needs
     * startLatest first.
     */
    private View view(int position, int id) throws Exception {
        return TestApp.item(latest, position).findViewById(id);
    }

    /**
     * Opens Ch_Home and its first page once the list holds count statuses: 10 is the first page,
     * 12 both pages.
     */
    private void startLatest(int count) throws Exception {
        home = TestApp.home();
        latest = TestApp.loaded(TestApp.page(home, 0), count);
    }

    /**
     * Saved names join the status id to the image name, as in "104status_104.png"; an empty name
     * gives the folder itself.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/DPandStatus/Download/" + name);
    }

    @Test
    public void bookmarksAreAddedRemovedAndShownOnTheBookmarkPage() throws Exception {
        startLatest(10);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // With page 3 current the pager also keeps its neighbours 2 and 4, so Random and Bookmark
        // both exist, and Bookmark shows its empty view.
        pager.setCurrentItem(3);
        Fragment bookmarkPage = TestApp.page(home, 4);
        assertEquals(View.VISIBLE, bookmarkPage.getView().findViewById(R.id.relNoFavouriteRecode).getVisibility());

        RecyclerView random = TestApp.loaded(TestApp.page(home, 2), 10);
        String status = StatusListTest.text(random, 0, R.id.txtstatus);
        ImageView icon = (ImageView) TestApp.item(random, 0).findViewById(R.id.ic_bookmark);
        icon.performClick();
        assertEquals("Status is Added to Bookmark", ShadowToast.getTextOfLatestToast());
        // The icon is now drawn from R.drawable.ic_bookmark.
        assertEquals(R.drawable.ic_bookmark, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Ch_GSStatusList saved = new Ch_Database(home).getAllFavouriteStatus().get(0);
        // The saved row gets its language name from its language id: 1 is English, and the other
        // id here is Hindi.
        assertEquals(saved.getSms_language_id().equals("1") ? "English" : "Hindi", saved.getLanguage_name());

        pager.setCurrentItem(4);
        // On page 4 the Bookmark list must show the one saved status, the same text as Random's
        // first row.
        RecyclerView bookmarks = TestApp.loaded(bookmarkPage, 1);
        assertEquals(status, StatusListTest.text(bookmarks, 0, R.id.txtstatus));
        assertEquals(View.GONE, bookmarkPage.getView().findViewById(R.id.relNoFavouriteRecode).getVisibility());

        // Removing from the Bookmark page drops the row from the adapter at once and brings the
        // empty view back.
        TestApp.item(bookmarks, 0).findViewById(R.id.ic_bookmark).performClick();
        assertEquals("Status is Removed to Bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bookmarks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bookmarkPage.getView().findViewById(R.id.relNoFavouriteRecode).getVisibility());
        assertTrue(new Ch_Database(home).getAllFavouriteStatus().isEmpty());
        // Every cursor used for the add, the listing and the removal has been closed.
        assertEquals(0, TestApp.openCursors());
    }

    @Test
    public void likeTogglesTheIconTheCountAndCallsLikePhp() throws Exception {
        startLatest(10);
        ImageView icon = (ImageView) view(TEXT_112, R.id.imglike);
        TextView count = (TextView) view(TEXT_112, R.id.txtlike);
        // Status 112 starts at 66 with the word "Liked"; a tap gives "67 Likes", and a second tap
        // goes back to 66 with the word "Likes".
        assertEquals("66 Liked", count.getText().toString());
        view(TEXT_112, R.id.LLfavourite).performClick();
        assertEquals("67 Likes", count.getText().toString());
        assertEquals(R.drawable.liked, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Each like loads like.php with the status id in a WebView, so the shadow's last recorded
        // URL is the one checked.
        assertEquals("http://statusapi.example/application/statusapp/api/like.php?sms_id=112",
                RecordingWebView.loaded.get(RecordingWebView.loaded.size() - 1));

        view(TEXT_112, R.id.LLfavourite).performClick();
        assertEquals("66 Likes", count.getText().toString());
        assertEquals(R.drawable.like, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingTheTextCopiesIt() throws Exception {
        startLatest(10);
        view(TEXT_112, R.id.txtstatus).performClick();
        // The copied text is the first item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Class is an attitude, not a status.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Status Succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextStatusIsSharedAndMissingAppsOpenTheirMarketPage() throws Exception {
        startLatest(10);
        view(TEXT_112, R.id.LLshare).performClick();
        // Share wraps an ACTION_SEND in a chooser; the status text is the inner intent's
        // EXTRA_TEXT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Class is an attitude, not a status.", send.getStringExtra(Intent.EXTRA_TEXT));

        // Neither messaging app is installed under Robolectric, so each button opens its package's
        // market page instead.
        view(TEXT_112, R.id.LLwhatsapp).performClick();
        assertEquals("market://details?id=com.whatsapp", shadowOf(home).getNextStartedActivity().getDataString());
        view(TEXT_112, R.id.imghike).performClick();
        assertEquals("market://details?id=com.bsb.hike", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void anImageIsDownloadedWhereTheDoneIconLooksThenViewedAndShared() throws Exception {
        startLatest(10);
        // Without the storage permission the tap only requests it and writes no file.
        view(IMAGE_104, R.id.imgdownload).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(downloaded("104status_104.png").exists());
        // Intents started so far are dropped, so later reads begin from here.
        shadowOf(home).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        view(IMAGE_104, R.id.imgdownload).performClick();
        // Once the view icon shows, the file holds data and the download icon has turned
        // INVISIBLE.
        TestApp.until(() -> view(IMAGE_104, R.id.imgdownloadview).getVisibility() == View.VISIBLE);
        assertTrue(downloaded("104status_104.png").length() > 0);
        assertEquals(View.INVISIBLE, view(IMAGE_104, R.id.imgdownload).getVisibility());
        // each icon's word shows with it; an image status has no Hike button
        assertEquals(View.VISIBLE, view(IMAGE_104, R.id.txtdownloadview).getVisibility());
        assertEquals(View.INVISIBLE, view(IMAGE_104, R.id.txtdownload).getVisibility());
        assertEquals(View.GONE, view(IMAGE_104, R.id.LLhike).getVisibility());

        view(IMAGE_104, R.id.imgdownloadview).performClick();
        Intent viewIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewIntent.getAction());
        // Viewing opens the saved file with ACTION_VIEW and its file Uri.
        assertEquals(Uri.fromFile(downloaded("104status_104.png")), viewIntent.getData());

        // sharing an image not yet downloaded downloads it first
        view(IMAGE_108, R.id.LLshare).performClick();
        // The share intent is started only after the download ends, so it is looked for
        // repeatedly.
        TestApp.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image goes out as EXTRA_STREAM, the file Uri of 108's download.
        assertEquals(Uri.fromFile(downloaded("108status_108.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void viewingTheFirstOfTwoDownloadsOpensTheFirstsFile() throws Exception {
        // The source images, found relative to the working directory the tests run in.
        File images = new File("stubs/server/statusapi/images");
        downloaded("").mkdirs();
        // Both files exist before the app starts, so rows 4 and 8 must show their view icons
        // straight away.
        Files.copy(new File(images, "status_108.png").toPath(), downloaded("108status_108.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(images, "status_104.png").toPath(), downloaded("104status_104.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the whole first page fits the screen: its end loads the second at once
        startLatest(12);
        assertEquals(View.VISIBLE, view(IMAGE_108, R.id.imgdownloadview).getVisibility());
        assertEquals(View.VISIBLE, view(IMAGE_104, R.id.imgdownloadview).getVisibility());

        // The view icon of 108 must open 108's file, not 104's, the other download on the page.
        view(IMAGE_108, R.id.imgdownloadview).performClick();
        assertEquals(Uri.fromFile(downloaded("108status_108.png")), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoFile() throws Exception {
        // a proxy for the image requests that sends the first half of the image, then drops the connection
        byte[] image = Files.readAllBytes(new File("stubs/server/statusapi/images/status_104.png").toPath());
        // Port 0 takes any free port on the loopback address, with a backlog of 50; the port is
        // passed on as the HTTP proxy below.
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves each proxied request on a background thread until the socket is closed; accept
        // then throws and the loop returns.
        new Thread(() -> {
            while (true) {
                try (Socket socket = proxy.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request line and headers up to the blank line that ends them,
                    // without looking at them.
                    while (!request.readLine().isEmpty()) {
                    }
                    OutputStream out = socket.getOutputStream();
                    // Announces a chunk of half the image, say 1000 / 2 = 500 bytes as hex "1f4",
                    // sends those bytes, then announces a second chunk of the same size. The
                    // socket closes without sending it, so the body stops partway.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(image.length / 2) + "\r\n").getBytes());
                    out.write(image, 0, image.length / 2);
                    out.write(("\r\n" + Integer.toHexString(image.length / 2) + "\r\n").getBytes());
                } catch (Exception e) {
                    // An error after the socket is closed ends the thread; any other error drops
                    // only that connection.
                    if (proxy.isClosed()) return;
                }
            }
        }).start();
        // These system properties send the app's plain HTTP through the local socket; the finally
        // block clears them so later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            startLatest(10);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
            view(IMAGE_104, R.id.imgdownload).performClick();
            // Waits for the latest dialog, the one shown for the download, to close.
            TestApp.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.close();
        }
        // nothing of it is left (decoding a missing file under Robolectric leaves it there, empty)
        assertEquals(0, downloaded("104status_104.png").length());
        // The download icon stays visible, so the status can be downloaded again.
        assertEquals(View.VISIBLE, view(IMAGE_104, R.id.imgdownload).getVisibility());
    }
}
