package com.rw.omismartbulb;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rw.omismartbulb.activitys.App;
import com.rw.omismartbulb.activitys.MainActivity;
import com.rw.omismartbulb.core.db.DBGroups;
import com.rw.omismartbulb.models.GroupsModels;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts MainActivity as the host does and lets a test use it as a person would; what reaches the
 * radio is read from what BluetoothManager prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /**
     * Kept so that restoreOut can put System.out back.
     */
    private final PrintStream stdout = System.out;
    /**
     * Autoflush, so every printed packet line is in the buffer when read.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected MainActivity activity;

    @Before
    public void startApp() {
        // Set before MainActivity starts. The expected packets in the tests are written for this
        // id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Captured before setup, so packets sent at start-up are caught too.
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.setupActivity(MainActivity.class);
        idle(0);
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    /** Runs the main looper, moving the clock on by millis. */
    protected static void idle(long millis) {
        // With millis 0 only the tasks already due run.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The packets BluetoothManager handed to the radio since the last call, as "01 00 97 74 ...". */
    protected List<String> packets() {
        // (.*) stops at the line end, so each match is one packet.
        return printedSince("bytes began (.*)");
    }

    /** The packets' bytes but the sequence number (the second byte). */
    protected static List<String> withoutSequence(List<String> packets) {
        String[] found = new String[packets.size()];
        for (int i = 0; i < found.length; i++) {
            // Drops characters 3 to 5, so "01 2A 97 74" becomes "01 97 74". This assumes two hex
            // digits and one space per byte.
            found[i] = packets.get(i).substring(0, 3) + packets.get(i).substring(6);
        }
        return Arrays.asList(found);
    }

    protected List<String> printedSince(String regex) {
        try {
            Thread.sleep(150); // throttled packets go out on their own threads
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs whatever those threads posted to the main looper.
        idle(0);
        List<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(printed.toString());
        while (matcher.find()) {
            found.add(matcher.group(1).trim());
        }
        // Everything printed is cleared, matched or not. A packets() call also discards "radio
        // stopped" lines, and the other way round.
        printed.reset();
        return found;
    }

    protected Dialog latestDialog() {
        // The last dialog created, whether or not it still shows.
        return ShadowDialog.getLatestDialog();
    }

    protected String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString();
    }

    protected void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle(0);
    }

    /** Taps +, types the name in the input dialog and taps its confirm button. */
    protected void addRoom(String name) {
        activity.findViewById(R.id.addButton).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        click(dialog, R.id.confirmButton);
        // Leaves 100 ms on the clock for work the add posts.
        idle(100);
    }

    protected View tab(int position) {
        // Only laid-out tabs have a holder. For any other tab this is null and throws.
        return ((RecyclerView) activity.findViewById(R.id.tabBarView)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tapTab(int position) {
        tab(position).performClick();
        idle(100);
    }

    /** Taps the menu button, then the popup's item at position. */
    protected void tapMenuItem(int position) {
        activity.findViewById(R.id.rightBarButton).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(position).performClick();
        idle(0);
    }

    /** Presses the slider at fromX, drags it to toX and lets go there. */
    protected static void drag(SeekBar seekBar, float fromX, float toX) {
        float y = seekBar.getHeight() / 2f;
        touch(seekBar, MotionEvent.ACTION_DOWN, fromX, y);
        // A move halfway between, so the slider sees a drag rather than a jump.
        touch(seekBar, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(seekBar, MotionEvent.ACTION_MOVE, toX, y);
        touch(seekBar, MotionEvent.ACTION_UP, toX, y);
        idle(0);
    }

    /** The colour an image view shows near its left edge, clear of any word. */
    protected static int shownColor(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Needs a positive intrinsic size; a drawable reporting -1 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        // One eighth across at mid-height: on a 640×160 image this is pixel (80, 80).
        return bitmap.getPixel(bitmap.getWidth() / 8, bitmap.getHeight() / 2);
    }

    protected static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The room as the database holds it, read past the session's cache. */
    protected static GroupsModels savedRoom(String name) {
        ((App) RuntimeEnvironment.getApplication()).getDaoSession().clear();
        for (GroupsModels model : DBGroups.selectAllGroups()) {
            if (name.equals(model.getGroupsName())) {
                return model;
            }
        }
        return null;
    }
}
