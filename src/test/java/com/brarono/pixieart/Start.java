/*
 * Runs one screen under Robolectric, writes a picture of it and prints its visible texts, as a
 * manual tool rather than a check. The screen's class name comes from the `screen` system
 * property, defaulting to MainActivity, and is resolved in the `com.brarono.pixieart` package.
 * AsyncTasks go to a paused executor, which is drained in three rounds alternating with
 * main-looper idles before the decor view is drawn. The text walk visits only views that are
 * shown.
 */
package com.brarono.pixieart;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: Robolectric plays the device. Opens one screen through the manifest and MyApplication,
 * lets its background work finish, saves the screen to target/screens/SCREEN.png and prints the
 * texts it shows. Run: mvn -B -q test -Dtest=Start -Dscreen=MainActivity (or PixieGridImages,
 * SampleActivity). Not named *Test, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        String screen = System.getProperty("screen", "MainActivity");
        // The cast is unchecked. A missing class fails here with ClassNotFoundException, but a
        // class that exists and is not an Activity gets past this line.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName("com.brarono.pixieart." + screen);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Three rounds of running queued background tasks, then idling the main looper. Work
        // chained more than three rounds deep is not finished in the picture.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup. `Bitmap.createBitmap` throws
        // IllegalArgumentException if either size is zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative, so the PNG lands under the directory the test runs from.
        File file = new File("target/screens/" + screen + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + " saved to " + file.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // `isShown` is false when this view or any ancestor is not visible, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become " / " so each text prints on one line.
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
