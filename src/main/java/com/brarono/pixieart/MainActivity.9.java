package com.brarono.pixieart;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import database.DatabaseManager;

import imageeffect.ImageFilters;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import model.Author;

import sticker.StickerImageView;

/**
 * A class to create collage with effects
 *
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * These fields are static, so every instance and every inner task shares them; a newer
     * activity replaces what an older one set.
     */
    public static Bitmap src, logosrc;
    public static HorizontalScrollView horizontalScrollView, bg_scroll_view;
    public static ArrayList<Author> authorList = new ArrayList<Author>();
    private static String scaleType;
    public static StickerImageView stickerIds;
    public static ImageView bg_image;
    public static FrameLayout banner_view;
    public static RelativeLayout filter_layout, logo_filter_layout;
    boolean isAnyChange = false;
    ImageView color_filter, logo_colorFilter;
    /**
     * The initial value here is 3000.
     */
    static int n = 3000;
    FrameLayout progress;
    String default_quote;
    private SQLiteDatabase sqLiteDatabase;
    private DatabaseManager databaseManager;
    private Cursor cursor;
    /**
     * A single filter object serves every effect task, both for the background and for the logo.
     */
    public static ImageFilters imgFilter = new ImageFilters();
    private EditText edt_headLine;


    /**
     * Applies the named effect to src off the UI thread and shows the result in bg_image.
     */
    class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

        String effect;
        private final WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView, String name) {
            imageViewReference = new WeakReference<>(imageView);
            effect = name;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap effect_bitmap = null;
            // An unknown name leaves the result null, so onPostExecute skips its work and the
            // progress view and scroll view are left as they were.
            switch (effect) {
                case "effect_origional":
                    // The original bitmap object itself is returned here, not a filtered copy.
                    effect_bitmap = src;
                    break;
                case "effect_black":
                    effect_bitmap = imgFilter.applyBlackFilter(src);
                    break;
                case "effect_boost_1":
                    effect_bitmap = imgFilter.applyBoostEffect(src, 1, 40);
                    break;
                case "effect_boost_2":
                    effect_bitmap = imgFilter.applyBoostEffect(src, 2, 30);
                    break;
                case "effect_boost_3":
                    effect_bitmap = imgFilter.applyBoostEffect(src, 3, 67);
                    break;
                case "effect_brightness":
                    effect_bitmap = imgFilter.applyBrightnessEffect(src, 80);
                    break;
                case "effect_color_red":
                    effect_bitmap = imgFilter.applyColorFilterEffect(src, 255, 0, 0);
                    break;
                case "effect_color_green":
                    effect_bitmap = imgFilter.applyColorFilterEffect(src, 0, 255, 0);
                    break;
                case "effect_color_blue":
                    effect_bitmap = imgFilter.applyColorFilterEffect(src, 0, 0, 255);
                    break;
                case "effect_color_depth_64":
                    effect_bitmap = imgFilter.applyDecreaseColorDepthEffect(src, 64);
                    break;
                case "effect_color_depth_32":
                    effect_bitmap = imgFilter.applyDecreaseColorDepthEffect(src, 32);
                    break;
                case "effect_contrast":
                    effect_bitmap = imgFilter.applyContrastEffect(src, 70);
                    break;
                case "effect_emboss":
                    effect_bitmap = imgFilter.applyEmbossEffect(src);
                    break;
                case "effect_engrave":
                    effect_bitmap = imgFilter.applyEngraveEffect(src);
                    break;
                case "effect_flea":
                    effect_bitmap = imgFilter.applyFleaEffect(src);
                    break;
                case "effect_gaussian_blue":
                    effect_bitmap = imgFilter.applyGaussianBlurEffect(src);
                    break;
                case "effect_gamma":
                    effect_bitmap = imgFilter.applyGammaEffect(src, 1.8, 1.8, 1.8);
                    break;
                case "effect_grayscale":
                    effect_bitmap = imgFilter.applyGreyscaleEffect(src);
                    break;
                case "effect_hue":
                    effect_bitmap = imgFilter.applyHueFilter(src, 2);
                    break;
                case "effect_invert":
                    effect_bitmap = imgFilter.applyInvertEffect(src);
                    break;
                case "effect_mean_remove":
                    effect_bitmap = imgFilter.applyMeanRemovalEffect(src);
                    break;
                case "effect_reflaction":
                    effect_bitmap = imgFilter.applyReflection(src);
                    break;
                case "effect_round_corner":
                    effect_bitmap = imgFilter.applyRoundCornerEffect(src, 45);
                    break;
                case "effect_saturation":
                    effect_bitmap = imgFilter.applySaturationFilter(src, 1);
                    break;
                case "effect_sepia":
                    effect_bitmap = imgFilter.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12);
                    break;
                case "effect_sepia_green":
                    effect_bitmap = imgFilter.applySepiaToningEffect(src, 10, 0.88, 2.45, 1.43);
                    break;
                case "effect_sepia_blue":
                    effect_bitmap = imgFilter.applySepiaToningEffect(src, 10, 1.2, 0.87, 2.1);
                    break;
                case "effect_smooth":
                    effect_bitmap = imgFilter.applySmoothEffect(src, 100);
                    break;
                case "effect_sheding_cyan":
                    imgFilter.applyBoostEffect(src, 1, 40);
                    effect_bitmap = imgFilter.applyShadingFilter(src, Color.CYAN);
                    break;
                case "effect_sheding_yellow":
                    effect_bitmap = imgFilter.applyShadingFilter(src, Color.YELLOW);
                    break;
                case "effect_sheding_green":
                    effect_bitmap = imgFilter.applyShadingFilter(src, Color.GREEN);
                    break;
                case "effect_tint":
                    effect_bitmap = imgFilter.applyTintEffect(src, 100);
                    break;
                case "effect_watermark":
                    effect_bitmap = imgFilter.applyWaterMarkEffect(src, "watermark.example", 200, 200, 0xFF00FF00,
                            80, 24, false);
                    break;
                default:
                    break;
            }
            return effect_bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The weak reference field is set in the constructor and is never null, so only a null
            // bitmap stops the update; the result is always drawn into the static bg_image.
            if (imageViewReference != null && bitmap != null) {
                bg_image.setImageBitmap(bitmap);
                progress.setVisibility(View.GONE);
                horizontalScrollView.setEnabled(true);
                // The progress view is hidden and the effect controls are turned back on only
                // after a result arrives.
                setAllClickable();
                isAnyChange = true;
            }
        }


    }

    /**
     * Same effect table as BitmapWorkerTask, with "logo_" names, applied to logosrc and shown in
     * the sticker.
     */
    class LogoBitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

        String effect;
        private final WeakReference<StickerImageView> imageViewReference;

        public LogoBitmapWorkerTask(StickerImageView imageView, String name) {
            imageViewReference = new WeakReference<>(imageView);
            effect = name;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap effect_bitmap = null;
            // Names without the "logo_" prefix fall to default and return null, which leaves the
            // sticker unchanged.
            switch (effect) {
                case "logo_effect_origional":
                    effect_bitmap = logosrc;
                    break;
                case "logo_effect_black":
                    effect_bitmap = imgFilter.applyBlackFilter(logosrc);
                    break;
                case "logo_effect_boost_1":
                    effect_bitmap = imgFilter.applyBoostEffect(logosrc, 1, 40);
                    break;
                case "logo_effect_boost_2":
                    effect_bitmap = imgFilter.applyBoostEffect(logosrc, 2, 30);
                    break;
                case "logo_effect_boost_3":
                    effect_bitmap = imgFilter.applyBoostEffect(logosrc, 3, 67);
                    break;
                case "logo_effect_brightness":
                    effect_bitmap = imgFilter.applyBrightnessEffect(logosrc, 80);
                    break;
                case "logo_effect_color_red":
                    effect_bitmap = imgFilter.applyColorFilterEffect(logosrc, 255, 0, 0);
                    break;
                case "logo_effect_color_green":
                    effect_bitmap = imgFilter.applyColorFilterEffect(logosrc, 0, 255, 0);
                    break;
                case "logo_effect_color_blue":
                    effect_bitmap = imgFilter.applyColorFilterEffect(logosrc, 0, 0, 255);
                    break;
                case "logo_effect_color_depth_64":
                    effect_bitmap = imgFilter.applyDecreaseColorDepthEffect(logosrc, 64);
                    break;
                case "logo_effect_color_depth_32":
                    effect_bitmap = imgFilter.applyDecreaseColorDepthEffect(logosrc, 32);
                    break;
                case "logo_effect_contrast":
                    effect_bitmap = imgFilter.applyContrastEffect(logosrc, 70);
                    break;
                case "logo_effect_emboss":
                    effect_bitmap = imgFilter.applyEmbossEffect(logosrc);
                    break;
                case "logo_effect_engrave":
                    effect_bitmap = imgFilter.applyEngraveEffect(logosrc);
                    break;
                case "logo_effect_flea":
                    effect_bitmap = imgFilter.applyFleaEffect(logosrc);
                    break;
                case "logo_effect_gaussian_blue":
                    effect_bitmap = imgFilter.applyGaussianBlurEffect(logosrc);
                    break;
                case "logo_effect_gamma":
                    effect_bitmap = imgFilter.applyGammaEffect(logosrc, 1.8, 1.8, 1.8);
                    break;
                case "logo_effect_grayscale":
                    effect_bitmap = imgFilter.applyGreyscaleEffect(logosrc);
                    break;
                case "logo_effect_hue":
                    effect_bitmap = imgFilter.applyHueFilter(logosrc, 2);
                    break;
                case "logo_effect_invert":
                    effect_bitmap = imgFilter.applyInvertEffect(logosrc);
                    break;
                case "logo_effect_mean_remove":
                    effect_bitmap = imgFilter.applyMeanRemovalEffect(logosrc);
                    break;
                case "logo_effect_reflaction":
                    effect_bitmap = imgFilter.applyReflection(logosrc);
                    break;
                case "logo_effect_round_corner":
                    effect_bitmap = imgFilter.applyRoundCornerEffect(logosrc, 45);
                    break;
                case "logo_effect_saturation":
                    effect_bitmap = imgFilter.applySaturationFilter(logosrc, 1);
                    break;
                case "logo_effect_sepia":
                    effect_bitmap = imgFilter.applySepiaToningEffect(logosrc, 10, 1.5, 0.6, 0.12);
                    break;
                case "logo_effect_sepia_green":
                    effect_bitmap = imgFilter.applySepiaToningEffect(logosrc, 10, 0.88, 2.45, 1.43);
                    break;
                case "logo_effect_sepia_blue":
                    effect_bitmap = imgFilter.applySepiaToningEffect(logosrc, 10, 1.2, 0.87, 2.1);
                    break;
                case "logo_effect_smooth":
                    effect_bitmap = imgFilter.applySmoothEffect(logosrc, 100);
                    break;
                case "logo_effect_sheding_cyan":
                    imgFilter.applyBoostEffect(logosrc, 1, 40);
                    effect_bitmap = imgFilter.applyShadingFilter(logosrc, Color.CYAN);
                    break;
                case "logo_effect_sheding_yellow":
                    effect_bitmap = imgFilter.applyShadingFilter(logosrc, Color.YELLOW);
                    break;
                case "logo_effect_sheding_green":
                    effect_bitmap = imgFilter.applyShadingFilter(logosrc, Color.GREEN);
                    break;
                case "logo_effect_tint":
                    effect_bitmap = imgFilter.applyTintEffect(logosrc, 100);
                    break;
                case "logo_effect_watermark":
                    effect_bitmap = imgFilter.applyWaterMarkEffect(logosrc, "watermark.example", 200, 200, 0xFF00FF00,
                            80, 24, false);
                    break;
                default:
                    break;
            }
            return effect_bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The result goes to the static stickerIds, not to the view held by the weak
            // reference.
            if (imageViewReference != null && bitmap != null) {
                stickerIds.setImageBitmap(bitmap);
                progress.setVisibility(View.GONE);
                horizontalScrollView.setEnabled(true);
                setAllLogoClickable();
                isAnyChange = true;
            }
        }


    }


    class BrightnessWorkerTask1 extends AsyncTask<Integer, Void, Bitmap> {

        public BrightnessWorkerTask1() {
        }

        String fname1;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // Open filter panels are closed and their buttons set back to gray before setupViews
            // runs and the image is captured.
            if (filter_layout.getVisibility() == View.VISIBLE) {
                filter_layout.setVisibility(View.GONE);
                color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
            }
            if (logo_filter_layout.getVisibility() == View.VISIBLE) {
                logo_filter_layout.setVisibility(View.GONE);
                logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
            }

            setupViews();

            // The cache has to be enabled and built before getDrawingCache returns the banner's
            // pixels.
            banner_view.setDrawingCacheEnabled(true);
            banner_view.buildDrawingCache();
            Bitmap bannerBitmap = banner_view.getDrawingCache();
            Bitmap imageBitmap = ((BitmapDrawable) bg_image.getDrawable()).getBitmap();

            Bitmap bitmapToSave;
            // For "wide" the whole scroll view child is drawn at its full size, so parts scrolled
            // out of view are saved too; any other scale type saves only the visible banner.
            if (scaleType.equals("wide")) {
                int totalHeight = bg_scroll_view.getChildAt(0)
                        .getHeight();
                int totalWidth = bg_scroll_view.getChildAt(0)
                        .getWidth();
                bitmapToSave = getBitmapFromView(bg_scroll_view, totalHeight, totalWidth);
            } else {
                bitmapToSave = bannerBitmap;
            }

            // The "hh" pattern is a 12-hour clock with no AM/PM marker, so saves made in the same
            // second, or exactly twelve hours apart, get the same file name.
            CharSequence timestamp = DateFormat.format("MM-dd-yy hh-mm-ss", new Date().getTime());
            String shareName = "Share_" + timestamp + ".png";

            String fileName = "Images" + "_" + timestamp + ".png";
            createDirectoryAndSaveFile(bitmapToSave, fileName);
        }


    }

    /**
     * Runs doBrightness on the given bitmap off the UI thread; unlike the effect tasks it never
     * touches the progress view or the scroll view.
     */
    class BrightnessWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        int Prog;
        Bitmap newBitmap;

        /**
         * The bitmap and progress value are stored at construction time, so later changes to the
         * source do not affect this run.
         */
        public BrightnessWorkerTask(ImageView imageView, Bitmap bitmap, int progeress) {
            imageViewReference = new WeakReference<>(imageView);
            newBitmap = bitmap;
            Prog = progeress;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return doBrightness(newBitmap, Prog);
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewReference != null && bitmap != null) {
                bg_image.setImageBitmap(bitmap);
                isAnyChange = true;
            }
        }


    }

    /**
     * Brightness counterpart for the logo sticker; the result is drawn into stickerIds.
     */
    class LogoBrightnessWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<StickerImageView> imageViewReference;
        int Prog;
        Bitmap newBitmap;

        public LogoBrightnessWorkerTask(StickerImageView stickerIds, Bitmap bitmap, int progeress) {
            imageViewReference = new WeakReference<>(stickerIds);
            newBitmap = bitmap;
            Prog = progeress;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return doBrightness(newBitmap, Prog);
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewReference != null && bitmap != null) {
                stickerIds.setImageBitmap(bitmap);
                isAnyChange = true;
            }
        }


    }


    /**
     * Loads one Author per author name from the Author and Quotes tables, then shows a random
     * quote in the headline.
     */
    private class GetListData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing on the UI thread before the background read starts keeps a second run from
            // adding duplicate authors.
            authorList.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            sqLiteDatabase = databaseManager.getReadableDatabase();
            // Column order is fixed by the getters below: 0 name, 1 count, 2 quote, 3 id, 4 image
            // name. The ifnull defaults keep every row readable, and GROUP BY authorname gives one
            // row per author name.
            cursor = sqLiteDatabase
                    .rawQuery(
                            "SELECT ifnull(authorname, 'Unknown'), ifnull(count(quote),'0'), ifnull(quote,'---'), a.id, ifnull(imagename, 'NoImage.jpg') FROM Author as a JOIN Quotes as q on q.aid = a.id GROUP BY authorname",
                            null);
            // Reading runs off the UI thread, and authorList is only read again in onPostExecute
            // after every row is added.
            while (cursor.moveToNext()) {
                authorList.add(new Author(cursor.getInt(3), cursor.getString(0), cursor.getString(2), cursor.getInt(1),
                        cursor.getString(4)));
            }
            // Cursor, database and manager are closed in that order once all rows are copied into
            // Author objects.
            cursor.close();
            sqLiteDatabase.close();
            databaseManager.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Random rand = new Random();

            // nextInt(73) yields 0 to 72, so the index is 1 to 73; entry 0 is never picked, and
            // the list must hold at least 74 authors.
            int nRandom = rand.nextInt(73) + 1;
            // The headline text is the quote, a line break, a dash and the author name;
            // default_quote keeps the same string.
            edt_headLine.setText(authorList.get(nRandom).getProfession() + "\n" + "-" + authorList.get(nRandom).getName());
            default_quote = authorList.get(nRandom).getProfession() + "\n" + "-" + authorList.get(nRandom).getName();
        }
    }

}
