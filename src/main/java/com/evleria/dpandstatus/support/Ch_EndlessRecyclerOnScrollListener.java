/*
 * Scroll listener that asks a subclass for the next page once the user scrolls near the end of a
 * linear list. It remembers the list size seen after the last load, so it fires only once per
 * page. The first request is for page 2.
 */
package com.evleria.dpandstatus.support;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class Ch_EndlessRecyclerOnScrollListener extends
		RecyclerView.OnScrollListener {
	public static String TAG = Ch_EndlessRecyclerOnScrollListener.class
			.getSimpleName();
	int firstVisibleItem, visibleItemCount, totalItemCount;

	private int current_page = 1;

	private LinearLayoutManager mLinearLayoutManager;

	private boolean loading = true;
	private int previousTotal = 0;
	private int visibleThreshold = 1;

	public Ch_EndlessRecyclerOnScrollListener(
			LinearLayoutManager linearLayoutManager) {
		this.mLinearLayoutManager = linearLayoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		visibleItemCount = recyclerView.getChildCount();
		totalItemCount = mLinearLayoutManager.getItemCount();
		firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

		if (visibleItemCount == 0) {
			previousTotal = 0;
			loading = true;
		}

		// A load counts as finished only when the list has grown by more than one item past the
		// size recorded before.
		if (loading && (totalItemCount > (previousTotal + 1))) {
			loading = false;
			previousTotal = totalItemCount;
		}

		// With threshold 1, a list of 20 items with 5 visible and the first visible at 14 gives 15
		// <= 15, so page 2 is requested.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			current_page++;
			onLoadMore(current_page);
			loading = true;
		}
	}

	public abstract void onLoadMore(int current_page);
}
