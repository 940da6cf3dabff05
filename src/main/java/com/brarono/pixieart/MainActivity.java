/*
 * Runs the banner editor: a background image inside two scroll views, two draggable headline texts
 * and an optional draggable logo sticker, all composed inside banner_view. Toolbar taps reach
 * onClick, which opens one tool panel at a time and points the text tools at a headline through
 * the main and smaller flags. Effect and brightness changes run in AsyncTasks that start again
 * from the stored baselines src and logosrc, so each new edit replaces the last rather than
 * stacking. Images from the gallery, cropper or camera arrive in onActivityResult and become
 * either the new background and src or a new logo sticker. Save and share draw the composed views
 * into a bitmap and write it as a PNG, and a database task puts a random quote into the main
 * headline.
 */
package com.brarono.pixieart;

import CustomView.CustomScrollview;
import CustomView.VerticalSeekBar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brarono.pixieart.cropimage.CropImageIntentBuilder;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import apprater.AppRater;
import colorpicker.HSVColorPickerDialog;
import database.DatabaseManager;
import imageeffect.ImageFilters;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import materialdialogs.MaterialDialog;
import materialdialogs.Theme;
import model.Author;
import sticker.StickerImageView;
import utils.AndroidUtils;
import utils.Global;

/**
 * Acts as the click listener for the toolbar, tab and tool buttons itself, dispatching on view id
 * in onClick. The headline views switch between this listener and their own listeners from
 * setupViews, depending on which was set last. Much of the editing state lives in static fields,
 * which the listeners, dialogs and worker tasks read and write directly.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * The two panels of effect thumbnails, one for the background and one for the logo. onClick
     * toggles each one, and init, addLogo, share, save and reset close them again, graying their
     * buttons with them.
     */
    public static RelativeLayout filter_layout;
    public static RelativeLayout logo_filter_layout;
    public static ImageView bg_image;
    public static HorizontalScrollView bg_scroll_view;
    public static CustomScrollview scroll;
    /**
     * Baseline background bitmap. It is first read from bg_image in onCreate and replaced whenever
     * a new background arrives from the cropper or the camera. Every background effect, every
     * brightness change and the reset dialog start from it, so edits never compound on top of each
     * other.
     */
    public static Bitmap src;
    public static VerticalSeekBar seek;
    public static VerticalSeekBar logo_seek;
    /**
     * Latest raw progress of each brightness bar, from 0 to 20, written on every progress change
     * and only turned into a signed level when the thumb is released.
     */
    public static int seekprog;
    public static int logoseekprog;
    /**
     * logosrc is the logo's unedited bitmap, taken when the sticker is created; logo effects, logo
     * brightness and the logo's "original" effect start from it.
     */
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
    /**
     * Flags set by init and by the touch listener init installs on the brightness panel; init
     * clears both at its start.
     */
    public static boolean tochOutOfSeekLayout = true;
    public static RelativeLayout layout_logo_select_image, layout_select_image;
    public static FrameLayout banner_view;
    /**
     * full_width and full_height hold bg_image's size from the first layout pass and size the
     * bitmap in loadBitmapFromView. screenwidth and screenheight hold the display size, and every
     * frame format is derived from screenwidth.
     */
    public static int full_width, full_height, screenwidth, screenheight;
    public static boolean touchscreen = false;
    public static float mainTextX, mainTextY, move_last_orgX, move_last_orgY;
    /**
     * The logo view placed inside image_relative. Null means no logo has been set yet, which the
     * logo effect and logo brightness buttons and the reset check test before acting.
     */
    public static StickerImageView logoSticker;
    static File file, myDir;
    static int n = 3000;
    /**
     * Request codes keep the three kinds of result apart in onActivityResult: gallery picks use 1,
     * crops use 2 and camera captures use 100.
     */
    private static int REQUEST_PICTURE = 1;
    private static int REQUEST_CROP_PICTURE = 2;
    private static InterstitialAd interstitial;
    private static int scrollbar_width;
    /**
     * Frame format last picked in setImageScale: "wide", "square" or "tall". SaveBannerTask checks
     * it to choose between capturing the whole background scroll content and capturing the frame.
     */
    private static String scaleType;
    /**
     * Authors read by GetListData, one entry per author name; a refresh clears and refills it.
     */
    public static ArrayList<Author> authorList = new ArrayList<>();

    static Random random = new Random();


    private Tracker mTracker;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String TAGanalytics = "Banner home screen";

    private DatabaseManager databaseManager;
    private SQLiteDatabase sqLiteDatabase;
    private Cursor cursor;
    private EditText edt_headLine, edt_smallHeadLine;
    /**
     * Last colour chosen in the picker, shared by both headlines. Zero stands for "nothing chosen
     * yet", so the picker then opens on its fixed default colour.
     */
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
     * Raw screen coordinates of the last accepted touch point during a headline drag; each move
     * shifts the headline by the distance from this point. The value -1 only marks that no drag
     * has started.
     */
    private float move_orgX = -1.0F;
    private float move_orgY = -1.0F;
    private boolean background_image = false;
    /**
     * Set once any frame format is picked in setImageScale; from then on every setupViews call
     * also forces both headline widths to Global.drag_width.
     */
    private boolean scale = false;
    /**
     * main and smaller say which headline the font family, style, size and colour dialogs act on.
     * The text tabs and text tool buttons set them before opening a dialog, and the dialogs'
     * dismiss listeners read main to know which button to gray again.
     */
    private boolean smaller = false;

    String NOMEDIA = " .nomedia";
    Typeface font = null;
    public int sdk;

    boolean isBrightnessChanged = false;
    boolean isLogoBrightnessChanged = false;
    // The signed levels last applied from each seek bar, reapplied when its panel opens again.
    int brightnessLevel, logoBrightnessLevel;
    private String path;
    FrameLayout progress;
    ProgressDialog prog;
    Bitmap shareBitmap;
    private boolean main;
    boolean main_headline_touch;
    boolean secondary_headline_touch;
    boolean txt_change = false;
    Bitmap thumbnail;
    /**
     * Set by any edit that alters the banner: effects, brightness, fonts, styles, sizes, colours,
     * frame format, new background or logo. The reset button refuses to open its dialog when this
     * is false, no logo exists and the small headline field is empty.
     */
    boolean isAnyChange = false;
    ImageLoader imageLoader;

    AdView adView;
    /**
     * Whole seconds left on the save countdown, rounded from the timer's remaining milliseconds.
     */
    int secondsLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Keeps a static reference to this instance; showdialog builds its font dialog on this
        // reference.
        MainActivity.activity = this;
        // Counts each creation of this activity in the shared Global counter.
        Global.click++;
        // Finds adView and starts the ad requests; it runs before bindViews so adView is already
        // assigned when the keyboard listener in bindViews shows or hides it.
        checkAndShowadd();
        // Every later step touches views, so the lookups in bindViews have to come first.
        bindViews();
        setSmallTextView();
        // The database helper must exist before GetListData runs its query two steps below.
        connectDatabase();

        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Starts loading authors in the background; when it finishes, a random quote is written
        // into the main headline's text field.
        new GetListData().execute();
        // Needs the layout's background drawable to be a BitmapDrawable, or the cast fails. This
        // bitmap becomes the first baseline that effects, brightness and reset work from.
        src = ((BitmapDrawable) bg_image.getDrawable()).getBitmap();

        // Sizes the frame and the headline width from the display, before any layout pass, so all
        // sizes here come from the display rather than from measured views.
        getScreenDragDimensions();
        setupViews();

        LinearLayout activityRoot = (LinearLayout) findViewById(R.id.activityRoot);
        // From here on banner_view refers to the R.id.banner_view layout, not to the scroll_frame
        // stored by bindViews; the size set in getScreenDragDimensions went to scroll_frame, while
        // the frame-format dialog, reset, share and save use this view.
        banner_view = (FrameLayout) findViewById(R.id.banner_view);
        image_relative = (RelativeLayout) findViewById(R.id.image_relative);
        ViewTreeObserver vto = activityRoot.getViewTreeObserver();
        ViewTreeObserver image_linear = image_relative.getViewTreeObserver();
        // Runs after a layout pass, when measured sizes exist, and records bg_image's size for
        // loadBitmapFromView. Before that pass the two fields are still zero.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                MainActivity.bg_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MainActivity.full_width = MainActivity.bg_image.getMeasuredWidth();
                MainActivity.full_height = MainActivity.bg_image.getMeasuredHeight();
            }
        });

        // Records banner_view's measured size in Global.move_width and Global.move_height;
        // move_height is the lower bound of the rectangle that limits the small headline's drag
        // and of the parent rectangle rebuilt below.
        image_linear.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                MainActivity.scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Global.move_width = MainActivity.banner_view.getMeasuredWidth();
                Global.move_height = MainActivity.banner_view.getMeasuredHeight();
            }
        });
        // Touches on either scroll view first allow the parents to intercept touches again,
        // undoing a block left by a headline drag. Returning false lets the scroll view handle the
        // event, so it still scrolls.
        bg_scroll_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

                // When the main headline has been dragged left of the banner's left edge, parent
                // is rebuilt from the banner's current width and its measured height.
                if (mainHeadLine.getLeft() < banner_view.getLeft()) {
                    parent = new Rect(0, 0, banner_view.getWidth(), Global.move_height);
                }
                return false;
            }
        });
        // Drags the main headline with the finger. The text stays clamped to the part of the
        // background scroll view that is currently visible, and the scroll views are switched off
        // while the finger is down.
        mainHeadLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Blocking parent interception and disabling both scroll views at the start of
                // every event keeps the scroll views from taking the gesture over mid-drag; the
                // ACTION_UP and ACTION_CANCEL branch undoes all three.
                mainHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                bg_scroll_view.setEnabled(false);
                scroll.setEnabled(false);
                scroll.setEnableScrolling(false);
                // The switch uses getAction(), so pointer events that carry an index bit match no
                // case.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
                        // Records the starting point in raw screen coordinates, which stay stable
                        // while the headline moves under the finger, unlike coordinates relative
                        // to the view.
                        move_orgX = motionEvent.getRawX();
                        move_orgY = motionEvent.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
                        // The offset is the distance since the last event. Example: last point
                        // (300, 400) and an event at (320, 390) give offsetX 20 and offsetY -10,
                        // moving the headline 20 pixels right and 10 up.
                        float offsetX = motionEvent.getRawX() - move_orgX;
                        float offsetY = motionEvent.getRawY() - move_orgY;


                        // The scroll offsets mark where the visible window of bg_scroll_view
                        // starts inside its content, and the clamps below use them as the top and
                        // left bounds.
                        float ScrolloffsetX = bg_scroll_view.getScrollX();
                        float ScrolloffsetY = bg_scroll_view.getScrollY();

                        Xparam = (mainHeadLine.getX() + offsetX);
                        Yparam = (mainHeadLine.getY() + offsetY);

                        mainHeadLine.setX(mainHeadLine.getX() + offsetX);
                        mainHeadLine.setY(mainHeadLine.getY() + offsetY);

                        // The reference point moves to this event even when the clamps below pull
                        // the headline back, so at an edge the text stays put while the finger
                        // keeps moving.
                        move_orgX = motionEvent.getRawX();
                        move_orgY = motionEvent.getRawY();

                        // Keep the headline inside the visible part of the scroll view
                        if ((mainHeadLine.getY() < ScrolloffsetY)) {
                            mainHeadLine.setY(ScrolloffsetY);
                        } else if ((mainHeadLine.getY() + mainHeadLine.getHeight()) > (ScrolloffsetY + bg_scroll_view.getHeight())) {
                            // Example: scroll offset 0, view height 1030, headline height 100 and
                            // a new Y of 980: 980 + 100 exceeds 1030, so Y becomes 1030 - 100 =
                            // 930, with the headline's bottom on the visible bottom edge.
                            mainHeadLine.setY((ScrolloffsetY + bg_scroll_view.getHeight()) - mainHeadLine.getHeight());

                        }

                        // The same clamp on the horizontal axis: the left edge may not pass the
                        // scroll offset, and the right edge may not pass the offset plus the
                        // scroll view's width.
                        if ((mainHeadLine.getX()) < (ScrolloffsetX)) {
                            mainHeadLine.setX(ScrolloffsetX);
                        } else if ((mainHeadLine.getX() + mainHeadLine.getWidth()) > (ScrolloffsetX + bg_scroll_view.getWidth())) {

                            mainHeadLine.setX((ScrolloffsetX + bg_scroll_view.getWidth()) - mainHeadLine.getWidth());

                        }
                        break;


                    // Gives touch control back to the scroll views when the finger lifts or the
                    // gesture is cancelled.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mainHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                        smallHeadLine.getParent().requestDisallowInterceptTouchEvent(false);
                        bg_scroll_view.setEnabled(true);
                        scroll.setEnabled(true);
                        scroll.setEnableScrolling(true);
                        break;
                }

                // Redraws the banner after every event, so the moved text shows at once.
                banner_view.invalidate();
                return true;
            }
        });

        // Drags the small headline, but unlike the main headline it moves only when the whole text
        // would stay inside the banner rectangle; a move that would leave it is refused outright
        // instead of clamped.
        smallHeadLine.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // As for the main headline, every event blocks parent interception and disables
                // both scroll views; the up and cancel branch restores them.
                smallHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                bg_scroll_view.setEnabled(false);
                scroll.setEnabled(false);
                scroll.setEnableScrolling(false);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        smallHeadLine.getParent().requestDisallowInterceptTouchEvent(true);
                        bg_scroll_view.setEnabled(false);
                        scroll.setEnabled(false);
                        scroll.setEnableScrolling(false);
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
                        // Example: banner 1080 wide, move_height 1030, a 400x80 headline at (600,
                        // 500) and offsetX 100: the new rectangle runs from 700 to 1100, and 1100
                        // exceeds 1080, so the move is refused.
                        int newLeft = (int) (smallHeadLine.getX() + offsetX_secondtxt);
                        int newTop = (int) (smallHeadLine.getY() + offsetY_secondtxt);
                        int newRight = (newLeft + (int) smallHeadLine.getWidth());
                        int newBottom = (newTop + (int) smallHeadLine.getHeight());

                        // Rect.contains with four arguments needs the whole new rectangle inside
                        // parent, touching edges included; an empty parent rectangle accepts
                        // nothing.
                        if (parent.contains(newLeft, newTop, newRight, newBottom)) {
                            smallHeadLine.setX((smallHeadLine.getX() + offsetX_secondtxt));
                            smallHeadLine.setY(smallHeadLine.getY() + offsetY_secondtxt);
                            // Only an accepted move updates the reference point, so after a
                            // refused move the next event's offset is measured from the last
                            // accepted point and includes the refused distance.
                            move_orgX = motionEvent.getRawX();
                            move_orgY = motionEvent.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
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


        // Registers this activity for the toolbar, tab and tool buttons; onClick switches on their
        // view ids.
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
        // These two replace the click listeners that setupViews installed on the headlines a
        // moment earlier; the next setupViews call, for example from a text watcher, puts its own
        // listeners back.
        mainHeadLine.setOnClickListener(this);
        smallHeadLine.setOnClickListener(this);
        // The banner starts in the wide format, which matches the sizes set by
        // getScreenDragDimensions.
        scaleType = "wide";


    }


    /**
     * Looks up every view into its field and installs the soft-keyboard layout listener. Most
     * other methods assume these fields are set, so this runs early in onCreate.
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

        final View activityRootView = findViewById(R.id.activityRoot);

        // Runs on every layout change of the activity root, so the toolbar and text panels switch
        // each time the keyboard appears or disappears.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compares the height of the whole window's root view with the activity
                        // content's height. Example: root 1920 and content 1200 differ by 720,
                        // above the 100-pixel threshold, so the keyboard counts as open.
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - activityRootView.getHeight();

                        // a large height difference means the soft keyboard is shown
                        if (heightDiff > 100) {
                            tabbar.setVisibility(View.GONE);
                            tab_below_view.setVisibility(View.GONE);
                            adView.setVisibility(View.GONE);

                            // While the keyboard is open the toolbar, its divider and the ad are
                            // hidden and both text-entry panels fill their parent, leaving room
                            // for the field.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            linear_edt_main_headline.setLayoutParams(lp);

                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            linear_edt_small_main_headline.setLayoutParams(lp1);

                        } else {
                            // With the keyboard closed each text-entry panel gets zero height and
                            // a 0.65 weight, so it takes its weighted share of the leftover space,
                            // and the toolbar, divider and ad come back.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    0, 0.65f);
                            linear_edt_main_headline.setLayoutParams(lp);


                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    0, 0.65f);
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


        progress = (FrameLayout) findViewById(R.id.progress);
        // The progress overlay stays hidden until the save button or an effect thumbnail shows it.
        progress.setVisibility(View.GONE);
        // Defaults the text tools to the main headline.
        main = true;
        smaller = false;
        // The background brightness bar starts at 10, its neutral midpoint, before setBrightness
        // sets its range to 20.
        seek.setProgress(10);

    }


    /**
     * Hides all four tab panels; each tab button then shows its own, so the tapped tab's panel is
     * the only one of the four left visible.
     */
    private void setUpAllLayouts() {

        relative_image.setVisibility(View.GONE);
        relative_main_txt.setVisibility(View.GONE);
        relative_secondary_txt.setVisibility(View.GONE);
        relative_logo.setVisibility(View.GONE);
    }

    /**
     * Closes the background effect and brightness panels and grays both of their buttons, so
     * neither panel stays open behind the frame-format dialog.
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
     * Opens a readable database once at startup. Any failure is printed and otherwise ignored.
     */
    private void connectDatabase() {

        try {
            databaseManager = new DatabaseManager(this);
            sqLiteDatabase = databaseManager.getReadableDatabase();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

	/**
	 * Sizes the frame and the draggable area from the display width w: the frame gets w by w-50,
	 * and headlines get a drag area w-40 wide and w-90 high.
	 */
	@SuppressWarnings("deprecation")
	private void getScreenDragDimensions()
	{

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// getLeft and getTop are read before any layout pass here, so they hold the view's initial
		// positions, which are zero until it has been laid out.
		mainTextX = mainHeadLine.getLeft();
		mainTextY = mainHeadLine.getTop();

		screenwidth = size.x;
		screenheight = size.y;

		// Example: on a 1080-pixel-wide display the frame becomes 1080 by 1030, centred
		// horizontally.
		FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(size.x, size.x - 50);
		parms.gravity = Gravity.CENTER_HORIZONTAL;
		banner_view.setLayoutParams(parms);

		// Continuing the example: drag height 990 and drag width 1040; the main headline takes
		// that width just below.
		Global.drag_height = size.x - 90;
		Global.drag_width = size.x - 40;
		
		ViewGroup.LayoutParams params = mainHeadLine.getLayoutParams();
		// Changes the height and width to the specified *pixels*
		params.width = Global.drag_width;
		mainHeadLine.setLayoutParams(params);

		// Copies the entered text into the headlines using the widths set above, then redraws the
		// frame.
		setupViews();
      
		banner_view.invalidate();
		
	}

	/**
	 * Re-syncs both headlines with their text fields and reinstalls their click listeners. The
	 * headline text watchers call it on each text change, and the frame-format dialog, reset,
	 * share and save call it before they resize or capture.
	 */
	private void setupViews()
	{
		// These listeners replace the activity-wide listener set on the headlines in onCreate,
		// until onCreate's setOnClickListener(this) runs again.
		mainHeadLine.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping a headline closes open panels through init and grays both effect
				// buttons.
				init();
				filter_layout.setVisibility(View.GONE);
				logo_filter_layout.setVisibility(View.GONE);
				color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				logo_colorFilter.setBackgroundColor(getResources()
						.getColor(R.color.button_bg_gray));

			}
		});

		smallHeadLine.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				init();
				filter_layout.setVisibility(View.GONE);
				logo_filter_layout.setVisibility(View.GONE);
				color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				logo_colorFilter.setBackgroundColor(getResources()
						.getColor(R.color.button_bg_gray));
			}
		});

		// Reads the frame's current height, which is 0 until it has been laid out, and stores it
		// in the "height" preference below.
		final int height = banner_view.getHeight();
		// Only after a frame format has been chosen are both headline widths reset to the current
		// drag width.
		if (scale)
		{
			ViewGroup.LayoutParams layoutParams = smallHeadLine.getLayoutParams();
			layoutParams.width = Global.drag_width;
			smallHeadLine.setLayoutParams(layoutParams);
			
			ViewGroup.LayoutParams layoutParam = mainHeadLine.getLayoutParams();
			layoutParam.width = Global.drag_width;
			mainHeadLine.setLayoutParams(layoutParam);

		}
		
		AndroidUtils.setPref(this, "height",height);
		// Copies the field text into the headlines; the text watchers make this run on every edit.
		mainHeadLine.setText(edt_headLine.getText().toString());
		smallHeadLine.setText(edt_smallHeadLine.getText().toString());
       
	}
	
	/**
	 * Central dispatch for the toolbar, tab and tool buttons by view id.
	 */
	@Override
	public void onClick(View v)
	{

		// The logo's controls are hidden before any action, so they are not on screen when share
		// below captures the frame.
		if (logoSticker != null)
		{
			logoSticker.setControlItemsHidden(true);
		}

		switch (v.getId())
		{
		case R.id.history:
			getPixieSavedImages();
			break;
		case R.id.save:
			// Shows the progress overlay; the actual save starts only when the two-second timer
			// finishes.
			progress.setVisibility(View.VISIBLE);
			startTimer();
			break;
		case R.id.share:
			// Open effect panels are closed and the headline text synced before the frame's
			// drawing cache is captured.
			if(filter_layout.getVisibility()==View.VISIBLE)
			{
				filter_layout.setVisibility(View.GONE);
				color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			}
			if(logo_filter_layout.getVisibility()==View.VISIBLE)
			{
				logo_filter_layout.setVisibility(View.GONE);
				logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			}
			
			setupViews();
			// The drawing cache is built from the frame as currently drawn, so the shared image
			// has exactly the frame's on-screen size.
			banner_view.setDrawingCacheEnabled(true);
			banner_view.buildDrawingCache();
			Bitmap bitmap = banner_view.getDrawingCache();
			
			// The file name has one-second resolution on a 24-hour clock, so two shares in the
			// same second write to the same file.
			CharSequence format = DateFormat.format("MM-dd-yy HH-mm-ss",
					new Date().getTime());

			String fname = "Share_" + format + ".png";
			// The PNG goes to the app's external cache directory and is handed to other apps
			// through a file URI.
			File SDCardRoot = getApplicationContext().getExternalCacheDir();
			
			File file = new File(SDCardRoot, fname);
			
			
			FileOutputStream shareOut = null;
			try
			{
				// A write failure leaves the switch through the catch below, so no share starts
				// for it.
				shareOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, shareOut);
				shareOut.flush();
			}
			catch (IOException e)
			{
				// A file that could not be written is not shared.
				break;
			}
			finally
			{
				if (shareOut != null)
				{
					try
					{
						shareOut.close();
					}
					catch (IOException e)
					{
					}
				}
			}
			
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
			try
			{
				// A failure to start the chooser is caught and ignored, so nothing is shown to the
				// user.
				startActivity(Intent.createChooser(share, "Share Image"));
			}
			catch (Exception e)
			{
			}
			
			break;
		case R.id.main_bg_image:
			// Tapping the background closes any open panel and grays both effect buttons.
			init();
			filter_layout.setVisibility(View.GONE);
			logo_filter_layout.setVisibility(View.GONE);
			color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			break;

		case R.id.headLine:
			init();
			break;

		case R.id.smallHeadLine:
			init();
			break;

		case R.id.refresh:
			init();
			filter_layout.setVisibility(View.GONE);
			logo_filter_layout.setVisibility(View.GONE);
			color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			// Refresh re-runs the author query, which replaces the main headline's text with a new
			// random quote.
			new GetListData().execute();
			break;

		case R.id.txt_image:
			// Each tab hides all five indicator bars and all four panels, then shows its own
			// indicator and panel.
			setIndicatorView();
			view1.setVisibility(View.VISIBLE);
			setUpAllLayouts();
			relative_image.setVisibility(View.VISIBLE);
			break;

		case R.id.txt_main_headline:
			setIndicatorView();
			// Points the text tools at the main headline.
			main = true;
			smaller = false;
			view2.setVisibility(View.VISIBLE);
			setUpAllLayouts();
			relative_main_txt.setVisibility(View.VISIBLE);
			break;

		case R.id.txt_small_headline:
			setIndicatorView();
			view3.setVisibility(View.VISIBLE);
			main = false;
			smaller = true;
			setUpAllLayouts();
			relative_secondary_txt.setVisibility(View.VISIBLE);
			// Reveals the small headline the first time it is selected and starts syncing it with
			// its field.
			manageSecondaryText();
			break;

		case R.id.txt_logo:
			setIndicatorView();
			view4.setVisibility(View.VISIBLE);
			setUpAllLayouts();
			// Opening the logo tab also closes the logo effect and brightness panels and grays
			// their buttons.
			logo_filter_layout.setVisibility(View.GONE);
			logo_seek_layout.setVisibility(View.GONE);
			logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			logo_brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));

			relative_logo.setVisibility(View.VISIBLE);
			break;
			
		case R.id.txt_refresh_banner:
			
			// Reset is offered only when something could differ from the start: a logo,
			// small-headline text, or a recorded change.
			if(logoSticker==null && edt_smallHeadLine.getText().toString().length()==0 && isAnyChange==false)
			{
				Toast.makeText(MainActivity.this,"Nothing to reset.",Toast.LENGTH_SHORT).show();
				break;
			}
			
			// The dialog cannot be dismissed by touching outside it. Yes is registered as the
			// negative button and runs the reset, while No is the positive button and only
			// cancels.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
			
			// set title
			alertDialogBuilder.setTitle("Reset image?");
			
			// set dialog message
			alertDialogBuilder
				.setMessage("Are you sure you want to reset to origional image?")
				.setCancelable(false)
				.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id)
					{
						// Restores the baseline background, which also drops any effect or
						// brightness change, and clears every effect thumbnail's highlight.
						bg_image.setImageBitmap(src);
						resetAllFilterBackgroundColor();
						
						// Only a present logo is removed; without one this block is skipped and
						// the rest of the reset still runs.
						if(logoSticker!=null)
						{
							// removeViewInLayout does not request a layout itself, so an explicit
							// invalidate follows. logoSticker is cleared so the logo buttons show
							// their "set your logo" toasts again.
							image_relative.removeViewInLayout(logoSticker);
							image_relative.invalidate();
							logoSticker=null;
							logo_filter_layout.setVisibility(View.GONE);
							logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
							logo_seek_layout.setVisibility(View.GONE);
							logo_brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
							isAnyChange=false;
						}
						
						filter_layout.setVisibility(View.GONE);
						color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
						seek_layout.setVisibility(View.GONE);
						brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
						smallHeadLine.setText("");
						edt_smallHeadLine.setText("");

						// setTypeface(null, NORMAL) falls back to the default typeface, dropping
						// any chosen font. Sizes go back to 18 sp and 16 sp and both colours to
						// white.
						mainHeadLine.setTypeface(null, Typeface.NORMAL);
						mainHeadLine.setTextSize(18);
						mainHeadLine.setTextColor(getResources().getColor(R.color.white));
						
						smallHeadLine.setTypeface(null, Typeface.NORMAL);
						smallHeadLine.setTextSize(16);
						smallHeadLine.setTextColor(getResources().getColor(R.color.white));
						
						// The wide frame sizes again: w by w-50, drag area w-40 wide and w-90
						// high.
						FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(screenwidth, screenwidth - 50);
						parms.gravity = Gravity.CENTER_HORIZONTAL;
						banner_view.setLayoutParams(parms);

						Global.drag_height = screenwidth - 90;
						Global.drag_width = screenwidth - 40;
						
						setupViews();
						
						isAnyChange=false;
					}
				  })
				.setPositiveButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			break;
			
		case R.id.choose_gallery:
			// background_image routes the coming result to the background rather than the logo;
			// onSaveInstanceState keeps it across recreation.
			background_image = true;
			// The picked image goes through the cropper before it is used, see onActivityResult.
			startActivityForResult(MediaStoreUtils.getPickImageIntent(MainActivity.this), REQUEST_PICTURE);
			break;

		case R.id.choose_camera:
			background_image = true;
			openAndCaptureImage();
			break;

		case R.id.choose_default:
			// The default themes are chosen in a separate activity.
			Intent theme = new Intent(MainActivity.this, defaultThemeActivity.class);
			startActivity(theme);
			break;

		case R.id.scale_select:
			// Closes the effect and brightness panels before showing the frame-format dialog; the
			// scale button stays highlighted until the dialog is dismissed.
			setAllImageLayouts();
			layout_select_image.setVisibility(View.VISIBLE);
			scaleSelect.setBackgroundColor(getResources().getColor(R.color.button_selected_color));
			// setImageScale calls init first, which closes the remaining panels.
			setImageScale();
			break;

		case R.id.colorFilter:
			// Opening the effect panel closes the brightness panel first, and the brightness
			// button does the reverse, so at most one of the two is open.
			seek_layout.setVisibility(View.GONE);
			brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			if (filter_layout.getVisibility() == View.VISIBLE)
			{
				filter_layout.setVisibility(View.GONE);
				color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			}
			else
			{
				filter_layout.setVisibility(View.VISIBLE);
				color_filter.setBackgroundColor(getResources().getColor(
						R.color.button_selected_color));
			}
			break;

		case R.id.brightness:
			filter_layout.setVisibility(View.GONE);
			color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			if (seek_layout.getVisibility() == View.VISIBLE)
			{
				seek_layout.setVisibility(View.GONE);
				brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			}
			else
			{
				seek_layout.setVisibility(View.VISIBLE);
				brightness.setBackgroundColor(getResources().getColor(R.color.button_selected_color));
			}
			// setBrightness runs on both opening and closing the panel. Once the bar has been used
			// it also re-applies the last level from src, which replaces any effect shown since.
			setBrightness();
			break;

		case R.id.font_family:
			// Each text tool first points main and smaller at its headline, then opens its dialog;
			// the button stays highlighted until the dialog's dismiss listener grays it.
			main = true;
			smaller = false;
			showdialog();
			font_family.setBackgroundColor(getResources().getColor(R.color.button_selected_color));
			break;

		case R.id.font_style:
			main = true;
			smaller = false;
			setFontStyle();
			font_style.setBackgroundColor(getResources().getColor(R.color.button_selected_color));
			break;

		case R.id.font_size:
			main = true;
			smaller = false;
			setFontSize();
			font_size.setBackgroundColor(getResources().getColor(R.color.button_selected_color));
			break;

		case R.id.colorPicker:
			main = true;
			smaller = false;
			setColorOfText();
			color_picker.setBackgroundColor(getResources()
					.getColor(R.color.button_selected_color));
			break;

		case R.id.secondary_font_family:
			main = false;
			smaller = true;
			showdialog();
			secondary_font_family.setBackgroundColor(getResources().getColor(
					R.color.button_selected_color));
			break;

		case R.id.secondary_font_style:
			main = false;
			smaller = true;
			setFontStyle();
			secondary_font_style.setBackgroundColor(getResources().getColor(
					R.color.button_selected_color));
			break;

		case R.id.secondary_font_size:
			main = false;
			smaller = true;
			setFontSize();
			secondary_font_size.setBackgroundColor(getResources().getColor(
					R.color.button_selected_color));
			break;

		case R.id.secondary_colorPicker:
			
			main = false;
			smaller = true;
			setColorOfText();
			secondary_color_picker.setBackgroundColor(getResources().getColor(
					R.color.button_selected_color));
			break;

		case R.id.choose_logo_gallery:
			// background_image set to false sends the result to the logo path; addLogo closes open
			// panels first.
			background_image = false;
			addLogo();
			startActivityForResult(MediaStoreUtils.getPickImageIntent(MainActivity.this), REQUEST_PICTURE);
			break;

		case R.id.choose_logo_camera:
			background_image = false;
			addLogo();
			openAndCaptureImage();
			break;

		case R.id.logo_colorFilter:
			logo_seek_layout.setVisibility(View.GONE);
			logo_brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
		
			// The logo tools act only once a logo exists; without one the panel stays closed and a
			// toast asks for a logo.
			if(logoSticker!=null)
			{	
				if (logo_filter_layout.getVisibility() == View.VISIBLE)
			{
				logo_filter_layout.setVisibility(View.GONE);
				logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			}
			else
			{
				logo_filter_layout.setVisibility(View.VISIBLE);
				logo_colorFilter.setBackgroundColor(getResources().getColor(
						R.color.button_selected_color));
			}
				}
			else
			{
				logo_filter_layout.setVisibility(View.GONE);
				logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
					Toast.makeText(MainActivity.this, "Please set your logo first.", Toast.LENGTH_SHORT).show();
				}	
			break;

		case R.id.logo_brightness:
			logo_filter_layout.setVisibility(View.GONE);
			logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			
			if(logoSticker!=null)
			{	
				
				if (logo_seek_layout.getVisibility() == View.VISIBLE)
			{
				logo_seek_layout.setVisibility(View.GONE);
				logo_brightness.setBackgroundColor(getResources()
						.getColor(R.color.button_bg_gray));
			}
			else
			{
				logo_seek_layout.setVisibility(View.VISIBLE);
				logo_brightness.setBackgroundColor(getResources().getColor(
						R.color.button_selected_color));
			}
				// Like the background bar, opening or closing re-applies the remembered logo level
				// once the bar has been used.
				setLogoBrightness();
			}
			else
			{
				logo_seek_layout.setVisibility(View.GONE);
				logo_brightness.setBackgroundColor(getResources()
						.getColor(R.color.button_bg_gray));
				
					Toast.makeText(MainActivity.this, "Please set your logo.", Toast.LENGTH_SHORT).show();
				}	
			break;
		}
	}

	/**
	 * Hides all five tab indicator bars; the caller then shows the one under its tab.
	 */
	private void setIndicatorView()
	{
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);
	}

	/**
	 * Shows the frame-format dialog and resizes the frame for the chosen format. Example on a
	 * 1080-pixel display: wide gives 1080x1030 with drag width 1040, square 1030x1030 with drag
	 * width 990, tall 880x1030 with drag width 840; drag height is 990 in all three.
	 */
	private void setImageScale() {
		init();
		new MaterialDialog.Builder(this).title("Select frame format")
				.titleColor(getResources().getColor(R.color.secondaryTextColor))
				.dividerColor(getResources().getColor(R.color.black))
				.theme(Theme.LIGHT).items(Global.image_scale_type)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View view,
							int which, CharSequence text) {
						// scale is set before the index is checked, so from now on every
						// setupViews call resets both headline widths.
						scale = true;

						// Wide: full display width, height w-50, drag width w-40.
						if (which == 0) {
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
									MainActivity.screenwidth,
									MainActivity.screenwidth - 50);
							lp.gravity = Gravity.CENTER_HORIZONTAL;

							banner_view.setLayoutParams(lp);
							Global.drag_height = screenwidth - 90;
							Global.drag_width = screenwidth - 40;
							setupViews();
							scaleType = "wide";
							isAnyChange = true;
						}
						// Square: both sides w-50 and drag width w-90.
						if (which == 1) {

							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
									screenwidth - 50, screenwidth - 50);
							lp.gravity = Gravity.CENTER_HORIZONTAL;
							banner_view.setLayoutParams(lp);

							Global.drag_height = screenwidth - 90;
							Global.drag_width = screenwidth - 90;
							setupViews();
							scaleType = "square";

							// Only the square format updates the parent rectangle, to the square's
							// width and the measured move height.
							parent = new Rect(0, 0, screenwidth - 50,
									Global.move_height);
							isAnyChange = true;
						}
						// Tall: width w-200, height w-50, drag width w-240.
						if (which == 2) {
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
									screenwidth - 200, screenwidth - 50);
							lp.gravity = Gravity.CENTER_HORIZONTAL;
							banner_view.setLayoutParams(lp);
							Global.drag_height = screenwidth - 90;
							Global.drag_width = screenwidth - 240;
							setupViews();
							scaleType = "tall";
							isAnyChange = true;
						}
					}

				}).dismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissing the dialog, by a choice or by back, grays the scale button
						// again.
						scaleSelect.setBackgroundColor(getResources().getColor(
								R.color.button_bg_gray));

					}
				}).build().show();
	}

	/**
	 * Counts down two seconds in one-second ticks before saving; the overlay shown by the save
	 * button stays up during the wait.
	 */
	protected void startTimer() {
		new CountDownTimer(2000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Example: a tick with 1960 ms left rounds to 2 and one with 980 ms left rounds to
				// 1; the field changes only when the rounded value does.
				if (Math.round((float) millisUntilFinished / 1000.0f) != secondsLeft) {
					secondsLeft = Math
							.round((float) millisUntilFinished / 1000.0f);

				}
			}

			// Progress is hidden and the toast shown before SaveBannerTask is started.
			public void onFinish() {
				progress.setVisibility(View.GONE);
				Toast.makeText(MainActivity.this,
						"Your banner has been saved to gallery",
						Toast.LENGTH_SHORT).show();

				// SaveBannerTask does its capture and its file write in onPostExecute, on the main
				// thread.
				new SaveBannerTask().execute();

			}
		}.start();
	}

	/**
	 * Writes the bitmap as a PNG into a "Pixie Art" folder at the root of external storage,
	 * replacing any file of the same name, then adds it to the media store so gallery apps list
	 * it.
	 */
	private void createDirectoryAndSaveFile(Bitmap imageToSave,
			String fileName) {

		File direct = new File(Environment.getExternalStorageDirectory()
				+ "/Pixie Art");

		// mkdirs also creates missing parent folders. Its result is not checked, so a failure
		// shows up only when the stream cannot be opened.
		if (!direct.exists()) {
			direct.mkdirs();
		}

		File file = new File(direct, fileName);
		// Deleting first means a second save in the same second replaces the earlier file instead
		// of appending to it.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 does not change the output.
			imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
			// Nothing is registered for a file that could not be written.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The media-store row is added only after the file was written, because a write failure
		// returns above.
		ContentValues values = new ContentValues();

		values.put(MediaStore.Images.Media.TITLE, "pixie banners");
		values.put(MediaStore.Images.Media.DESCRIPTION, "pixie banners");

		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
				System.currentTimeMillis());
		// The bucket id is String.hashCode of the lowercased full path, which can be negative; the
		// display name is the lowercased file name.
		values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString()
				.toLowerCase(Locale.US).hashCode());
		values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getName()
				.toLowerCase(Locale.US));

		// The "_data" column carries the absolute path, which ties the row to the file just
		// written.
		values.put("_data", file.getAbsolutePath());

		ContentResolver cr = getContentResolver();
		cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

	/**
	 * Renders a view into a new ARGB bitmap of the given size: its background drawable if it has
	 * one, otherwise solid white, then the view itself. Height comes before width in the parameter
	 * list.
	 */
	public Bitmap getBitmapFromView(View v, int totalHeight, int totalWidth) {
		Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		Drawable bgDrawable = v.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);

		// The view draws from the bitmap's top-left corner; anything beyond the bitmap's bounds is
		// clipped.
		v.draw(canvas);

		return returnedBitmap;
	}

	/**
	 * Draws bmp2 over bmp1 at the top-left corner into a new bitmap with bmp1's size and config;
	 * any part of bmp2 outside that size is cut off. Any exception yields null.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = null;
		try {
			bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(),
					bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, new Matrix(), null);
			canvas.drawBitmap(bmp2, new Matrix(), null);
		} catch (Exception e) {
			e.printStackTrace();
			bmOverlay = null;
		}
		return bmOverlay;
	}

	/**
	 * Places s to the right of c in one bitmap as wide as both and as high as c. Example: c 100x50
	 * and s 80x60 give 180x50, and s loses its bottom 10 rows.
	 */
	public Bitmap combineImages(Bitmap c, Bitmap s) {

		Bitmap cs = null;

		int width = c.getWidth() + s.getWidth();
		int height = c.getHeight();

		cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, c.getWidth(), 0f, null);

		return cs;
	}

	/**
	 * Draws a view into a bitmap of bg_image's measured size. It must run after the layout
	 * listener in onCreate has stored non-zero sizes, since createBitmap rejects zero dimensions;
	 * layout also moves the view to the origin with that size.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(full_width, full_height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(0, 0, full_width, full_height);
		v.draw(c);
		return b;
	}

	/**
	 * Handles a tap on a background effect thumbnail: shows progress, marks the chosen thumbnail,
	 * disables the whole strip and starts a BitmapWorkerTask keyed by a name spelled like the view
	 * id. The task's onPostExecute re-enables the strip and hides progress.
	 */
	public void buttonClicked(View v) {

		progress.setVisibility(View.VISIBLE);
		// Every border is whitened first, so only the thumbnail marked below keeps the highlight
		// colour.
		resetAllFilterBackgroundColor();

		switch (v.getId()) {
		case R.id.effect_origional:
			effect_origional
					.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			// Disabling the strip keeps a second effect from being started while this one runs.
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_origional")
					.execute();
			break;
		case R.id.effect_black:
			effect_black.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_black")
					.execute();
			break;
		case R.id.effect_boost_1:
			effect_boost_1.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_boost_1")
					.execute();
			break;
		case R.id.effect_boost_2:
			effect_boost_2.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_boost_2")
					.execute();
			break;
		case R.id.effect_boost_3:
			effect_boost_3.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_boost_3")
					.execute();
			break;
		case R.id.effect_color_red:
			effect_color_red.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_color_red")
					.execute();
			break;
		case R.id.effect_color_green:
			effect_color_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_color_green")
					.execute();
			break;
		case R.id.effect_color_blue:
			effect_color_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_color_blue")
					.execute();
			break;
		case R.id.effect_color_depth_64:
			effect_color_depth_64.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_color_depth_64")
					.execute();
			break;
		case R.id.effect_color_depth_32:
			effect_color_depth_32.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_color_depth_32")
					.execute();
			break;
		case R.id.effect_emboss:
			effect_emboss.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_emboss")
					.execute();
			break;
		case R.id.effect_engrave:
			effect_engrave.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_engrave")
					.execute();
			break;
		case R.id.effect_gaussian_blue:
			effect_gaussian_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_gaussian_blue")
					.execute();
			break;
		case R.id.effect_gamma:
			effect_gamma.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_gamma").execute();
			break;
		case R.id.effect_mean_remove:
			effect_mean_remove
					.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_mean_remove")
					.execute();
			break;
		case R.id.effect_reflaction:
			effect_reflaction.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_reflaction")
					.execute();
			break;
		case R.id.effect_round_corner:
			effect_round_corner
					.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_round_corner")
					.execute();
			break;
		case R.id.effect_saturation:
			effect_saturation.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_saturation")
					.execute();
			break;
		case R.id.effect_sepia_green:
			effect_sepia_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_sepia_green")
					.execute();
			break;
		case R.id.effect_sepia_blue:
			effect_sepia_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_sepia_blue")
					.execute();
			break;
		case R.id.effect_smooth:
			effect_smooth.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_smooth").execute();
			break;
		case R.id.effect_sheding_cyan:
			effect_sheding_cyan.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_sheding_cyan")
					.execute();
			break;
		case R.id.effect_sheding_yellow:
			effect_sheding_yellow.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_sheding_yellow")
					.execute();
			break;
		case R.id.effect_sheding_green:
			effect_sheding_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_sheding_green")
					.execute();
			break;
		case R.id.effect_tint:
			effect_tint.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_tint").execute();
			break;
		case R.id.effect_watermark:
			effect_watermark.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_watermark")
					.execute();
			break;
		case R.id.effect_brightness:
			effect_brightness.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_brightness")
					.execute();

			break;
		case R.id.effect_contrast:
			effect_contrast.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_contrast")
					.execute();
			break;
		case R.id.effect_flea:
			effect_flea.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_flea")
					.execute();
			break;
		case R.id.effect_grayscale:
			effect_grayscale.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_grayscale")
					.execute();
			break;
		case R.id.effect_hue:
			effect_hue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_hue").execute();
			break;
		case R.id.effect_invert:
			effect_invert.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_invert").execute();
			break;
		case R.id.effect_sepia:
			effect_sepia.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
			setOtherClickDisable();
			new BitmapWorkerTask(bg_image, "effect_sepia").execute();
			break;

		// An id not listed here starts no task.
		default:
			break;
		}

	}



    /**
     * Logo counterpart of buttonClicked: the same steps on the logo thumbnails, with
     * LogoBitmapWorkerTask working from logosrc and showing its result on logoSticker.
     */
    public void logoButtonClicked(View v) {

        progress.setVisibility(View.VISIBLE);
        // Whitens every logo thumbnail's border so only the one marked below is highlighted.
        resetAllLogoFilterBackgroundColor();
        switch (v.getId()) {
            case R.id.logo_effect_origional:
                logo_effect_origional.setBorderColor(getResources().getColor(R.color.bgFiltercolor));

                setOtherLogoClickDisable();
                // The task gets the sticker and a string key. In every case, the key is
                // spelled exactly like the matching view id and field name. Renaming an id or
                // field does not update these literals, so keep them in step by hand.
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_origional").execute();
                break;

            case R.id.logo_effect_black:
                logo_effect_black.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_black").execute();
                break;

            case R.id.logo_effect_boost_1:
                logo_effect_boost_1.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_boost_1").execute();
                break;

            case R.id.logo_effect_boost_2:
                logo_effect_boost_2.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_boost_2").execute();
                break;

            case R.id.logo_effect_boost_3:
                logo_effect_boost_3.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_boost_3").execute();
                break;

            case R.id.logo_effect_color_red:
                logo_effect_color_red.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_color_red").execute();
                break;

            case R.id.logo_effect_color_green:
                logo_effect_color_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_color_green").execute();
                break;
            case R.id.logo_effect_color_blue:
                logo_effect_color_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_color_blue").execute();
                break;
            case R.id.logo_effect_color_depth_64:
                logo_effect_color_depth_64.setBorderColor(getResources().getColor(R.color.bgFiltercolor));

                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_color_depth_64").execute();
                break;
            case R.id.logo_effect_color_depth_32:
                logo_effect_color_depth_32.setBorderColor(getResources().getColor(R.color.bgFiltercolor));

                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_color_depth_32").execute();
                break;
            case R.id.logo_effect_emboss:
                logo_effect_emboss.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_emboss").execute();
                break;
            case R.id.logo_effect_engrave:
                logo_effect_engrave.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_engrave").execute();
                break;
            case R.id.logo_effect_gaussian_blue:
                logo_effect_gaussian_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_gaussian_blue").execute();
                break;
            case R.id.logo_effect_gamma:
                logo_effect_gamma.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_gamma").execute();
                break;
            case R.id.logo_effect_mean_remove:
                logo_effect_mean_remove.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_mean_remove").execute();
                break;
            case R.id.logo_effect_reflaction:
                logo_effect_reflaction.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_reflaction").execute();
                break;
            case R.id.logo_effect_round_corner:
                logo_effect_round_corner.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_round_corner").execute();
                break;
            case R.id.logo_effect_saturation:
                logo_effect_saturation.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_saturation").execute();
                break;
            case R.id.logo_effect_sepia_green:
                logo_effect_sepia_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_sepia_green").execute();
                break;
            case R.id.logo_effect_sepia_blue:
                logo_effect_sepia_blue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_sepia_blue").execute();
                break;
            case R.id.logo_effect_smooth:
                logo_effect_smooth.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_smooth").execute();
                break;
            case R.id.logo_effect_sheding_cyan:
                logo_effect_sheding_cyan.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_sheding_cyan").execute();
                break;
            case R.id.logo_effect_sheding_yellow:
                logo_effect_sheding_yellow.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_sheding_yellow").execute();
                break;
            case R.id.logo_effect_sheding_green:
                logo_effect_sheding_green.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_sheding_green").execute();
                break;
            case R.id.logo_effect_tint:
                logo_effect_tint.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_tint").execute();
                break;
            case R.id.logo_effect_watermark:
                logo_effect_watermark.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_watermark").execute();
                break;
            case R.id.logo_effect_brightness:
                logo_effect_brightness.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_brightness").execute();
                break;
            case R.id.logo_effect_contrast:
                logo_effect_contrast.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_contrast").execute();
                break;
            case R.id.logo_effect_flea:
                logo_effect_flea.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_flea").execute();
                break;
            case R.id.logo_effect_grayscale:
                logo_effect_grayscale.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_grayscale").execute();
                break;
            case R.id.logo_effect_hue:
                logo_effect_hue.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_hue").execute();
                break;
            case R.id.logo_effect_invert:
                logo_effect_invert.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_invert").execute();
                break;
            case R.id.logo_effect_sepia:
                logo_effect_sepia.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
                setOtherLogoClickDisable();
                new LogoBitmapWorkerTask(logoSticker, "logo_effect_sepia").execute();
                break;


        }
    }


    /**
     * Whitens the border of every logo thumbnail so the next selection is the only one
     * highlighted.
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
     * Re-enables the logo thumbnails once a logo effect task has delivered its bitmap.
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
     * Disables the logo thumbnails while a logo effect runs; it also disables the background
     * strip's scroll view, which the logo task re-enables.
     */
    private void setOtherLogoClickDisable() {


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

	// Brightness of the background image
	private void setBrightness() {
		// The bar runs from 0 to 20 with 10 as the neutral point.
		seek.setMax(20);
		// A bar used before is put back at its last position and its last level re-applied from
		// src; otherwise it starts at the neutral 10.
		if(isBrightnessChanged){
			seek.setProgress(seekprog);
			new BrightnessWorkerTask(bg_image, src, brightnessLevel).execute();
		}
		else {
			seek.setProgress(10);
		}
		// A new listener replaces the previous one every time the panel is toggled.
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Reads the progress recorded by onProgressChanged; after a drag it equals the
				// bar's own progress.
				int prog = seekprog;

				if (prog > 10) {
					// Upper half: the level is progress times 255 over 100 in integer division.
					// Example: 15 gives 3825 / 100 = 38, 20 gives 51, and 11 already gives 28.
					prog = (prog) * 255 / 100;
				} else {
					if (prog == 10) {
						// At the neutral point the source bitmap is shown at once, and the task
						// below leaves it unchanged.
						bg_image.setImageBitmap(src);
						prog = 0;
					} else {
						// Mirrors the upper half: the lower the thumb, the darker the image.
						prog = (20 - prog) * -1 * 255 / 100;
					}
				}

				// Lower-half example: progress 5 gives (20 - 5) * -1 * 255 / 100 = -38 and
				// progress 0 gives -51, so levels run from about -51 to 51. The level is kept so
				// reopening the panel can re-apply it.
				brightnessLevel = prog;
				// Each release starts a new task from src; earlier tasks are not cancelled, so
				// whichever finishes last is shown.
				new BrightnessWorkerTask(bg_image, src, prog).execute();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for every change, including programmatic ones while a listener is
				// attached; brightness itself is applied only on release.
				seekprog = progress;
				isBrightnessChanged=true;
			}
		});
	}

	/**
	 * Runs doBrightness on a background thread over the bitmap given at construction and shows the
	 * result on bg_image.
	 */
	class BrightnessWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		Bitmap newBitmap;
		int level;

		public BrightnessWorkerTask(ImageView imageView, Bitmap bitmap,
				int level) {
			// Use a WeakReference to ensure the ImageView can be garbage
			// collected
			imageViewReference = new WeakReference<ImageView>(imageView);
			// Holds the bitmap passed in, normally src, without copying it; doBrightness only
			// reads it and writes into a new bitmap.
			newBitmap = bitmap;
			this.level = level;
		}

		@Override
		// Adjust brightness in background.
		protected Bitmap doInBackground(Integer... prog) {
			return doBrightness(newBitmap, level);
		}

		@Override
		// Once complete, set the bitmap on the background image.
		protected void onPostExecute(Bitmap bitmap) {
			// A null result leaves the picture as it is; otherwise the brightened bitmap replaces
			// what is shown and the banner is marked changed.
			if (imageViewReference != null && bitmap != null) {
				bg_image.setImageBitmap(bitmap);
				isAnyChange = true;
			}
		}
	}

	// Brightness of the logo sticker
	private void setLogoBrightness() {
		// Same 0 to 20 scale and level mapping as setBrightness, applied to the logo from logosrc;
		// this bar's state lives apart, in logoseekprog, logoBrightnessLevel and
		// isLogoBrightnessChanged.
		logo_seek.setMax(20);
		if(isLogoBrightnessChanged){
			logo_seek.setProgress(logoseekprog);
			new LogoBrightnessWorkerTask(logoSticker, logosrc, logoBrightnessLevel).execute();

		}
		else{
			logo_seek.setProgress(10);
		}
		logo_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				int progg = logoseekprog;
				if (progg > 10) {
					progg = (progg) * 255 / 100;
				} else {
					if (progg == 10) {
						// At the neutral point the original logo bitmap is shown at once.
						logoSticker.setImageBitmap(logosrc);
						progg = 0;
					} else {
						progg = (20 - progg) * -1 * 255 / 100;
					}
				}
				// Kept so reopening the logo panel can re-apply the same level.
				logoBrightnessLevel = progg;
				new LogoBrightnessWorkerTask(logoSticker, logosrc, progg).execute();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Records every change; the level is only computed and applied when the thumb is
				// released.
				logoseekprog = progress;
				isLogoBrightnessChanged=true;
			}
		});
	}

	/**
	 * Logo counterpart of BrightnessWorkerTask; the result goes to logoSticker.
	 */
	class LogoBrightnessWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		private final WeakReference<StickerImageView> imageViewReference;
		Bitmap newBitmap;
		int level;

		public LogoBrightnessWorkerTask(StickerImageView imageView,
				Bitmap bitmap, int level) {
			// Use a WeakReference to ensure the ImageView can be garbage
			// collected
			imageViewReference = new WeakReference<StickerImageView>(imageView);
			// Keeps the logosrc reference passed in; doBrightness builds a new bitmap from it.
			newBitmap = bitmap;
			this.level = level;
		}

		@Override
		// Adjust brightness in background.
		protected Bitmap doInBackground(Integer... prog) {
			return doBrightness(newBitmap, level);
		}

		@Override
		// Once complete, set the bitmap on the sticker.
		protected void onPostExecute(Bitmap bitmap) {
			if (imageViewReference != null && bitmap != null) {
				logoSticker.setImageBitmap(bitmap);
				isAnyChange = true;
			}
		}
	}

	// Brightness Start
	public Bitmap doBrightness(Bitmap src, int value) {
		// original image size
		int width = src.getWidth();
		// Adds value to the red, green and blue channels of every pixel, clamped to 0 to 255, and
		// keeps alpha. The parameter src shadows the static field; the output has the input's size
		// and config.
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		// Reads and writes one pixel at a time with getPixel and setPixel, so the cost grows with
		// width times height; the worker tasks call it off the main thread.
		int pixel;
		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				A = Color.alpha(pixel);
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);

				// The sign of value gives the direction: every channel moves by value. Example:
				// value -12, R=100 gives 88; value 5, R=100 gives 105.
				R += value;
				// Example: value 51 on R = 230 gives 281, clamped to 255; value -51 on R = 20
				// gives -31, clamped to 0.
				if (R > 255) {
					R = 255;
				} else if (R < 0) {
					R = 0;
				}

				G += value;
				if (G > 255) {
					G = 255;
				} else if (G < 0) {
					G = 0;
				}

				B += value;
				if (B > 255) {
					B = 255;
				} else if (B < 0) {
					B = 0;
				}
				// Color.argb rebuilds the pixel with the original alpha and the shifted channels.
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}
		return bmOut;
	}

	// Shows the secondary headline and keeps its layout in sync with the text
	private void manageSecondaryText() {
		// init closes open panels first.
		init();
		// The watcher is attached only while the small headline is still hidden, and this branch
		// makes it visible, so the first call adds it and later calls add nothing.
		if (smallHeadLine.getVisibility() == View.GONE) {
			smallHeadLine.setVisibility(View.VISIBLE);
			edt_smallHeadLine.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(
						Editable arg0) {

					// afterTextChanged defers setupViews with a zero-delay post, so it runs after
					// the field has finished its own update.
					edt_smallHeadLine.postDelayed(new Runnable() {
						@Override
						public void run() {
							setupViews();
						}
					}, 0);
				}

				public void beforeTextChanged(
						CharSequence arg0, int arg1, int arg2,
						int arg3) {
					setupViews();
				}

				public void onTextChanged(
						CharSequence arg0, int i, int i1,
						int i2) {

					// Each change re-applies the drag width and wrap-content height, so the view
					// measures its height again for the new text.
					ViewGroup.LayoutParams lp1 = smallHeadLine
							.getLayoutParams();
					lp1.width = Global.drag_width;
					lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					smallHeadLine.setLayoutParams(lp1);

					setupViews();
				}
			});
		}
	}

	// Select Font Family
	private void setFontFamily() {
		// Offers the font list from Global.font_family. A choice only stores the typeface in font,
		// which setFontStyle's plain option applies later; no headline changes here.
		init();
		// Indexes 0 to 13 map to the same fourteen asset files that showdialog offers.
		new MaterialDialog.Builder(this).items(Global.font_family)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						if (which == 0) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/airstrikeb3d.ttf");
						}
						if (which == 1) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/airstrikebold.ttf");
						}
						if (which == 2) {
							font = Typeface.createFromAsset(
									getAssets(),
									"fonts/Arizonia-Regular.ttf");
						}
						if (which == 3) {
							font = Typeface.createFromAsset(
									getAssets(),
									"fonts/DancingScript-Regular.ttf");
						}
						if (which == 4) {
							font = Typeface.createFromAsset(
									getAssets(), "fonts/MODERNA_.TTF");
						}
						if (which == 5) {
							font = Typeface.createFromAsset(
									getAssets(),
									"fonts/Pinewood.ttf");
						}
						if (which == 6) {
							font = Typeface.createFromAsset(
									getAssets(), "fonts/Prisma.ttf");
						}
						if (which == 7) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/OpenSans-Regular.ttf");
						}
						if (which == 8) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/OpenSans-Bold.ttf");
						}
						if (which == 9) {
							font = Typeface.createFromAsset(
									getAssets(),
									"fonts/Roboto-Medium.ttf");
						}
						if (which == 10) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/Roboto-Regular.ttf");
						}
						if (which == 11) {
							font = Typeface.createFromAsset(
									getAssets(), "fonts/SEASRN__.ttf");
						}
						if (which == 12) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/FFF_Tusj.ttf");
						}
						if (which == 13) {
							font = Typeface
									.createFromAsset(
											getAssets(),
											"fonts/Wedgie Regular.ttf");
						}

					}
				}).dismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Grays whichever font-family button opened the dialog, chosen by main.
						if (main) {
							font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
						} else {
							secondary_font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
						}
					}
				}).build().show();
	}

	/**
	 * Whitens every background effect thumbnail's border; reset uses it too, so no effect stays
	 * marked.
	 */
	private void resetAllFilterBackgroundColor() {
		effect_origional.setBorderColor(getResources().getColor(R.color.white));
		effect_black.setBorderColor(getResources().getColor(R.color.white));
		effect_boost_1.setBorderColor(getResources().getColor(R.color.white));
		effect_boost_2.setBorderColor(getResources().getColor(R.color.white));
		effect_boost_3.setBorderColor(getResources().getColor(R.color.white));
		effect_brightness
				.setBorderColor(getResources().getColor(R.color.white));
		effect_color_red.setBorderColor(getResources().getColor(R.color.white));
		effect_color_green.setBorderColor(getResources().getColor(R.color.white));
		effect_color_blue.setBorderColor(getResources().getColor(R.color.white));
		effect_color_depth_64
				.setBorderColor(getResources().getColor(R.color.white));
		effect_color_depth_32
				.setBorderColor(getResources().getColor(R.color.white));
		effect_contrast.setBorderColor(getResources().getColor(R.color.white));
		effect_emboss.setBorderColor(getResources().getColor(R.color.white));
		effect_engrave.setBorderColor(getResources().getColor(R.color.white));
		effect_flea.setBorderColor(getResources().getColor(R.color.white));
		effect_gaussian_blue
				.setBorderColor(getResources().getColor(R.color.white));
		effect_gamma.setBorderColor(getResources().getColor(R.color.white));
		effect_grayscale.setBorderColor(getResources().getColor(R.color.white));
		effect_hue.setBorderColor(getResources().getColor(R.color.white));
		effect_invert.setBorderColor(getResources().getColor(R.color.white));
		effect_mean_remove
				.setBorderColor(getResources().getColor(R.color.white));
		effect_reflaction
				.setBorderColor(getResources().getColor(R.color.white));
		effect_round_corner
				.setBorderColor(getResources().getColor(R.color.white));
		effect_saturation
				.setBorderColor(getResources().getColor(R.color.white));
		effect_sepia.setBorderColor(getResources().getColor(R.color.white));
		effect_sepia_green
				.setBorderColor(getResources().getColor(R.color.white));
		effect_sepia_blue.setBorderColor(getResources().getColor(R.color.white));
		effect_smooth.setBorderColor(getResources().getColor(R.color.white));
		effect_sheding_cyan
				.setBorderColor(getResources().getColor(R.color.white));
		effect_sheding_yellow
				.setBorderColor(getResources().getColor(R.color.white));
		effect_sheding_green
				.setBorderColor(getResources().getColor(R.color.white));
		effect_tint.setBorderColor(getResources().getColor(R.color.white));
		effect_watermark.setBorderColor(getResources().getColor(R.color.white));

	}

	// This method enables all filter images so they can be clicked
	private void setAllClickable() {

		// Called when a background effect task delivers its bitmap, so the strip accepts the next
		// choice.
		effect_origional.setEnabled(true);
		effect_black.setEnabled(true);
		effect_origional.setEnabled(true);
		effect_boost_1.setEnabled(true);
		effect_boost_2.setEnabled(true);
		effect_boost_3.setEnabled(true);
		effect_brightness.setEnabled(true);
		effect_color_red.setEnabled(true);
		effect_color_green.setEnabled(true);
		effect_color_blue.setEnabled(true);
		effect_color_depth_64.setEnabled(true);
		effect_color_depth_32.setEnabled(true);
		effect_contrast.setEnabled(true);
		effect_emboss.setEnabled(true);
		effect_engrave.setEnabled(true);
		effect_flea.setEnabled(true);
		effect_gaussian_blue.setEnabled(true);
		effect_gamma.setEnabled(true);
		effect_grayscale.setEnabled(true);
		effect_hue.setEnabled(true);
		effect_invert.setEnabled(true);
		effect_mean_remove.setEnabled(true);
		effect_reflaction.setEnabled(true);
		effect_round_corner.setEnabled(true);
		effect_saturation.setEnabled(true);
		effect_sepia.setEnabled(true);
		effect_sepia_green.setEnabled(true);
		effect_sepia_blue.setEnabled(true);
		effect_smooth.setEnabled(true);
		effect_sheding_cyan.setEnabled(true);
		effect_sheding_yellow.setEnabled(true);
		effect_sheding_green.setEnabled(true);
		effect_tint.setEnabled(true);
		effect_watermark.setEnabled(true);
	}

	// This method disables the filter scroll view and all filter images
	private void setOtherClickDisable() {
		// BitmapWorkerTask.onPostExecute enables the scroll view and thumbnails again once its
		// bitmap arrives.
		horizontalScrollView.setEnabled(false);
		effect_origional.setEnabled(false);
		effect_black.setEnabled(false);
		effect_origional.setEnabled(false);
		effect_boost_1.setEnabled(false);
		effect_boost_2.setEnabled(false);
		effect_boost_3.setEnabled(false);
		effect_brightness.setEnabled(false);
		effect_color_red.setEnabled(false);
		effect_color_green.setEnabled(false);
		effect_color_blue.setEnabled(false);
		effect_color_depth_64.setEnabled(false);
		effect_color_depth_32.setEnabled(false);
		effect_contrast.setEnabled(false);
		effect_emboss.setEnabled(false);
		effect_engrave.setEnabled(false);
		effect_flea.setEnabled(false);
		effect_gaussian_blue.setEnabled(false);
		effect_gamma.setEnabled(false);
		effect_grayscale.setEnabled(false);
		effect_hue.setEnabled(false);
		effect_invert.setEnabled(false);
		effect_mean_remove.setEnabled(false);
		effect_reflaction.setEnabled(false);
		effect_round_corner.setEnabled(false);
		effect_saturation.setEnabled(false);
		effect_sepia.setEnabled(false);
		effect_sepia_green.setEnabled(false);
		effect_sepia_blue.setEnabled(false);
		effect_smooth.setEnabled(false);
		effect_sheding_cyan.setEnabled(false);
		effect_sheding_yellow.setEnabled(false);
		effect_sheding_green.setEnabled(false);
		effect_tint.setEnabled(false);
		effect_watermark.setEnabled(false);
	}
	/**
	 * Style dialog: index 0 gives plain, 1 bold, 2 bold italic and 3 italic, applied to the
	 * headline that main points at.
	 */
	private void setFontStyle() {

		init();

		new MaterialDialog.Builder(MainActivity.this)
				.items(Global.font_style)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View view,
											int which, CharSequence text) {
						// With a font stored by a font dialog, plain re-applies that font; with
						// none stored, both headlines fall back to the default typeface whatever
						// main says.
						if (which == 0) {
							if (font != null) {
								if (main) {
									// The style call is overridden at once by setTypeface(font),
									// which leaves the chosen font in its plain form.
									mainHeadLine.setTypeface(
											mainHeadLine.getTypeface(),
											Typeface.NORMAL);
									mainHeadLine.setTypeface(font);
									isAnyChange = true;
								} else {
									smallHeadLine.setTypeface(
											smallHeadLine.getTypeface(),
											Typeface.NORMAL);
									smallHeadLine.setTypeface(font);
									isAnyChange = true;
								}

							} else {
								// With no stored font, both headlines take the system default
								// plain typeface, so any bold or italic set earlier is dropped
								// from both.
								mainHeadLine
										.setTypeface(Typeface
												.defaultFromStyle(Typeface.NORMAL));
								smallHeadLine
										.setTypeface(Typeface
												.defaultFromStyle(Typeface.NORMAL));
								isAnyChange = true;
							}
						}
						if (which == 1) {
							if (main) {
								// setTypeface(typeface, style) derives the styled variant from the
								// current typeface, and Android draws fake bold or a slant when
								// the font has no such variant.
								mainHeadLine.setTypeface(
										mainHeadLine.getTypeface(),
										Typeface.BOLD);
								isAnyChange = true;
							} else {
								smallHeadLine.setTypeface(
										smallHeadLine.getTypeface(),
										Typeface.BOLD);
								isAnyChange = true;
							}
						}
						if (which == 2) {
							if (main) {
								mainHeadLine.setTypeface(
										mainHeadLine.getTypeface(),
										Typeface.BOLD_ITALIC);
								isAnyChange = true;
							} else {
								smallHeadLine.setTypeface(
										smallHeadLine.getTypeface(),
										Typeface.BOLD_ITALIC);
								isAnyChange = true;
							}
						}
						if (which == 3) {
							if (main) {
								mainHeadLine.setTypeface(
										mainHeadLine.getTypeface(),
										Typeface.ITALIC);
								isAnyChange = true;
							} else {
								smallHeadLine.setTypeface(
										smallHeadLine.getTypeface(),
										Typeface.ITALIC);
								isAnyChange = true;
							}
						}

					}
				}).dismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (main) {
					font_style
							.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				} else {
					secondary_font_style
							.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				}
			}
		}).build().show();

	}

	/**
	 * Size dialog for the headline that main points at; the chosen size is applied and the view's
	 * width reset so its height re-measures.
	 */
	private void setFontSize() {
		init();

		new MaterialDialog.Builder(MainActivity.this)
				.items(Global.font_size)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View view,
											int which, CharSequence text) {
						// Indexes 0 to 5 map to 16, 18, 20, 22, 24 and 26; index 6 leaves the size
						// unchanged.
						float txtSize = 0;
						if (which == 0) {
							txtSize = 16;
						}
						if (which == 1) {
							txtSize = 18;
						}
						if (which == 2) {
							txtSize = 20;
						}
						if (which == 3) {
							txtSize = 22;
						}
						if (which == 4) {
							txtSize = 24;
						}
						if (which == 5) {
							txtSize = 26;
						}
						if (which != 6) {
							if (main) {
								// setTextSize with a plain float uses scaled pixels. The width is
								// then reset to the drag width with wrap-content height, so a
								// larger size wraps onto more lines instead of being cut off.
								mainHeadLine.setTextSize(txtSize);
								ViewGroup.LayoutParams lp = mainHeadLine
										.getLayoutParams();
								lp.width = Global.drag_width;
								lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								mainHeadLine.setLayoutParams(lp);
								isAnyChange = true;
							} else {
								smallHeadLine.setTextSize(txtSize);
								ViewGroup.LayoutParams lp = smallHeadLine
										.getLayoutParams();
								lp.width = Global.drag_width;
								lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								smallHeadLine.setLayoutParams(lp);
								isAnyChange = true;
							}
						}
					}
				}).dismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (main) {
					font_size
							.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				} else {
					secondary_font_size
							.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				}
			}
		}).build().show();

	}

	/**
	 * Opens the HSV colour picker on the last chosen colour, or on a fixed default, and applies
	 * the pick to the headline that main points at.
	 */
	private void setColorOfText() {
		init();
		int pass_color;
		// Zero doubles as "never picked": a picked value of 0, fully transparent black, also
		// brings back the default on the next opening.
		if (colorPicker_color != 0) {
			pass_color = colorPicker_color;
		} else {
			pass_color = Color.rgb(68, 136, 204);
		}

		HSVColorPickerDialog cpd = new HSVColorPickerDialog(this, pass_color,
				new HSVColorPickerDialog.OnColorSelectedListener() {

					@Override
					public void colorSelected(Integer color) {
						if (main) {
							// Both headlines share colorPicker_color, so the picker opens on the
							// last colour chosen for either one.
							colorPicker_color = color;
							mainHeadLine.setTextColor(color);
							// The choice is also stored in a preference, under mainHeadlineColor
							// or smallHeadlineColor.
							AndroidUtils.setPref(MainActivity.this,
									"mainHeadlineColor", color);
							isAnyChange = true;
						} else {
							colorPicker_color = color;
							smallHeadLine.setTextColor(color);
							AndroidUtils.setPref(MainActivity.this,
									"smallHeadlineColor", color);
							isAnyChange = true;
						}
					}
				});
		cpd.setTitle("Pick a color");
		cpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (main) {
					color_picker
							.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				} else {
					secondary_color_picker
							.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
				}
			}
		});
		cpd.show();
	}

	/**
	 * Runs before a logo pick or capture: init, then closing both effect panels so neither is open
	 * when the new logo arrives.
	 */
	private void addLogo() {
		init();

		if (filter_layout.getVisibility() == View.VISIBLE) {
			filter_layout.setVisibility(View.GONE);
			color_filter.setBackgroundColor(getResources().getColor(
					R.color.button_bg_gray));

		}
		if (logo_filter_layout.getVisibility() == View.VISIBLE) {
			logo_filter_layout.setVisibility(View.GONE);
			logo_colorFilter.setBackgroundColor(getResources().getColor(
					R.color.button_bg_gray));
		}

	}

	/**
	 * Closes the brightness bar and both effect strips and grays their buttons; most tool actions
	 * call it first.
	 */
	private void init() {

		tochOutOfSeekLayout = true;
		touchscreen = false;

		// Installs a touch listener on the brightness panel that sets the two flags; it returns
		// false, so the touch still reaches the bar.
		seek_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tochOutOfSeekLayout = false;
				touchscreen = true;
				return tochOutOfSeekLayout;
			}
		});

		// touchscreen was cleared at the top of this method and the listener only runs on a later
		// touch, so this check is false here and the else branch runs.
		if (touchscreen) {
			seek_layout.setVisibility(View.VISIBLE);
			brightness.setBackgroundColor(getResources().getColor(
					R.color.button_selected_color));
		} else {
			seek_layout.setVisibility(View.GONE);
			brightness.setBackgroundColor(getResources().getColor(
					R.color.button_bg_gray));
			if (filter_layout.getVisibility() == View.VISIBLE) {
				filter_layout.setVisibility(View.GONE);
				color_filter.setBackgroundColor(getResources().getColor(
						R.color.button_bg_gray));
			}
			if (logo_filter_layout.getVisibility() == View.VISIBLE) {
				logo_filter_layout.setVisibility(View.GONE);
				logo_colorFilter.setBackgroundColor(getResources().getColor(
						R.color.button_bg_gray));
			}
		}
	}

	// The one watcher on the main headline's field; a new start replaces it.
	private TextWatcher headLineWatcher;

	@Override
	protected void onStart() {
		super.onStart();

		// On the first start headLineWatcher is still null, so nothing is removed.
		edt_headLine.removeTextChangedListener(headLineWatcher);
		// Each callback calls setupViews, so the main headline follows the field on every edit;
		// afterTextChanged also posts one more call for after the edit completes.
		edt_headLine.addTextChangedListener(headLineWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				setupViews();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

				setupViews();
			}

			public void afterTextChanged(Editable s) {
				edt_headLine.postDelayed(new Runnable() {
					@Override
					public void run() {

						setupViews();
					}
				}, 0);

			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera's target and whether it is for the background are kept across activity
		// recreation, which can happen while the camera or cropper is in front.
		outState.putParcelable("file_uri", imageUri);
		outState.putBoolean("background_image", background_image);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the pending camera target and the background flag before onActivityResult reads
		// them.
		imageUri = savedInstanceState.getParcelable("file_uri");
		background_image = savedInstanceState.getBoolean("background_image");
	}

	/**
	 * Creates an empty media-store image entry and asks the camera to write into it; imageUri
	 * keeps that target for onActivityResult.
	 */
	private void openAndCaptureImage() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "New Picture");
		values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
		imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size photo to imageUri; the result intent carries no image.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every crop writes to the same test.jpg in internal storage, so each crop overwrites the
		// previous one.
		final File croppedImageFile = new File(getFilesDir(), "test.jpg");
		// Step one of a gallery pick: the chosen image goes to the cropper, which is asked for an
		// output of display width by current frame height.
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {

			final Uri croppedImage = Uri.fromFile(croppedImageFile);
			CropImageIntentBuilder cropImage = new CropImageIntentBuilder(
					screenwidth, banner_view.getHeight(), croppedImage);
			cropImage.setOutlineColor(0xFF03A9F4);
			// The picked image's URI comes from the gallery result.
			cropImage.setSourceImage(data.getData());
			startActivityForResult(cropImage.getIntent(this),
					REQUEST_CROP_PICTURE);

		} else if (requestCode == REQUEST_CROP_PICTURE) {
			// Step two: a finished crop becomes the background or the logo, depending on
			// background_image.
			if (resultCode == RESULT_OK) {
				if (background_image) {
					final Bitmap newBitmap = BitmapFactory
							.decodeFile(croppedImageFile.getAbsolutePath());

					// A crop smaller than the frame in either dimension is stretched to display
					// width by frame height. Example: 720x600 into 1080x1030 scales by 1.5 and
					// about 1.72, so proportions change; a crop large enough is used at its own
					// size.
					if ((newBitmap.getWidth() < screenwidth)
							|| (newBitmap.getHeight() < banner_view.getHeight())) {

						Bitmap _bmp = BITMAP_RESIZER(newBitmap, screenwidth,
								banner_view.getHeight());
						try {
							bg_image.setImageBitmap(_bmp);

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						bg_image.setImageBitmap(newBitmap);
					}
					isAnyChange = true;
					// Clearing background_image makes the next result go to the logo path unless a
					// background button sets the flag again.
					background_image = false;
					// The new background becomes src, so effects, brightness and reset work on it
					// from now on.
					src = ((BitmapDrawable) bg_image.getDrawable()).getBitmap();
				} else {
					// A new logo replaces any existing sticker instead of adding a second one.
					if (logoSticker != null) {
						image_relative.removeView(logoSticker);
						logoSticker = null;
						image_relative.invalidate();
					}
					logoSticker = new StickerImageView(this);
					logoSticker.setImageBitmap(BitmapFactory
							.decodeFile(croppedImageFile.getAbsolutePath()));
					image_relative.addView(logoSticker);

					// for logo
					logosrc = logoSticker.getImageBitmap();
					isAnyChange = true;
				}
			}
		} else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			// Camera results skip the cropper and are read straight from the media-store entry at
			// imageUri.
			if (resultCode == RESULT_OK) {
				if (background_image) {
					try {
						// Loads the full-size photo from the entry the camera wrote to; the same
						// size check as for crops follows.
						thumbnail = MediaStore.Images.Media.getBitmap(
								getContentResolver(), imageUri);

						if ((thumbnail.getWidth() < screenwidth)
								|| (thumbnail.getHeight() < banner_view
								.getHeight())) {

							Bitmap _bmp = BITMAP_RESIZER(thumbnail,
									screenwidth, banner_view.getHeight());
							try {
								bg_image.setImageBitmap(_bmp);

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							bg_image.setImageBitmap(thumbnail);
						}
						// Effects, brightness and reset work on the photo now shown.
						src = ((BitmapDrawable) bg_image.getDrawable()).getBitmap();

					} catch (Exception e) {
						e.printStackTrace();
					}

					isAnyChange = true;
				} else {
					try {
						thumbnail = MediaStore.Images.Media.getBitmap(
								getContentResolver(), imageUri);

						if (logoSticker != null) {
							image_relative.removeView(logoSticker);
							logoSticker = null;
							image_relative.invalidate();
						}
						logoSticker = new StickerImageView(this);
						logoSticker.setImageBitmap(thumbnail);
						image_relative.addView(logoSticker);
						logosrc = thumbnail;
					} catch (Exception e) {
						e.printStackTrace();
					}

					isAnyChange = true;
				}

			} else if (resultCode != RESULT_CANCELED) {
				// A cancelled capture shows nothing; any other result that is not OK shows this
				// toast.
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Stretches bitmap to exactly newWidth by newHeight by drawing it centred and scaling about
	 * the centre. Example: 500x400 into 1080x1030 draws it at (290, 315), and scaling by 2.16 and
	 * 2.575 about (540, 515) maps its edges onto 0, 1080, 0 and 1030.
	 */
	public Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_8888);

		// The two ratios are independent, so the aspect ratio changes unless they happen to match.
		float ratioX = newWidth / (float) bitmap.getWidth();
		float ratioY = newHeight / (float) bitmap.getHeight();
		float middleX = newWidth / 2.0f;
		float middleY = newHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		// The filter flag smooths the scaled pixels. The halves of the source size use integer
		// division, so odd sizes are offset by half a pixel.
		canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2,
				middleY - bitmap.getHeight() / 2, new Paint(
						Paint.FILTER_BITMAP_FLAG));

		// return the resized bitmap
		return scaledBitmap;
	}

	/**
	 * History opens the grid of saved images.
	 */
	private void getPixieSavedImages() {
		Intent i = new Intent(MainActivity.this, PixieGridImages.class);
		startActivity(i);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports a screen view under the fixed screen name on every resume.
		mTracker.setScreenName(TAGanalytics);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	@Override
	public void onBackPressed() {
		// When Global.rater is set, back closes the activity and clears the flag; otherwise back
		// shows the rating dialog instead of leaving.
		if (Global.rater == true) {
			finish();
			Global.rater = false;
		} else {
			AppRater.showRateAlertDialog(MainActivity.this, null);
		}
	}
	/**
	 * Creates the interstitial and finds the banner ad. Only when Global.isAdd is set are ads
	 * requested and shown; otherwise the banner is hidden.
	 */
	public void checkAndShowadd() {

		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(getString(R.string.ad_unit_id));
		adView = (AdView) findViewById(R.id.adView);

		// The banner and the interstitial load from the same request.
		if (Global.isAdd) {
			adView.setVisibility(View.VISIBLE);
			// Marks the emulator as a test device for this request.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("")
					.build();
			adView.loadAd(adRequest);
			interstitial.loadAd(adRequest);

			// The interstitial is shown as soon as it has loaded, so it can appear while the user
			// is already editing.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					MainActivity.this.displayInterstitial();
				}
			});
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the interstitial only if it has finished loading.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
    
    
    /**
     * Custom font dialog: fourteen entries, each shown in its own typeface. Picking one applies it
     * to the headline that main points at and closes the dialog; Cancel only closes it.
     */
    public void showdialog() {
        // Built on the static activity reference with a transparent, title-less window.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fontfamily);
        
        TextView airstrike = (TextView) dialog.findViewById(R.id.airstrike);
        TextView airstrikeBold = (TextView) dialog.findViewById(R.id.airstrikeBold);
        TextView arizoniaRegular = (TextView) dialog.findViewById(R.id.arizoniaRegular);
        TextView dancingRegular = (TextView) dialog.findViewById(R.id.dancingRegular);
        TextView moderna = (TextView) dialog.findViewById(R.id.moderna);
        TextView pinewood = (TextView) dialog.findViewById(R.id.pinewood);
        TextView prisma = (TextView) dialog.findViewById(R.id.prisma);
        TextView openSansRegular = (TextView) dialog.findViewById(R.id.openSansRegular);
        TextView openSansBold = (TextView) dialog.findViewById(R.id.openSansBold);
        TextView robotoMedium = (TextView) dialog.findViewById(R.id.robotoMedium);
        TextView robotoRegular = (TextView) dialog.findViewById(R.id.robotoRegular);
        TextView seasrn = (TextView) dialog.findViewById(R.id.seasrn);
        TextView tusjfonts = (TextView) dialog.findViewById(R.id.tusjfonts);
        TextView wedgieRegular = (TextView) dialog.findViewById(R.id.wedgieRegular);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        
        
        // Each entry previews its own typeface; the asset paths are the same ones used in
        // setFontFamily.
        airstrike.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/airstrikeb3d.ttf"));
        airstrikeBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/airstrikebold.ttf"));
        arizoniaRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf"));
        dancingRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.ttf"));
        moderna.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MODERNA_.TTF"));
        pinewood.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pinewood.ttf"));
        prisma.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Prisma.ttf"));
        openSansRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        openSansBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf"));
        robotoMedium.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        robotoRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        seasrn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf"));
        tusjfonts.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf"));
        wedgieRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Wedgie Regular.ttf"));
        
        airstrike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Every entry follows this pattern: load its asset into font, apply it to the
                // headline main points at, reset both headlines to the drag width with
                // wrap-content height, mark a change and close the dialog.
                font = Typeface.createFromAsset(getAssets(), "fonts/airstrikeb3d.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    // Both headlines are resized in either branch, so a font change on one also
                    // re-measures the other.
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        airstrikeBold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/airstrikebold.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        arizoniaRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        dancingRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        moderna.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Asset paths are case-sensitive inside the APK, so the upper-case name and
                // extension here must match the file exactly.
                font = Typeface.createFromAsset(getAssets(), "fonts/MODERNA_.TTF");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        pinewood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Pinewood.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        prisma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Prisma.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        openSansRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        openSansBold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        robotoMedium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        robotoRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        seasrn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        tusjfonts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        wedgieRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // This asset name contains a space, which createFromAsset takes as part of the
                // path.
                font = Typeface.createFromAsset(getAssets(), "fonts/Wedgie Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Cancel dismisses first; the dismiss listener then grays the button, and the
                // lines below gray it again.
                dialog.dismiss();
                if (main) {
                    font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                } else {
                    secondary_font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                }
            }
        });
        // Runs for every way of closing: a font choice, Cancel or back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface paramDialogInterface) {
                if (main) {
                    font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                } else {
                    secondary_font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                }
            }
        });
        dialog.show();
    }


    /**
     * Applies one named background effect off the main thread, starting from src, and shows the
     * result on bg_image.
     */
    class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

        String effect;
        private final WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView, String name) {
            imageViewReference = new WeakReference<>(imageView);
            // The effect key must be spelled like one of the case labels below; buttonClicked
            // passes names identical to the view ids.
            effect = name;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap effect_bitmap = null;
            // Switching on a String compares with equals, so the keys must match exactly, case
            // included.
            switch (effect) {
                case "effect_origional":
                    // The original choice returns the src object itself, not a copy, so bg_image
                    // then shows the baseline bitmap directly.
                    effect_bitmap = src;
                    break;
                case "effect_black":
                    effect_bitmap = imgFilter.applyBlackFilter(src);
                    break;
                case "effect_boost_1":
                    // The three boost variants pass different argument pairs to ImageFilters: 1
                    // and 40, 2 and 30, 3 and 67.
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
                    // The red, green and blue variants differ only in which of the three arguments
                    // is 255.
                    effect_bitmap = imgFilter.applyColorFilterEffect(src, 255, 0, 0);
                    break;
                case "effect_color_green":
                    effect_bitmap = imgFilter.applyColorFilterEffect(src, 0, 255, 0);
                    break;
                case "effect_color_blue":
                    effect_bitmap = imgFilter.applyColorFilterEffect(src, 0, 0, 255);
                    break;
                case "effect_color_depth_64":
                    // The two depth variants differ only in their argument, 64 or 32.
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
                    // The same value 1.8 is passed for all three arguments.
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
                    // The three sepia variants share the first argument 10 and differ only in the
                    // three decimal factors.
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
            // A key not listed here returns null, and onPostExecute then leaves the image, the
            // progress overlay and the disabled strip as they are.
            return effect_bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On success the result is shown, progress hidden, the strip enabled again and the
            // banner marked changed.
            if (imageViewReference != null && bitmap != null) {
                bg_image.setImageBitmap(bitmap);
                progress.setVisibility(View.GONE);
                horizontalScrollView.setEnabled(true);
                setAllClickable();
                isAnyChange = true;
            }
        }


    }

    /**
     * Logo counterpart of BitmapWorkerTask: the same effects with the same arguments, read from
     * logosrc and shown on logoSticker.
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
            switch (effect) {
                case "logo_effect_origional":
                    // The original choice returns logosrc itself, so the sticker shows its
                    // baseline bitmap again.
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
            // The result goes to the static logoSticker, not to the view held by the weak
            // reference.
            if (imageViewReference != null && bitmap != null) {
                logoSticker.setImageBitmap(bitmap);
                progress.setVisibility(View.GONE);
                horizontalScrollView.setEnabled(true);
                setAllLogoClickable();
                isAnyChange = true;
            }
        }


    }


    /**
     * All its work happens in onPostExecute on the main thread, since doInBackground returns null
     * at once: it closes open effect panels, captures the banner and writes the PNG.
     */
    class SaveBannerTask extends AsyncTask<Integer, Void, Bitmap> {

        public SaveBannerTask() {
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Returns at once; the capture needs the views, so it is done in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // Open effect panels are closed before the capture, with their buttons grayed.
            if (filter_layout.getVisibility() == View.VISIBLE) {
                filter_layout.setVisibility(View.GONE);
                color_filter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
            }
            if (logo_filter_layout.getVisibility() == View.VISIBLE) {
                logo_filter_layout.setVisibility(View.GONE);
                logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
            }

            // Syncs headline text and layout before the capture.
            setupViews();

            // The drawing cache is built in every case but used only for the square and tall
            // formats.
            banner_view.setDrawingCacheEnabled(true);
            banner_view.buildDrawingCache();
            Bitmap bannerBitmap = banner_view.getDrawingCache();

            Bitmap bitmapToSave;
            // In the wide format the capture is the background scroll view drawn at the full size
            // of its content child, via getBitmapFromView.
            if (scaleType.equals("wide")) {
                int totalHeight = bg_scroll_view.getChildAt(0)
                        .getHeight();
                int totalWidth = bg_scroll_view.getChildAt(0)
                        .getWidth();
                bitmapToSave = getBitmapFromView(bg_scroll_view, totalHeight, totalWidth);
            } else {
                bitmapToSave = bannerBitmap;
            }

            // The "HH" pattern is a 24-hour clock, so only saves made in the same second get the
            // same file name.
            CharSequence timestamp = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
            // The pattern gives month-day-year then hour-minute-second, separated by hyphens,
            // after the prefix Images_.
            String fileName = "Images" + "_" + timestamp + ".png";
            // Writes the PNG and adds it to the media store; the toast was already shown when the
            // timer finished.
            createDirectoryAndSaveFile(bitmapToSave, fileName);
        }


    }


    /**
     * Loads one entry per author from the quotes database into authorList, then puts a random
     * quote and its author into the main headline's field.
     */
    private class GetListData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing on the main thread before the query keeps a refresh from appending to the
            // previous list.
            authorList.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reopens the database on every run, because the previous run closed both the database
            // and the helper at its end.
            sqLiteDatabase = databaseManager.getReadableDatabase();
            // Joins authors to their quotes and groups by author name. SQLite fills the
            // non-aggregated quote, id and image columns from one row of each group, and
            // count(quote) counts that author's non-null quotes; authors without quotes are left
            // out by the inner join.
            cursor = sqLiteDatabase
                    .rawQuery(
                            "SELECT ifnull(authorname, 'Unknown'), ifnull(count(quote),'0'), ifnull(quote,'---'), a.id, ifnull(imagename, 'NoImage.jpg') FROM Author as a JOIN Quotes as q on q.aid = a.id GROUP BY authorname",
                            null);
            while (cursor.moveToNext()) {
                // Columns map by position: id from 3, name from 0, quote from 2, count from 1 and
                // image name from 4.
                authorList.add(new Author(cursor.getInt(3), cursor.getString(0), cursor.getString(2), cursor.getInt(1),
                        cursor.getString(4)));
            }
            // The cursor, database and helper are closed here, once all rows have been copied into
            // authorList.
            cursor.close();
            sqLiteDatabase.close();
            databaseManager.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Random rand = new Random();

            // Any entry of the list may be picked, whatever its size.
            int nRandom = rand.nextInt(authorList.size());
            // Text is "quote", a line break, then "-" and the author name. Setting the field fires
            // the watcher added in onStart, which copies the text to the headline through
            // setupViews.
            edt_headLine.setText(authorList.get(nRandom).getQuote() + "\n" + "-" + authorList.get(nRandom).getName());
            // default_quote keeps a copy of the same text.
            default_quote = authorList.get(nRandom).getQuote() + "\n" + "-" + authorList.get(nRandom).getName();
        }
    }
}
