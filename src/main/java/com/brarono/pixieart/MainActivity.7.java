package com.brarono.pixieart;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apprater.AppRater;

import colorpicker.HSVColorPickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brarono.pixieart.cropimage.CropImageIntentBuilder;

import java.io.File;

import materialdialogs.MaterialDialog;

import sticker.StickerImageView;

import utils.AndroidUtils;
import utils.Global;

public class MainActivity extends Activity implements View.OnClickListener {

	public static FrameLayout banner_view;
	public static RelativeLayout logo_filter_layout;
	public static boolean touchscreen = false;
	public static RelativeLayout filter_layout;
	public static RelativeLayout seek_layout;
	public static ImageView bg_image;
	public static StickerImageView stickerIds;

	// for logo
	public static Bitmap logosrc;

	public static Bitmap src;
	Uri imageUri;
	Bitmap thumbnail;
	RelativeLayout image_relative;

	ImageView font_style;
	ImageView secondary_font_style;
	ImageView font_size;
	ImageView secondary_font_size;
	ImageView color_filter;
	ImageView logo_colorFilter;
	ImageView color_picker;
	ImageView secondary_color_picker;
	ImageView brightness;
	TextView mainHeadLine;
	TextView smallHeadLine;
	private EditText edt_headLine;
	private Uri fileUri;
	private static InterstitialAd interstitial;
	private boolean main;
	AdView adView;

	private static int REQUEST_PICTURE = 1;
	private static int REQUEST_CROP_PICTURE = 2;
	private boolean background_image = false;
	Typeface font = null;
	boolean isAnyChange = false;
	private void setFontStyle() {

		init();

		new MaterialDialog.Builder(MainActivity.this)
				.items(Global.font_style)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View view,
											int which, CharSequence text) {
						// Item indices map to styles: 0 normal, 1 bold, 2 bold italic, 3 italic.
						// Styles are applied over the current typeface so the font family is kept.
						if (which == 0) {
							if (font != null) {
								if (main) {
									mainHeadLine.setTypeface(
											mainHeadLine.getTypeface(),
											Typeface.NORMAL);
									// When a custom font is set, it replaces the typeface just
									// set, so "normal" restores that font.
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
								// With no custom font, "normal" resets both headlines, not only
								// the one being edited.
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

	private void setFontSize() {
		init();

		new MaterialDialog.Builder(MainActivity.this)
				.items(Global.font_size)
				.itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View view,
											int which, CharSequence text) {
						// Indices 0 to 5 give 16 to 26 sp in steps of 2; index 6 leaves the size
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
								mainHeadLine.setTextSize(txtSize);
								ViewGroup.LayoutParams lp = mainHeadLine
										.getLayoutParams();
								// Width is reset to the drag width and height to wrap content so
								// the box grows with the new text size.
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

	public int colorPicker_color;

	private void setColorOfText() {
		init();
		int pass_color;
		// 0 means no colour picked yet, so the picker opens on a default blue; the last pick is
		// shared by both headlines.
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
							colorPicker_color = color;
							mainHeadLine.setTextColor(color);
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

	private void addLogo() {
		init();

		// Opening the logo tool closes any open filter panel and resets its button highlight.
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

	public static boolean tochOutOfSeekLayout = true;

	/**
	 * Resets the shared flags before each tool opens. touchscreen is cleared here, and the
	 * listener only fires on a later touch, so this call always hides the seek bar and closes both
	 * filter panels.
	 */
	private void init() {

		tochOutOfSeekLayout = true;
		touchscreen = false;

		seek_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tochOutOfSeekLayout = false;
				touchscreen = true;
				// Returns false so the touch is not consumed and still reaches the seek bar's
				// children.
				return tochOutOfSeekLayout;
			}
		});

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

	@Override
	protected void onStart() {
		super.onStart();

		edt_headLine.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				edt_headLine.getText().toString();
				setupViews();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

				edt_headLine.getText().toString();
				setupViews();
			}

			public void afterTextChanged(Editable s) {
				// Posting with zero delay runs setupViews after the edit has been applied and the
				// current event finishes.
				edt_headLine.postDelayed(new Runnable() {
					@Override
					public void run() {

						edt_headLine.getText().toString();
						setupViews();
					}
				}, 0);

			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// fileUri is kept across activity recreation, which can happen while the camera or cropper
		// is in front.
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	private void openAndCaptureImage() {
		// An empty MediaStore row is created first so the camera writes its full-size image to
		// imageUri rather than returning only a thumbnail.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "New Picture");
		values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
		imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 100);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final File croppedImageFile = new File(getFilesDir(), "test.jpg");
		// A picked picture is not used directly; it is sent to the cropper first, with output
		// fixed at screen width by banner height in the app's files dir.
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {

			final Uri croppedImage = Uri.fromFile(croppedImageFile);
			CropImageIntentBuilder cropImage = new CropImageIntentBuilder(
					screenwidth, banner_view.getHeight(), croppedImage);
			cropImage.setOutlineColor(0xFF03A9F4);
			cropImage.setSourceImage(data.getData());
			startActivityForResult(cropImage.getIntent(this),
					REQUEST_CROP_PICTURE);

		} else if (requestCode == REQUEST_CROP_PICTURE) {
			if (resultCode == RESULT_OK) {
				if (background_image) {
					final Bitmap newBitmap = BitmapFactory
							.decodeFile(croppedImageFile.getAbsolutePath());

					// Upscale only when the crop came back smaller than the banner in either
					// dimension; larger results are shown unscaled.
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
					background_image = false;
					// src must be read after bg_image is set, so it holds whichever bitmap
					// (resized or original) is now displayed.
					src = ((BitmapDrawable) bg_image.getDrawable()).getBitmap();
				} else {
					// Only one sticker exists at a time: the previous one is removed from the
					// layout before the new one is added.
					if (stickerIds != null) {
						image_relative.removeView(stickerIds);
						stickerIds = null;
						image_relative.invalidate();
					}
					stickerIds = new StickerImageView(this);
					stickerIds.setImageBitmap(BitmapFactory
							.decodeFile(croppedImageFile.getAbsolutePath()));
					image_relative.addView(stickerIds);

					// for logo
					logosrc = stickerIds.getImageBitmap();
					isAnyChange = true;
				}
			}
		} else if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				if (background_image) {
					try {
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

					} catch (Exception e) {
						e.printStackTrace();
					}

					isAnyChange = true;
				} else {
					try {
						thumbnail = MediaStore.Images.Media.getBitmap(
								getContentResolver(), imageUri);

						if (stickerIds != null) {
							image_relative.removeView(stickerIds);
							stickerIds = null;
							image_relative.invalidate();
						}
						stickerIds = new StickerImageView(this);
						stickerIds.setImageBitmap(thumbnail);
						image_relative.addView(stickerIds);
						logosrc = thumbnail;
					} catch (Exception e) {
						e.printStackTrace();
					}

					isAnyChange = true;
				}

			} else if (resultCode != RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Stretches bitmap to exactly newWidth x newHeight; width and height scale independently, so
	 * aspect ratio is not kept. The source is drawn centred, then scaled about the centre.
	 * Example: 200x100 into 400x300 gives ratioX 2, ratioY 3, pivot (200,150). The source spans
	 * (100,100)-(300,200), and scaling maps it to (0,0)-(400,300).
	 */
	public Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_8888);

		float ratioX = newWidth / (float) bitmap.getWidth();
		float ratioY = newHeight / (float) bitmap.getHeight();
		float middleX = newWidth / 2.0f;
		float middleY = newHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2,
				middleY - bitmap.getHeight() / 2, new Paint(
						Paint.FILTER_BITMAP_FLAG));

		// return the resized bitmap
		return scaledBitmap;
	}

	private void getPixieSavedImages() {
		Intent i = new Intent(MainActivity.this, PixieGridImages.class);
		startActivity(i);
	}

	private Tracker mTracker;

	public static int screenwidth;
	@Override
	protected void onResume() {
		super.onResume();
		mTracker.setScreenName("Banner home screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	@Override
	public void onBackPressed() {
		// The first back press shows the rate dialog; the activity finishes only once Global.rater
		// is true, and the flag is then cleared.
		if (Global.rater == true) {
			finish();
			Global.rater = false;
		} else {
			AppRater.showRateAlertDialog(MainActivity.this, null);
		}
	}
	public void checkAndShowadd() {

		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(getString(R.string.ad_unit_id));
		adView = (AdView) findViewById(R.id.adView);

		if (Global.isAdd) {
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("")
					.build();
			adView.loadAd(adRequest);
			interstitial.loadAd(adRequest);

			// The interstitial is shown as soon as it finishes loading; the banner and
			// interstitial share one request.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					MainActivity.this.displayInterstitial();
				}
			});
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	public void displayInterstitial() {
		// show() is only called on a loaded ad.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
