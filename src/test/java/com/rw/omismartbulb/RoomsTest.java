/*
 * Tests managing rooms through the UI. It covers adding through the input dialog, the empty-name
 * and 16-room limits, id reuse, selecting by tab, scrolling the tab bar and restoring after a
 * restart. Ids go "0100" and then "0200" in the order rooms are added, and the first room added
 * starts selected.
 */
package com.rw.omismartbulb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rw.omismartbulb.activitys.MainActivity;
import com.rw.omismartbulb.core.db.DBGroups;
import com.rw.omismartbulb.dialog.InputDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RoomsTest extends AppTest {

    private RecyclerView tabs() {
        return (RecyclerView) activity.findViewById(R.id.tabBarView);
    }

    private String tabText(int position) {
        return ((TextView) tab(position).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void addedRoomBecomesTabAndFirstIsSelected() {
        addRoom("Kitchen");
        addRoom("Hall");

        assertEquals(2, tabs().getAdapter().getItemCount());
        assertEquals("Hall", tabText(1));
        assertEquals("Kitchen", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.alertView).getVisibility());
        assertEquals("0100", savedRoom("Kitchen").getGroupsId());
        assertTrue(savedRoom("Kitchen").getIsSelected());
        assertEquals("0200", savedRoom("Hall").getGroupsId());
        assertFalse(savedRoom("Hall").getIsSelected());
    }

    @Test
    public void emptyNameAndSeventeenthRoomAreRefused() {
        addRoom("");
        // An empty name is refused with an alert and nothing is saved. The message ends in a
        // full-width ！, so it is matched exactly.
        assertEquals("Group name cannot be empty ！", dialogText(latestDialog()));
        assertEquals(0, DBGroups.selectAllGroups().size());

        for (int i = 0; i < 16; i++) {
            addRoom("Room " + i);
        }
        // Sixteen rooms are allowed; a seventeenth tap of + shows a plain alert instead of the
        // input dialog.
        activity.findViewById(R.id.addButton).performClick();
        assertFalse(latestDialog() instanceof InputDialog);
        assertEquals("The number of rooms cannot exceed 16 ！", dialogText(latestDialog()));
        assertEquals(16, DBGroups.selectAllGroups().size());
    }

    @Test
    public void newRoomTakesFirstFreeId() {
        addRoom("A");
        addRoom("B");
        addRoom("C");
        // Tab 1 is B, with id "0200". Deleting it frees that id, the lowest free one, which D
        // takes when it is added next.
        tapTab(1);
        tapMenuItem(2); // DELETE ROOM
        click(latestDialog(), R.id.confirmButton);
        addRoom("D");

        assertEquals("0200", savedRoom("D").getGroupsId());
        assertEquals(3, DBGroups.selectAllGroups().size());
    }

    @Test
    public void tappedTabBecomesSelectedAndShowsItsRoom() {
        addRoom("Kitchen");
        addRoom("Hall");
        tapTab(1);
        SeekBar brightness = (SeekBar) activity.findViewById(R.id.brightnessSeekBar);
        // Raises Hall's brightness above 50 so that switching back can show Kitchen's own value.
        drag(brightness, brightness.getWidth() / 2f, brightness.getWidth() - 1);
        assertTrue(brightness.getProgress() > 50);
        assertEquals("Hall", activity.getTitle().toString());

        tapTab(0);

        assertEquals("Kitchen", activity.getTitle().toString());
        // The slider reloads Kitchen's saved 50 rather than keeping Hall's value.
        assertEquals(50, brightness.getProgress());
        assertTrue(savedRoom("Kitchen").getIsSelected());
        assertFalse(savedRoom("Hall").getIsSelected());
        // The selected tab's icon is blue and the other tab's is grey.
        assertEquals(0xFF64B5F6, shownColor((ImageView) tab(0).findViewById(R.id.imageView)));
        assertEquals(0xFFE0E0E0, shownColor((ImageView) tab(1).findViewById(R.id.imageView)));
    }

    @Test
    public void scrollButtonsMoveTabsThreeAtATime() {
        for (int i = 0; i < 10; i++) {
            addRoom("Room " + i);
        }
        LinearLayoutManager layout = (LinearLayoutManager) tabs().getLayoutManager();
        int lastVisible = layout.findLastVisibleItemPosition();

        activity.findViewById(R.id.rightImageButton).performClick();
        // Two seconds let the smooth scroll finish before the visible positions are read.
        idle(2000);
        // Right moves the last visible tab on by three; left, below, moves the first visible tab
        // back by three.
        assertEquals(lastVisible + 3, layout.findLastVisibleItemPosition());

        int firstVisible = layout.findFirstVisibleItemPosition();
        activity.findViewById(R.id.leftImageButton).performClick();
        idle(2000);
        assertEquals(firstVisible - 3, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void restartRestoresRoomsAndSelection() {
        addRoom("Kitchen");
        addRoom("Hall");
        tapTab(1);

        // A new activity rebuilds both tabs and the Hall selection from the database.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle(100);

        assertEquals(2, tabs().getAdapter().getItemCount());
        assertEquals("Hall", activity.getTitle().toString());
    }
}
