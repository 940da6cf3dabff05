/*
 * Tests `SampleActivity`, the frame sample. Its three shape buttons resize the frame, and both
 * headlines can be dragged inside it. `settle` only advances the main looper by 50 ms. This screen
 * starts no AsyncTasks, so no executor is swapped in here. Drags are replayed with
 * `EditorBase.gesture`.
 */
package com.brarono.pixieart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The frame sample: the three frame shapes and dragging both headlines. */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {
    private SampleActivity activity;

    private void settle() {
        // Advances the main looper by 50 ms, long enough for layout and posted work after a click
        // or a drag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A finger down at (5, 5) on v, moved by (dx, dy) in steps, and lifted. */
    private void drag(View v, float dx, float dy) {
        // The finger always starts 5 px inside the view's top-left corner, so the touch lands on
        // the view being dragged.
        EditorBase.gesture(v, 5, 5, dx, dy);
        settle();
    }

    @Test
    public void frameShapesAndHeadlineDrags() {
        activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        View frame = activity.findViewById(R.id.scroll_frame);
        int width = activity.screenwidth;
        int[] buttons = {R.id.square, R.id.tall, R.id.wide};
        // For a screen width of 320 px the expected widths are 270 (square), 120 (tall) and 320
        // (wide). The height stays 270 for every shape.
        int[] widths = {width - 50, width - 200, width};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            settle();
            assertEquals(widths[i], frame.getWidth());
            assertEquals(width - 50, frame.getHeight());
        }

        View main = activity.findViewById(R.id.headLine);
        float x = main.getX(), y = main.getY();
        // A small drag moves the headline by exactly its amount, within half a pixel.
        drag(main, 15, 20);
        assertEquals(x + 15, main.getX(), 0.5f);
        assertEquals(y + 20, main.getY(), 0.5f);
        // A drag far beyond the frame must leave the headline clamped fully inside the frame on
        // both axes.
        drag(main, -2000, 2000);
        assertTrue(main.getX() >= 0 && main.getX() + main.getWidth() <= frame.getWidth());
        assertTrue(main.getY() >= 0 && main.getY() + main.getHeight() <= frame.getHeight());

        View small = activity.findViewById(R.id.smallHeadLine);
        x = small.getX();
        y = small.getY();
        // A negative dy moves the small headline up by the same amount.
        drag(small, 10, -10);
        assertEquals(x + 10, small.getX(), 0.5f);
        assertEquals(y - 10, small.getY(), 0.5f);
    }
}
