/*
 * Shows five swipeable tabs in a ViewPager. Three feeds and the bookmark list come from one list
 * fragment built with different mode strings, and the fourth tab is a category list. The adapter
 * and the page-change listener share the pages array. The adapter replaces its slots with the
 * fragments the FragmentManager really attaches, so the listener refreshes the bookmark fragment
 * that is on screen. Submitting a toolbar search opens Ch_IndexingActivity in search mode, and the
 * menu opens a language dialog or the settings screen.
 */
package com.evleria.dpandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.evleria.dpandstatus.fragment.Ch_FragmentCategory;
import com.evleria.dpandstatus.fragment.Ch_FragmentLatestPopular;
import com.evleria.dpandstatus.support.AppRater;
import com.evleria.dpandstatus.support.LanguageDialog;

public class Ch_Home extends AppCompatActivity {

    /**
     * Index of "Bookmark" in pageTitles and of the bookmark fragment in pages, so it must move
     * with both arrays.
     */
    private static final int BOOKMARK_PAGE = 4;
    /**
     * Titles match pages by index. getCount uses pages.length, so a shorter titles array would
     * throw in getPageTitle.
     */
    private final String[] pageTitles = {"Latest", "Popular", "Random", "Category", "Bookmark"};
    private Fragment[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppRater.app_launched(this);

        // The mode strings are passed exactly as written, including their mixed case, and the
        // fragment interprets them.
        pages = new Fragment[]{Ch_FragmentLatestPopular.newInstance("latest"),
                Ch_FragmentLatestPopular.newInstance("Popular"),
                Ch_FragmentLatestPopular.newInstance("Rand"),
                Ch_FragmentCategory.newInstance(""),
                Ch_FragmentLatestPopular.newInstance("BookmarkFragment")};

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the manager holds no fragment for the
                // position, so it returns the newly built one.
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // after a restart the pager shows the restored fragments, not the new ones
                pages[position] = (Fragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The cast on the bookmark slot needs it to hold a Ch_FragmentLatestPopular; putting
            // another fragment type there would throw a ClassCastException on selection.
            @Override
            public void onPageSelected(int position) {
                // bookmarks may have changed on the other pages
                if (position == BOOKMARK_PAGE) {
                    ((Ch_FragmentLatestPopular) pages[BOOKMARK_PAGE]).expRefresh();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // menu_home must give the search item a SearchView action view, or this is null and the
        // next line throws.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Sends activityType "search" with the query under "search", the extras
                // Ch_IndexingActivity reads for its search branch.
                Intent intent = new Intent(Ch_Home.this, Ch_IndexingActivity.class);
                intent.putExtra("activityType", "search");
                intent.putExtra("search", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView, so nothing filters until
                // submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_language) {
            // The dialog is initialised before it is shown.
            LanguageDialog languageDialog = new LanguageDialog(this);
            languageDialog.initLanguageDialog();
            languageDialog.showLanguageDialog();
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        }
        // Unhandled items, such as home, fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
