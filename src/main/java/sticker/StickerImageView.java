/*
 * Keeps the view's own size in boxWidth and boxHeight and reports it from onMeasure, so resizing
 * means changing those fields and requesting a new layout. At finger-down, onTouchEvent decides
 * whether the gesture resizes or moves. Each move then either grows the box from its starting size
 * or shifts the view by the finger's travel. onDraw insets the frame by the handle radius so the
 * handle circle at its corner stays inside the view.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The logo on the banner: draws its bitmap fitted inside its box, with a dashed frame and a resize
 * handle at the bottom-right corner while editing. One finger on the handle resizes the box,
 * anywhere else moves it. setControlItemsHidden(true) hides the frame and handle; touching the
 * sticker shows them again.
 */
public class StickerImageView extends View {

	private Bitmap bitmap;
	/**
	 * In pixels; the box starts at 120 dp square, for example 240 px at density 2.
	 */
	private int boxWidth, boxHeight;
	private boolean controlsHidden;
	/**
	 * Decided once at ACTION_DOWN and kept for the whole gesture.
	 */
	private boolean resizing;
	private float lastX, lastY;
	private int startWidth, startHeight;
	private float startX, startY;
	private final float density;
	private final float handleRadius;
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF inner = new RectF();
	private final Matrix matrix = new Matrix();

	public StickerImageView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		handleRadius = 10 * density;
		boxWidth = boxHeight = (int) (120 * density);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * density);
		framePaint.setColor(0xFF03A9F4);
		framePaint.setPathEffect(new DashPathEffect(new float[] { 6 * density, 4 * density }, 0));
		handlePaint.setColor(0xFF03A9F4);
	}

	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		invalidate();
	}

	public Bitmap getImageBitmap() {
		return bitmap;
	}

	public void setControlItemsHidden(boolean hidden) {
		controlsHidden = hidden;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's constraints, so the view always takes the box size.
		setMeasuredDimension(boxWidth, boxHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		inner.set(handleRadius, handleRadius, getWidth() - handleRadius, getHeight() - handleRadius);
		if (bitmap != null) {
			// CENTER keeps the bitmap's aspect ratio and leaves empty bands beside the shorter
			// fit.
			matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), inner,
					Matrix.ScaleToFit.CENTER);
			canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		}
		if (!controlsHidden) {
			canvas.drawRect(inner, framePaint);
			canvas.drawCircle(inner.right, inner.bottom, handleRadius, handlePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The handle counts only while it shows.
			resizing = !controlsHidden
					&& event.getX() > getWidth() - 3 * handleRadius
					&& event.getY() > getHeight() - 3 * handleRadius;
			// This runs after the handle test, so a touch while the controls are hidden never
			// starts a resize. At density 2 the radius is 20 px, so in a 240 px box a press past
			// 180 px on both axes resizes.
			controlsHidden = false;
			// Raw screen coordinates are used because the view moves under the finger, and local
			// coordinates would shift after each setX.
			lastX = startX = event.getRawX();
			lastY = startY = event.getRawY();
			startWidth = boxWidth;
			startHeight = boxHeight;
			invalidate();
			// Claiming the down event is what delivers the following moves to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (resizing) {
				// The size is measured from the gesture's start, so rounding does not accumulate.
				// The box never drops below four handle radii, which is 80 px at density 2.
				int min = (int) (4 * handleRadius);
				boxWidth = Math.max(min, startWidth + (int) (event.getRawX() - startX));
				boxHeight = Math.max(min, startHeight + (int) (event.getRawY() - startY));
				// Needed so that onMeasure runs again and picks up the new box size.
				requestLayout();
			} else {
				// Moving is incremental from the previous event, which is why lastX and lastY are
				// updated after both branches.
				setX(getX() + event.getRawX() - lastX);
				setY(getY() + event.getRawY() - lastY);
			}
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
