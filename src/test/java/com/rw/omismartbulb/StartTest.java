/*
 * Checks the home screen that the activity inherited from AppTest opens on: the title reads Home,
 * the alert view and both side bar buttons are visible, and the back button is gone.
 */
package com.rw.omismartbulb;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startsOnHomeScreenWithEmptyState() {
        assertEquals("Home", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alertView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leftBarButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rightBarButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.backBarButton).getVisibility());
    }
}
