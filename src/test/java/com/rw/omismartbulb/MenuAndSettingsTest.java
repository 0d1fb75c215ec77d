/*
 * Exercises the three items of the bar's popup menu and the settings screen reached from the left
 * bar button. Item 0 sends the pair code 76, and item 1 sends the clear code 78 after a confirm.
 * Item 2 deletes the selected room and also sends 78.
 */
package com.rw.omismartbulb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rw.omismartbulb.activitys.MainActivity;
import com.rw.omismartbulb.activitys.SettingsActivity;
import com.rw.omismartbulb.core.db.DBGroups;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Collections;

public class MenuAndSettingsTest extends AppTest {

    @Test
    public void matchCodePairsAndShowsWheelOn() {
        addRoom("Kitchen");
        packets();

        // Pairing also switches the light on, so the wheel takes mode 1's image.
        tapMenuItem(0);

        assertEquals(Collections.singletonList("76 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        // mode 1's wheel image
        assertEquals(0xFFFFB74D, shownColor((ImageView) activity.findViewById(R.id.hueImageView)));
    }

    @Test
    public void clearCodeSendsOnlyWhenConfirmed() {
        addRoom("Kitchen");
        packets();

        tapMenuItem(1);
        assertEquals("Confirm remove device code?", dialogText(latestDialog()));
        // Cancelling sends nothing; the same item is then chosen again and confirmed.
        click(latestDialog(), R.id.cancelButton);
        assertTrue(packets().isEmpty());

        tapMenuItem(1);
        click(latestDialog(), R.id.confirmButton);
        assertEquals(Collections.singletonList("78 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
    }

    @Test
    public void deleteRoomSelectsLastAndClearsTheDeletedOne() {
        addRoom("Kitchen");
        addRoom("Hall");
        addRoom("Porch");
        packets();

        // Kitchen, the first room, is the selected one, so it is the room deleted. Porch, the last
        // room left, becomes selected and moves to tab 1, drawn in the selected blue.
        tapMenuItem(2);
        click(latestDialog(), R.id.confirmButton);

        assertEquals(Collections.singletonList("78 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertEquals(null, savedRoom("Kitchen"));
        assertEquals("Porch", activity.getTitle().toString());
        assertTrue(savedRoom("Porch").getIsSelected());
        assertEquals(0xFF64B5F6, shownColor((ImageView) tab(1).findViewById(R.id.imageView)));

        // A fresh activity reads the selection back from the database.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle(100);
        assertEquals("Porch", activity.getTitle().toString());
    }

    @Test
    public void deletingTheLastRoomShowsEmptyState() {
        addRoom("Kitchen");
        packets();

        tapMenuItem(2);
        // When the only room is deleted, its code is cleared, no row remains and the empty-state
        // view appears.
        click(latestDialog(), R.id.confirmButton);

        assertEquals(Collections.singletonList("78 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertEquals(0, DBGroups.selectAllGroups().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alertView).getVisibility());
    }

    @Test
    public void settingsShowsSwipeableHelpPagesAndBackCloses() {
        activity.findViewById(R.id.leftBarButton).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle(100);
        ViewPager pager = (ViewPager) settings.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());

        // A 200 px leftward swipe from 90% of the width, in moves of 40 px every 10 ms over 60 ms,
        // is enough to turn one page.
        long time = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
        // Lets the page settle before its index is read.
        idle(1000);
        assertEquals(1, pager.getCurrentItem());

        settings.findViewById(R.id.backBarButton).performClick();
        assertTrue(settings.isFinishing());
        // Back closes only the settings screen; MainActivity stays open.
        assertFalse(activity.isFinishing());
    }
}
