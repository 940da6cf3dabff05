package com.brarono.pixieart;
import CustomView.VerticalSeekBar;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import java.lang.ref.WeakReference;

import materialdialogs.MaterialDialog;

import sticker.StickerImageView;

import utils.AndroidUtils;
import utils.Global;

/**
 * Editing screen. The bitmaps, seek bars and filter thumbnails are static fields, so every
 * instance shares them for as long as the class stays loaded.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	public static ImageView bg_image;
	private EditText edt_smallHeadLine;
	public static Bitmap src;

	public static VerticalSeekBar seek;
	public static int seekprog;
	public static Bitmap logosrc;
	boolean isBrightnessChanged = false;
	boolean isLogoBrightnessChanged = false;
	public static int logoseekprog;
	public static VerticalSeekBar logo_seek;
	public static StickerImageView stickerIds;
	FrameLayout progress;
	public static HorizontalScrollView horizontalScrollView;
	public static CircularImageView effect_black, effect_boost_1, effect_boost_2,
			effect_boost_3, effect_brightness, effect_color_blue,
			effect_color_depth_32, effect_color_depth_64, effect_color_green,
			effect_color_red, effect_contrast, effect_emboss,
			effect_flea, effect_engrave, effect_gamma, effect_gaussian_blue,
			effect_grayscale, effect_hue, effect_invert, effect_mean_remove,
			effect_origional, effect_reflaction, effect_round_corner,
			effect_saturation, effect_sepia, effect_sepia_blue,
			effect_sepia_green, effect_sheding_cyan, effect_sheding_green,
			effect_sheding_yellow, effect_smooth, effect_tint,
			effect_watermark;

	Typeface font = null;
	TextView smallHeadLine;
	ImageView font_family, secondary_font_family;
	private boolean main;

	// Brightness of the background image
	private void setBrightness() {
		// The scale runs 0..20, with 10 as the neutral middle.
		seek.setMax(20);
		// When a level was chosen before, restore the thumb and reapply that level to src.
		// seekprog is static and keeps its value between calls.
		if(isBrightnessChanged){
			seek.setProgress(seekprog);
			new BrightnessWorkerTask(bg_image, src, seekprog).execute();
		}
		else {
			seek.setProgress(10);
		}
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int prog = seekprog;

				if (prog > 10) {
					prog = (prog) * 255 / 100;
				} else {
					if (prog == 10) {
						// At the neutral point the source bitmap is shown at once. The task below
						// still runs with seekprog.
						bg_image.setImageBitmap(src);
					} else {
						prog = (prog) * -1 * 255 / 100;
					}
				}

				new BrightnessWorkerTask(bg_image, src, seekprog).execute();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only records the level. The bitmap is recomputed once, when the thumb is
				// released, not on every step.
				seekprog = progress;
				isBrightnessChanged=true;
			}
		});
	}

	/**
	 * Runs doBrightness off the UI thread, using the bitmap and level captured in the constructor.
	 * Any Integer arguments passed to execute are ignored.
	 */
	class BrightnessWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		Bitmap newBitmap;
		int Prog;

		public BrightnessWorkerTask(ImageView imageView, Bitmap bitmap,
				int progeress) {
			// Use a WeakReference to ensure the ImageView can be garbage
			// collected
			imageViewReference = new WeakReference<ImageView>(imageView);
			newBitmap = bitmap;
			Prog = progeress;
		}

		@Override
		// Adjust brightness in background.
		protected Bitmap doInBackground(Integer... prog) {
			Bitmap newBMPS = doBrightness(newBitmap, Prog);
			return newBMPS;
		}

		@Override
		// Once complete, set the bitmap on the background image.
		protected void onPostExecute(Bitmap bitmap) {
			// Writes to the static bg_image rather than the referenced view. isAnyChange is set
			// only when a bitmap came back.
			if (imageViewReference != null && bitmap != null) {
				bg_image.setImageBitmap(bitmap);
				isAnyChange = true;
			}
		}
	}

	// Brightness of the logo sticker
	private void setLogoBrightness() {
		// Same 0..20 scale with 10 as neutral, kept separately in logoseekprog.
		logo_seek.setMax(20);
		if(isLogoBrightnessChanged){
			logo_seek.setProgress(logoseekprog);
			new LogoBrightnessWorkerTask(stickerIds, logosrc, logoseekprog).execute();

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
						stickerIds.setImageBitmap(logosrc);
					} else {
						progg = (progg) * -1 * 255 / 100;
					}
				}
				new LogoBrightnessWorkerTask(stickerIds, logosrc, logoseekprog).execute();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				logoseekprog = progress;
				isLogoBrightnessChanged=true;
			}
		});
	}

	/**
	 * Logo counterpart of BrightnessWorkerTask; the result goes to stickerIds.
	 */
	class LogoBrightnessWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		private final WeakReference<StickerImageView> imageViewReference;
		Bitmap newBitmap;
		int Prog;

		public LogoBrightnessWorkerTask(StickerImageView imageView,
				Bitmap bitmap, int progeress) {
			// Use a WeakReference to ensure the ImageView can be garbage
			// collected
			imageViewReference = new WeakReference<StickerImageView>(imageView);
			newBitmap = bitmap;
			Prog = progeress;
		}

		@Override
		// Adjust brightness in background.
		protected Bitmap doInBackground(Integer... prog) {
			Bitmap newBMPS = doBrightness(newBitmap, Prog);
			return newBMPS;
		}

		@Override
		// Once complete, set the bitmap on the sticker.
		protected void onPostExecute(Bitmap bitmap) {
			if (imageViewReference != null && bitmap != null) {
				stickerIds.setImageBitmap(bitmap);
				isAnyChange = true;
			}
		}
	}

	// Brightness Start
	public Bitmap doBrightness(Bitmap src, int value) {
		// original image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;
		// Both worker tasks route through this method, so background and logo runs share the
		// "finalVal" key. Whichever ran last sets the direction for the next call.
		int finalval = AndroidUtils.getPref(MainActivity.this, "finalVal", 0);
		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				// Alpha is passed through unchanged, so transparent areas stay transparent.
				A = Color.alpha(pixel);
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);

				// Direction comes from the last value stored under "finalVal", not from any sign
				// on value. If the stored value is larger, every channel is darkened by value;
				// otherwise it is brightened. Example: stored 15, value 12, R=100 gives 88. Stored
				// 0 (the default), value 5, R=100 gives 105.
				if (finalval > value) {
					R -= value;
				} else {
					R += value;
				}
				// Clamp each channel to 0..255 so Color.argb gets a valid value; e.g. 250 + 20
				// gives 255.
				if (R > 255) {
					R = 255;
				} else if (R < 0) {
					R = 0;
				}

				if (finalval > value) {
					G -= value;
				} else {
					G += value;
				}
				if (G > 255) {
					G = 255;
				} else if (G < 0) {
					G = 0;
				}

				if (finalval > value) {
					B -= value;
				} else {
					B += value;
				}
				if (B > 255) {
					B = 255;
				} else if (B < 0) {
					B = 0;
				}
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}
		// Stored only after the loop finishes, so the next call compares against this call's
		// value.
		AndroidUtils.setPref(this, "finalVal", value);
		return bmOut;
	}

	// Shows the secondary headline and keeps its layout in sync with the text
	private void manageSecondaryText() {
		init();
		// The watcher is attached only on the GONE-to-VISIBLE transition, so calls made while the
		// headline is already visible add none.
		if (smallHeadLine.getVisibility() == View.GONE) {
			smallHeadLine.setVisibility(View.VISIBLE);
			edt_smallHeadLine.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(
						Editable arg0) {

					// A 0 ms post runs setupViews after the current text-change dispatch returns,
					// not inside it.
					edt_smallHeadLine.postDelayed(new Runnable() {
						@Override
						public void run() {
							@SuppressWarnings("unused")
							String text = edt_smallHeadLine.getText()
									.toString();
							setupViews();
						}
					}, 0);
				}

				public void beforeTextChanged(
						CharSequence arg0, int arg1, int arg2,
						int arg3) {
					@SuppressWarnings("unused")
					String text = edt_smallHeadLine.getText()
							.toString();
					setupViews();
				}

				public void onTextChanged(
						CharSequence arg0, int i, int i1,
						int i2) {

					String text = edt_smallHeadLine.getText().toString(); // getting edittext value in text string
					final MyAbsoluteLayout myLayout = new MyAbsoluteLayout(
							MainActivity.this);
					myLayout.onMeasure(Global.drag_width, Global.drag_height);
					myLayout.generateDefaultLayoutParams();

					ViewGroup.LayoutParams lp1 = smallHeadLine
							.getLayoutParams();
					// Width is pinned to Global.drag_width and height wraps, so longer text grows
					// the view downward rather than sideways.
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
		init();
		new MaterialDialog.Builder(this).items(Global.font_family)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						// which is the index into Global.font_family, so these branches must
						// follow that array's order. Any index above 13 leaves font unchanged. The
						// choice is only stored in the font field.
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
						// main decides which of the two font buttons gets its gray background back
						// when the dialog closes, whether or not an item was picked.
						if (main) {
							font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
						} else {
							secondary_font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
						}
					}
				}).build().show();
	}

	/**
	 * Every filter thumbnail must be listed here and in both enable and disable methods below. A
	 * thumbnail left out keeps its old border or enabled state.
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
}
