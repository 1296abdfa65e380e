package com.evleria.dpandstatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evleria.dpandstatus.database.Ch_Database;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;
import java.util.concurrent.Callable;

import statusapi.StatusApiServer;

/** Drives the app under Robolectric against the status API stand-in. */
final class TestApp {

    private TestApp() {
    }

    /** Starts the stand-in server and Ch_Home, the launcher. */
    static Ch_Home home() {
        StatusApiServer.startOnce();
        return Robolectric.buildActivity(Ch_Home.class).setup().get();
    }

    /** Runs the main looper until the condition holds: loopj, Glide and AsyncTask answer through it. */
    static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment that Ch_Home's pager shows at this position. */
    static Fragment page(Ch_Home home, int position) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Waits until the list holds this many loaded items. */
    static RecyclerView loaded(final Fragment fragment, final int count) throws Exception {
        final RecyclerView list = list(fragment);
        until(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0
                && fragment.getView().findViewById(R.id.rel_screen_loder).getVisibility() == View.GONE);
        return list;
    }

    /** The view of the item at this position, scrolled into sight. */
    static View item(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Cursors that Ch_Database opened and left open. */
    static long openCursors() {
        return ShadowCloseGuard.getErrors().stream().filter(error -> error.getMessage().contains("Cursor")
                && Arrays.stream(error.getStackTrace()).anyMatch(at -> at.getClassName().equals(Ch_Database.class.getName())))
                .count();
    }
}
