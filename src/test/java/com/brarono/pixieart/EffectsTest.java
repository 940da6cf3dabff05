/*
 * Exercises the effect strips and brightness seek bars for both the background and the logo by
 * tapping and dragging real views, then compares bitmaps and pixels against MainActivity's source
 * bitmaps. The logo tests first check the toast shown without a logo, then add one through the
 * simulated camera.
 */
package com.brarono.pixieart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerImageView;

/** Effects and brightness on the background and on the logo. */
public class EffectsTest extends EditorBase {

    /** Taps every thumbnail of the strip in turn; each must show its own effect and free the strip. */
    private void everyThumbnail(int strip, Runnable checkOriginal, EffectCheck check) {
        // The strip's single child is the row holding the thumbnails.
        ViewGroup row = (ViewGroup) ((HorizontalScrollView) view(strip)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View thumbnail = row.getChildAt(i);
            tap(thumbnail);
            // Once the effect has settled, the spinner is gone and no thumbnail is left disabled.
            assertFalse(shown(R.id.progress));
            for (int j = 0; j < row.getChildCount(); j++) {
                assertTrue(row.getChildAt(j).isEnabled());
            }
            // The tapped thumbnail's top pixel must show the filter colour resource, which marks
            // it as chosen.
            assertEquals(activity.getResources().getColor(R.color.bgFiltercolor), topPixel(thumbnail));
            String name = activity.getResources().getResourceEntryName(thumbnail.getId());
            // Thumbnails are told apart by resource entry name. The original entry must restore
            // the source image, and every other entry must change it.
            if (name.endsWith("effect_origional")) {
                checkOriginal.run();
            } else {
                check.applied(name);
            }
        }
        // Checked after the loop, so all 33 thumbnails have been tapped by this point.
        assertEquals(33, row.getChildCount());
    }

    interface EffectCheck {
        void applied(String name);
    }

    private static int topPixel(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        // Row 1 at the horizontal middle, read from the view rendered into its own bitmap.
        return shot.getPixel(v.getWidth() / 2, 1);
    }

    /** Drags the thumb of a vertical seek bar (levels 0..20, bottom to top) from the middle to level and lets go. */
    private void slideTo(View seek, int level) {
        float middle = seek.getHeight() / 2f;
        // Level maps to height times (20 minus level) over 20. In a 400 px bar, level 20 drags up
        // 200 px, level 0 down 200 px, and level 10 not at all.
        drag(seek, seek.getWidth() / 2f, middle, 0, seek.getHeight() * (20 - level) / 20f - middle);
    }

    private StickerImageView addLogo() {
        tap(R.id.txt_logo);
        // In a 240 by 220 picture, the white patch spans 80 to 160 and 73 to 146, so pixel (5,5)
        // keeps the colour with green 60 that the logo brightness test compares against.
        takePhoto(R.id.choose_logo_camera, picture(240, 220, Color.rgb(90, 60, 30)), Activity.RESULT_OK);
        return MainActivity.logoSticker;
    }

    @Test
    public void everyBackgroundEffectShowsOnTheBackground() {
        tap(R.id.colorFilter);
        assertTrue(shown(R.id.filter_layout));
        // The original entry must show the very same source bitmap object, while other effects
        // must differ from it pixel for pixel.
        everyThumbnail(R.id.horizontalScrollView,
                () -> assertSame(MainActivity.src, bitmapOf(MainActivity.bg_image)),
                name -> assertFalse(name, bitmapOf(MainActivity.bg_image).sameAs(MainActivity.src)));
        tap(R.id.colorFilter);
        assertFalse(shown(R.id.filter_layout));
    }

    @Test
    public void brightnessSeekBarBrightensRestoresAndDarkensTheBackground() {
        int before = MainActivity.src.getPixel(5, 5);
        tap(R.id.brightness);
        assertTrue(shown(R.id.seek_layout));
        // The top level must raise red and blue, the middle must give back the exact original
        // pixel, and the bottom must lower both.
        slideTo(view(R.id.seek), 20);
        int after = bitmapOf(MainActivity.bg_image).getPixel(5, 5);
        assertTrue(Color.red(after) > Color.red(before));
        assertTrue(Color.blue(after) > Color.blue(before));

        slideTo(view(R.id.seek), 10);
        assertEquals(before, bitmapOf(MainActivity.bg_image).getPixel(5, 5));
        slideTo(view(R.id.seek), 0);
        int darker = bitmapOf(MainActivity.bg_image).getPixel(5, 5);
        assertTrue(Color.red(darker) < Color.red(before));
        assertTrue(Color.blue(darker) < Color.blue(before));
        // Closing the panel applies the chosen level again.
        tap(R.id.brightness);
        assertEquals(darker, bitmapOf(MainActivity.bg_image).getPixel(5, 5));
    }

    /**
     * Without a logo the effect panel stays closed with a toast. With one, every effect changes
     * only the logo, and the background keeps the same bitmap object throughout.
     */
    @Test
    public void logoEffectsNeedALogoThenShowOnIt() {
        tap(R.id.txt_logo);
        tap(R.id.logo_colorFilter);
        assertEquals("Please set your logo first.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.logo_filter_layout));

        StickerImageView logo = addLogo();
        tap(R.id.logo_colorFilter);
        assertTrue(shown(R.id.logo_filter_layout));
        Bitmap background = bitmapOf(MainActivity.bg_image);
        everyThumbnail(R.id.logo_horizontalScrollView,
                () -> assertSame(MainActivity.logosrc, logo.getImageBitmap()),
                name -> assertFalse(name, logo.getImageBitmap().sameAs(MainActivity.logosrc)));
        assertSame(background, bitmapOf(MainActivity.bg_image));
    }

    /**
     * The missing-logo toast here differs from the effects one. With a logo, the top and bottom
     * levels move the green of pixel (5,5) above and below its original 60.
     */
    @Test
    public void logoBrightnessNeedsALogoThenBrightensAndDarkensIt() {
        tap(R.id.txt_logo);
        tap(R.id.logo_brightness);
        assertEquals("Please set your logo.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.logo_seek_layout));

        StickerImageView logo = addLogo();
        tap(R.id.logo_brightness);
        assertTrue(shown(R.id.logo_seek_layout));
        slideTo(view(R.id.logo_seek), 20);
        assertTrue(Color.green(logo.getImageBitmap().getPixel(5, 5)) > 60);
        slideTo(view(R.id.logo_seek), 0);
        assertTrue(Color.green(logo.getImageBitmap().getPixel(5, 5)) < 60);
    }
}
