/*
 * Puts Ch_SpeedyLinearLayoutManager under a RecyclerView of 100 plain text rows in a bare
 * activity. It then asks for a smooth scroll to row 50 and requires that row to end up between the
 * first and last visible positions.
 */
package com.evleria.dpandstatus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evleria.dpandstatus.support.Ch_SpeedyLinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fast smooth scroll. */
@RunWith(RobolectricTestRunner.class)
public class SpeedyLinearLayoutManagerTest {

    @Test
    public void smoothScrollReachesThePosition() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final RecyclerView list = new RecyclerView(activity);
        final Ch_SpeedyLinearLayoutManager layout = new Ch_SpeedyLinearLayoutManager(activity);
        list.setLayoutManager(layout);
        // A minimal adapter: each row is a TextView labelled "Item n", and 100 rows are enough
        // that row 50 starts off screen.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Item " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        activity.setContentView(list);
        // The list is laid out first, so the scroll starts from row 0 on screen.
        TestApp.idle();

        list.smoothScrollToPosition(50);
        // A smooth scroll moves over several frames, so its end is checked by the repeated
        // condition rather than right after the call.
        TestApp.until(() -> layout.findFirstVisibleItemPosition() <= 50 && 50 <= layout.findLastVisibleItemPosition());
    }
}
