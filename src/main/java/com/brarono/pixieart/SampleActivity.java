/*
 * Sizes a frame from the screen width, lets three buttons switch it between wide, square and tall
 * shapes, and lets the user drag two text views around inside it. While a headline is being
 * dragged, it stops its parent from intercepting touches and disables both scroll views. Lifting
 * the finger or cancelling turns scrolling back on. Both drag handlers share one reference point.
 * The main headline only moves when its new bounds fit inside the frame; the small one moves
 * freely.
 */
package com.brarono.pixieart;

import CustomView.CustomScrollview;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

public class SampleActivity extends Activity {
	HorizontalScrollView horizontal_scroll;
	CustomScrollview scroll;
	FrameLayout scrollFrame;
	Button wide, square, tall;
	TextView mainHeadLine, smallHeadLine;

	public int screenwidth, screenheight;
	Activity activity;

	/**
	 * Raw screen coordinates of the last accepted touch point; shared by both headline drag
	 * handlers and reset on each ACTION_DOWN.
	 */
	private float move_orgX = -1;
	private float move_orgY = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample);
		activity = this;

		scroll = (CustomScrollview) findViewById(R.id.scroll);
		horizontal_scroll = (HorizontalScrollView) findViewById(R.id.horizontal_scroll);

		scrollFrame = (FrameLayout) findViewById(R.id.scroll_frame);
		wide = (Button) findViewById(R.id.wide);
		square = (Button) findViewById(R.id.square);
		tall = (Button) findViewById(R.id.tall);

		mainHeadLine = (TextView) findViewById(R.id.headLine);
		smallHeadLine = (TextView) findViewById(R.id.smallHeadLine);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenwidth = size.x;
		screenheight = size.y;

		// The frame starts in the wide shape, full width by width minus 50, centred; on a 1080 px
		// screen that is 1080 by 1030.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenwidth, screenwidth-50);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		scrollFrame.setLayoutParams(lp);
		scrollFrame.invalidate();

		wide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenwidth, screenwidth-50);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				scrollFrame.setLayoutParams(lp);
				scrollFrame.invalidate();
			}
		});
		square.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Square is width minus 50 on both sides, e.g. 1030 by 1030 on a 1080 px screen.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenwidth-50,
						screenwidth-50);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				scrollFrame.setLayoutParams(lp);
				scrollFrame.invalidate();
			}
		});
		tall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tall keeps the height and narrows by 200, e.g. 880 by 1030 on a 1080 px screen.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenwidth-200, screenwidth-50);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				scrollFrame.setLayoutParams(lp);
				scrollFrame.invalidate();
			}
		});

		horizontal_scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touches that reach the scroll views let the headlines' parents intercept again;
				// returning false keeps normal scrolling.
				mainHeadLine.getParent().requestDisallowInterceptTouchEvent(
						false);
				smallHeadLine.getParent().requestDisallowInterceptTouchEvent(
						false);
				return false;
			}
		});
		scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				mainHeadLine.getParent().requestDisallowInterceptTouchEvent(
						false);
				smallHeadLine.getParent().requestDisallowInterceptTouchEvent(
						false);
				return false;
			}
		});
		mainHeadLine.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {


				// Blocks parent interception and both scroll views for the whole gesture so the
				// finger moves the text instead of scrolling.
				mainHeadLine.getParent().requestDisallowInterceptTouchEvent(
						true);

				horizontal_scroll.setEnabled(false);
				scroll.setEnabled(false);
				scroll.setEnableScrolling(false);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					horizontal_scroll.setEnabled(false);
					scroll.setEnabled(false);
					scroll.setEnableScrolling(false);
					move_orgX = event.getRawX();
					move_orgY = event.getRawY();

					break;
				}
				case MotionEvent.ACTION_MOVE: {

					horizontal_scroll.setEnabled(false);
					scroll.setEnabled(false);
					scroll.setEnableScrolling(false);
					// Offsets are raw-screen deltas since the last accepted point: last x 100, now
					// 130 gives offset 30, so a headline at x 20 would move to 50.
					float offsetX = event.getRawX() - move_orgX;
					float offsetY = event.getRawY() - move_orgY;

					// Only move the headline while it stays inside the frame
					Rect parent = new Rect(0, 0, scrollFrame.getWidth(),
							scrollFrame.getHeight());
					final int left = (int) (mainHeadLine.getX() + offsetX);
					final int top = (int) (mainHeadLine.getY() + offsetY);
					final int right = left + mainHeadLine.getWidth();
					final int bottom = top + mainHeadLine.getHeight();

					// The bounds are the frame's own width and height. A rejected move leaves the
					// reference point unchanged, so the delta keeps growing until a move fits.
					// E.g. frame 1030 wide, headline 300 wide at x 700, offset 50: the right edge
					// 1050 exceeds 1030, so nothing moves.
					if (parent.contains(left, top, right, bottom)) {

						Log.e("OffsetX", String.valueOf(offsetX));
						Log.e("OffsetY", String.valueOf(offsetY));

						mainHeadLine.setX(mainHeadLine.getX() + offsetX);
						mainHeadLine.setY(mainHeadLine.getY() + offsetY);

						move_orgX = event.getRawX();
						move_orgY = event.getRawY();
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:

					// Scrolling is turned back on when the finger lifts or the gesture is
					// cancelled.
					horizontal_scroll.setEnabled(true);
					scroll.setEnabled(true);
					scroll.setEnableScrolling(true);
					break;
				}

				scrollFrame.invalidate();
				// Returning true keeps the rest of the gesture coming to this listener.
				return true;
			}
		});
		smallHeadLine.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				smallHeadLine.getParent().requestDisallowInterceptTouchEvent(
						true);
				horizontal_scroll.setEnabled(false);
				scroll.setEnabled(false);
				scroll.setEnableScrolling(false);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					horizontal_scroll.setEnabled(false);
					scroll.setEnabled(false);
					scroll.setEnableScrolling(false);
					move_orgX = event.getRawX();
					move_orgY = event.getRawY();

					break;
				}
				case MotionEvent.ACTION_MOVE: {
					horizontal_scroll.setEnabled(false);
					scroll.setEnabled(false);
					scroll.setEnableScrolling(false);
					float offsetX = event.getRawX() - move_orgX;
					float offsetY = event.getRawY() - move_orgY;

					// Unlike the main headline, this one has no bounds check, and its reference
					// point moves on every move event.
					smallHeadLine.setX(smallHeadLine.getX() + offsetX);
					smallHeadLine.setY(smallHeadLine.getY() + offsetY);

					move_orgX = event.getRawX();
					move_orgY = event.getRawY();
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					horizontal_scroll.setEnabled(true);
					scroll.setEnabled(true);
					scroll.setEnableScrolling(true);
					break;
				}

				scrollFrame.invalidate();
				return true;
			}
		});
	}

}
