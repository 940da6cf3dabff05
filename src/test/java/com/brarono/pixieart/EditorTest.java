/*
 * Drives the editor screen through EditorBase's taps, drags and settling, then checks views,
 * MainActivity's static fields, dialogs and toasts. Several tests read the bundled quotes database
 * directly to confirm that the editor's text comes from it. Each test starts from the fresh
 * activity opened by the base class, so tests depend on no order among themselves.
 */
package com.brarono.pixieart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import database.DatabaseManager;

/** The editor's own jobs: open, refresh, tabs, frame formats, typing, dragging, keyboard, reset, back. */
public class EditorTest extends EditorBase {

    /**
     * Collects every quote joined to its author, formatted as quote, newline, dash and author
     * name, which is the form the editor puts in the headline. Quotes whose aid matches no author
     * are left out.
     */
    private Set<String> quotesInDatabase() {
        Set<String> quotes = new HashSet<>();
        SQLiteDatabase db = new DatabaseManager(activity).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT quote, authorname FROM Quotes JOIN Author ON Quotes.aid = Author.id", null);
        while (c.moveToNext()) {
            quotes.add(c.getString(0) + "\n-" + c.getString(1));
        }
        c.close();
        db.close();
        return quotes;
    }

    private String headline() {
        return ((TextView) view(R.id.headLine)).getText().toString();
    }

    /**
     * The starting headline must be one of the database quotes, and the headline view must mirror
     * the edit box exactly.
     */
    @Test
    public void openingShowsBackgroundQuoteTabsAndAd() {
        assertTrue(MainActivity.bg_image.getDrawable() instanceof BitmapDrawable);
        String quote = ((EditText) view(R.id.edt_headLine)).getText().toString();
        assertTrue(quote, quotesInDatabase().contains(quote));
        assertEquals(quote, headline());
        assertTrue(shown(R.id.tabbar));
        assertTrue(shown(R.id.adView));
    }

    /**
     * Grouping by author name must give unique names, and each group's count must equal that
     * author's own row count in Quotes. There must be at least 20 authors and at least one with
     * several quotes.
     */
    @Test
    public void quotesDatabaseGivesOneRowPerAuthorWithItsCount() {
        SQLiteDatabase db = new DatabaseManager(activity).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT ifnull(authorname, 'Unknown'), ifnull(count(quote),'0'), ifnull(quote,'---'), a.id, ifnull(imagename, 'NoImage.jpg') FROM Author as a JOIN Quotes as q on q.aid = a.id GROUP BY authorname", null);
        Set<String> authors = new HashSet<>();
        boolean someHaveMore = false;
        while (rows.moveToNext()) {
            // Set.add returns false on a duplicate, so a repeated author name fails here.
            assertTrue(authors.add(rows.getString(0)));
            Cursor own = db.rawQuery("SELECT count(*) FROM Quotes WHERE aid = ?", new String[] {rows.getString(3)});
            own.moveToFirst();
            assertEquals(own.getInt(0), rows.getInt(1));
            someHaveMore |= rows.getInt(1) > 1;
            own.close();
        }
        rows.close();
        db.close();
        assertTrue(authors.size() >= 20);
        assertTrue(someHaveMore);
    }

    /**
     * The filter panel is opened first, to prove refresh closes it. Nine headlines in total must
     * include at least two different quotes.
     */
    @Test
    public void refreshBringsOtherQuotesAndClosesPanels() {
        Set<String> seen = new HashSet<>();
        seen.add(headline());
        tap(R.id.colorFilter);
        assertTrue(shown(R.id.filter_layout));
        for (int i = 0; i < 8; i++) {
            tap(R.id.refresh);
            assertTrue(quotesInDatabase().contains(headline()));
            seen.add(headline());
        }
        assertFalse(shown(R.id.filter_layout));
        assertTrue(seen.size() > 1);
    }

    /**
     * Each row holds a tab, its panel and its indicator line. After a tap, only that row's panel
     * and line are shown.
     */
    @Test
    public void eachTabShowsItsPanelAndIndicator() {
        int[][] tabs = {
                {R.id.txt_image, R.id.relative_image, R.id.view1},
                {R.id.txt_main_headline, R.id.relative_main_txt, R.id.view2},
                {R.id.txt_small_headline, R.id.relative_secondary_txt, R.id.view3},
                {R.id.txt_logo, R.id.relative_logo, R.id.view4}};
        for (int[] tab : tabs) {
            tap(tab[0]);
            for (int[] other : tabs) {
                // other == tab compares array identity, which is true only for the tapped row.
                assertEquals(other == tab, shown(other[1]));
                assertEquals(other == tab, shown(other[2]));
            }
        }
    }

    /**
     * Square makes the banner 50 px narrower than the screen, Tall 200 px narrower, and Wide full
     * width, while the height stays at screen width minus 50. The headline box is the banner width
     * minus 40: with a 480 px screen, Tall gives 280 by 430 with a 240 px headline.
     */
    @Test
    public void frameFormatsResizeBannerAndDragArea() {
        int width = MainActivity.screenwidth;
        String[] formats = {"Square", "Tall", "Wide"};
        int[] widths = {width - 50, width - 200, width};
        for (int i = 0; i < formats.length; i++) {
            tap(R.id.scale_select);
            pickInDialog(formats[i]);
            // Picking an entry must also close the format dialog.
            assertFalse(latestDialog().isShowing());
            assertEquals(widths[i], MainActivity.banner_view.getWidth());
            assertEquals(width - 50, MainActivity.banner_view.getHeight());
            assertEquals(widths[i] - 40, view(R.id.headLine).getLayoutParams().width);
        }
    }

    @Test
    public void typingShowsBothHeadlines() {
        ((EditText) view(R.id.edt_headLine)).setText("Grand opening");
        settle();
        assertEquals("Grand opening", headline());

        // The small headline stays hidden until text is typed into its own tab.
        assertFalse(shown(R.id.smallHeadLine));
        tap(R.id.txt_small_headline);
        ((EditText) view(R.id.edt_smallHeadLine)).setText("Saturday at noon");
        settle();
        assertTrue(shown(R.id.smallHeadLine));
        assertEquals("Saturday at noon", ((TextView) view(R.id.smallHeadLine)).getText().toString());
    }

    /**
     * A small drag moves the main headline by the finger's travel. An oversized drag left and down
     * pins it to the scroll view's left edge and bottom.
     */
    @Test
    public void headlinesDragWithinTheirBounds() {
        View main = view(R.id.headLine);
        ((EditText) view(R.id.edt_headLine)).setText("Drag me");
        settle();
        float x = main.getX(), y = main.getY();
        drag(main, 50, 50, 15, 20);
        assertEquals(x + 15, main.getX(), 0.5f);
        assertEquals(y + 20, main.getY(), 0.5f);
        drag(main, 50, 50, -2000, 2000);
        // The left bound follows the background's horizontal scroll, not zero.
        assertEquals(MainActivity.bg_scroll_view.getScrollX(), main.getX(), 0.5f);
        assertEquals(MainActivity.bg_scroll_view.getHeight() - main.getHeight(), main.getY(), 0.5f);

        tap(R.id.txt_small_headline);
        ((EditText) view(R.id.edt_smallHeadLine)).setText("Small");
        settle();
        View small = view(R.id.smallHeadLine);
        x = small.getX();
        y = small.getY();
        drag(small, 40, 40, 10, 10);
        assertEquals(x + 10, small.getX(), 0.5f);
        assertEquals(y + 10, small.getY(), 0.5f);
        // Unlike the main headline, an overshooting drag leaves the small headline where it was,
        // still inside the banner's height.
        drag(small, 40, 40, 0, 5000);
        assertEquals(y + 10, small.getY(), 0.5f);
        assertTrue(small.getY() + small.getHeight() <= MainActivity.banner_view.getHeight());
    }

    /**
     * Shrinking activityRoot 200 px below the window height stands in for an open soft keyboard,
     * which hides the tab bar, its line and the ad. Restoring the height shows them again.
     */
    @Test
    public void keyboardHidesTabBarLineAndAd() {
        View root = view(R.id.activityRoot);
        int normal = root.getLayoutParams().height;
        root.getLayoutParams().height = root.getRootView().getHeight() - 200;
        root.requestLayout();
        settle();
        assertFalse(shown(R.id.tabbar));
        assertFalse(shown(R.id.tab_below_view));
        assertFalse(shown(R.id.adView));
        root.getLayoutParams().height = normal;
        root.requestLayout();
        settle();
        assertTrue(shown(R.id.tabbar));
        assertTrue(shown(R.id.tab_below_view));
        assertTrue(shown(R.id.adView));
    }

    /**
     * Without changes, reset only shows a toast. After a small headline and the Square format, it
     * asks first: No keeps both, and Yes brings back full width, an empty small headline and the
     * source bitmap.
     */
    @Test
    public void resetAsksAndRestoresOnlyOnYes() {
        tap(R.id.txt_refresh_banner);
        assertEquals("Nothing to reset.", ShadowToast.getTextOfLatestToast());

        tap(R.id.txt_small_headline);
        ((EditText) view(R.id.edt_smallHeadLine)).setText("Small");
        tap(R.id.scale_select);
        pickInDialog("Square");
        tap(R.id.txt_refresh_banner);
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "Reset image?") != null);
        tapInDialog("No");
        assertEquals(MainActivity.screenwidth - 50, MainActivity.banner_view.getWidth());
        assertEquals("Small", ((TextView) view(R.id.smallHeadLine)).getText().toString());

        tap(R.id.txt_refresh_banner);
        tapInDialog("Yes");
        assertEquals(MainActivity.screenwidth, MainActivity.banner_view.getWidth());
        assertEquals("", ((TextView) view(R.id.smallHeadLine)).getText().toString());
        assertEquals(bitmapOf(MainActivity.bg_image), MainActivity.src);
    }

    /**
     * The first back press keeps the activity open and shows the rate dialog, since the base class
     * resets Global.rater. Rate now closes the dialog and opens the store page for the app's
     * package, after which a second back press finishes the activity.
     */
    @Test
    public void backShowsRateDialogThenCloses() {
        activity.onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(latestDialog().isShowing());
        tapInDialog("Rate now");
        assertFalse(latestDialog().isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brarono.pixieart", store.getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
