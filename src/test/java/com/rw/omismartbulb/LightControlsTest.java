/*
 * Tests the Kitchen room's light controls: the rings of the hue wheel, the brightness and speed
 * sliders, and the gradual and direct images. Each test starts with Kitchen added and its packets
 * drained. It then acts through touches and checks the packets sent, the saved row and the colours
 * drawn. In each packet, the two bytes after 97 74 carry the room's group id, 01 00 for Kitchen's
 * "0100".
 */
package com.rw.omismartbulb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.rw.omismartbulb.core.bluetooth.BluetoothManager;
import com.rw.omismartbulb.views.ColorPickerHueView;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class LightControlsTest extends AppTest {

    private ColorPickerHueView wheel;

    @Before
    public void addKitchen() {
        addRoom("Kitchen");
        wheel = (ColorPickerHueView) activity.findViewById(R.id.colorPickerHueView);
        // Drops the packets sent while the room was added, so each test sees only its own packets.
        packets();
    }

    /** A tap at (dx, dy) from the wheel's centre. */
    private void tapWheel(float dx, float dy) {
        // With no pivot set, the pivot is the view's centre, so dx and dy are measured from the
        // middle of the wheel.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getPivotX() + dx, wheel.getPivotY() + dy);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getPivotX() + dx, wheel.getPivotY() + dy);
        idle(0);
    }

    private int wheelColor() {
        return shownColor((ImageView) wheel.findViewById(R.id.hueImageView));
    }

    @Test
    public void centreSwitchesOnThenSendsModeAndOff() {
        tapWheel(0, 0);
        assertEquals(Collections.singletonList("01 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertTrue(savedRoom("Kitchen").getIsOn());

        // The mode packet follows two seconds after the light is switched on.
        idle(2000);
        // mode 1 (warm), red, green and blue 0, brightness 50
        assertEquals(Collections.singletonList("51 97 74 01 00 00 00 00 32 00"), withoutSequence(packets()));

        tapWheel(0, 0);
        assertEquals(Collections.singletonList("02 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertFalse(savedRoom("Kitchen").getIsOn());
    }

    @Test
    public void offWithinTwoSecondsOfOnCancelsTheModeStepAndKeepsSending() {
        tapWheel(0, 0);
        idle(1000);
        tapWheel(0, 0);
        packets();

        // Timeline: on at 0 ms, off at 1000 ms. The radio stops two seconds after the off packet,
        // so it has not stopped at 2500 ms but has by 3500 ms. The mode packet due at 2000 ms
        // never goes out.
        idle(1500);
        assertTrue(printedSince("(radio stopped)").isEmpty());
        idle(1000);
        assertEquals(1, printedSince("(radio stopped)").size());
        assertTrue(packets().isEmpty());
    }

    @Test
    public void middleRingPicksModeWhenOn() {
        tapWheel(0, 0);
        packets();

        // A point 30% of the width left of centre falls in the middle ring and picks mode 3. Its
        // packet starts with 53, where mode 1's started with 51.
        tapWheel(-wheel.getWidth() * 0.3f, 0);

        assertEquals(3, savedRoom("Kitchen").getModeIndex());
        assertEquals(Collections.singletonList("53 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertEquals(0xFF9575CD, wheelColor());
    }

    @Test
    public void middleRingWhenOffOnlyAlerts() {
        tapWheel(0, -wheel.getHeight() * 0.3f);

        assertEquals("Please turn on the light", dialogText(latestDialog()));
        click(latestDialog(), R.id.confirmButton);
        assertFalse(latestDialog().isShowing());
        // The mode stays at its default of 1, nothing goes out, and the wheel keeps its grey off
        // image.
        assertEquals(1, savedRoom("Kitchen").getModeIndex());
        assertTrue(packets().isEmpty());
        assertEquals(0xFF9E9E9E, wheelColor());
    }

    @Test
    public void outerRingDragSendsColourAndSavesItOnRelease() {
        // r is 48% of the height, so each touch lands on the outer ring to the right of, above,
        // left of or below the centre.
        float x = wheel.getPivotX(), y = wheel.getPivotY(), r = wheel.getHeight() * 0.48f;
        touch(wheel, MotionEvent.ACTION_DOWN, x + r, y);
        assertEquals(180f, activity.findViewById(R.id.rotationImageView).getRotation(), 0.5f);
        touch(wheel, MotionEvent.ACTION_MOVE, x, y - r);
        // the move came within 100 ms of the press: dropped
        assertEquals(Collections.singletonList("46 97 74 01 00 9E 9E 9E 00 00"), withoutSequence(packets()));

        // The 150 ms wait inside the last packets() call lets this move past the 100 ms throttle,
        // so it is sent.
        touch(wheel, MotionEvent.ACTION_MOVE, x - r, y);
        assertEquals(1, packets().size());
        // Releasing below centre saves angle 270 (the press on the right showed 180) and colour
        // mode 0. It also saves the colour sent, which is 9E 9E 9E in the three bytes after the
        // group.
        touch(wheel, MotionEvent.ACTION_UP, x, y + r);

        assertEquals(Collections.singletonList("46 97 74 01 00 9E 9E 9E 00 00"), withoutSequence(packets()));
        assertEquals(0xFF9E9E9E, savedRoom("Kitchen").getRgb());
        assertEquals(0, savedRoom("Kitchen").getColorModeIndex());
        assertEquals(270f, savedRoom("Kitchen").getAngle(), 0.5f);
        assertEquals(270f, activity.findViewById(R.id.rotationImageView).getRotation(), 0.5f);
    }

    @Test
    public void slidersSendWhileMovingAndSaveOnRelease() {
        SeekBar brightness = (SeekBar) activity.findViewById(R.id.brightnessSeekBar);
        // Dragging from the middle to the last pixel gives brightness 100, sent as 64.
        drag(brightness, brightness.getWidth() / 2f, brightness.getWidth() - 1);
        List<String> sent = withoutSequence(packets());
        assertEquals(100, savedRoom("Kitchen").getBrightness());
        assertTrue(sent.size() >= 2); // live, then the final one
        assertTrue(sent.contains("47 97 74 01 00 64 00 00 00 00"));

        SeekBar speed = (SeekBar) activity.findViewById(R.id.speedSeekBar);
        // Speed dragged to 0 goes out under first byte 54.
        drag(speed, speed.getWidth() / 2f, 0);
        sent = withoutSequence(packets());
        assertEquals(0, savedRoom("Kitchen").getSpeed());
        assertTrue(sent.size() >= 2);
        assertTrue(sent.contains("54 97 74 01 00 00 00 00 00 00"));
    }

    @Test
    public void gradualAndDirectShowActiveImageSaveAndSendMode() throws Exception {
        activity.findViewById(R.id.gradualImageView).performClick();
        assertEquals(1, savedRoom("Kitchen").getColorModeIndex());
        assertEquals(Collections.singletonList("55 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertLoaded(0xFF7E57C2, R.id.gradualImageView);

        activity.findViewById(R.id.directImageView).performClick();
        assertEquals(2, savedRoom("Kitchen").getColorModeIndex());
        assertEquals(Collections.singletonList("56 97 74 01 00 00 00 00 00 00"), withoutSequence(packets()));
        assertLoaded(0xFF00897B, R.id.directImageView);
        assertLoaded(0xFFCFD8DC, R.id.gradualImageView);
    }

    /** Checks, once Glide has loaded into it, that the image view shows about (16 bits a pixel) this colour. */
    private void assertLoaded(int color, int imageViewId) throws InterruptedException {
        // Fifty rounds of a 20 ms real sleep followed by a looper pass take about a second. This
        // gives Glide's load time to finish and post its result.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle(0);
        }
        int shown = shownColor((ImageView) activity.findViewById(imageViewId));
        for (int shift = 0; shift < 24; shift += 8) {
            // Checks blue, green and red in turn, with alpha unchecked. Each channel may be off by
            // up to 8 because 16-bit pixels drop the low bits.
            assertEquals(color >> shift & 0xFF, shown >> shift & 0xFF, 8);
        }
    }

    @Test
    public void packetsCarryCommandIdsAndGroupAndStopAfterTwoSeconds() {
        // An empty group id goes out as FF FF, and 40 becomes 28.
        BluetoothManager.getInstance().setEndedColorTemperature("", 40);
        List<String> sent = packets();
        assertEquals(1, sent.size());
        String[] bytes = sent.get(0).split(" ");
        assertEquals(11, bytes.length);
        assertEquals("0C 97 74 FF FF 28 00 00 00 00", withoutSequence(sent).get(0));

        BluetoothManager.getInstance().setEndedColorTemperature("0080", 41);
        String next = packets().get(0);
        // The sequence byte rises by one per packet and wraps at 256, so FF is followed by 00.
        assertEquals((Integer.parseInt(bytes[1], 16) + 1) & 0xFF, Integer.parseInt(next.split(" ")[1], 16));
        assertTrue(next.endsWith("00 80 29 00 00 00 00"));

        // The stop comes exactly 2000 ms after the last packet: there is none at 1999 ms and one
        // at 2000 ms.
        idle(1999);
        assertTrue(printedSince("(radio stopped)").isEmpty());
        idle(1);
        assertEquals(1, printedSince("(radio stopped)").size());
    }
}
