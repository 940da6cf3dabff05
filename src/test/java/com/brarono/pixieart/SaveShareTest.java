/*
 * Tests the editor's output buttons: save to the gallery, share and history. Each test starts from
 * the `EditorBase` editor and checks the files, intents and MediaStore insert that result. The
 * `save` helper runs the whole save and checks the progress view, the toast, the single PNG file
 * and its MediaStore entry. It returns the decoded PNG, so tests can compare its size with the
 * background or the banner.
 */
package com.brarono.pixieart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The editor's output jobs: save to the gallery, share, open the saved banners. */
public class SaveShareTest extends EditorBase {

    /** Saves and checks progress, toast, the one PNG and its MediaStore entry; returns the picture. */
    private Bitmap save() {
        tap(R.id.save);
        assertTrue(shown(R.id.progress));
        // Saving runs with the progress view shown. Two seconds of waiting let it write the file
        // and hide the view again.
        waitSeconds(2);
        assertFalse(shown(R.id.progress));
        assertEquals("Your banner has been saved to gallery", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pixie Art").listFiles();
        // The folder must hold exactly one file, so each test must start without earlier saves
        // there.
        assertEquals(1, saved.length);
        // The file name is the assertion message, so a name that does not match `Images_….png`
        // appears in the failure.
        assertTrue(saved[0].getName(), saved[0].getName().matches("Images_.+\\.png"));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // The newest insert on the content resolver must point its `_data` column at the saved
        // file's absolute path.
        assertEquals(saved[0].getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    @Test
    public void saveWideKeepsTheWholeScrolledBackground() {
        // A wide photo makes the background scroll past the banner.
        takePhoto(R.id.choose_camera, picture(900, 300, Color.BLUE), Activity.RESULT_OK);
        // The scroll view's only child is the whole background. A wide photo makes it wider than
        // the banner.
        View whole = MainActivity.bg_scroll_view.getChildAt(0);
        assertTrue(whole.getWidth() > MainActivity.banner_view.getWidth());
        Bitmap png = save();
        // The PNG must be as large as the whole scrolled background, not only the part the banner
        // shows.
        assertEquals(whole.getWidth(), png.getWidth());
        assertEquals(whole.getHeight(), png.getHeight());
    }

    @Test
    public void saveSquareKeepsTheBanner() {
        tap(R.id.scale_select);
        // With the square scale, the saved PNG must match the banner exactly.
        pickInDialog("Square");
        Bitmap png = save();
        assertEquals(MainActivity.banner_view.getWidth(), png.getWidth());
        assertEquals(MainActivity.banner_view.getHeight(), png.getHeight());
    }

    @Test
    public void saveThatCannotWriteRegistersNothing() throws IOException {
        // A plain file where the folder should be: the PNG can't be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pixie Art");
        folder.getParentFile().mkdirs();
        // `createNewFile` returns true only if nothing existed at this path. The plain file then
        // blocks the folder the save needs, and the save must insert nothing into MediaStore.
        assertTrue(folder.createNewFile());
        tap(R.id.save);
        waitSeconds(2);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void shareOffersTheBannerPngInTheCache() {
        tap(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser as its `EXTRA_INTENT`.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        File file = new File(stream.getPath());
        // The shared file is a `file:` URI in the app's external cache directory, holding a PNG
        // the size of the banner.
        assertEquals(activity.getExternalCacheDir(), file.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        assertEquals(MainActivity.banner_view.getWidth(), png.getWidth());
        assertEquals(MainActivity.banner_view.getHeight(), png.getHeight());
    }

    @Test
    public void historyOpensTheSavedBanners() {
        tap(R.id.history);
        // The history button must start the saved-banners grid screen.
        assertEquals(PixieGridImages.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
