package com.brarono.pixieart;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utils.Global;

/** Opens the editor as the launcher does and plays the user's part: taps, drags, waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorBase.MediaStoreImages.class)
public abstract class EditorBase {
    /** Decodes the photo as the platform does; Robolectric's own version hands back a blank picture. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    protected PausedExecutorService background;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void openEditor() {
        // The statics outlive an activity, as on a device; each test starts from a fresh app.
        MainActivity.logoSticker = null;
        Global.rater = false;
        // The keyboard listener sets layout params on every layout pass, which asks for the next
        // one: a device draws a frame each vsync, so frames here only come as the clock moves.
        ShadowChoreographer.setPaused(true);
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs the background tasks and the main looper until both are quiet. */
    protected void settle() {
        for (int i = 0; i < 4; i++) {
            background.runAll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected void waitSeconds(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void tap(int id) {
        tap(view(id));
    }

    protected void tap(View v) {
        v.performClick();
        settle();
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected static Bitmap bitmapOf(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** A finger down at (x, y) on the screen, moved by (dx, dy) in steps, and lifted. */
    protected void drag(View v, float x, float y, float dx, float dy) {
        gesture(v, x, y, dx, dy);
        settle();
    }

    /** The touch events of that drag, delivered to v. */
    protected static void gesture(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A PNG of a w x h picture in one colour with a white patch at its centre, as a camera or gallery app hands it over. */
    protected static byte[] picture(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Canvas patch = new Canvas(bitmap);
        patch.clipRect(w / 3, h / 3, w * 2 / 3, h * 2 / 3);
        patch.drawColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Plays the camera app: takes the photo into the uri the editor asked for and returns. */
    protected void takePhoto(int button, byte[] photo, int result) {
        tap(button);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(capture, result, null);
        settle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view in the tree under root that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view in the tree under root whose text is text, or null. */
    protected static TextView findText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the control labelled text in the latest dialog. */
    protected void tapInDialog(String text) {
        tap(findText(latestDialog().getWindow().getDecorView(), text));
    }

    /** Picks the entry labelled text in the latest list dialog. */
    protected void pickInDialog(String text) {
        ListView list = (ListView) find(latestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
