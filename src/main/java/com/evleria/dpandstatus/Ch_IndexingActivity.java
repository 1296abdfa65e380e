/*
 * Shows one list fragment for either a category or a search query, chosen by the "activityType"
 * extra. In category mode it reads a serialized CH_GSCategory and uses its name as the title and
 * its id for the fragment. Any other value, including a missing extra, falls back to search mode,
 * where the "search" string is both the title and the query.
 */
package com.evleria.dpandstatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evleria.dpandstatus.fragment.Ch_FragmentLatestPopular;
import com.evleria.dpandstatus.gettersetter.CH_GSCategory;

public class Ch_IndexingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow closes this screen and returns to the caller.
                Ch_IndexingActivity.this.finish();
            }
        });

        Fragment fragment;
        // Calling equals on the constant means a null extra goes to the search branch.
        if ("category".equals(getIntent().getStringExtra("activityType"))) {
            // A missing category extra is null here and makes getC_name throw.
            CH_GSCategory category = (CH_GSCategory) getIntent().getSerializableExtra("category");
            getSupportActionBar().setTitle(category.getC_name());
            fragment = Ch_FragmentLatestPopular.newInstance("category", category.getC_id());
        } else {
            String search = getIntent().getStringExtra("search");
            getSupportActionBar().setTitle(search);
            fragment = Ch_FragmentLatestPopular.newInstance("search", search);
        }
        // The fragment is built every time but added only on first creation. After a restore, the
        // manager brings back the earlier fragment and this one goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
