package com.rw.omismartbulb.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rw.omismartbulb.R;

/**
 * Every screen draws its own bar (layout navigation_bar): the title shows there, and its back button
 * closes the screen.
 */
public class BaseActivity extends Activity {

    /**
     * Call only after setContentView with a layout holding titleTextView; otherwise findViewById
     * gives null and this throws.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ((TextView) findViewById(R.id.titleTextView)).setText(title);
    }

    public void onClickedBackBarButtonAction(View sender) {
        finish();
    }
}
