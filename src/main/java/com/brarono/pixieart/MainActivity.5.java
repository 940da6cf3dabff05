package com.brarono.pixieart;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.github.siyamed.shapeimageview.CircularImageView;

import imageeffect.ImageFilters;

import sticker.StickerImageView;

/**
 * Screen that lets the user apply image effects to a sticker by tapping a strip of circular
 * thumbnails, one per effect.
 */
public class MainActivity extends Activity implements
        View.OnClickListener {

    /**
     * Static, so it is shared across every instance of this class. It is passed unchanged to each
     * LogoBitmapWorkerTask as the image the effect acts on.
     */
    public static StickerImageView stickerIds;

    /**
     * Overlay shown while an effect task is being started.
     */
    FrameLayout progress;

    /**
     * One circular thumbnail per effect. The field names match the view ids used in the click
     * switch, and each must also appear in the reset, enable and disable lists below.
     */
    public static CircularImageView logo_effect_origional, logo_effect_black,
            logo_effect_boost_1, logo_effect_boost_2, logo_effect_boost_3,
            logo_effect_color_blue, logo_effect_color_depth_32,
            logo_effect_color_depth_64, logo_effect_color_green,
            logo_effect_color_red, logo_effect_contrast, logo_effect_emboss,
            logo_effect_engrave, logo_effect_flea,
            logo_effect_gaussian_blue, logo_effect_gamma,
            logo_effect_grayscale, logo_effect_hue, logo_effect_invert,
            logo_effect_mean_remove, logo_effect_reflaction,
            logo_effect_round_corner, logo_effect_saturation, logo_effect_sepia,
            logo_effect_sepia_green, logo_effect_sepia_blue, logo_effect_smooth,
            logo_effect_sheding_cyan, logo_effect_sheding_yellow,
            logo_effect_sheding_green, logo_effect_tint, logo_effect_watermark,
            logo_effect_brightness;

    /**
     * Container of the thumbnail strip; it is disabled together with the thumbnails while a task
     * is started.
     */
    public static HorizontalScrollView horizontalScrollView;



    /**
     * Click handler for the effect thumbnails. The order is: show progress, clear all highlights,
     * highlight the tapped one, lock the strip, then run the worker task for that effect.
     */
    public void logoButtonClicked(View v) {

        // The overlay is shown before any other step, so it is visible while the selection and
        // task start are set up. Nothing in this method hides it again.
        progress.setVisibility(View.VISIBLE);
        // Borders are reset to white before the chosen thumbnail is highlighted. If the two steps
        // were swapped, the reset would overwrite the highlight, and no thumbnail would appear
        // selected.
        resetAllLogoFilterBackgroundColor();
        new ImageFilters();
        // If the view id matches no case, the progress overlay stays visible and every border
        // stays white. No thumbnail is disabled and no task is started.
        switch (v.getId()) {
            case R.id.logo_effect_origional:
                // The highlight uses the bgFiltercolor resource, and white marks an unselected
                // thumbnail in resetAllLogoFilterBackgroundColor.
                logo_effect_origional.setBorderColor(getResources().getColor(R.color.bgFiltercolor));

                // All thumbnails are disabled before the task starts. Each click launches its own
                // LogoBitmapWorkerTask, so a click made while one is still running could start a
                // second task on the same sticker. Nothing in this method enables them again;
                // setAllLogoClickable is the matching call for that.
                setOtherLogoClickDisable();
                // The task gets the sticker and a string key. In every case but one, the key is
                // spelled exactly like the matching view id and field name. Renaming an id or
                // field does not update these literals, so keep them in step by hand.
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_origional").execute();
                break;

            case R.id.logo_effect_black:
                logo_effect_black.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_black").execute();
                break;

            case R.id.logo_effect_boost_1:
                logo_effect_boost_1.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_boost_1").execute();
                break;

            case R.id.logo_effect_boost_2:
                logo_effect_boost_2.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_boost_2").execute();
                break;

            case R.id.logo_effect_boost_3:
                logo_effect_boost_3.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_boost_3").execute();
                break;

            case R.id.logo_effect_color_red:
                logo_effect_color_red.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_color_red").execute();
                break;

            case R.id.logo_effect_color_green:
                logo_effect_color_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_color_green").execute();
                break;
            case R.id.logo_effect_color_blue:
                logo_effect_color_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_color_blue").execute();
                break;
            case R.id.logo_effect_color_depth_64:
                logo_effect_color_depth_64.setBorderColor(getResources().getColor(R.color.bgFiltercolor));

                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_color_depth_64").execute();
                break;
            case R.id.logo_effect_color_depth_32:
                logo_effect_color_depth_32.setBorderColor(getResources().getColor(R.color.bgFiltercolor));

                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_color_depth_32").execute();
                break;
            case R.id.logo_effect_emboss:
                logo_effect_emboss.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_emboss").execute();
                break;
            case R.id.logo_effect_engrave:
                logo_effect_engrave.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_engrave").execute();
                break;
            case R.id.logo_effect_gaussian_blue:
                logo_effect_gaussian_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_gaussian_blue").execute();
                break;
            case R.id.logo_effect_gamma:
                logo_effect_gamma.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_gamma").execute();
                break;
            case R.id.logo_effect_mean_remove:
                logo_effect_mean_remove.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_mean_remove").execute();
                break;
            case R.id.logo_effect_reflaction:
                logo_effect_reflaction.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_reflaction").execute();
                break;
            case R.id.logo_effect_round_corner:
                logo_effect_round_corner.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_round_corner").execute();
                break;
            case R.id.logo_effect_saturation:
                logo_effect_saturation.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_saturation").execute();
                break;
            case R.id.logo_effect_sepia_green:
                logo_effect_sepia_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_sepia_green").execute();
                break;
            case R.id.logo_effect_sepia_blue:
                logo_effect_sepia_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_sepia_blue").execute();
                break;
            case R.id.logo_effect_smooth:
                logo_effect_smooth.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_smooth").execute();
                break;
            case R.id.logo_effect_sheding_cyan:
                logo_effect_sheding_cyan.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_sheding_cyan").execute();
                break;
            case R.id.logo_effect_sheding_yellow:
                logo_effect_sheding_yellow.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_sheding_yellow").execute();
                break;
            case R.id.logo_effect_sheding_green:
                logo_effect_sheding_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_sheding_green").execute();
                break;
            case R.id.logo_effect_tint:
                logo_effect_tint.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_tint").execute();
                break;
            case R.id.logo_effect_watermark:
                logo_effect_watermark.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_watermark").execute();
                break;
            case R.id.logo_effect_brightness:
                logo_effect_brightness.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_brightness").execute();
                break;
            case R.id.logo_effect_contrast:
                logo_effect_contrast.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_contrast").execute();
                break;
            case R.id.logo_effect_flea:
                logo_effect_flea.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_origional").execute();
                break;
            case R.id.logo_effect_grayscale:
                logo_effect_grayscale.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_grayscale").execute();
                break;
            case R.id.logo_effect_hue:
                logo_effect_hue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_hue").execute();
                break;
            case R.id.logo_effect_invert:
                logo_effect_invert.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_invert").execute();
                break;
            case R.id.logo_effect_sepia:
                logo_effect_sepia.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(stickerIds, "logo_effect_sepia").execute();
                break;


        }
    }


    /**
     * Sets every thumbnail's border back to white so that at most one shows the highlight colour
     * at a time. Any thumbnail left out of this list would keep its highlight after another one is
     * chosen.
     */
    private void resetAllLogoFilterBackgroundColor() {
        logo_effect_origional.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_black.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_boost_1.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_boost_2.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_boost_3.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_brightness.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_color_red.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_color_green.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_color_blue.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_color_depth_64.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_color_depth_32.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_contrast.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_emboss.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_engrave.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_flea.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_gaussian_blue.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_gamma.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_grayscale.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_hue.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_invert.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_mean_remove.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_reflaction.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_round_corner.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_saturation.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_sepia.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_sepia_green.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_sepia_blue.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_smooth.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_sheding_cyan.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_sheding_yellow.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_sheding_green.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_tint.setBorderColor(getResources().getColor(R.color.white));
        logo_effect_watermark.setBorderColor(getResources().getColor(R.color.white));
    }

    /**
     * Counterpart of setOtherLogoClickDisable that turns every thumbnail back on. A new thumbnail
     * needs to be added here and to the disable list, or it will stay disabled, or stay tappable,
     * while a task runs.
     */
    private void setAllLogoClickable() {


        logo_effect_origional.setEnabled(true);
        logo_effect_black.setEnabled(true);
        logo_effect_origional.setEnabled(true);
        logo_effect_boost_1.setEnabled(true);
        logo_effect_boost_2.setEnabled(true);
        logo_effect_boost_3.setEnabled(true);
        logo_effect_brightness.setEnabled(true);
        logo_effect_color_red.setEnabled(true);
        logo_effect_color_green.setEnabled(true);
        logo_effect_color_blue.setEnabled(true);
        logo_effect_color_depth_64.setEnabled(true);
        logo_effect_color_depth_32.setEnabled(true);
        logo_effect_contrast.setEnabled(true);
        logo_effect_emboss.setEnabled(true);
        logo_effect_engrave.setEnabled(true);
        logo_effect_flea.setEnabled(true);
        logo_effect_gaussian_blue.setEnabled(true);
        logo_effect_gamma.setEnabled(true);
        logo_effect_grayscale.setEnabled(true);
        logo_effect_hue.setEnabled(true);
        logo_effect_invert.setEnabled(true);
        logo_effect_mean_remove.setEnabled(true);
        logo_effect_reflaction.setEnabled(true);
        logo_effect_round_corner.setEnabled(true);
        logo_effect_saturation.setEnabled(true);
        logo_effect_sepia.setEnabled(true);
        logo_effect_sepia_green.setEnabled(true);
        logo_effect_sepia_blue.setEnabled(true);
        logo_effect_smooth.setEnabled(true);
        logo_effect_sheding_cyan.setEnabled(true);
        logo_effect_sheding_yellow.setEnabled(true);
        logo_effect_sheding_green.setEnabled(true);
        logo_effect_tint.setEnabled(true);
        logo_effect_watermark.setEnabled(true);
    }

    /**
     * Despite the name, this disables every thumbnail, including the one just tapped, and also the
     * scroll view that holds them. A disabled view does not deliver clicks to its listener, so the
     * tapped thumbnail cannot be re-triggered either.
     */
    private void setOtherLogoClickDisable() {


        // The scroll view is disabled first, followed by each thumbnail.
        horizontalScrollView.setEnabled(false);
        logo_effect_origional.setEnabled(false);
        logo_effect_black.setEnabled(false);
        logo_effect_origional.setEnabled(false);
        logo_effect_boost_1.setEnabled(false);
        logo_effect_boost_2.setEnabled(false);
        logo_effect_boost_3.setEnabled(false);
        logo_effect_brightness.setEnabled(false);
        logo_effect_color_red.setEnabled(false);
        logo_effect_color_green.setEnabled(false);
        logo_effect_color_blue.setEnabled(false);
        logo_effect_color_depth_64.setEnabled(false);
        logo_effect_color_depth_32.setEnabled(false);
        logo_effect_contrast.setEnabled(false);
        logo_effect_emboss.setEnabled(false);
        logo_effect_engrave.setEnabled(false);
        logo_effect_flea.setEnabled(false);
        logo_effect_gaussian_blue.setEnabled(false);
        logo_effect_gamma.setEnabled(false);
        logo_effect_grayscale.setEnabled(false);
        logo_effect_hue.setEnabled(false);
        logo_effect_invert.setEnabled(false);
        logo_effect_mean_remove.setEnabled(false);
        logo_effect_reflaction.setEnabled(false);
        logo_effect_round_corner.setEnabled(false);
        logo_effect_saturation.setEnabled(false);
        logo_effect_sepia.setEnabled(false);
        logo_effect_sepia_green.setEnabled(false);
        logo_effect_sepia_blue.setEnabled(false);
        logo_effect_smooth.setEnabled(false);
        logo_effect_sheding_cyan.setEnabled(false);
        logo_effect_sheding_yellow.setEnabled(false);
        logo_effect_sheding_green.setEnabled(false);
        logo_effect_tint.setEnabled(false);
        logo_effect_watermark.setEnabled(false);


    }

}
