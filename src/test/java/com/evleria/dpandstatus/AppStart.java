/*
 * Builds the home screen and waits, through TestApp.until, for the first page's list to have item
 * views. It then prints the action bar title and one line naming every pager page, with the
 * current one in brackets. Last, it prints one line per list row: its category, its status text,
 * and an "[image]" mark when the row's image area is visible.
 */
package com.evleria.dpandstatus;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, against the status API stand-in,
 * and prints what the screen shows. Not a test: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Ch_Home home = TestApp.home();
        final RecyclerView list = TestApp.list(TestApp.page(home, 0));
        // Without this wait the loop below could find no child views and print no rows at all.
        TestApp.until(() -> list.getChildCount() > 0);

        System.out.println("== " + home.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        StringBuilder pages = new StringBuilder("Pages:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // With page 0 current and the titles HomeTest expects, the line starts "Pages:
            // [Latest]  Popular".
            pages.append(i == pager.getCurrentItem() ? " [" : "  ").append(pager.getAdapter().getPageTitle(i))
                    .append(i == pager.getCurrentItem() ? "]" : "");
        }
        System.out.println(pages);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView category = (TextView) item.findViewById(R.id.txtcatname);
            TextView status = (TextView) item.findViewById(R.id.txtstatus);
            // Child views without a txtcatname view are passed over, so only status rows are
            // printed.
            if (category != null) {
                System.out.println("- " + category.getText() + ": " + status.getText()
                        + (item.findViewById(R.id.RRmainimage).getVisibility() == View.VISIBLE ? " [image]" : ""));
            }
        }
    }
}
