/*
 * Shows a one-column list of categories fetched as JSON over HTTP, with pull-to-refresh, a
 * full-screen loader and a no-network panel whose button retries. onCreateView wires the views and
 * starts the first request through HttpRrquest. The request's callbacks then drive onPreExecute,
 * and after it either onPostExecute or onRequestFailed, all on the main thread. The fragment and
 * its adapter share arrayListCategory, so each change to it is followed by notifyDataSetChanged to
 * redraw. Tapping a card opens Ch_IndexingActivity with that category.
 */
package com.evleria.dpandstatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evleria.dpandstatus.Ch_IndexingActivity;
import com.evleria.dpandstatus.R;
import com.evleria.dpandstatus.database.Ch_Database;
import com.evleria.dpandstatus.gettersetter.CH_GSCategory;
import com.evleria.dpandstatus.support.Ch_GoogleAds;
import com.evleria.dpandstatus.support.Ch_JsonParse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Ch_FragmentCategory extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key under which newInstance stores the section string. Loading happens only when that string
     * is empty; any other value leaves the list empty on load, on button taps and on refresh.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    Button btnRefresh;
    Ch_Database database;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager gridLayoutManager;
    private CategoryAdapter categoryAdapter;
    private String FIX_URL = "";
    private String URL = "";
    /**
     * Shared with the adapter as the same object. A null entry is the loading placeholder that
     * onPreExecute appends.
     */
    private ArrayList<CH_GSCategory> arrayListCategory = new ArrayList<>();
    /**
     * Card background colours; getRandomColor picks one of these eight.
     */
    String[] colorArray = {"#EF6D02", "#4052B5", "#E92064", "#683BB7", "#029789", "#DB4538", "#059CE5", "#119E59"};
    private RelativeLayout rel_screen_loder;
    /**
     * Set by onRefresh so that onPreExecute does not append a placeholder during a
     * pull-to-refresh; cleared when the request ends either way.
     */
    private boolean isPullRefresh = false;
    private Ch_GoogleAds googleAds;
    String language = "";
    RelativeLayout relNoNetworkError;

    /**
     * Arguments set here are kept by the framework across fragment recreation, unlike fields.
     */
    public static Ch_FragmentCategory newInstance(String sectionNumber) {
        Ch_FragmentCategory fragment = new Ch_FragmentCategory();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        googleAds = new Ch_GoogleAds(getActivity());
        rel_screen_loder = (RelativeLayout) rootView.findViewById(R.id.rel_screen_loder);
        relNoNetworkError = (RelativeLayout) rootView.findViewById(R.id.relNoNetworkError);
        btnRefresh = (Button) rootView.findViewById(R.id.btnRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        // Resolves the theme's accent attribute into an ARGB int, so the refresh spinner matches
        // the theme.
        TypedValue typedvalueattr = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorAccent, typedvalueattr, true);
        final int colorAccentactive = typedvalueattr.data;
        swipeRefreshLayout.setColorSchemeColors(colorAccentactive);

        // The adapter keeps this same list reference, so it sees every later clear, add and
        // remove.
        categoryAdapter = new CategoryAdapter(arrayListCategory);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Queued on the view's message queue, so it runs after the view is attached and leaves the
        // spinner hidden at start.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
        );

        int numberColumn = 1;
        gridLayoutManager = new GridLayoutManager(getActivity(), numberColumn);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // null entries are loading placeholders, a whole row wide
                return arrayListCategory.get(position) != null ? 1 : numberColumn;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);

        // The list field outlives the view, so a recreated view that still has data skips the
        // fetch.
        if (arrayListCategory.size() == 0 && getArguments().getString(ARG_SECTION_NUMBER).equals("")) {
            if (isNetworkConnected()) {
                HttpRrquest("http://statusfeed.example/application/statusapp/api/category.php");
            } else {
                relNoNetworkError.setVisibility(relNoNetworkError.VISIBLE);
            }
        }
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the first load: once the list holds data, a tap does nothing.
                if (arrayListCategory.size() == 0 && getArguments().getString(ARG_SECTION_NUMBER).equals("")) {
                    if (isNetworkConnected()) {
                        HttpRrquest("http://statusfeed.example/application/statusapp/api/category.php");
                    } else {
                        Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Rounds density-independent pixels to whole pixels, e.g. 8 dp at a density of 2.0 gives 16
     * px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Called from onSuccess once the body has been parsed as JSON; hides both progress indicators
     * and the error panel.
     */
    private void onPostExecute(JSONObject parentObj) {

        rel_screen_loder.setVisibility(rel_screen_loder.GONE);
        // the answer holds the whole list: it replaces what is shown, a loading placeholder too
        arrayListCategory.clear();
        arrayListCategory.addAll(new Ch_JsonParse(getActivity()).parseCategory(parentObj));
        categoryAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        relNoNetworkError.setVisibility(relNoNetworkError.GONE);
        swipeRefreshLayout.setRefreshing(false);
        isPullRefresh = false;
    }

    /**
     * Called from the request's onStart. An empty list gets the full-screen loader; a non-empty
     * list gets an invisible placeholder row at its end, unless a pull-to-refresh is running.
     */
    private void onPreExecute() {
        swipeRefreshLayout.setRefreshing(false);
        relNoNetworkError.setVisibility(relNoNetworkError.GONE);
        if (arrayListCategory.size() == 0) {
            rel_screen_loder.setVisibility(rel_screen_loder.VISIBLE);
        } else if (!isPullRefresh) {
            arrayListCategory.add(null);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Shared end for failed requests and for bodies that are not valid JSON; it puts the views
     * back to an idle state.
     */
    private void onRequestFailed() {
        rel_screen_loder.setVisibility(rel_screen_loder.GONE);
        // ArrayList.remove(Object) drops only the first null, i.e. the placeholder onPreExecute
        // may have added; it is a no-op when there is none.
        arrayListCategory.remove(null);
        categoryAdapter.notifyDataSetChanged();
        // with nothing to show, the error view's Refresh button requests the list again
        if (arrayListCategory.size() == 0) {
            relNoNetworkError.setVisibility(relNoNetworkError.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
        isPullRefresh = false;
    }

    /**
     * A new client is made per call with a 30000 ms (30 s) timeout. The handler is created on the
     * main thread, so its callbacks run there and may touch views.
     */
    void HttpRrquest(final String URL) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);

        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                onPreExecute();
                Log.e("REQUESTEDURL", "" + URL);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // the fragment has left its activity
                if (getActivity() == null) return;
                try {
                    // A body that decodes but is not a JSON object throws JSONException and goes
                    // to onRequestFailed.
                    String requestData = new String(responseBody, "UTF-8");
                    Log.e("Convert ", "decode : " + requestData);
                    JSONObject jObj = new JSONObject(requestData);
                    onPostExecute(jObj);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Same detached-fragment guard as onSuccess, since the toast and view updates need
                // the activity.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Network error Please try again.", Toast.LENGTH_SHORT).show();
                onRequestFailed();
            }

            // the client itself sends the request again
            @Override public void onRetry(int retryNo) {
                // Only a toast here: the loader or placeholder stays until onSuccess or onFailure
                // ends the request.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Network error Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the list first, so onPreExecute finds it empty and shows the full-screen loader
     * rather than a placeholder. The final setRefreshing(false) hides the swipe spinner at once in
     * every branch.
     */
    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {

            arrayListCategory.clear();
            categoryAdapter.notifyDataSetChanged();
            URL = "http://statusfeed.example/application/statusapp/api/category.php";

            if (getArguments().getString(ARG_SECTION_NUMBER).equals("")) {
                HttpRrquest(URL);
            }
            swipeRefreshLayout.setRefreshing(true);
            isPullRefresh = true;
        } else {
            // Offline: the list is emptied and the error panel shown; its button checks the
            // network again before requesting.
            arrayListCategory.clear();
            categoryAdapter.notifyDataSetChanged();
            relNoNetworkError.setVisibility(relNoNetworkError.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null result.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A new Random on each call picks a uniform index from 0 to 7, so a card can change colour
     * each time it is rebound.
     */
    public int getRandomColor() {
        Random rnd = new Random();
        int colorint = Color.parseColor(colorArray[rnd.nextInt(colorArray.length)]);
        return colorint;
    }

    /**
     * An inner class so it can reach the fragment's activity, googleAds and getRandomColor.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textCategoryName;
            ImageView imgcategory;
            RelativeLayout RRClick;
            CardView cardview;
            Typeface facea;

            public MyViewHolder(View view) {
                super(view);
                textCategoryName = (TextView) view.findViewById(R.id.txtCattitle);
                imgcategory = (ImageView) view.findViewById(R.id.imgbank);
                RRClick = (RelativeLayout) view.findViewById(R.id.RRClick);
                cardview = (CardView) view.findViewById(R.id.cardview);

                // A marquee only scrolls while the view is selected, so setSelected(true) lets
                // long names scroll on one line.
                textCategoryName.setSelected(true);
                textCategoryName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textCategoryName.setSingleLine(true);

                // The font is loaded from assets once for each holder created, not once for each
                // bind.
                facea = Typeface.createFromAsset(getActivity().getAssets(),
                        "font/Roboto-Medium.ttf");
                textCategoryName.setTypeface(facea);
            }
        }

        private ArrayList<CH_GSCategory> categoryList;

        public CategoryAdapter(ArrayList<CH_GSCategory> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position is final so the click listener below can capture it; the listener reads the
            // shared list again at click time.
            final CH_GSCategory category = categoryList.get(position);
            // a loading placeholder shows no card
            holder.itemView.setVisibility(category == null ? View.INVISIBLE : View.VISIBLE);
            if (category == null) return;
            holder.textCategoryName.setText(category.getC_name());
            Glide.with(getActivity()).load(category.getC_img()).into(holder.imgcategory);

            holder.RRClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    googleAds.caclulateIntersialAds();
                    Intent intent = new Intent(getActivity(), Ch_IndexingActivity.class);
                    // putExtra accepts a CH_GSCategory only because it is Serializable or
                    // Parcelable; the receiving activity reads it under the key "category".
                    intent.putExtra("category", arrayListCategory.get(position));
                    intent.putExtra("activityType", "category");
                    getActivity().startActivity(intent);

                }
            });
            // The colour is picked anew on every bind, not stored with the category.
            holder.cardview.setBackgroundColor(getRandomColor());
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }

    /**
     * Splits spacing between neighbours so that every gap is equal. With 3 columns, spacing 30 and
     * edges included, the left/right offsets are 30/10, 20/20 and 10/30. Neighbouring gaps then
     * add up to 30, and each outer edge also gets 30. Integer division can make the shares off by
     * one pixel.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top offset; every row gets a bottom offset, which
                // separates the rows.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the outer sides get 0. With 3 columns and spacing 30, the offsets
                // are 0/20, 10/10 and 20/0, so neighbouring gaps still add up to 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Every row but the first gets a top offset and no row gets a bottom one, so the
                // list has no outer vertical margin.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
