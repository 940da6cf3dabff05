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
        ViewGroup row = (ViewGroup) ((HorizontalScrollView) view(strip)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View thumbnail = row.getChildAt(i);
            tap(thumbnail);
            assertFalse(shown(R.id.progress));
            for (int j = 0; j < row.getChildCount(); j++) {
                assertTrue(row.getChildAt(j).isEnabled());
            }
            assertEquals(activity.getResources().getColor(R.color.bgFiltercolor), topPixel(thumbnail));
            String name = activity.getResources().getResourceEntryName(thumbnail.getId());
            if (name.endsWith("effect_origional")) {
                checkOriginal.run();
            } else {
                check.applied(name);
            }
        }
        assertEquals(33, row.getChildCount());
    }

    interface EffectCheck {
        void applied(String name);
    }

    private static int topPixel(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot.getPixel(v.getWidth() / 2, 1);
    }

    /** Drags the thumb of a vertical seek bar from the bottom to the top and lets go. */
    private void slideUp(View seek) {
        drag(seek, seek.getWidth() / 2f, seek.getHeight() - 1, 0, 2 - seek.getHeight());
    }

    private StickerImageView addLogo() {
        tap(R.id.txt_logo);
        takePhoto(R.id.choose_logo_camera, picture(240, 220, Color.rgb(90, 60, 30)), Activity.RESULT_OK);
        return MainActivity.stickerIds;
    }

    @Test
    public void everyBackgroundEffectShowsOnTheBackground() {
        tap(R.id.colorFilter);
        assertTrue(shown(R.id.filter_layout));
        everyThumbnail(R.id.horizontalScrollView,
                () -> assertSame(MainActivity.src, bitmapOf(MainActivity.bg_image)),
                name -> assertFalse(name, bitmapOf(MainActivity.bg_image).sameAs(MainActivity.src)));
        tap(R.id.colorFilter);
        assertFalse(shown(R.id.filter_layout));
    }

    @Test
    public void brightnessSeekBarBrightensTheBackground() {
        int before = MainActivity.src.getPixel(5, 5);
        tap(R.id.brightness);
        assertTrue(shown(R.id.seek_layout));
        slideUp(view(R.id.seek));
        int after = bitmapOf(MainActivity.bg_image).getPixel(5, 5);
        assertTrue(Color.red(after) > Color.red(before));
        assertTrue(Color.blue(after) > Color.blue(before));
    }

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

    @Test
    public void logoBrightnessNeedsALogoThenBrightensIt() {
        tap(R.id.txt_logo);
        tap(R.id.logo_brightness);
        assertEquals("Please set your logo.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.logo_seek_layout));

        StickerImageView logo = addLogo();
        tap(R.id.logo_brightness);
        assertTrue(shown(R.id.logo_seek_layout));
        slideUp(view(R.id.logo_seek));
        assertTrue(Color.green(logo.getImageBitmap().getPixel(5, 5)) > 60);
    }
}
