/*
 * Builds a colour picker dialog around one shared hsv array. Touches on the hue/saturation square
 * write hsv[0] and hsv[1], and the value SeekBar writes hsv[2]. After each change, updatePreview
 * repaints the swatch from the whole array. The starting colour fills the array before any view
 * exists, so the marker, the SeekBar position and the swatch all start from it. OK converts the
 * array back with Color.HSVToColor. Cancel has a null click listener, so only the dialog's own
 * dismiss runs.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker dialog: a hue (left to right) / saturation (top to bottom) square, a SeekBar for
 * value and a preview swatch. OK passes the colour to the listener; Cancel just closes.
 */
public class HSVColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	/**
	 * Hue is 0 to 360, saturation and value are 0 to 1. The array is final and is changed in place
	 * by the SeekBar listener, HueSatView and OK.
	 */
	private final float[] hsv = new float[3];
	private final View preview;
	private final HueSatView hueSat;

	public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		// colorToHSV ignores alpha and HSVToColor(hsv) returns an opaque colour, so any
		// transparency in initialColor is dropped.
		Color.colorToHSV(initialColor, hsv);
		float density = context.getResources().getDisplayMetrics().density;
		// This converts 16 dp to pixels: at density 2, pad is 32 pixels.
		int pad = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		hueSat = new HueSatView(context);
		root.addView(hueSat, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * density)));

		SeekBar value = new SeekBar(context);
		value.setMax(100);
		// Value 0.5 becomes progress 50. Progress is set before the listener is attached, so this
		// call does not run updatePreview while preview is still null.
		value.setProgress(Math.round(hsv[2] * 100));
		value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 37 gives value 0.37, so the value has 101 possible steps.
				hsv[2] = progress / 100f;
				updatePreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		valueLp.topMargin = pad;
		root.addView(value, valueLp);

		preview = new View(context);
		LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
		previewLp.topMargin = pad;
		root.addView(preview, previewLp);
		// This must come after preview is assigned, because updatePreview reads that field.
		updatePreview();

		setView(root);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.colorSelected(Color.HSVToColor(hsv));
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}

	private void updatePreview() {
		preview.setBackgroundColor(Color.HSVToColor(hsv));
	}

	/** Hue/saturation square drawn from a small bitmap computed once; touch sets hue and saturation. */
	private class HueSatView extends View {
		/**
		 * Only 90 x 50 = 4500 colours are computed. The bitmap is stretched to the view's size
		 * with filtering.
		 */
		private static final int BW = 90, BH = 50;
		private final Bitmap bitmap;
		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Rect dst = new Rect();

		HueSatView(Context context) {
			super(context);
			int[] pixels = new int[BW * BH];
			float[] c = new float[] { 0, 0, 1 };
			for (int y = 0; y < BH; y++) {
				for (int x = 0; x < BW; x++) {
					// For the column x=45, hue is 360*45/89, about 182. The last column reaches
					// 360, which is red again. Value is fixed at 1, so the square does not follow
					// the SeekBar.
					c[0] = 360f * x / (BW - 1);
					c[1] = 1f - (float) y / (BH - 1);
					pixels[y * BW + x] = Color.HSVToColor(c);
				}
			}
			bitmap = Bitmap.createBitmap(pixels, BW, BH, Bitmap.Config.ARGB_8888);
			marker.setStyle(Paint.Style.STROKE);
			marker.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
			marker.setColor(Color.BLACK);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			dst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
			// This inverts the touch mapping. On a 400-pixel wide view, hue 180 puts the marker at
			// x=200, and saturation 1 puts it at the top.
			float x = hsv[0] / 360f * getWidth();
			float y = (1f - hsv[1]) * getHeight();
			// The radius is three stroke widths, so it scales with screen density.
			canvas.drawCircle(x, y, marker.getStrokeWidth() * 3, marker);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Before layout the size is 0, and the divisions below would then yield infinity or
			// NaN.
			if (getWidth() == 0 || getHeight() == 0) {
				return false;
			}
			// A drag can leave the view, so getX can be negative or past the width; the clamp
			// keeps hue within 0 to 360.
			hsv[0] = Math.max(0f, Math.min(360f, event.getX() / getWidth() * 360f));
			hsv[1] = Math.max(0f, Math.min(1f, 1f - event.getY() / getHeight()));
			updatePreview();
			// Only the marker depends on hsv, and invalidate redraws it at the new place.
			invalidate();
			return true;
		}
	}
}
