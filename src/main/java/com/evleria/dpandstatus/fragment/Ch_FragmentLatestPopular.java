/*
 * Shows a scrolling list of statuses, each with text, an optional picture and a category, and lets
 * the user like, bookmark, copy, share or download them. The section type in the arguments decides
 * where the list comes from: either bookmarks in the local database, or a remote status list
 * fetched page by page. For the remote list, onCreateView builds the base query and HTTPRequest
 * fetches one page. Around each request, onPreExecute, onPostExecute and onRequestFailed update
 * statusList and the loader and error panels. The inner adapter binds statusList directly, so each
 * change to that list is followed by a notify call. Picture sharing and downloading go through
 * DownloadFile, which saves into a download folder and then runs the share named by imageAction.
 */
package com.evleria.dpandstatus.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evleria.dpandstatus.Ch_Home;
import com.evleria.dpandstatus.R;
import com.evleria.dpandstatus.database.Ch_Database;
import com.evleria.dpandstatus.gettersetter.Ch_GSLanguages;
import com.evleria.dpandstatus.gettersetter.Ch_GSPagination;
import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;
import com.evleria.dpandstatus.support.Ch_EndlessRecyclerOnScrollListener;
import com.evleria.dpandstatus.support.Ch_GoogleAds;
import com.evleria.dpandstatus.support.Ch_ImageStorage;
import com.evleria.dpandstatus.support.Ch_JsonParse;
import com.evleria.dpandstatus.support.Ch_SessionManager;
import com.evleria.dpandstatus.support.Ch_SharingImage;
import com.evleria.dpandstatus.support.Ch_SingleMediaScanner;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements OnRefreshListener so the pull-to-refresh gesture calls onRefresh. One class serves
 * every section type: onCreateView, onRefresh and the bookmark click handler all read
 * ARG_SECTION_TYPE to choose what to do. The value "BookmarkFragment" turns off all network
 * loading.
 */
public class Ch_FragmentLatestPopular extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_SECTION_TYPE = "section_type";
    private static final String ARG_SECTION_VALUE = "section_value";
    Button btnRefresh;
    /**
     * Holds the last fragment made by either newInstance, or the one getInstance created lazily.
     * It is volatile so the double-checked read in getInstance sees a fully built object.
     */
    private static volatile Ch_FragmentLatestPopular Instance = null;
    /**
     * Request code shared by every permission request in the adapter and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;

    /**
     * Base query for the current section, ending in "&" so a "page=N" parameter can be appended;
     * it stays empty for the bookmark section.
     */
    String FIX_URL = "";
    /**
     * Full address of the most recent page request; the error panel's Refresh button sends this
     * same value again.
     */
    String URL = "";
    /**
     * Mirror of page, total_rec and limit from the last parsed response.
     */
    private Ch_GSPagination gsPagination = new Ch_GSPagination();
    /**
     * Comma-separated ids of the selected languages, built once in onCreateView.
     */
    private String language = "";
    /**
     * limit and page start at 0 and are overwritten by each response. With total_rec also 0, the
     * load-more test 0 > 0 fails, so scrolling sends nothing before the first page arrives.
     */
    private int limit = 0;
    private int page = 0;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StatusViewAdapter statusViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Ch_Database database;
    /**
     * Owned by the fragment and passed by reference to the adapter, so the adapter's StausList is
     * this same list. A null entry stands for the loading row.
     */
    private ArrayList<Ch_GSStatusList> statusList;
    /**
     * Full-screen overlays: the empty-bookmarks message, the network error panel with its Refresh
     * button, and the first-load spinner.
     */
    private RelativeLayout relNoFavouriteRecode, relNoNetworkError, rel_screen_loder;
    private Ch_GoogleAds googleAds;
    /**
     * Total number of statuses the server reports for the section; it is compared with limit times
     * page to decide whether more pages exist.
     */
    private int total_rec = 0;

    /**
     * Lazily creates an instance with no arguments when no newInstance call has run. onCreateView
     * reads getArguments(), so an instance made here needs arguments set before it is shown. The
     * lock is held on the Ch_Home class object, and the second null check stops two threads from
     * both creating one.
     */
    public static Ch_FragmentLatestPopular getInstance() {
        if (Instance == null) {
            synchronized (Ch_Home.class) {
                if (Instance == null) Instance = new Ch_FragmentLatestPopular();
            }
        }
        return Instance;
    }

    /**
     * Builds a fragment for a section with no extra value, such as latest, Rand, Popular or
     * BookmarkFragment, and records it as the shared instance returned by getInstance.
     */
    public static Ch_FragmentLatestPopular newInstance(String sectionType) {
        Ch_FragmentLatestPopular fragment = new Ch_FragmentLatestPopular();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_TYPE, sectionType);
        fragment.setArguments(args);
        Instance = fragment;
        return fragment;
    }


    /**
     * Variant for sections that need a value: a category id for "category" or the search text for
     * "search".
     */
    public static Ch_FragmentLatestPopular newInstance(String sectionType, String sectionValue) {
        Ch_FragmentLatestPopular fragment = new Ch_FragmentLatestPopular();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_TYPE, sectionType);
        args.putString(ARG_SECTION_VALUE, sectionValue);
        fragment.setArguments(args);
        Instance = fragment;
        return fragment;
    }


    /**
     * Wires the views, builds the adapter over an empty statusList and works out the language
     * list. It then either fills the list from bookmarks or starts the first page request for the
     * section. The load-more listener and the Refresh button are set up here and reuse FIX_URL and
     * URL.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_latest_popular, container, false);
        googleAds = new Ch_GoogleAds(getActivity());
        statusList = new ArrayList<>();


        btnRefresh = (Button) rootView.findViewById(R.id.btnRefresh);
        relNoFavouriteRecode = (RelativeLayout) rootView.findViewById(R.id.relNoFavouriteRecode);
        rel_screen_loder = (RelativeLayout) rootView.findViewById(R.id.rel_screen_loder);
        relNoNetworkError = (RelativeLayout) rootView.findViewById(R.id.relNoNetworkError);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        // Resolves the theme's accent colour so the refresh spinner matches it.
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorAccent, typed_value, true);
        int colorAccentValue = typed_value.data;
        swipeRefreshLayout.setColorSchemeColors(colorAccentValue);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted so it runs once the view is attached, leaving the spinner hidden at start; a
        // first load is shown by the full-screen loader instead.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        statusViewAdapter = new StatusViewAdapter(getActivity(), statusList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(statusViewAdapter);
        // The database is opened here and kept for the bookmark checks in the adapter.
        database = new Ch_Database(getActivity());
        // Joins the selected language ids with commas and then removes the trailing one: ids 3 and
        // 5 give "3," then "3,5," and finally "3,5".
        ArrayList<Ch_GSLanguages> gsLanguagesArrayList = database.getSelectedLanguages();
        language = "";
        for (int i = 0; i < gsLanguagesArrayList.size(); i++) {
            language = language + gsLanguagesArrayList.get(i).getLanguage_id();
            language = language + ",";
        }
        language = removeLastCharacter(language);

        // With no language selected the loop adds nothing and removeLastCharacter returns the
        // empty string unchanged, so the query falls back to languages 1 and 2.
        if (language.equals("")) {
            language = "1,2";
        }
        // Asks for the next page when the list scrolls near its end, taking the page number from
        // the last response rather than from current_page. With total_rec 45, limit 20 and page 2,
        // 45 > 40 holds, so page 3 is requested. Once page 3 arrives, 45 > 60 fails and loading
        // stops.
        recyclerView.setOnScrollListener(new Ch_EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (total_rec > (limit * page)) {
                    URL = FIX_URL + "page=" + (page + 1);
                    if (isNetworkAvailable()) {
                        HTTPRequest(URL);
                    } else {
                        // Offline, the error panel shows; its Refresh button resends URL, which
                        // already holds the next page.
                        relNoNetworkError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The bookmark section reads only the local database, so pull-to-refresh is disabled and
        // no request is sent.
        if (getArguments().getString(ARG_SECTION_TYPE).toString().equals("BookmarkFragment")) {
            statusList.addAll(database.getAllFavouriteStatus());
            swipeRefreshLayout.setEnabled(false);
            if (statusList.size() == 0) {
                relNoFavouriteRecode.setVisibility(View.VISIBLE);
            } else {
                relNoFavouriteRecode.setVisibility(View.GONE);
            }
        } else {
            // Each section type picks its endpoint. All but category filter by the language list
            // and a fixed category parameter; category uses the passed category id instead.
            if (getArguments().getString(ARG_SECTION_TYPE).equals("latest")) {
                FIX_URL = "http://statusapi.example/application/statusapp/api/status_list.php?lid=" + language + "&cid=23&";

            } else if (getArguments().getString(ARG_SECTION_TYPE).equals("Rand")) {
                FIX_URL = "http://statusapi.example/application/statusapp/api/status_list_rand.php?lid=" + language + "&cid=23&";

            } else if (getArguments().getString(ARG_SECTION_TYPE).equals("Popular")) {
                FIX_URL = "http://statusapi.example/application/statusapp/api/status_list_popular.php?lid=" + language + "&cid=23&";

            } else if (getArguments().getString(ARG_SECTION_TYPE).equals("category")) {
                FIX_URL = "http://statusapi.example/application/statusapp/api/status_list.php?cid=" + getArguments().getString(ARG_SECTION_VALUE) + "&";

            } else if (getArguments().getString(ARG_SECTION_TYPE).equals("search")) {
                // The search text is URL-encoded so spaces and symbols survive in the query
                // string.
                FIX_URL = "http://statusapi.example/application/statusapp/api/status_list.php?tag_name=" + Uri.encode(getArguments().getString(ARG_SECTION_VALUE)) + "&lid=" + language + "&cid=23&";
            }

            // First page of the section; later pages are built in the load-more listener.
            URL = FIX_URL + "page=" + 1;
            if (isNetworkAvailable()) {
                HTTPRequest(URL);
            } else {
                relNoNetworkError.setVisibility(View.VISIBLE);
            }
        }
        // Retries URL, the last requested page, so a failed next-page load resumes where it
        // stopped. This check uses isNetworkConnected, which passes whenever an active network
        // exists, even one not yet connected.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected())
                    HTTPRequest(URL);
                else
                    Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();
            }
        });
        return rootView;
    }


    /**
     * Runs when a request starts. An empty list means a first load or a refresh, so the
     * full-screen loader shows; otherwise a loading row is appended. onPostExecute or
     * onRequestFailed undoes exactly one of these, so every call here must be matched by one of
     * them.
     */
    private void onPreExecute() {
        rel_screen_loder.setVisibility(View.GONE);
        relNoNetworkError.setVisibility(View.GONE);
        if (statusList.size() == 0) {
            rel_screen_loder.setVisibility(View.VISIBLE);
        } else {
            // a null item shows the loading row at the end of the list
            statusList.add(null);
        }
        // Redraws so the new loading row appears.
        statusViewAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes the loader or loading row from onPreExecute, then reads the pagination fields and
     * appends the parsed statuses. The branch relies on the list size matching what it was at
     * start, so the last item removed is the null row.
     */
    private void onPostExecute(JSONObject Jobject) {
        if (statusList.size() == 0) {
            rel_screen_loder.setVisibility(View.GONE);
        } else {
            // The last item is the null loading row added in onPreExecute.
            statusList.remove(statusList.size() - 1);
        }
        // The counters arrive as strings and are parsed one after another. If one is missing or
        // not a number, the exception is swallowed and parsing stops there. That field and any
        // after it keep their values from the previous response.
        try {
            page = Integer.parseInt(Jobject.getString("page"));
            total_rec = Integer.parseInt(Jobject.getString("total_rec"));
            limit = Integer.parseInt(Jobject.getString("limit"));
            gsPagination.setPage(page);
            gsPagination.setTotal_rec(total_rec);
            gsPagination.setLimit(limit);
        } catch (Exception e) {

        }
        // Ch_JsonParse turns the response into status objects, given the current page and limit.
        // The result is appended, so earlier pages stay in the list.
        statusList.addAll((new Ch_JsonParse(getActivity())).parseSMSList(Jobject, page, limit));
        // An empty result turns pull-to-refresh off; any items turn it back on.
        if (statusList.size() == 0) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }
        // Stops the spinner started by onRefresh, if one is showing.
        swipeRefreshLayout.setRefreshing(false);
        statusViewAdapter.notifyDataSetChanged();
    }

    /**
     * Called for an HTTP failure or a body that is not valid JSON. It removes the loader or
     * loading row the same way onPostExecute does, so no stale null row stays in the list.
     */
    private void onRequestFailed() {
        if (statusList.size() == 0) {
            rel_screen_loder.setVisibility(View.GONE);
        } else {
            statusList.remove(statusList.size() - 1);
        }
        // its Refresh button asks for the failed page again
        relNoNetworkError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        statusViewAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one GET with a fresh client. onStart runs first and then either onSuccess or
     * onFailure; onRetry only calls onError. The response body is decoded as UTF-8 and handed to
     * onPostExecute as a JSON object.
     */
    void HTTPRequest(String requestedURL) {

        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("RequestedURL", "" + requestedURL);
        client.get(requestedURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                onPreExecute();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String decode = new String(response, "UTF-8");
                    Log.e("Convert ", "decode : " + decode);
                    onPostExecute(new JSONObject(decode));
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    // A body that is not JSON is handled like a network failure, so the loading
                    // state is cleared.
                    onRequestFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                onRequestFailed();
            }

            @Override
            public void onRetry(int retryNo) {
                onError();
            }
        });
    }

    /**
     * The stricter of the two network checks: it needs an active network that reports itself
     * connected. It is used before page loads in onCreateView and in the load-more listener.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }


    /**
     * Pull-to-refresh handler. Online and outside the bookmark section, it clears the list and
     * reloads page 1; clearing first makes onPreExecute show the full-screen loader. Offline in
     * the bookmark section, it reloads the bookmarks from the database. In every case the spinner
     * is turned off at the end and the list is redrawn.
     */
    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {
            if (!getArguments().getString(ARG_SECTION_TYPE).toString().equals("BookmarkFragment")) {
                swipeRefreshLayout.setRefreshing(true);
                statusList.clear();
                URL = FIX_URL + "page=" + 1;
                HTTPRequest(URL);
            }
        } else {
            if (getArguments().getString(ARG_SECTION_TYPE).toString().equals("BookmarkFragment")) {
                statusList.clear();
                statusList.addAll(database.getAllFavouriteStatus());
                if (statusList.size() == 0) {
                    relNoFavouriteRecode.setVisibility(View.VISIBLE);
                } else {
                    relNoFavouriteRecode.setVisibility(View.GONE);
                }
            }
        }
        swipeRefreshLayout.setRefreshing(false);
        statusViewAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the bookmark list from the database and updates the empty message. It fetches
     * nothing from the network, so it suits only the bookmark section. It is public so code
     * outside this fragment can call it after bookmarks change.
     */
    public void expRefresh() {
        statusList.clear();
        statusList.addAll(database.getAllFavouriteStatus());
        if (statusList.size() == 0) {
            relNoFavouriteRecode.setVisibility(View.VISIBLE);
        } else {
            relNoFavouriteRecode.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(false);
        statusViewAdapter.notifyDataSetChanged();
    }


    /**
     * The looser check: true whenever an active network exists, whether or not it is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Drops one character from the end; null and the empty string come back unchanged. For
     * example, "1,2," gives "1,2".
     */
    public String removeLastCharacter(String str) {
        String result = null;
        if ((str != null) && (str.length() > 0)) {
            result = str.substring(0, str.length() - 1);
        } else {
            result = str;
        }
        return result;
    }

    /**
     * Handles only request code 3. A grant does nothing further, so the user taps the share or
     * download button again; a denial or an empty result array shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getActivity(), "We Need Permission to this action", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * Called on every retry of a request; it does nothing, so retries leave the loading state as
     * it is.
     */
    private void onError() {
    }

    /**
     * Chooses the filled or the empty bookmark icon depending on whether the database holds the
     * status id.
     */
    void setFavouriteIcon(ImageView view, String smsId) {
        if (database.checkFavourite(smsId))
            view.setImageResource(R.drawable.ic_bookmark);
        else
            view.setImageResource(R.drawable.ic_debookmark);
    }


    /**
     * True when the package manager knows the package name; a NameNotFoundException means the
     * package is not installed.
     */
    private boolean isAppInstalled(String s) {
        try {
            getActivity().getPackageManager().getPackageInfo(s, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }


    /**
     * Adapter over the fragment's statusList with two row kinds: a status card, and a loading row
     * for null entries. The field gssmsList is shared by every bind and handler and points at
     * whichever status was bound last. Each click handler therefore reloads it from StausList by
     * its captured position before use.
     */
    class StatusViewAdapter extends RecyclerView.Adapter<StatusViewAdapter.MainViewHolder> {

        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        private List<Ch_GSStatusList> StausList;
        private Context context;
        Activity activity;
        /**
         * The last status bound or clicked. setDownloadImage and DownloadFile read it, so it must
         * point at the right status before they run.
         */
        Ch_GSStatusList gssmsList;
        private String activityType = "";
        Ch_SessionManager sessionManager;
        /**
         * imageAction names the share to run once a download ends; imagePath is the picture
         * address last sent to DownloadFile.
         */
        private String imageAction = "", imagePath = "";
        Ch_SharingImage sharingImage;

        /**
         * context must be an Activity, because it is cast to one and used for Glide, dialogs and
         * permission requests.
         */
        public StatusViewAdapter(Context context, List<Ch_GSStatusList> StausList) {
            this.activity = (Activity) context;
            this.context = context;
            this.StausList = StausList;
            sessionManager = new Ch_SessionManager(context);
            sharingImage = new Ch_SharingImage(context);
        }

        /**
         * Fills a status card and attaches all its click handlers; loading rows need no binding.
         * Handlers capture position as it was at bind time. This stays right because every change
         * to the list is followed by notifyDataSetChanged, which rebinds all rows.
         */
        @Override
        public void onBindViewHolder(final MainViewHolder holder, final int position) {
            if (holder.getItemViewType() == VIEW_ITEM) {
                // Sets the shared gssmsList, which setDownloadImage further down depends on.
                gssmsList = StausList.get(position);
                final CategoryViewHeader mholder = (CategoryViewHeader) holder;
                mholder.txtstatus.setText(gssmsList.getSms().toString());
                setFavouriteIcon(mholder.ibtnbookmark, gssmsList.getSms_id());
                mholder.txtcatname.setText(gssmsList.getCategory_name().toString() + " Status");
                // A text-only status hides the picture area and the download controls and shows
                // the divider and imghike. A status with a picture does the reverse and starts
                // loading the picture.
                if (gssmsList.getImage_name().equals("")) {
                    mholder.RRmainimage.setVisibility(View.GONE);
                    mholder.RRdivider.setVisibility(View.VISIBLE);
                    mholder.imghike.setVisibility(View.VISIBLE);
                    mholder.imgdownload.setVisibility(View.GONE);
                    mholder.imgdownloadview.setVisibility(View.GONE);
                    mholder.RRdownloadimage.setVisibility(View.GONE);
                } else {
                    mholder.imghike.setVisibility(View.GONE);
                    mholder.imgdownload.setVisibility(View.VISIBLE);
                    mholder.imgdownloadview.setVisibility(View.GONE);
                    mholder.RRdownloadimage.setVisibility(View.VISIBLE);
                    mholder.RRmainimage.setVisibility(View.VISIBLE);
                    mholder.RRdivider.setVisibility(View.GONE);
                    mholder.progressimage.setVisibility(View.VISIBLE);
                    // Loads the picture from the server folder keyed by status id and image name.
                    // Both listener methods hide the progress spinner and return false, so Glide
                    // still sets the placeholder or the image itself.
                    Glide.with(activity)
                            .load("http://statusapi.example/application/statusapp/statusimages/" + gssmsList.getSms_id() + "/" + gssmsList.getImage_name())
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    mholder.progressimage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    mholder.progressimage.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(mholder.imagfull);

                }
                // the Hike button, its word with it, shows only with its icon
                mholder.LLhike.setVisibility(mholder.imghike.getVisibility());

                // A picture-only status with empty text hides the text block.
                if (gssmsList.getSms().equals(""))
                    mholder.RRstatus.setVisibility(View.GONE);
                else
                    mholder.RRstatus.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(gssmsList.getCategory_image()).into(mholder.imgcatthumb);
                mholder.txtlike.setText(gssmsList.getSms_like() + " Liked");
                // The like icon comes from a per-status preference flag, not from the server.
                setLike(gssmsList.getSms_id(), mholder.imglike);
                // Toggles the like stored under the preference key "LIKED" plus the status id,
                // with 0 for not liked and 1 for liked. Liking also loads the like endpoint in an
                // off-screen WebView and raises the count by one; unliking changes only the local
                // flag and count. For example, a count of "10" shows "11 Likes" and is stored as
                // "11".
                mholder.LLfavourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleAds.caclulateIntersialAds();
                        gssmsList = StausList.get(position);
                        if (sessionManager.getIntPreferences("LIKED" + gssmsList.getSms_id(), 0) == 0) {
                            mholder.imglike.setImageResource(R.drawable.liked);
                            sessionManager.setIntPreferences("LIKED" + gssmsList.getSms_id(), 1);
                            WebView webView = new WebView(activity);
                            String url = "http://statusapi.example/application/statusapp/api/like.php?sms_id=" + gssmsList.getSms_id();
                            webView.loadUrl(url);

                            mholder.txtlike.setText(Integer.parseInt(gssmsList.getSms_like().toString()) + 1 + " Likes");


                            Toast toast = Toast.makeText(activity, "Thanks For Liked This Status", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            gssmsList.setSms_like("" + (Integer.parseInt(gssmsList.getSms_like().toString()) + 1));
                            // The updated count is kept in the list item, so a later rebind shows
                            // it.
                            StausList.set(position, gssmsList);
                        } else {
                            sessionManager.setIntPreferences("LIKED" + gssmsList.getSms_id(), 0);
                            mholder.imglike.setImageResource(R.drawable.like);
                            mholder.txtlike.setText(Integer.parseInt(gssmsList.getSms_like().toString()) - 1 + " Likes");
                            gssmsList.setSms_like("" + (Integer.parseInt(gssmsList.getSms_like().toString()) - 1));
                            StausList.set(position, gssmsList);
                        }
                        setLike(gssmsList.getSms_id(), mholder.imglike);
                    }
                });


                // Text statuses go to the system share chooser as plain text. Picture statuses
                // need storage permission; without it, the permission is requested and nothing
                // else happens. With it, an already saved file is shared at once. Otherwise the
                // picture is downloaded first, and DownloadFile.onPostExecute runs the share named
                // by imageAction.
                mholder.LLshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gssmsList = StausList.get(position);
                        googleAds.caclulateIntersialAds();
                        if (gssmsList.getImage_name().equals("")) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, gssmsList.getSms());
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } else {
                            sharingImage.inilizeOnShare(gssmsList);
                            if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            } else {
                                // Saved files are named by the status id followed by the image
                                // name, so id "12" with "a.jpg" becomes "12a.jpg".
                                if (Ch_ImageStorage.checkifImageExistsInDownload(gssmsList.getSms_id() + gssmsList.getImage_name())){
                                    sharingImage.generalShare(Ch_ImageStorage.getDownloadedImage(gssmsList.getSms_id() + gssmsList.getImage_name()));
                                }else{
                                    imageAction = "share";
                                    imagePath = ("http://statusapi.example/application/statusapp/statusimages/" + gssmsList.getSms_id() + "/" + gssmsList.getImage_name());
                                    new DownloadFile(gssmsList.getSms_id() + gssmsList.getImage_name(),"Preparing for sharing",mholder.imgdownload,mholder.imgdownloadview).execute(imagePath);
                                }
                            }
                        }
                    }
                });
                // Same flow as the general share but aimed at one messaging package.
                mholder.LLwhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        // Checks the package before anything else; when it is missing, the code
                        // opens its store listing through a market URI instead.
                        if (isAppInstalled("com.whatsapp")) {
                            gssmsList = StausList.get(position);
                            if (gssmsList.getImage_name().equals("")) {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");
                                String text = gssmsList.getSms();
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                                try {
                                    startActivity(waIntent);
                                } catch (android.content.ActivityNotFoundException ex) {
                                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                sharingImage.inilizeOnShare(gssmsList);
                                if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                                } else {
                                    if (Ch_ImageStorage.checkifImageExistsInDownload(gssmsList.getSms_id() + gssmsList.getImage_name())){
                                        sharingImage.whatsappShare(Ch_ImageStorage.getDownloadedImage(gssmsList.getSms_id() + gssmsList.getImage_name()));
                                    }else{
                                        imageAction = "whatsapp";
                                        imagePath = ("http://statusapi.example/application/statusapp/statusimages/" + gssmsList.getSms_id() + "/" + gssmsList.getImage_name());
                                        new DownloadFile(gssmsList.getSms_id() + gssmsList.getImage_name(),"Preparing for sharing",mholder.imgdownload,mholder.imgdownloadview).execute(imagePath);
                                    }
                                }
                            }
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=com.whatsapp"));
                            startActivity(i);
                        }
                    }
                });
                // imghike follows the same steps as the messaging share above, for another
                // package.
                mholder.imghike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        if (isAppInstalled("com.bsb.hike")) {
                            gssmsList = StausList.get(position);

                            if (gssmsList.getImage_name().equals("")) {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");
                                String text = gssmsList.getSms();
                                waIntent.setPackage("com.bsb.hike");
                                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                                try {
                                    startActivity(waIntent);
                                } catch (android.content.ActivityNotFoundException ex) {
                                    Toast.makeText(context, "Hike Messagner have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                sharingImage.inilizeOnShare(gssmsList);
                                if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                                } else {
                                    if (Ch_ImageStorage.checkifImageExistsInDownload(gssmsList.getSms_id() + gssmsList.getImage_name())){
                                        sharingImage.hikeShare(Ch_ImageStorage.getDownloadedImage(gssmsList.getSms_id() + gssmsList.getImage_name()));
                                    }else{
                                        imageAction = "hike";
                                        imagePath = ("http://statusapi.example/application/statusapp/statusimages/" + gssmsList.getSms_id() + "/" + gssmsList.getImage_name());
                                        new DownloadFile(gssmsList.getSms_id() + gssmsList.getImage_name(),"Preparing for sharing",mholder.imgdownload,mholder.imgdownloadview).execute(imagePath);
                                    }
                                }
                            }
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=com.bsb.hike"));
                            startActivity(i);
                        }
                    }
                });
                // Sets which of the two download icons shows; gssmsList here is the status just
                // bound.
                setDownloadImage(mholder.imgdownload, mholder.imgdownloadview);
                // Downloads the picture only when permission is held, the file is not already
                // saved and a network exists; an already saved file leaves nothing to do. The
                // icons are updated straight after, before any download ends, and updated again by
                // DownloadFile.
                mholder.imgdownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        gssmsList = StausList.get(position);
                        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                        } else {
                            sharingImage.inilizeOnShare(gssmsList);
                            if (Ch_ImageStorage.checkifImageExistsInDownload(gssmsList.getSms_id() + gssmsList.getImage_name())) {

                            } else {
                                if (isNetworkConnected()) {
                                    imagePath = ("http://statusapi.example/application/statusapp/statusimages/" + gssmsList.getSms_id() + "/" + gssmsList.getImage_name());
                                    new DownloadFile(gssmsList.getSms_id() + gssmsList.getImage_name(),"Preparing for Download",mholder.imgdownload,mholder.imgdownloadview).execute(imagePath);
                                } else {
                                    Toast.makeText(activity, "No Network Present", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        setDownloadImage(mholder.imgdownload, mholder.imgdownloadview);
                    }
                });
                // Opens the saved picture in an image viewer through a file URI; the path is the
                // same one DownloadFile writes to.
                mholder.imgdownloadview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        gssmsList = StausList.get(position);
                        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/DPandStatus/Download/" + gssmsList.getSms_id() + gssmsList.getImage_name());
                        Intent intent = new Intent();
                        Uri data = Uri.fromFile(file);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(data, "image/*");
                        startActivity(intent);
                    }
                });
                // Copies the status text to the clipboard. On newer platforms the text is first
                // run through Html.fromHtml, so markup is dropped. statusList here is the same
                // list as StausList.
                mholder.txtstatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        TextView t = new TextView(getActivity());
                        t.setText(t.getText().toString());
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(t.getText().toString());
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("label", Html.fromHtml(statusList.get(position).getSms()));
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast toast = Toast.makeText(activity, "Copied Status Succesfully", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                // Tapping the category header only calls the ad helper and reloads gssmsList.
                mholder.RRcatname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        gssmsList = StausList.get(position);
                    }
                });
                // Toggles the bookmark in the database. In the bookmark section, a removed status
                // also leaves the list, and the empty message appears once the list is empty.
                // notifyDataSetChanged then rebinds every row so the captured positions match
                // again.
                mholder.ibtnbookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleAds.caclulateIntersialAds();
                        gssmsList = StausList.get(position);
                        if (database.checkFavourite(gssmsList.getSms_id())) {
                            database.deleteFavouriteStatus(gssmsList.getSms_id());
                            Toast toast = Toast.makeText(getActivity(), "Status is Removed to Bookmark", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            if (getArguments().getString(ARG_SECTION_TYPE).toString().equals("BookmarkFragment")) {
                                // Removing an item shifts later rows up; the rebind below gives
                                // their handlers new positions.
                                StausList.remove(position);
                            }
                        } else {
                            database.addFavouriteStatus(gssmsList);
                            Toast toast = Toast.makeText(getActivity(), "Status is Added to Bookmark", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        if (statusList.size() == 0) {
                            relNoFavouriteRecode.setVisibility(View.VISIBLE);
                        } else {
                            relNoFavouriteRecode.setVisibility(View.GONE);
                        }
                        setFavouriteIcon(mholder.ibtnbookmark, gssmsList.getSms_id());
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Reads the same "LIKED" preference flag as the like handler; any value other than 0
         * counts as liked.
         */
        private void setLike(String id, ImageView img) {
            if (sessionManager.getIntPreferences("LIKED" + id, 0) == 0) {
                img.setImageResource(R.drawable.like);
            } else {
                img.setImageResource(R.drawable.liked);
            }
        }

        /**
         * Shows either the download icon or the view-saved icon, never both, depending on whether
         * the saved file exists. Text-only statuses keep the visibilities set during binding.
         */
        void setDownloadImage(ImageView downloadIcon, ImageView downloadDoneIcon) {
            if (!gssmsList.getImage_name().equals("")){
                if (Ch_ImageStorage.checkifImageExistsInDownload(gssmsList.getSms_id() + gssmsList.getImage_name())) {
                    downloadDoneIcon.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.INVISIBLE);
                } else {
                    downloadDoneIcon.setVisibility(View.INVISIBLE);
                    downloadIcon.setVisibility(View.VISIBLE);
                }
            }
            // each icon's word shows with it
            View column = (View) downloadIcon.getParent();
            column.findViewById(R.id.txtdownload).setVisibility(downloadIcon.getVisibility());
            column.findViewById(R.id.txtdownloadview).setVisibility(downloadDoneIcon.getVisibility());
        }

        @Override
        public int getItemCount() {
            return StausList.size();
        }

        /**
         * Null entries, added by onPreExecute, map to the loading row.
         */
        @Override
        public int getItemViewType(int position) {
            return StausList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        /**
         * Only the two values from getItemViewType arrive here, so the default branch is not
         * reached.
         */
        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_PROG:
                    // The loading row layout holds only a progress bar.
                    return new ProgressViewHolder(LayoutInflater.from(activity).inflate(R.layout.spical_screen_progress, parent, false));
                case VIEW_ITEM:
                    return new CategoryViewHeader(LayoutInflater.from(activity).inflate(R.layout.status_item, parent, false));
                default:
                    return null;
            }
        }


        /**
         * Common base type so one adapter can hold both row kinds.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            public MainViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class ProgressViewHolder extends MainViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            }
        }

        /**
         * Holds the views of one status card; they are looked up once per inflated row and reused
         * as rows are recycled.
         */
        public class CategoryViewHeader extends MainViewHolder {
            RelativeLayout RRcatname, RRdivider, RRstatus, RRdividertwo, RRmainimage, LLhike, RRdownloadimage;
            ImageView imgcategory, imgcatthumb, imgwhatsapp, imghike, imgshare, imgdownload, ibtnbookmark, imglike, imgdownloadview, imagfull;
            TextView txtcatname, txtdivider, txtdividerone, txtlike, txtstatus;
            LinearLayout LLshare, LLwhatsapp, LLfavourite;
            ProgressBar progressimage;

            public CategoryViewHeader(View v) {
                super(v);
                txtstatus = (TextView) v.findViewById(R.id.txtstatus);
                txtcatname = (TextView) v.findViewById(R.id.txtcatname);
                txtdivider = (TextView) v.findViewById(R.id.txtdivider);
                txtdividerone = (TextView) v.findViewById(R.id.txtdividerone);
                txtlike = (TextView) v.findViewById(R.id.txtlike);
                RRcatname = (RelativeLayout) v.findViewById(R.id.RRcatname);
                RRdivider = (RelativeLayout) v.findViewById(R.id.RRdivider);
                RRmainimage = (RelativeLayout) v.findViewById(R.id.RRmainimage);
                RRstatus = (RelativeLayout) v.findViewById(R.id.RRstatus);
                RRdividertwo = (RelativeLayout) v.findViewById(R.id.RRdividertwo);
                //Imagebutton Image View
                imgcategory = (ImageView) v.findViewById(R.id.imgcategory);
                imagfull = (ImageView) v.findViewById(R.id.imagfull);
                progressimage = (ProgressBar) v.findViewById(R.id.progressimage);
                imgcatthumb = (ImageView) v.findViewById(R.id.imgcatthumb);
                imgwhatsapp = (ImageView) v.findViewById(R.id.imgwhatsapp);
                imghike = (ImageView) v.findViewById(R.id.imghike);
                imglike = (ImageView) v.findViewById(R.id.imglike);
                imgshare = (ImageView) v.findViewById(R.id.imgshare);
                ibtnbookmark = (ImageView) v.findViewById(R.id.ic_bookmark);
                imgdownload = (ImageView) v.findViewById(R.id.imgdownload);
                imgdownloadview = (ImageView) v.findViewById(R.id.imgdownloadview);
                //LINEAR LAYOUT
                LLshare = (LinearLayout) v.findViewById(R.id.LLshare);
                LLfavourite = (LinearLayout) v.findViewById(R.id.LLfavourite);
                LLwhatsapp = (LinearLayout) v.findViewById(R.id.LLwhatsapp);
                LLhike = (RelativeLayout) v.findViewById(R.id.LLhike);
                RRdownloadimage = (RelativeLayout) v.findViewById(R.id.RRdownloadimage);
            }

        }

        /**
         * Downloads one picture on a background thread into the download folder while showing a
         * blocking progress dialog. It then restores the status it was started for and runs the
         * pending share. Each instance runs once, as AsyncTask allows.
         */
        private class DownloadFile extends AsyncTask<String, Integer, String> {
            private String fileName;
            // the status this download is for: gssmsList moves on as the list is bound
            private Ch_GSStatusList status = gssmsList;
            private ProgressDialog mProgressDialog;
            private ImageView downloadIcon,downloadDoneIcon;

            /**
             * Runs on the UI thread: it makes sure the download folder exists and shows the
             * dialog. The dialog cannot be cancelled, so the user waits until onPostExecute
             * dismisses it.
             */
            private DownloadFile(String filename,String message, ImageView downloadIcon,ImageView downloadDoneIcon) {
                this.fileName = filename;
                this.downloadIcon = downloadIcon;
                this.downloadDoneIcon = downloadDoneIcon;
                Ch_ImageStorage.createDir();
                mProgressDialog = new ProgressDialog(activity);
                mProgressDialog.setMessage(message);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Fetches sUrl[0] and writes it to the download folder under fileName in 1024-byte
             * chunks, publishing a percentage after each chunk. The first connection gives the
             * content length; the bytes are read from a second stream opened on the same URL. For
             * example, 512 of 2048 bytes gives (512 * 100) / 2048 = 25.
             */
            @Override
            protected String doInBackground(String... sUrl) {
                try {
                    URL url = new URL(sUrl[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    int fileLength = connection.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());
                    // The same folder and file name are used by the view handler and by
                    // onPostExecute, so all three paths must stay in step.
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/Pictures/DPandStatus/Download/" + fileName);

                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress((int) ((total * 100) / fileLength));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    Log.e("Error", "" + e.getMessage());
                    e.printStackTrace();
                    // a broken download leaves no part of the file to pass for the image
                    new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/DPandStatus/Download/" + fileName).delete();
                }
                // No result is used; onPostExecute checks the file itself.
                return null;
            }


            /**
             * The first update switches the dialog from indeterminate to a bar running from 0 to
             * 100.
             */
            @Override
            protected void onProgressUpdate(Integer... progress) {
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgress(progress[0]);
                super.onProgressUpdate(progress);
            }

            /**
             * Back on the UI thread, puts gssmsList back to this download's status so
             * setDownloadImage and the file lookups refer to it, not to the last bound row. The
             * saved file is passed to Ch_SingleMediaScanner. If the file exists, the share named
             * by imageAction runs; with imageAction empty, nothing is shared.
             */
            @Override
            protected void onPostExecute(String result) {
                gssmsList = status;
                mProgressDialog.dismiss();
                setDownloadImage(downloadIcon ,downloadDoneIcon);
                new Ch_SingleMediaScanner(activity, new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/DPandStatus/Download/" + gssmsList.getSms_id() + gssmsList.getImage_name()));
                if (Ch_ImageStorage.checkifImageExistsInDownload(gssmsList.getSms_id() + gssmsList.getImage_name())) {
                    if (imageAction.equals("share")){
                        sharingImage.generalShare(Ch_ImageStorage.getDownloadedImage(gssmsList.getSms_id() + gssmsList.getImage_name()));
                    }else if (imageAction.equals("whatsapp")){
                        sharingImage.whatsappShare(Ch_ImageStorage.getDownloadedImage(gssmsList.getSms_id() + gssmsList.getImage_name()));
                    }else if (imageAction.equals("hike")){
                        sharingImage.hikeShare(Ch_ImageStorage.getDownloadedImage(gssmsList.getSms_id() + gssmsList.getImage_name()));
                    }
                }
                super.onPostExecute(result);
            }
        }
    }
}
