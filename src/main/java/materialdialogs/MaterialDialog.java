/*
 * Builds a list-picking dialog entirely in code. Builder collects a title, colours, items, a
 * selection callback and a dismiss listener, and build() passes the Builder to the private
 * constructor, which lays out a vertical column of optional title, divider and list. Tapping a row
 * reports its index and text to the callback and then dismisses the dialog, so the dismiss
 * listener runs after the selection callback.
 */
package materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A simple list dialog: an optional title and divider above a list of items. Tapping an item
 * calls the ListCallback with its index and text, then closes the dialog.
 */
public class MaterialDialog extends Dialog {

	public interface ListCallback {
		void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
	}

	/**
	 * All layout happens here once, and view sizes are pixels derived from screen density: at
	 * density 2 the padding is 32 px and the divider 2 px tall.
	 */
	private MaterialDialog(final Builder builder) {
		super(builder.context);
		// Window features must be requested before setContentView, so this comes first and keeps
		// the system title bar away from the custom title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = builder.context;
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);

		// Only Theme.LIGHT exists: light background, dark text.
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		if (builder.title != null) {
			TextView title = new TextView(context);
			title.setText(builder.title);
			title.setTextSize(20);
			// titleColor and dividerColor are boxed so that null means the caller never set one,
			// and the default colour applies.
			title.setTextColor(builder.titleColor != null ? builder.titleColor : Color.BLACK);
			title.setPadding(pad, pad, pad, pad);
			root.addView(title);

			View divider = new View(context);
			divider.setBackgroundColor(builder.dividerColor != null ? builder.dividerColor : Color.LTGRAY);
			// The divider is at least 1 px tall even when density truncates to 0, as with density
			// 0.75.
			root.addView(divider, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
		}

		// A missing item list becomes an empty array. The click handler indexes this same array,
		// so the reported text matches the row that was shown.
		final CharSequence[] items = builder.items != null ? builder.items : new CharSequence[0];
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 is a single TextView, so the cast holds. The colour is set on
				// every call because recycled rows come back through convertView.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(Color.DKGRAY);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a callback, a tap still closes the dialog.
				if (builder.callback != null) {
					builder.callback.onSelection(MaterialDialog.this, view, position, items[position]);
				}
				dismiss();
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setOnDismissListener(builder.dismissListener);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private Integer titleColor;
		private Integer dividerColor;
		private CharSequence[] items;
		private ListCallback callback;
		private DialogInterface.OnDismissListener dismissListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder titleColor(int color) {
			this.titleColor = color;
			return this;
		}

		public Builder dividerColor(int color) {
			this.dividerColor = color;
			return this;
		}

		/** Only Theme.LIGHT exists, which is what the dialog always uses. */
		public Builder theme(Theme theme) {
			return this;
		}

		/**
		 * With varargs the caller's own array is stored, not a copy.
		 */
		public Builder items(CharSequence... items) {
			this.items = items;
			return this;
		}

		public Builder itemsCallback(ListCallback callback) {
			this.callback = callback;
			return this;
		}

		public Builder dismissListener(DialogInterface.OnDismissListener listener) {
			this.dismissListener = listener;
			return this;
		}

		/**
		 * Each call creates a new dialog. The callback is read from this Builder when a row is
		 * tapped, so later changes to it reach dialogs already built.
		 */
		public MaterialDialog build() {
			return new MaterialDialog(this);
		}
	}
}
