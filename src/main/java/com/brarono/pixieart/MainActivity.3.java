package com.brarono.pixieart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import sticker.StickerImageView;

import utils.AndroidUtils;
import utils.Global;

/**
 * This screen composes a banner from a background image, a main and a small headline, and an
 * optional logo sticker. The screen size, the source bitmap and the sticker are kept in static
 * fields.
 */
public class MainActivity extends Activity implements OnClickListener
{
	private static int REQUEST_PICTURE = 1;

	public static int screenwidth, screenheight;
	public static float mainTextX, mainTextY;
	public static StickerImageView stickerIds;
	public static RelativeLayout seek_layout, logo_seek_layout, filter_layout, logo_filter_layout,
			layout_select_image;
	private boolean scale = false;
	public static ImageView bg_image;
	public static FrameLayout banner_view;
	private EditText edt_headLine, edt_smallHeadLine;
	TextView mainHeadLine,smallHeadLine;
	public static Bitmap src;
	LinearLayout choose_gallery, choose_camera, choose_default, choose_logo_gallery,
			choose_logo_camera;
	RelativeLayout relative_main_txt, relative_secondary_txt, relative_logo,relative_image;
	ImageView logo_colorFilter, color_filter;
	ImageView scaleSelect, history, brightness, font_style, font_size, color_picker, font_family,
			logo_brightness, secondary_font_style, secondary_font_size, secondary_color_picker,
			secondary_font_family, txt_image, txt_main_headline, txt_small_headline, txt_logo,
			refresh,txt_refresh_banner;
	FrameLayout progress;
	ImageView share,save;
	View view1, view2, view3, view4, view5;
	private boolean background_image = false;

	private boolean main = false;
	private boolean smaller = false;
	RelativeLayout image_relative;

	boolean isAnyChange=false;

	/**
	 * This sizes the banner and the drag area from the display width, then rebinds the headline
	 * views.
	 */
	@SuppressWarnings("deprecation")
	private void getScreenDragDimensions()
	{

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		mainTextX = mainHeadLine.getLeft();
		mainTextY = smallHeadLine.getLeft();

		screenwidth = size.x;
		screenheight = size.y;

		// The banner is as wide as the screen and 50 px shorter than that, so a 1080 px wide
		// screen gives a 1080 x 1030 banner, centred horizontally.
		FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(size.x, size.x - 50);
		parms.gravity = Gravity.CENTER_HORIZONTAL;
		banner_view.setLayoutParams(parms);

		// The drag area is derived from the screen width, not the height. At 1080 px this gives a
		// height of 990 and a width of 1040. The reset dialog repeats the same formulas and must
		// be kept in step.
		Global.drag_height = size.x - 90;
		Global.drag_width = size.x - 40;
		
		ViewGroup.LayoutParams params = mainHeadLine.getLayoutParams();
		// Changes the height and width to the specified *pixels*
		params.width = Global.drag_width;
		params.height = params.height;
		mainHeadLine.setLayoutParams(params);

		// This runs after Global.drag_width is set, because setupViews copies that width into the
		// headline layout params when scale is on.
		setupViews();
      
		banner_view.invalidate();
		
	}

	/**
	 * This sets the headline click handlers, widens the headlines when scale is on, stores the
	 * banner height under "height", and copies the edit field text into the headlines.
	 */
	private void setupViews()
	{
		mainHeadLine.setOnClickListener(new OnClickListener()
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

		// This is the size from the last completed layout pass, not the params just set above. New
		// params take effect only on the next layout, and before the first layout this is 0.
		final int height = banner_view.getHeight();
		FrameLayout parent = new FrameLayout(this);
		if (scale)
		{
			ViewGroup.LayoutParams layoutParams = smallHeadLine.getLayoutParams();
			layoutParams.width = Global.drag_width;
			layoutParams.height = layoutParams.height;
			smallHeadLine.setLayoutParams(layoutParams);
			
			ViewGroup.LayoutParams layoutParam = mainHeadLine.getLayoutParams();
			layoutParam.width = Global.drag_width;
			layoutParam.height = layoutParam.height;
			mainHeadLine.setLayoutParams(layoutParam);

		}
		
		final int width = banner_view.getWidth();
		AndroidUtils.setPref(this, "height",height);
		mainHeadLine.setText(edt_headLine.getText().toString());
		smallHeadLine.setText(edt_smallHeadLine.getText().toString());
       
	}
	
	@Override
	public void onClick(View v)
	{

		// The logo sticker's control items are hidden before any action, so they are not drawn
		// into the drawing cache captured by share.
		if (stickerIds != null)
		{
			stickerIds.setControlItemsHidden(true);
		}

		// Every tab, tool and pick button on the screen is routed through this one switch.
		switch (v.getId())
		{
		case R.id.history:
			getPixieSavedImages();
			break;
		case R.id.save:
			progress.setVisibility(View.VISIBLE);
			startTimer();
			break;
		case R.id.share:
			// Open filter panels are closed and their buttons reset before capturing.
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
			
			// This refreshes both headlines from their edit fields, so the capture shows the
			// latest text.
			setupViews();
			banner_view.setDrawingCacheEnabled(true);
			banner_view.buildDrawingCache();
			Bitmap bitmap = banner_view.getDrawingCache();
			
			// The file name has one-second resolution and a 12-hour clock with no AM/PM marker.
			// Two shares in the same second, or twelve hours apart on the same day, write to the
			// same file.
			CharSequence format = DateFormat.format("MM-dd-yy hh-mm-ss",
					new Date().getTime());

			String fname = "Share_" + format + ".png";
			File SDCardRoot = getApplicationContext().getExternalCacheDir();
			
			File file = new File(SDCardRoot, fname);
			
			
			try
			{
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}
			catch (IOException e)
			{
			}
			
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
			try
			{
				startActivity(Intent.createChooser(share, "Share Image"));
			}
			catch (Exception e)
			{
			}
			
			break;
		case R.id.main_bg_image:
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
			new GetListData().execute();
			break;

		case R.id.txt_image:
			setIndicatorView();
			view1.setVisibility(View.VISIBLE);
			setUpAllLayouts();
			relative_image.setVisibility(View.VISIBLE);
			break;

		case R.id.txt_main_headline:
			setIndicatorView();
			// main and smaller are always set as a pair, with exactly one true, before the text
			// panel or the shared font, size and color helpers run.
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
			manageSecondaryText();
			break;

		case R.id.txt_logo:
			setIndicatorView();
			view4.setVisibility(View.VISIBLE);
			setUpAllLayouts();
			logo_filter_layout.setVisibility(View.GONE);
			logo_seek_layout.setVisibility(View.GONE);
			logo_colorFilter.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
			logo_brightness.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));

			relative_logo.setVisibility(View.VISIBLE);
			break;
			
		case R.id.txt_refresh_banner:
			
			// A reset is offered only when there is a logo, secondary text or a recorded change.
			// Edits to the main headline text alone do not count.
			if(stickerIds==null && edt_smallHeadLine.getText().toString().length()==0 && isAnyChange==false)
			{
				Toast.makeText(MainActivity.this,"Nothing to reset.",Toast.LENGTH_SHORT).show();
				break;
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
			
			// set title
			alertDialogBuilder.setTitle("Reset image?");
			
			// set dialog message
			alertDialogBuilder
				.setMessage("Are you sure you want to reset to origional image?")
				.setCancelable(false)
				.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
					// The confirming "Yes" label sits on the negative button, so the reset runs
					// here. It restores src and the default text styles, and rebuilds the banner
					// at its initial size.
					public void onClick(DialogInterface dialog,int id)
					{
						bg_image.setImageBitmap(src);
						resetAllFilterBackgroundColor();
						
						if(stickerIds!=null)
						{
							// removeViewInLayout does not request a layout itself, so an explicit
							// invalidate follows. stickerIds is cleared so the logo buttons show
							// their "set your logo" toasts again.
							image_relative.removeViewInLayout(stickerIds);
							image_relative.invalidate();
							stickerIds=null;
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

						mainHeadLine.setTypeface(null, Typeface.NORMAL);
						// Default sizes are 18 sp for the main headline and 16 sp for the small
						// one.
						mainHeadLine.setTextSize(18);
						mainHeadLine.setTextColor(getResources().getColor(R.color.white));
						
						smallHeadLine.setTypeface(null, Typeface.NORMAL);
						smallHeadLine.setTextSize(16);
						smallHeadLine.setTextColor(getResources().getColor(R.color.white));
						
						// These are the same size rules as in getScreenDragDimensions, applied to
						// the stored screen width.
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
			background_image = true;
			// The background and logo picks share REQUEST_PICTURE. Only background_image, set
			// first, tells them apart.
			startActivityForResult(MediaStoreUtils.getPickImageIntent(MainActivity.this), REQUEST_PICTURE);
			break;

		case R.id.choose_camera:
			background_image = true;
			openAndCaptureImage();
			break;

		case R.id.choose_default:
			Intent theme = new Intent(MainActivity.this, defaultThemeActivity.class);
			startActivity(theme);
			break;

		case R.id.scale_select:
			setAllImageLayouts();
			layout_select_image.setVisibility(View.VISIBLE);
			scaleSelect.setBackgroundColor(getResources().getColor(R.color.button_selected_color));
			setImageScale();
			break;

		case R.id.colorFilter:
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
			// setBrightness is called whether the panel has just opened or closed.
			setBrightness();
			break;

		case R.id.font_family:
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
			background_image = false;
			addLogo();
			// background_image is cleared before the pick, the same as the logo camera path.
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
		
			// The logo filter panel opens only once a logo sticker exists. Otherwise the panel is
			// forced closed and the user is prompted.
			if(stickerIds!=null)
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
			
			if(stickerIds!=null)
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
				// Logo brightness is applied only when a sticker exists. Unlike the background
				// brightness, it is skipped when there is no logo.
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
	 * This clears all five tab indicators, and each tab case then shows its own one.
	 */
	private void setIndicatorView()
	{
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);
	}
}
