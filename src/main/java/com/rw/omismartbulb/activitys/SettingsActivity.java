/*
 * Opens the help screen: a swipeable ViewPager of pages from ViewPagerAdapter, under the shared
 * navigation bar.
 */
package com.rw.omismartbulb.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.rw.omismartbulb.R;
import com.rw.omismartbulb.adpter.ViewPagerAdapter;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // This must follow setContentView, because BaseActivity.setTitle looks up the bar's title
        // view in this layout.
        setTitle("Help");

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter());
    }
}
