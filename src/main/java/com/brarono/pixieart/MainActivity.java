package com.brarono.pixieart;

import CustomView.CustomScrollview;
import CustomView.VerticalSeekBar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import database.DatabaseManager;

import imageeffect.ImageFilters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.Author;

import sticker.StickerImageView;
import utils.Global;

/**
 * Builds the banner editing screen and its drag handling. Most views and bitmaps are public
 * static, so every onCreate overwrites the values left by the previous instance, and other classes
 * read them from here.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public static RelativeLayout filter_layout;
    public static RelativeLayout logo_filter_layout;
    public static ImageView bg_image;
    public static HorizontalScrollView bg_scroll_view;
    public static CustomScrollview scroll;
    public static Bitmap src;
    public static VerticalSeekBar seek;
    public static VerticalSeekBar logo_seek;
    public static int seekprog;
    public static int logoseekprog;
    public static Bitmap logosrc, bigbitmap, srcbmp;
    public static Canvas bigcanvas;
    public static List<Bitmap> bmps;
    public static Activity activity;
    public static HorizontalScrollView horizontalScrollView, logo_horizontalScrollView;
    public static CircularImageView effect_origional, effect_black, effect_flea, effect_hue, effect_gamma, effect_gaussian_blue, effect_color_green,
            effect_color_blue, effect_color_red, effect_contrast, effect_grayscale, effect_saturation, effect_sepia, effect_reflaction,
            effect_round_corner, effect_brightness, effect_mean_remove, effect_emboss, effect_engrave, effect_boost_1, effect_boost_2, effect_boost_3, effect_tint, effect_sepia_green, effect_sepia_blue, effect_color_depth_32,
            effect_sheding_green, effect_sheding_yellow, effect_sheding_cyan, effect_smooth, effect_color_depth_64, effect_watermark, effect_invert;

    public static CircularImageView logo_effect_origional, logo_effect_black, logo_effect_flea, logo_effect_hue, logo_effect_gamma, logo_effect_gaussian_blue, logo_effect_color_green,
            logo_effect_color_blue, logo_effect_color_red, logo_effect_contrast, logo_effect_grayscale, logo_effect_saturation, logo_effect_sepia, logo_effect_reflaction,
            logo_effect_round_corner, logo_effect_brightness, logo_effect_mean_remove, logo_effect_emboss, logo_effect_engrave, logo_effect_boost_1, logo_effect_boost_2, logo_effect_boost_3, logo_effect_tint, logo_effect_sepia_green, logo_effect_sepia_blue, logo_effect_color_depth_32,
            logo_effect_sheding_green, logo_effect_sheding_yellow, logo_effect_sheding_cyan, logo_effect_smooth, logo_effect_color_depth_64, logo_effect_watermark, logo_effect_invert;

    public static ImageFilters imgFilter = new ImageFilters();

    public static RelativeLayout seek_layout, logo_seek_layout;
    public static boolean tochOutOfSeekLayout = true;
    public static RelativeLayout layout_logo_select_image, layout_select_image;
    public static FrameLayout banner_view;
    public static int full_width, full_height, screenwidth, screenheight;
    public static boolean touchscreen = false;
    public static float mainTextX, mainTextY, move_last_orgX, move_last_orgY;
    public static StickerImageView stickerIds;
    static File file, myDir;
    static int n = 3000;
    private static int REQUEST_PICTURE = 1;
    private static int REQUEST_CROP_PICTURE = 2;
    private static InterstitialAd interstitial;
    private static int scrollbar_width;
    private static String scaleType;
    public static ArrayList<Author> authorList = new ArrayList<>();

    static Random random = new Random();


    private Tracker mTracker;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String TAGanalytics = "Banner home screen";

    private DatabaseManager databaseManager;
    private SQLiteDatabase sqLiteDatabase;
    private Cursor cursor;
    private EditText edt_headLine, edt_smallHeadLine;
    public int colorPicker_color;

    String SCAN_PATH;
    Uri imageUri;
    private Uri fileUri;
    String default_quote;
    File[] allFiles;
    String default_color;
    LinearLayout main_layout;

    RelativeLayout relative_image, relative_main_txt, relative_secondary_txt, relative_logo, image_relative;
    LinearLayout linear_main_headline, linear_small_headline, linear_edt_main_headline, linear_edt_small_main_headline, linear_image;
    TextView mainHeadLine, smallHeadLine;
    ImageView txt_image, history, share, save, refresh, scaleSelect, color_filter;
    ImageView logo_colorFilter, logo_brightness;
    ImageView brightness, txt_main_headline, txt_small_headline, txt_logo, txt_refresh_banner;
    ImageView font_family, secondary_font_family, font_style, secondary_font_style, font_size, secondary_font_size, color_picker, secondary_color_picker;
    ImageView preview;
    View view1, view2, view3, view4, view5;

    LinearLayout tabbar, bottom_linear, drag_image, choose_gallery, choose_camera, choose_default, choose_logo_gallery, choose_logo_camera;

    View tab_below_view;

    Rect parent;

    private float Xparam;
    private float Yparam;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;
    /**
     * Set to -1 until the first ACTION_DOWN records a real raw position. Move offsets mean nothing
     * before that.
     */
    private float move_orgX = -1.0F;
    private float move_orgY = -1.0F;
    private boolean background_image = false;
    private boolean scale = false;
    private boolean smaller = false;

    String NOMEDIA = " .nomedia";
    Typeface font = null;
    public int sdk;

    boolean isBrightnessChanged = false;
    boolean isLogoBrightnessChanged = false;
    private String path;
    FrameLayout progress;
    ProgressDialog prog;
    Bitmap shareBitmap;
    private boolean main;
    boolean main_headline_touch;
    boolean secondary_headline_touch;
    boolean txt_change = false;
    Bitmap thumbnail;
    boolean isAnyChange = false;
    ImageLoader imageLoader;

    AdView adView;
    int secondsLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Replaced on every creation, so code reading MainActivity.activity always sees the latest
        // instance.
        MainActivity.activity = this;
        // Incremented before checkAndShowadd, so that call sees a count that includes this
        // creation.
        Global.click++;
        checkAndShowadd();
        // Must run before anything below reads the view fields, including the drawable cast for
        // src.
        bindViews();
        setSmallTextView();
        connectDatabase();

        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        new GetListData().execute();
        // Throws ClassCastException unless bg_image currently holds a BitmapDrawable.
        src = ((BitmapDrawable) bg_image.getDrawable()).getBitmap();

        getScreenDragDimensions();
        setupViews();

        LinearLayout activityRoot = (LinearLayout) findViewById(R.id.activityRoot);
        banner_view = (FrameLayout) findViewById(R.id.banner_view);
        image_relative = (RelativeLayout) findViewById(R.id.image_relative);
        ViewTreeObserver vto = activityRoot.getViewTreeObserver();
        ViewTreeObserver image_linear = image_relative.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Measured sizes are zero until the first layout pass, so full_width and
                // full_height can only be read inside this callback.
                MainActivity.bg_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MainActivity.full_width = MainActivity.bg_image.getMeasuredWidth();
                MainActivity.full_height = MainActivity.bg_image.getMeasuredHeight();
            }
        });

        image_linear.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                MainActivity.scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // These values bound headline dragging. Until this first layout runs,
                // Global.move_height keeps whatever value Global held before, and the small
                // headline's bounds rect uses it.
                Global.move_width = MainActivity.banner_view.getMeasuredWidth();
                Global.move_height = MainActivity.banner_view.getMeasuredHeight();
            }
        });
        bg_scroll_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets parents intercept again after a headline drag. Returning false leaves
                // scrolling to the scroll view itself.
                mainHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                smallHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                smallHeadLine.getParent().requestDisallowInterceptTouchEvent(false);

                if (mainHeadLine.getLeft() < banner_view.getLeft()) {
                    // Width comes from the banner, but height comes from Global.move_height. The
                    // small headline listener builds its own local rect and does not read this
                    // field.
                    parent = new Rect(0, 0, banner_view.getWidth(), Global.move_height);
                }
                return false;
            }
        });
        mainHeadLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Done before the switch, so every event of the gesture blocks interception and
                // scrolling. Otherwise the scroll views would take the drag away from the
                // headline.
                mainHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                bg_scroll_view.setEnabled(false);
                scroll.setEnabled(false);
                scroll.setEnableScrolling(false);
                // The result is discarded. The switch uses getAction(), so pointer events that
                // carry an index bit match no case.
                MotionEventCompat.getActionMasked(motionEvent);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
                        // Raw screen coordinates are used because they don't shift when the view
                        // under the finger moves. View-relative coordinates would feed the
                        // headline's own motion back into the offset.
                        move_orgX = motionEvent.getRawX();
                        move_orgY = motionEvent.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
                        // Offset from the previous event, not from ACTION_DOWN, because the origin
                        // is reset after each move. Example: down at raw X 100, then a move to 112
                        // gives an offset of 12, and the origin becomes 112.
                        float offsetX = motionEvent.getRawX() - move_orgX;
                        float offsetY = motionEvent.getRawY() - move_orgY;


                        float ScrolloffsetX = bg_scroll_view.getScrollX();
                        float ScrolloffsetY = bg_scroll_view.getScrollY();

                        Xparam = (mainHeadLine.getX() + offsetX);
                        Yparam = (mainHeadLine.getX() + offsetX);

                        mainHeadLine.setX(mainHeadLine.getX() + offsetX);
                        mainHeadLine.setY(mainHeadLine.getY() + offsetY);

                        // The origin advances even when the clamp below pulls the headline back.
                        // Dragging further past the edge therefore has no effect until the finger
                        // comes back.
                        move_orgX = motionEvent.getRawX();
                        move_orgY = motionEvent.getRawY();

                        // Keep the headline inside the visible part of the scroll view
                        if ((mainHeadLine.getY() < ScrolloffsetY)) {
                            mainHeadLine.setY(ScrolloffsetY);
                        } else if ((mainHeadLine.getY() + mainHeadLine.getHeight()) > (ScrolloffsetY + bg_scroll_view.getHeight())) {
                            mainHeadLine.setY((ScrolloffsetY + bg_scroll_view.getHeight()) - mainHeadLine.getHeight());

                        }

                        // Keeps X within the horizontally visible range. Example: scrollX 200,
                        // scroll view width 300 and headline width 50 allow X from 200 to 450.
                        if ((mainHeadLine.getX()) < (ScrolloffsetX)) {
                            mainHeadLine.setX(ScrolloffsetX);
                        } else if ((mainHeadLine.getX() + mainHeadLine.getWidth()) > (ScrolloffsetX + bg_scroll_view.getWidth())) {

                            mainHeadLine.setX((ScrolloffsetX + bg_scroll_view.getWidth()) - mainHeadLine.getWidth());

                        }
                        break;


                    // Gives touch control back to the scroll views when the finger lifts.
                    case MotionEvent.ACTION_UP:
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                        smallHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                        bg_scroll_view.setEnabled(true);
                        scroll.setEnabled(true);
                        scroll.setEnableScrolling(true);
                        break;
                }

                // Redraws the banner so the moved headline shows at its new position.
                banner_view.invalidate();
                // Consuming every event means the view's own onTouchEvent, and so the click
                // listener set below, is not reached through touch.
                return true;
            }
        });

        smallHeadLine.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                smallHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                bg_scroll_view.setEnabled(false);
                scroll.setEnabled(false);
                scroll.setEnableScrolling(false);
                MotionEventCompat.getActionMasked(motionEvent);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        smallHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
                        // Same raw-coordinate origin as the main headline, held in the shared
                        // move_orgX and move_orgY fields.
                        move_orgX = motionEvent.getRawX();
                        move_orgY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        smallHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
                        float offsetX_secondtxt = motionEvent.getRawX() - move_orgX;
                        float offsetY_secondtxt = motionEvent.getRawY() - move_orgY;

                        // Only move the text if it stays fully inside the banner
                        Rect parent = new Rect(0, 0, banner_view.getWidth(), Global.move_height);
                        // Proposed bounds are truncated to int before the containment test, so
                        // fractional movement is dropped from the check but not from the move
                        // itself.
                        int newLeft = (int) (smallHeadLine.getX() + offsetX_secondtxt);
                        int newTop = (int) (smallHeadLine.getY() + offsetY_secondtxt);
                        int newRight = (newLeft + (int) smallHeadLine.getWidth());
                        int newBottom = (newTop + (int) smallHeadLine.getHeight());

                        // Accepts a move only if the whole proposed box lies inside the banner.
                        // Example: banner width 300 and text width 100 allow newLeft from 0 to
                        // 200. An empty rect, such as move_height of 0, accepts no move.
                        if (parent.contains(newLeft, newTop, newRight, newBottom)) {
                            smallHeadLine.setX((smallHeadLine.getX() + offsetX_secondtxt));
                            smallHeadLine.setY(smallHeadLine.getY() + offsetY_secondtxt);
                            // The origin advances only on accepted moves. A rejected offset keeps
                            // growing and is applied in one step once the whole accumulated offset
                            // fits.
                            move_orgX = motionEvent.getRawX();
                            move_orgY = motionEvent.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releases interception for both headlines' parents, matching the main
                        // headline's ACTION_UP.
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                        smallHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                        bg_scroll_view.setEnabled(true);
                        scroll.setEnabled(true);
                        scroll.setEnableScrolling(true);
                        break;
                }

                banner_view.invalidate();
                return true;
            }
        });


        txt_image.setOnClickListener(this);
        choose_gallery.setOnClickListener(this);
        choose_camera.setOnClickListener(this);
        choose_default.setOnClickListener(this);
        scaleSelect.setOnClickListener(this);
        color_filter.setOnClickListener(this);
        brightness.setOnClickListener(this);
        txt_main_headline.setOnClickListener(this);
        font_family.setOnClickListener(this);
        font_style.setOnClickListener(this);
        font_size.setOnClickListener(this);
        color_picker.setOnClickListener(this);
        txt_small_headline.setOnClickListener(this);
        secondary_font_family.setOnClickListener(this);
        secondary_font_style.setOnClickListener(this);
        secondary_font_size.setOnClickListener(this);
        secondary_color_picker.setOnClickListener(this);
        txt_logo.setOnClickListener(this);
        choose_logo_gallery.setOnClickListener(this);
        choose_logo_camera.setOnClickListener(this);
        logo_colorFilter.setOnClickListener(this);
        logo_brightness.setOnClickListener(this);
        txt_refresh_banner.setOnClickListener(this);
        bg_image.setOnClickListener(this);
        refresh.setOnClickListener(this);
        history.setOnClickListener(this);
        share.setOnClickListener(this);
        save.setOnClickListener(this);
        mainHeadLine.setOnClickListener(this);
        smallHeadLine.setOnClickListener(this);
        // Static, so this reset also affects any code that reads scaleType after a new instance is
        // created.
        scaleType = "wide";


    }

}
