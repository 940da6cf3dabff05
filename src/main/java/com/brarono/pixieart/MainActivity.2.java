package com.brarono.pixieart;

import CustomView.CustomScrollview;
import CustomView.VerticalSeekBar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdView;

import database.DatabaseManager;

/**
 * The editor screen also acts as its own click listener. Many of its views are held in static
 * fields, so they can be reached without an instance and stay referenced until the next bindViews
 * call replaces them.
 */
public class MainActivity extends Activity implements
        View.OnClickListener {
    public static HorizontalScrollView horizontalScrollView, bg_scroll_view;
    public static HorizontalScrollView logo_horizontalScrollView;
    public static CustomScrollview scroll;
    LinearLayout main_layout, drag_image, linear_edt_main_headline, linear_edt_small_main_headline, bottom_linear, linear_image, linear_main_headline, linear_small_headline, choose_gallery, choose_camera, choose_default, choose_logo_camera, choose_logo_gallery;
    public static FrameLayout banner_view;
    FrameLayout progress;
    public static ImageView bg_image;
    ImageView refresh, history, preview, color_filter, brightness, logo_colorFilter, logo_brightness;
    TextView mainHeadLine;
    public static RelativeLayout layout_select_image, layout_logo_select_image;
    RelativeLayout relative_image, relative_main_txt, relative_secondary_txt, relative_logo;
    public static RelativeLayout filter_layout, seek_layout, logo_filter_layout, logo_seek_layout;
    private boolean main;
    public static VerticalSeekBar seek, logo_seek;

    /**
     * Effect thumbnails for the background image. Each one has a matching logo_ field below and
     * its own binding in bindViews, so adding or removing an effect means changing both lists and
     * both binding blocks.
     */
    public static CircularImageView effect_origional,
            effect_black, effect_boost_1, effect_boost_2, effect_boost_3, effect_brightness,
            effect_color_red, effect_color_green, effect_color_blue, effect_color_depth_64,
            effect_color_depth_32, effect_contrast, effect_emboss, effect_engrave, effect_flea,
            effect_gaussian_blue, effect_gamma, effect_grayscale, effect_hue, effect_invert,
            effect_mean_remove, effect_reflaction, effect_round_corner, effect_saturation, effect_sepia,
            effect_sepia_green, effect_sepia_blue, effect_smooth, effect_sheding_cyan, effect_sheding_yellow, effect_sheding_green,
            effect_tint, effect_watermark;

    /**
     * Effect thumbnails for the logo. They mirror the background list one for one, using ids
     * prefixed with logo_.
     */
    public static CircularImageView logo_effect_origional,
            logo_effect_black, logo_effect_boost_1, logo_effect_boost_2, logo_effect_boost_3, logo_effect_brightness,
            logo_effect_color_red, logo_effect_color_green, logo_effect_color_blue, logo_effect_color_depth_64,
            logo_effect_color_depth_32, logo_effect_contrast, logo_effect_emboss, logo_effect_engrave, logo_effect_flea,
            logo_effect_gaussian_blue, logo_effect_gamma, logo_effect_grayscale, logo_effect_hue, logo_effect_invert,
            logo_effect_mean_remove, logo_effect_reflaction, logo_effect_round_corner, logo_effect_saturation, logo_effect_sepia,
            logo_effect_sepia_green, logo_effect_sepia_blue, logo_effect_smooth, logo_effect_sheding_cyan, logo_effect_sheding_yellow, logo_effect_sheding_green,
            logo_effect_tint, logo_effect_watermark;

    private EditText  edt_headLine, edt_smallHeadLine;
    ImageView font_family, font_size, font_style, color_picker;
    AdView adView;

    /**
     * Binds every view from the current content view. It must run after setContentView, or the
     * lookups return null and adding the listener below throws. Static fields are overwritten with
     * this activity's views on every call.
     */
    private void bindViews() {
        main_layout = (LinearLayout) findViewById(R.id.activityRoot);
        drag_image = (LinearLayout) findViewById(R.id.drag_image);

        linear_edt_main_headline = (LinearLayout) findViewById(R.id.linear_edt_main_headline);
        linear_edt_small_main_headline = (LinearLayout) findViewById(R.id.linear_edt_small_headline);

        bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);

        scroll = (CustomScrollview) findViewById(R.id.scroll);
        refresh = (ImageView) findViewById(R.id.refresh);
        history = (ImageView) findViewById(R.id.history);
        save = (ImageView) findViewById(R.id.save);
        share = (ImageView) findViewById(R.id.share);
        preview = (ImageView) findViewById(R.id.preview);
        banner_view = (FrameLayout) findViewById(R.id.scroll_frame);
        mainHeadLine = (TextView) findViewById(R.id.headLine);
        smallHeadLine = (TextView) findViewById(R.id.smallHeadLine);
        bg_scroll_view = (HorizontalScrollView) findViewById(R.id.bg_scroll_view);
        bg_image = (ImageView) findViewById(R.id.main_bg_image);

        tabbar = (LinearLayout) findViewById(R.id.tabbar);

        tab_below_view = findViewById(R.id.tab_below_view);

        // This finds the same view already stored in main_layout. It is kept final so the
        // anonymous listener can read it.
        final View activityRootView = findViewById(R.id.activityRoot);

        // This listener runs after every layout pass, not only when the keyboard opens or closes,
        // so whichever branch matches is applied again on each pass. Anything added to either
        // branch must be safe to repeat.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This compares the full window height with the activity root's height, in
                        // pixels. For example, 1920 - 1100 = 820 takes the keyboard branch, and
                        // 1920 - 1850 = 70 takes the normal branch.
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - activityRootView.getHeight();

                        // a large height difference means the soft keyboard is shown
                        if (heightDiff > 100) {
                            tabbar.setVisibility(View.GONE);
                            tab_below_view.setVisibility(View.GONE);
                            // adView is not assigned in this method. It must be set before the
                            // first layout pass, because both branches call it.
                            adView.setVisibility(View.GONE);

                            // While typing, each edit container fills its parent so the text field
                            // stays usable above the keyboard.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            linear_edt_main_headline.setLayoutParams(lp);

                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            // Each container gets its own LayoutParams instance. If both shared
                            // one, changing it for one view would change the other.
                            linear_edt_small_main_headline.setLayoutParams(lp1);

                        } else {
                            // A height of 0 with a weight of 0.65 lets the parent LinearLayout
                            // divide its leftover height by weight. Without the zero height, the
                            // weight would only share out space beyond each view's measured
                            // height.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    0, (float) 0.65);
                            linear_edt_main_headline.setLayoutParams(lp);


                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    0, (float) 0.65);
                            // This restores the same weighted layout used before the keyboard
                            // opened, so both edit containers return to the same size.
                            linear_edt_small_main_headline.setLayoutParams(lp1);

                            tabbar.setVisibility(View.VISIBLE);
                            tab_below_view.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.VISIBLE);
                        }

                    }
                });


        txt_image = (ImageView) findViewById(R.id.txt_image);
        txt_main_headline = (ImageView) findViewById(R.id.txt_main_headline);
        txt_small_headline = (ImageView) findViewById(R.id.txt_small_headline);
        txt_logo = (ImageView) findViewById(R.id.txt_logo);
        txt_refresh_banner = (ImageView) findViewById(R.id.txt_refresh_banner);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        relative_image = (RelativeLayout) findViewById(R.id.relative_image);
        relative_main_txt = (RelativeLayout) findViewById(R.id.relative_main_txt);
        relative_secondary_txt = (RelativeLayout) findViewById(R.id.relative_secondary_txt);
        relative_logo = (RelativeLayout) findViewById(R.id.relative_logo);

        linear_image = (LinearLayout) findViewById(R.id.linear_image);
        linear_main_headline = (LinearLayout) findViewById(R.id.linear_main_headline);
        linear_small_headline = (LinearLayout) findViewById(R.id.linear_small_headline);

        layout_select_image = (RelativeLayout) findViewById(R.id.layout_select_image);
        filter_layout = (RelativeLayout) findViewById(R.id.filter_layout);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        seek_layout = (RelativeLayout) findViewById(R.id.seek_layout);
        // seek is used at the end of this method, so this binding must stay before that call.
        seek = (VerticalSeekBar) findViewById(R.id.seek);

        choose_gallery = (LinearLayout) findViewById(R.id.choose_gallery);
        choose_camera = (LinearLayout) findViewById(R.id.choose_camera);
        choose_default = (LinearLayout) findViewById(R.id.choose_default);
        scaleSelect = (ImageView) findViewById(R.id.scale_select);
        color_filter = (ImageView) findViewById(R.id.colorFilter);
        brightness = (ImageView) findViewById(R.id.brightness);


        layout_logo_select_image = (RelativeLayout) findViewById(R.id.layout_logo_select_image);
        logo_filter_layout = (RelativeLayout) findViewById(R.id.logo_filter_layout);
        logo_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.logo_horizontalScrollView);
        logo_seek_layout = (RelativeLayout) findViewById(R.id.logo_seek_layout);
        logo_seek = (VerticalSeekBar) findViewById(R.id.logo_seek);
        logo_colorFilter = (ImageView) findViewById(R.id.logo_colorFilter);
        logo_brightness = (ImageView) findViewById(R.id.logo_brightness);

        edt_headLine = (EditText) findViewById(R.id.edt_headLine);
        font_family = (ImageView) findViewById(R.id.font_family);
        font_size = (ImageView) findViewById(R.id.font_size);
        font_style = (ImageView) findViewById(R.id.font_style);
        color_picker = (ImageView) findViewById(R.id.colorPicker);
        edt_smallHeadLine = (EditText) findViewById(R.id.edt_smallHeadLine);


        secondary_font_family = (ImageView) findViewById(R.id.secondary_font_family);
        secondary_font_size = (ImageView) findViewById(R.id.secondary_font_size);
        secondary_font_style = (ImageView) findViewById(R.id.secondary_font_style);
        secondary_color_picker = (ImageView) findViewById(R.id.secondary_colorPicker);


        // The order matches the declaration list above. Each id must exist in the layout, or the
        // field is left null.
        effect_origional = (CircularImageView) findViewById(R.id.effect_origional);
        effect_black = (CircularImageView) findViewById(R.id.effect_black);
        effect_boost_1 = (CircularImageView) findViewById(R.id.effect_boost_1);
        effect_boost_2 = (CircularImageView) findViewById(R.id.effect_boost_2);
        effect_boost_3 = (CircularImageView) findViewById(R.id.effect_boost_3);
        effect_brightness = (CircularImageView) findViewById(R.id.effect_brightness);
        effect_color_red = (CircularImageView) findViewById(R.id.effect_color_red);
        effect_color_green = (CircularImageView) findViewById(R.id.effect_color_green);
        effect_color_blue = (CircularImageView) findViewById(R.id.effect_color_blue);
        effect_color_depth_64 = (CircularImageView) findViewById(R.id.effect_color_depth_64);
        effect_color_depth_32 = (CircularImageView) findViewById(R.id.effect_color_depth_32);
        effect_contrast = (CircularImageView) findViewById(R.id.effect_contrast);
        effect_emboss = (CircularImageView) findViewById(R.id.effect_emboss);
        effect_engrave = (CircularImageView) findViewById(R.id.effect_engrave);
        effect_flea = (CircularImageView) findViewById(R.id.effect_flea);
        effect_gaussian_blue = (CircularImageView) findViewById(R.id.effect_gaussian_blue);
        effect_gamma = (CircularImageView) findViewById(R.id.effect_gamma);
        effect_grayscale = (CircularImageView) findViewById(R.id.effect_grayscale);
        effect_hue = (CircularImageView) findViewById(R.id.effect_hue);
        effect_invert = (CircularImageView) findViewById(R.id.effect_invert);
        effect_mean_remove = (CircularImageView) findViewById(R.id.effect_mean_remove);
        effect_reflaction = (CircularImageView) findViewById(R.id.effect_reflaction);
        effect_round_corner = (CircularImageView) findViewById(R.id.effect_round_corner);
        effect_saturation = (CircularImageView) findViewById(R.id.effect_saturation);
        effect_sepia = (CircularImageView) findViewById(R.id.effect_sepia);
        effect_sepia_green = (CircularImageView) findViewById(R.id.effect_sepia_green);
        effect_sepia_blue = (CircularImageView) findViewById(R.id.effect_sepia_blue);
        effect_smooth = (CircularImageView) findViewById(R.id.effect_smooth);
        effect_sheding_cyan = (CircularImageView) findViewById(R.id.effect_sheding_cyan);
        effect_sheding_yellow = (CircularImageView) findViewById(R.id.effect_sheding_yellow);
        effect_sheding_green = (CircularImageView) findViewById(R.id.effect_sheding_green);
        effect_tint = (CircularImageView) findViewById(R.id.effect_tint);
        effect_watermark = (CircularImageView) findViewById(R.id.effect_watermark);


        // Same set as the background effects, bound to the logo_ ids.
        logo_effect_origional = (CircularImageView) findViewById(R.id.logo_effect_origional);
        logo_effect_black = (CircularImageView) findViewById(R.id.logo_effect_black);
        logo_effect_boost_1 = (CircularImageView) findViewById(R.id.logo_effect_boost_1);
        logo_effect_boost_2 = (CircularImageView) findViewById(R.id.logo_effect_boost_2);
        logo_effect_boost_3 = (CircularImageView) findViewById(R.id.logo_effect_boost_3);
        logo_effect_brightness = (CircularImageView) findViewById(R.id.logo_effect_brightness);
        logo_effect_color_red = (CircularImageView) findViewById(R.id.logo_effect_color_red);
        logo_effect_color_green = (CircularImageView) findViewById(R.id.logo_effect_color_green);
        logo_effect_color_blue = (CircularImageView) findViewById(R.id.logo_effect_color_blue);
        logo_effect_color_depth_64 = (CircularImageView) findViewById(R.id.logo_effect_color_depth_64);
        logo_effect_color_depth_32 = (CircularImageView) findViewById(R.id.logo_effect_color_depth_32);
        logo_effect_contrast = (CircularImageView) findViewById(R.id.logo_effect_contrast);
        logo_effect_emboss = (CircularImageView) findViewById(R.id.logo_effect_emboss);
        logo_effect_engrave = (CircularImageView) findViewById(R.id.logo_effect_engrave);
        logo_effect_flea = (CircularImageView) findViewById(R.id.logo_effect_flea);
        logo_effect_gaussian_blue = (CircularImageView) findViewById(R.id.logo_effect_gaussian_blue);
        logo_effect_gamma = (CircularImageView) findViewById(R.id.logo_effect_gamma);
        logo_effect_grayscale = (CircularImageView) findViewById(R.id.logo_effect_grayscale);
        logo_effect_hue = (CircularImageView) findViewById(R.id.logo_effect_hue);
        logo_effect_invert = (CircularImageView) findViewById(R.id.logo_effect_invert);
        logo_effect_mean_remove = (CircularImageView) findViewById(R.id.logo_effect_mean_remove);
        logo_effect_reflaction = (CircularImageView) findViewById(R.id.logo_effect_reflaction);
        logo_effect_round_corner = (CircularImageView) findViewById(R.id.logo_effect_round_corner);
        logo_effect_saturation = (CircularImageView) findViewById(R.id.logo_effect_saturation);
        logo_effect_sepia = (CircularImageView) findViewById(R.id.logo_effect_sepia);
        logo_effect_sepia_green = (CircularImageView) findViewById(R.id.logo_effect_sepia_green);
        logo_effect_sepia_blue = (CircularImageView) findViewById(R.id.logo_effect_sepia_blue);
        logo_effect_smooth = (CircularImageView) findViewById(R.id.logo_effect_smooth);
        logo_effect_sheding_cyan = (CircularImageView) findViewById(R.id.logo_effect_sheding_cyan);
        logo_effect_sheding_yellow = (CircularImageView) findViewById(R.id.logo_effect_sheding_yellow);
        logo_effect_sheding_green = (CircularImageView) findViewById(R.id.logo_effect_sheding_green);
        logo_effect_tint = (CircularImageView) findViewById(R.id.logo_effect_tint);
        logo_effect_watermark = (CircularImageView) findViewById(R.id.logo_effect_watermark);


        choose_logo_camera = (LinearLayout) findViewById(R.id.choose_logo_camera);
        choose_logo_gallery = (LinearLayout) findViewById(R.id.choose_logo_gallery);


        // The progress overlay starts hidden, and the main and smaller flags start at fixed values
        // on every bind.
        progress = (FrameLayout) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        main = true;
        smaller = false;
        // This must stay after seek is bound above. Progress 10 is the starting value on each
        // bind.
        seek.setProgress(10);

    }


    /**
     * Hides all four editing panels. A caller that wants one of them shown has to make it visible
     * after this call.
     */
    private void setUpAllLayouts() {

        relative_image.setVisibility(View.GONE);
        relative_main_txt.setVisibility(View.GONE);
        relative_secondary_txt.setVisibility(View.GONE);
        relative_logo.setVisibility(View.GONE);
    }

    /**
     * Hides the filter strip and the seek bar panel, and puts both toggle buttons back to the gray
     * background.
     */
    private void setAllImageLayouts() {
        filter_layout.setVisibility(View.GONE);
        seek_layout.setVisibility(View.GONE);
        color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
        brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
    }


    private void setSmallTextView() {
        if (smallHeadLine.getVisibility() == View.GONE) {
            int sdkVersion = Build.VERSION.SDK_INT;
        }
    }

    /**
     * Any exception from opening the helper or the readable database is printed and then ignored.
     * In that case sqLiteDatabase is not assigned here, and databaseManager may still be set if
     * only getReadableDatabase failed. Code that uses either field must handle that case.
     */
    private void connectDatabase() {

        try {
            databaseManager = new DatabaseManager(this);
            sqLiteDatabase = databaseManager.getReadableDatabase();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
