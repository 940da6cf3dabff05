/*
 * Tests how pictures reach the editor: gallery picks through the app's crop screen, camera photos,
 * the default-theme list, and logos shown as movable stickers. Outside apps are played by
 * Robolectric shadows. A URI is registered on the content resolver with generated PNG bytes, the
 * editor's started intents are read back, and results are returned with `receiveResult` or
 * `callOnActivityResult`. The checks read `MainActivity`'s static fields: `src`, `logosrc`,
 * `logoSticker`, `bg_image` and `banner_view`.
 */
package com.brarono.pixieart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.brarono.pixieart.cropimage.CropImage;

import sticker.StickerImageView;

/** Background and logo pictures: gallery with the crop screen, camera, default themes, the sticker. */
public class PicturesTest extends EditorBase {
    /**
     * A colour the generated pictures are filled with, so pixels can be traced through scaling and
     * cropping.
     */
    private static final int BROWN = Color.rgb(90, 60, 30);

    /** Plays the gallery app, then the user's Save on the app's own crop screen. */
    private void pickAndCrop(int button, int w, int h) {
        tap(button);
        // The gallery request must ask for any image type.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        Uri chosen = Uri.parse("content://gallery/images/7");
        // Whatever the editor reads from this URI will be the PNG built here, standing in for the
        // gallery's file.
        shadowOf(activity.getContentResolver()).registerInputStream(chosen,
                new ByteArrayInputStream(picture(w, h, BROWN)));
        // Answers the gallery request with the chosen URI, as the gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        settle();
        // The editor must then start the crop screen for a result. Its intent is used to build
        // that screen.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        settle();
        tap(findText(cropScreen.getWindow().getDecorView(), "Save"));
        ShadowActivity shadowCrop = shadowOf(cropScreen);
        assertTrue(cropScreen.isFinishing());
        // The crop screen's result code and result intent are passed back as the result of the
        // crop request, completing the round trip.
        shadowOf(activity).receiveResult(crop, shadowCrop.getResultCode(), shadowCrop.getResultIntent());
        settle();
    }

    private RelativeLayout banner() {
        return view(R.id.image_relative);
    }

    @Test
    public void galleryPictureGoesThroughTheCropScreenToTheBackground() {
        // An 800x600 picture must come out at the screen width and the banner height, still brown
        // at (2, 2).
        pickAndCrop(R.id.choose_gallery, 800, 600);
        Bitmap shown = bitmapOf(MainActivity.bg_image);
        assertEquals(MainActivity.screenwidth, shown.getWidth());
        assertEquals(MainActivity.banner_view.getHeight(), shown.getHeight());
        assertEquals(BROWN, shown.getPixel(2, 2));
        // `src` must be the very bitmap the background shows.
        assertSame(MainActivity.src, shown);
    }

    @Test
    public void cameraPhotoBecomesTheBackgroundResizedUpAndEffectsActOnIt() {
        // An 80x60 photo is smaller than the banner, so it has to be scaled up to the screen width
        // and banner height.
        takePhoto(R.id.choose_camera, picture(80, 60, BROWN), Activity.RESULT_OK);
        Bitmap shown = bitmapOf(MainActivity.bg_image);
        assertEquals(MainActivity.screenwidth, shown.getWidth());
        assertEquals(MainActivity.banner_view.getHeight(), shown.getHeight());
        assertSame(MainActivity.src, shown);
        tap(R.id.colorFilter);
        tap(R.id.effect_invert);
        // Inverting BROWN (90, 60, 30) gives 255 minus each channel: (165, 195, 225).
        assertEquals(Color.rgb(165, 195, 225), bitmapOf(MainActivity.bg_image).getPixel(2, 2));

        // A cancelled capture must leave the background as it was. `src` is still brown here even
        // after the invert, so the effect changed only the displayed picture.
        takePhoto(R.id.choose_camera, picture(80, 60, Color.RED), Activity.RESULT_CANCELED);
        assertEquals(BROWN, MainActivity.src.getPixel(2, 2));
        // 7 is neither RESULT_OK (-1) nor RESULT_CANCELED (0). The editor must show the failure
        // toast and keep its picture.
        takePhoto(R.id.choose_camera, picture(80, 60, Color.RED), 7);
        assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
        assertEquals(BROWN, MainActivity.src.getPixel(2, 2));
    }

    @Test
    public void defaultThemeBecomesTheBackground() {
        tap(R.id.choose_default);
        Intent next = shadowOf(activity).getNextStartedActivity();
        defaultThemeActivity themes = Robolectric.buildActivity(defaultThemeActivity.class, next).setup().get();
        ViewGroup list = (ViewGroup) themes.findViewById(R.id.theme_list);
        // At least two themes are needed so that entry 1 exists.
        assertTrue(list.getChildCount() > 1);
        tap(list.getChildAt(1));
        assertTrue(themes.isFinishing());
        assertSame(MainActivity.src, bitmapOf(MainActivity.bg_image));
        int second = MainActivity.src.getPixel(5, 5);
        tap(R.id.choose_default);
        themes = Robolectric.buildActivity(defaultThemeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        tap(((ViewGroup) themes.findViewById(R.id.theme_list)).getChildAt(2));
        // Entry 2 must give a different pixel at (5, 5) than entry 1, proving that a second choice
        // replaces the first.
        assertFalse(second == MainActivity.src.getPixel(5, 5));
    }

    @Test
    public void logoFromGalleryOrCameraIsAStickerThatMovesAndResizes() {
        // Opens the logo tools, which hold the logo buttons used below.
        tap(R.id.txt_logo);
        pickAndCrop(R.id.choose_logo_gallery, 300, 300);
        StickerImageView logo = MainActivity.logoSticker;
        assertSame(banner(), logo.getParent());
        assertEquals(BROWN, logo.getImageBitmap().getPixel(2, 2));
        assertSame(MainActivity.logosrc, logo.getImageBitmap());

        float x = logo.getX();
        // A drag that starts inside the sticker, at (20, 20), moves it 30 px right.
        drag(logo, 20, 20, 30, 10);
        assertEquals(x + 30, logo.getX(), 0.5f);
        int width = logo.getWidth();
        // A drag that starts 5 px in from the bottom-right corner resizes the sticker instead,
        // making it 40 px wider.
        drag(logo, logo.getWidth() - 5, logo.getHeight() - 5, 40, 40);
        assertEquals(width + 40, logo.getWidth());

        // A second logo replaces the first one rather than adding a sticker.
        takePhoto(R.id.choose_logo_camera, picture(90, 90, Color.BLUE), Activity.RESULT_OK);
        assertEquals(1, countStickers());
        assertEquals(Color.BLUE, MainActivity.logoSticker.getImageBitmap().getPixel(2, 2));
    }

    @Test
    public void cameraPhotoArrivesAfterTheEditorIsRecreated() {
        tap(R.id.txt_logo);
        tap(R.id.choose_logo_camera);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The photo is written to the URI the capture intent names as its output, so bytes are
        // registered there.
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(picture(90, 90, Color.BLUE)));
        // The system recreates the editor while the camera is in front.
        Bundle state = new Bundle();
        // The activity is saved, paused, stopped and destroyed. It is then rebuilt from the saved
        // bundle, which is the only way the new instance can know what it asked the camera for.
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        activity = controller.get();
        settle();
        // The result goes to the new instance with null data, so the photo can only come from the
        // output URI.
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, countStickers());
        assertEquals(Color.BLUE, MainActivity.logoSticker.getImageBitmap().getPixel(2, 2));
    }

    private int countStickers() {
        int n = 0;
        for (int i = 0; i < banner().getChildCount(); i++) {
            n += banner().getChildAt(i) instanceof StickerImageView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void stickerControlsHideOnShareAndSave() {
        takePhoto(R.id.choose_logo_camera, picture(90, 90, Color.BLUE), Activity.RESULT_OK);
        StickerImageView logo = MainActivity.logoSticker;
        assertTrue(handleShows(logo));
        // Share must hide the sticker's handle. A small drag shows it again, and save must hide it
        // once more.
        tap(R.id.share);
        assertFalse(handleShows(logo));
        drag(logo, 20, 20, 1, 1);
        assertTrue(handleShows(logo));
        tap(R.id.save);
        assertFalse(handleShows(logo));
    }

    /**
     * Draws the sticker into its own bitmap and checks the pixel 4 px in from the bottom-right
     * corner, where the test expects the handle. The test counts a fully transparent pixel there
     * as a hidden handle.
     */
    private static boolean handleShows(StickerImageView logo) {
        Bitmap shot = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        logo.draw(new Canvas(shot));
        return shot.getPixel(logo.getWidth() - 4, logo.getHeight() - 4) != 0;
    }

    @Test
    public void resetRemovesTheLogoAndBringsBackTheBackground() {
        // The original background is captured before adding a logo and inverting. After a
        // confirmed reset, the same bitmap object must be displayed again.
        Bitmap original = MainActivity.src;
        takePhoto(R.id.choose_logo_camera, picture(90, 90, Color.BLUE), Activity.RESULT_OK);
        tap(R.id.colorFilter);
        tap(R.id.effect_invert);
        tap(R.id.txt_refresh_banner);
        tapInDialog("Yes");
        assertNull(MainActivity.logoSticker);
        assertEquals(0, countStickers());
        assertSame(original, bitmapOf(MainActivity.bg_image));
    }
}
