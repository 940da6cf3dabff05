/*
 * Tests the editor's headline tools on the `MainActivity` that `EditorBase` sets up: the font,
 * style, size and colour dialogs for the main headline (`headLine`) and the small headline
 * (`smallHeadLine`). Buttons without the `secondary_` prefix act on the main headline, and the
 * `secondary_` ones act on the small headline. Each test checks that a pick changes only the
 * targeted headline. Tests call `small()` first, which taps the small-headline tab, and then use
 * both sets of buttons.
 */
package com.brarono.pixieart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import utils.AndroidUtils;

/** Font, style, size and colour of the main and the small headline. */
public class HeadlineToolsTest extends EditorBase {
    /**
     * The ids of the entries in the font dialog. Each must preview its own font, not the default
     * typeface.
     */
    private static final int[] FONTS = {R.id.airstrike, R.id.airstrikeBold, R.id.arizoniaRegular,
            R.id.dancingRegular, R.id.moderna, R.id.pinewood, R.id.prisma, R.id.openSansRegular,
            R.id.openSansBold, R.id.robotoMedium, R.id.robotoRegular, R.id.seasrn, R.id.tusjfonts,
            R.id.wedgieRegular};

    private TextView main() {
        return view(R.id.headLine);
    }

    /**
     * Taps the small-headline tab before returning the view, so a test calls this before using any
     * `secondary_` button.
     */
    private TextView small() {
        tap(R.id.txt_small_headline);
        return view(R.id.smallHeadLine);
    }

    private TextView inDialog(int id) {
        return (TextView) latestDialog().findViewById(id);
    }

    /**
     * Compares typefaces by the width of a fixed string, because the headline may not get the same
     * `Typeface` object as the preview. Two typefaces count as the same font when their widths
     * match within 0.01 px.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Banner headline");
    }

    /**
     * Reads a button's plain-colour background. After a pick or a cancel, the font button must be
     * back to `button_bg_gray`.
     */
    private int background(int id) {
        return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    @Test
    public void fontDialogPreviewsEachFontAndPutsThePickOnThatHeadline() {
        TextView small = small();
        Typeface smallBefore = small.getTypeface();
        tap(R.id.font_family);
        for (int id : FONTS) {
            assertNotSame(Typeface.DEFAULT, inDialog(id).getTypeface());
        }
        // The preview typeface is taken before the tap, because the tap closes the dialog.
        Typeface preview = inDialog(R.id.airstrikeBold).getTypeface();
        tap(inDialog(R.id.airstrikeBold));
        assertFalse(latestDialog().isShowing());
        assertEquals(width(preview), width(main().getTypeface()), 0.01f);
        // `assertSame` checks that the small headline kept its own `Typeface` object while the
        // main headline changed.
        assertSame(smallBefore, small.getTypeface());
        assertEquals(activity.getResources().getColor(R.color.button_bg_gray), background(R.id.font_family));

        tap(R.id.secondary_font_family);
        tap(inDialog(R.id.prisma));
        // The small headline's pick is checked against Prisma.ttf loaded from the app's assets.
        assertEquals(width(Typeface.createFromAsset(activity.getAssets(), "fonts/Prisma.ttf")),
                width(small.getTypeface()), 0.01f);

        Typeface mainFont = main().getTypeface();
        tap(R.id.font_family);
        // Cancel must close the dialog and leave the main headline with the same `Typeface`
        // object.
        tap(inDialog(R.id.cancel));
        assertFalse(latestDialog().isShowing());
        assertSame(mainFont, main().getTypeface());
        assertEquals(activity.getResources().getColor(R.color.button_bg_gray), background(R.id.font_family));
    }

    @Test
    public void styleDialogStylesOnlyThatHeadline() {
        TextView small = small();
        tap(R.id.font_style);
        pickInDialog("Bold");
        assertTrue(main().getTypeface().isBold());
        // The small headline's typeface may be null, and null counts as not bold.
        assertFalse(small.getTypeface() != null && small.getTypeface().isBold());
        tap(R.id.secondary_font_style);
        pickInDialog("Italic");
        assertTrue(small.getTypeface().isItalic());
        assertFalse(main().getTypeface().isItalic());
        tap(R.id.font_style);
        pickInDialog("Bold italic");
        // A third pick replaces the earlier bold with bold italic, the combined style constant.
        assertEquals(Typeface.BOLD_ITALIC, main().getTypeface().getStyle());
    }

    @Test
    public void sizeDialogSizesOnlyThatHeadlineAndItsLastEntryChangesNothing() {
        TextView small = small();
        // The small headline's size is recorded so the test can check that a main-headline pick
        // leaves it alone.
        float smallSize = small.getTextSize();
        tap(R.id.font_size);
        pickInDialog("24");
        assertEquals(24, main().getTextSize(), 0.01f);
        assertEquals(smallSize, small.getTextSize(), 0.01f);
        tap(R.id.secondary_font_size);
        pickInDialog("20");
        assertEquals(20, small.getTextSize(), 0.01f);
        tap(R.id.font_size);
        // The size list is found as the parent of its "24" entry. Its last child's label is then
        // picked, and the main headline must keep the 24 it already had.
        ViewGroup list = (ViewGroup) findText(latestDialog().getWindow().getDecorView(), "24").getParent();
        String last = ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
        pickInDialog(last);
        assertEquals(24, main().getTextSize(), 0.01f);
    }

    @Test
    public void colourPickerColoursThatHeadlineAndStoresIt() {
        TextView small = small();
        int white = small.getCurrentTextColor();
        tap(R.id.colorPicker);
        // The picker's colour square is the first view whose class is in the `colorpicker.`
        // package.
        View square = find(latestDialog().getWindow().getDecorView(),
                v -> v.getClass().getName().startsWith("colorpicker."));
        long t = 0;
        // A single ACTION_DOWN at (1, 1), near the square's corner, with event times and meta
        // state of 0. The colour it picks must read as red: red above 150, green and blue below
        // 40.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tapInDialog("OK");
        int red = main().getCurrentTextColor();
        assertTrue(Color.red(red) > 150 && Color.green(red) < 40 && Color.blue(red) < 40);
        assertEquals(white, small.getCurrentTextColor());
        // The pick is also stored under the "mainHeadlineColor" preference, with 0 as the default
        // when it is missing.
        assertEquals(red, AndroidUtils.getPref(activity, "mainHeadlineColor", 0));

        tap(R.id.secondary_colorPicker);
        // The second picker is confirmed without any touch. The test expects it to hand the small
        // headline the red chosen before and to store it under "smallHeadlineColor".
        tapInDialog("OK");
        assertEquals(red, small.getCurrentTextColor());
        assertEquals(red, AndroidUtils.getPref(activity, "smallHeadlineColor", 0));
    }
}
