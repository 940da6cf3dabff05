package com.brarono.pixieart;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;

import imageeffect.ImageFilters;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import materialdialogs.MaterialDialog;
import materialdialogs.Theme;
import utils.Global;

public class MainActivity extends Activity implements View.OnClickListener {
	public static ImageView bg_image;
	FrameLayout progress;
	public static FrameLayout banner_view;
	public static CircularImageView effect_origional, effect_black,
			effect_boost_1, effect_boost_2, effect_boost_3, effect_flea,
			effect_brightness, effect_color_blue, effect_color_depth_32,
			effect_color_depth_64, effect_color_green, effect_color_red,
			effect_contrast, effect_emboss, effect_engrave, effect_gamma,
			effect_gaussian_blue, effect_grayscale, effect_hue,
			effect_invert, effect_mean_remove, effect_reflaction,
			effect_round_corner, effect_saturation, effect_sepia,
			effect_sepia_green, effect_sepia_blue, effect_sheding_yellow,
			effect_sheding_cyan, effect_sheding_green, effect_smooth,
			effect_tint, effect_watermark;
	public static int screenwidth;
	ImageView scaleSelect;
	private boolean scale = false;
	private static String scaleType;
	Rect parent;
	public static int full_width, full_height;
	boolean isAnyChange = false;

	/**
	 * Shows the frame-format picker. Each choice sets the banner size first, then the drag limits,
	 * and only then calls setupViews, so setupViews runs after both are updated.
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
						// Set for every selection, before the index is checked.
						scale = true;

						// Wide frame. On a 1080 px screen the banner is 1080x1030 and the drag
						// area 1040x990.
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
						// Square frame. On a 1080 px screen the banner is 1030x1030 and the drag
						// area 990x990.
						if (which == 1) {

							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
									screenwidth - 50, screenwidth - 50);
							lp.gravity = Gravity.CENTER_HORIZONTAL;
							banner_view.setLayoutParams(lp);

							Global.drag_height = screenwidth - 90;
							Global.drag_width = screenwidth - 90;
							setupViews();
							scaleType = "square";

							// Only the square choice assigns parent; the other choices keep
							// whatever was there before.
							parent = new Rect(0, 0, screenwidth - 50,
									Global.move_height);
							isAnyChange = true;
						}
						// Tall frame. On a 1080 px screen the banner is 880x1030 and the drag area
						// 840x990. In all three shapes the drag area is 40 px smaller than the
						// banner in each dimension.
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

					// Runs on any dismissal, whether an item was picked or not, so the button
					// background is always restored.
					@Override
					public void onDismiss(DialogInterface dialog) {
						scaleSelect.setBackgroundColor(getResources().getColor(
								R.color.button_bg_gray));

					}
				}).build().show();
	}

	int secondsLeft = 0;

	/**
	 * Two-second countdown with one-second ticks. secondsLeft holds the rounded whole seconds
	 * left, for example 1990 ms gives 2 and 990 ms gives 1.
	 */
	protected void startTimer() {
		new CountDownTimer(2000, 1000) {
			public void onTick(long millisUntilFinished) {
				if (Math.round((float) millisUntilFinished / 1000.0f) != secondsLeft) {
					secondsLeft = Math
							.round((float) millisUntilFinished / 1000.0f);

				}
			}

			// Progress is hidden and the toast shown before BrightnessWorkerTask1 is started.
			public void onFinish() {
				progress.setVisibility(View.GONE);
				Toast.makeText(MainActivity.this,
						"Your banner has been saved to gallery",
						Toast.LENGTH_SHORT).show();

				new BrightnessWorkerTask1().execute();

			}
		}.start();
	}

	/**
	 * Writes the bitmap as a PNG and registers it in the MediaStore. PNG is lossless, so the
	 * quality value 100 has no effect on the output.
	 */
	private void createDirectoryAndSaveFile(Bitmap imageToSave,
			String fileName) {

		File direct = new File(Environment.getExternalStorageDirectory()
				+ "/Pixie Art");

		if (!direct.exists()) {
			File wallpaperDirectory = new File("/sdcard/Pixie Art/");
			wallpaperDirectory.mkdirs();
		}

		File file = new File(new File("/sdcard/Pixie Art/"), fileName);
		// A file with the same name is removed first, so each save replaces it.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		ContentValues values = new ContentValues();

		values.put(MediaStore.Images.Media.TITLE, "pixie banners");
		values.put(MediaStore.Images.Media.DESCRIPTION, "pixie banners");

		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
				System.currentTimeMillis());
		// The bucket id is the hash code of the lower-cased full path string.
		values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString()
				.toLowerCase(Locale.US).hashCode());
		values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getName()
				.toLowerCase(Locale.US));

		// The raw "_data" column holds the absolute path of the written file.
		values.put("_data", file.getAbsolutePath());

		ContentResolver cr = getContentResolver();
		cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

	/**
	 * Note the argument order: height comes before width, while createBitmap takes width first.
	 */
	public Bitmap getBitmapFromView(View v, int totalHeight, int totalWidth) {
		Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		// The background is painted first, or white when the view has none, and the view is drawn
		// over it.
		Drawable bgDrawable = v.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);

		v.draw(canvas);

		return returnedBitmap;
	}

	/**
	 * The result always has bmp1's size and config. bmp2 is drawn at the origin on top of bmp1,
	 * and any part of it beyond bmp1's bounds is clipped. Any exception during creation or drawing
	 * returns null.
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
	 * Places s to the right of c, starting at c's width. The height is always taken from c, so
	 * rows of a taller s below c's height are cut off.
	 */
	public Bitmap combineImages(Bitmap c, Bitmap s) {

		Bitmap cs = null;

		int width, height = 0;

		if (c.getWidth() > s.getWidth()) {
			width = c.getWidth() + s.getWidth();
			height = c.getHeight();
		} else {
			width = s.getWidth() + s.getWidth();
			height = c.getHeight();
		}

		cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, c.getWidth(), 0f, null);

		return cs;
	}

	/**
	 * The size comes from the static full_width and full_height. Both must be positive before this
	 * is called, because createBitmap throws on a zero or negative size.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(full_width, full_height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(full_width, full_height, full_width, full_height);
		v.draw(c);
		return b;
	}

	/**
	 * Shows progress and clears every filter border before highlighting the tapped one, so at most
	 * one filter appears selected. Each case then hands bg_image and a filter name to
	 * BitmapWorkerTask.
	 */
	public void buttonClicked(View v) {

		progress.setVisibility(View.VISIBLE);
		resetAllFilterBackgroundColor();

		new ImageFilters();
		switch (v.getId()) {
		case R.id.effect_origional:
			effect_origional
					.setBorderColor(getResources().getColor(R.color.bgFiltercolor));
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
			new BitmapWorkerTask(bg_image, "effect_origional")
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

		default:
			break;
		}

	}

}
