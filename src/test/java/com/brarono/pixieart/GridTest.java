/*
 * Tests the saved-banners grid screen under Robolectric, using PNG files written into the Pixie
 * Art folder of external storage. Each test writes its files before opening the screen, and
 * `listsOnlyTheSupportedImages` has to reopen it to see files added later. `settle` then works
 * through the paused AsyncTask queue and the main looper in turns, so the loaded grid can be
 * checked. Cells are found by their position in the grid. Before every test, the static selection
 * counter and the AsyncTask executor are reset so that state from one test does not carry into the
 * next.
 */
package com.brarono.pixieart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import utils.Global;

/** The saved-banners grid: listing, opening one, selecting and deleting, leaving. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
    /**
     * Holds the AsyncTask work the screen starts. Nothing runs until `settle` calls `runAll`,
     * which lets a test check the screen before and after loading.
     */
    private PausedExecutorService background;
    private PixieGridImages activity;
    /**
     * The same folder that `SaveShareTest` checks after a save.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Pixie Art");
    private File[] pictures;

    @Before
    public void reset() {
        // This counter is static, so selections made in an earlier test would still count unless
        // it is set back to zero here.
        Global.selected_image_counter = 0;
        background = new PausedExecutorService();
        // Sends every AsyncTask started from here on to the paused executor, which is why `settle`
        // has to drain it by hand.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Three PNGs of different sizes and a file the grid must skip. */
    private void savePictures() throws IOException {
        folder.mkdirs();
        pictures = new File[] {new File(folder, "a.png"), new File(folder, "b.png"), new File(folder, "c.png")};
        for (int i = 0; i < pictures.length; i++) {
            // The sizes are 10x20, 11x21 and 12x22. They differ so the detail test can tell from
            // the width and height which file was decoded.
            png(pictures[i], 10 + i, 20 + i);
        }
        // A file that is not an image. The listing test expects three entries, not four, so this
        // file must be left out.
        new FileOutputStream(new File(folder, "notes.txt")).close();
    }

    private static void png(File file, int w, int h) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Each of the four rounds runs all queued background tasks, then advances the main looper by
     * 20 ms so their results get posted. A task started from a posted result is picked up in the
     * next round. A chain more than four rounds deep would still be pending when the test
     * continues.
     */
    private void settle() {
        for (int i = 0; i < 4; i++) {
            background.runAll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void open() {
        // `setup` takes the activity through create, start and resume, which starts the loading
        // that `settle` then finishes.
        activity = Robolectric.buildActivity(PixieGridImages.class).setup().get();
        settle();
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.listImages);
    }

    /** The picture in cell i (its id is replaced by the position, so it is found by place). */
    private View cell(int i) {
        // Child 0 of a cell is the picture and child 1 is its selection overlay (see `overlay`).
        return ((ViewGroup) grid().getChildAt(i)).getChildAt(0);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void tap(View v) {
        v.performClick();
        settle();
    }

    @Test
    public void listsOnlyTheSupportedImages() throws IOException {
        open();
        // Opening before any file exists must give an empty adapter and show the "no images" view.
        assertEquals(0, grid().getAdapter().getCount());
        assertTrue(shown(R.id.no_images));

        savePictures();
        open();
        assertEquals(3, grid().getAdapter().getCount());
        // The paths are compared as sets, so the test does not depend on the order of the listing.
        assertEquals(new HashSet<>(Arrays.asList(pictures[0].getPath(), pictures[1].getPath(), pictures[2].getPath())),
                new HashSet<>(PixieGridImages.FilePathStrings));
        assertFalse(shown(R.id.no_images));
    }

    @Test
    public void tappingAnImageShowsItInDetail() throws IOException {
        savePictures();
        open();
        // Position 1 is the second cell. The started intent must carry that entry of
        // `FilePathStrings`, and the detail screen must show "2 of 3": index 1 shown counting from
        // one, out of three files.
        tap(cell(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallary_Detail.class.getName(), intent.getComponent().getClassName());
        String path = PixieGridImages.FilePathStrings.get(1);
        assertEquals(path, intent.getStringExtra("Image_path"));

        // The intent is replayed by hand to build the detail activity, because Robolectric records
        // started activities but does not launch them.
        Gallary_Detail detail = Robolectric.buildActivity(Gallary_Detail.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.gallary_detail_image)).getDrawable()).getBitmap();
        Bitmap file = BitmapFactory.decodeFile(path);
        assertEquals(file.getWidth(), shown.getWidth());
        assertEquals(file.getHeight(), shown.getHeight());
        assertEquals("2 of 3", ((TextView) detail.findViewById(R.id.gallary_position)).getText().toString());
    }

    @Test
    public void selectingAndDeletingRemovesOnlyTheChosen() throws IOException {
        savePictures();
        open();
        // A long press starts selection mode with cell 0 selected, which shows the delete button.
        // Tapping the same cell again clears its selection and hides the button.
        cell(0).performLongClick();
        assertTrue(shown(R.id.delete));
        tap(cell(0));
        assertFalse(shown(R.id.delete));
        // `performClick` still fires on the hidden button. With nothing selected, the screen must
        // answer with a toast instead of a dialog.
        tap(activity.findViewById(R.id.delete));
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());

        // The files are captured before deleting, because `FilePathStrings` is rebuilt once the
        // delete finishes.
        File first = new File(PixieGridImages.FilePathStrings.get(0));
        File second = new File(PixieGridImages.FilePathStrings.get(1));
        File third = new File(PixieGridImages.FilePathStrings.get(2));
        cell(0).performLongClick();
        // After the long press on cell 0, a plain tap on cell 1 adds it to the selection, so
        // exactly the first two files are chosen.
        tap(cell(1));
        tap(activity.findViewById(R.id.delete));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(EditorBase.findText(dialog, "Delete image?") != null);
        tap(EditorBase.findText(dialog, "Yes"));
        // After "Yes" the progress view shows. Two seconds of main-looper time plus `settle` let
        // the delete and the reload finish before the files are checked.
        assertTrue(shown(R.id.progress));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("Deleted!!", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(third.exists());
        assertEquals(1, grid().getAdapter().getCount());
    }

    @Test
    public void scrolledCellsShowTheirOwnSelection() throws IOException {
        // Thirty pictures are more than one screen of the grid holds, so scrolling makes the grid
        // reuse cell views.
        folder.mkdirs();
        for (int i = 0; i < 30; i++) {
            png(new File(folder, "p" + i + ".png"), 10, 10);
        }
        open();
        cell(0).performLongClick();
        // Scrolling down hands the selected first cell's view on to another image.
        for (int i = 0; i < 4; i++) {
            // Four scrolls of half the grid height each move about two screen heights, taking
            // position 0 out of view.
            grid().scrollListBy(grid().getHeight() / 2);
            settle();
        }
        assertTrue(grid().getFirstVisiblePosition() > 0);
        // Position 0 is the only selected item and it is off screen. No visible overlay may show,
        // even in the view that used to display it.
        for (int i = 0; i < grid().getChildCount(); i++) {
            assertEquals(View.INVISIBLE, overlay(i).getVisibility());
        }
        // Going back to the top must show the overlay again on the first visible cell, which is
        // position 0 once more.
        grid().setSelection(0);
        settle();
        assertEquals(View.VISIBLE, overlay(0).getVisibility());
    }

    /** The selection overlay of cell i. */
    private View overlay(int i) {
        return ((ViewGroup) grid().getChildAt(i)).getChildAt(1);
    }

    @Test
    public void backLeaves() {
        open();
        // The back button must finish the screen.
        tap(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }
}
