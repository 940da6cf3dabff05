package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A vertical ScrollView whose scrolling can be switched off, so that a drag inside it
 * (a headline being moved) is not taken over by the scroll.
 */
public class CustomScrollview extends ScrollView {
	private boolean enableScrolling = true;

	public CustomScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableScrolling(boolean enableScrolling) {
		this.enableScrolling = enableScrolling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enableScrolling) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!enableScrolling) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
