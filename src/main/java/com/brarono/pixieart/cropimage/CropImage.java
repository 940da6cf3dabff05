/*
 * Reads the output size, save uri and frame colour from the intent extras, then decodes the source
 * from the intent data. If the decode yields no bitmap, it finishes with RESULT_CANCELED before
 * building any view. CropView keeps the frame in bitmap pixel coordinates and converts to screen
 * coordinates only for drawing and for touch deltas. Because of this, save() can round the frame
 * straight into a source rectangle. The layout is the crop view above a row of two equal-width
 * buttons.
 */
package com.brarono.pixieart.cropimage;

import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The app's crop screen, opened through CropImageIntentBuilder. It shows the source picture with a
 * frame of the output's aspect ratio that the user drags; Save writes the framed part, scaled to
 * outputX x outputY, as PNG to the save uri and returns RESULT_OK; Cancel returns RESULT_CANCELED.
 */
public class CropImage extends Activity {

	private Bitmap bitmap;
	private int outputX, outputY;
	private Uri saveUri;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0.
		outputX = getIntent().getIntExtra(CropImageIntentBuilder.EXTRA_OUTPUT_X, 0);
		outputY = getIntent().getIntExtra(CropImageIntentBuilder.EXTRA_OUTPUT_Y, 0);
		saveUri = getIntent().getParcelableExtra(CropImageIntentBuilder.EXTRA_SAVE_URI);
		// White is the default, as in CropImageIntentBuilder.
		int color = getIntent().getIntExtra(CropImageIntentBuilder.EXTRA_OUTLINE_COLOR, Color.WHITE);

		try {
			// Any exception while opening or decoding leaves bitmap null, and decodeStream also
			// returns null for data it cannot decode. Both cases reach the cancel branch below.
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			// finish() does not end onCreate, so the return keeps the view setup from running with
			// a null bitmap.
			return;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropView(this, bitmap, outputX, outputY, color);
		// A height of 0 with weight 1 gives the crop view all the height the buttons row leaves.
		root.addView(cropView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(save, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	private void save() {
		// The output size is fixed whatever the frame size. The frame has the same aspect ratio,
		// so the framed area is scaled without distortion. For example, a 1000 x 333 frame goes
		// into 600 x 200.
		Bitmap out = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
		Rect src = new Rect();
		// The frame's float edges are rounded to the nearest whole source pixels.
		cropView.frame.round(src);
		new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, outputX, outputY),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		try {
			OutputStream os = getContentResolver().openOutputStream(saveUri);
			out.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.close();
			// RESULT_OK is reached only after compress and close return without throwing.
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		// The screen finishes on both success and failure, with the result chosen above.
		finish();
	}

	/**
	 * Draws the picture scaled to fit and the crop frame; one finger drags the frame. The frame
	 * is kept in the picture's own pixels.
	 */
	static class CropView extends View {
		private final Bitmap bitmap;
		/**
		 * This field is package-private so that save() can read the frame directly.
		 */
		final RectF frame = new RectF();
		private final RectF shown = new RectF();
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint outline = new Paint();
		/**
		 * scale, left and top are set in onSizeChanged. lastX and lastY hold the previous touch
		 * point in view pixels.
		 */
		private float scale, left, top, lastX, lastY;

		CropView(Context context, Bitmap bitmap, int outputX, int outputY, int color) {
			super(context);
			this.bitmap = bitmap;
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			// The largest frame of outputX:outputY that fits in the picture, centred.
			float fw = w, fh = (float) w * outputY / outputX;
			if (fh > h) {
				fh = h;
				fw = (float) h * outputX / outputY;
			}
			frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
			outline.setColor(color);
			outline.setStyle(Paint.Style.STROKE);
			outline.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// This fits the picture in the view and centres it. For a 500 x 500 view and a 1000 x
			// 800 picture, scale is 0.5, left is 0 and top is 50.
			scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			left = (w - bitmap.getWidth() * scale) / 2;
			top = (h - bitmap.getHeight() * scale) / 2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, new RectF(left, top,
					left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale), paint);
			// Converts the frame from bitmap pixels to view pixels using the same scale and
			// offsets as the picture.
			shown.set(left + frame.left * scale, top + frame.top * scale,
					left + frame.right * scale, top + frame.bottom * scale);
			canvas.drawRect(shown, outline);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				// Returning true on down is what makes the following move events reach this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				// Dividing by scale turns screen movement into bitmap pixels. At scale 0.5, a
				// 10-pixel drag moves the frame 20 pixels.
				float dx = (event.getX() - lastX) / scale;
				float dy = (event.getY() - lastY) / scale;
				lastX = event.getX();
				lastY = event.getY();
				// The move is clamped so the frame stays inside the bitmap. The frame is only
				// offset, never resized.
				dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
				dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
				frame.offset(dx, dy);
				invalidate();
				return true;
			}
			// Up, cancel and other actions fall through to View's default handling.
			return super.onTouchEvent(event);
		}
	}
}
