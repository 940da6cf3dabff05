/*
 * Adds one full-width ImageView per entry of themes to theme_list, in array order. A tap decodes
 * that drawable on the UI thread, stores it in MainActivity.src, shows it in MainActivity.bg_image
 * and finishes. The tap writes to MainActivity.bg_image directly, so that static view must already
 * be set.
 */
package com.brarono.pixieart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Lists the default backgrounds. Tapping one puts it into MainActivity's static bg_image and
 * src, then closes this screen.
 */
public class defaultThemeActivity extends Activity {
	static final int[] themes = { R.drawable.theme_1, R.drawable.theme_2,
			R.drawable.theme_3, R.drawable.theme_4, R.drawable.theme_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_theme);

		LinearLayout themeList = (LinearLayout) findViewById(R.id.theme_list);
		int margin = (int) (8 * getResources().getDisplayMetrics().density);

		// Each listener captures its own final theme, so every image decodes its own drawable.
		for (final int theme : themes) {
			ImageView image = new ImageView(this);
			image.setImageResource(theme);
			image.setAdjustViewBounds(true);
			// With adjustViewBounds and a wrap_content height, each preview keeps its aspect ratio
			// at full width.
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = margin;
			image.setLayoutParams(lp);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), theme);
					// src and bg_image end up holding the same Bitmap object.
					MainActivity.src = bitmap;
					MainActivity.bg_image.setImageBitmap(bitmap);
					finish();
				}
			});
			themeList.addView(image);
		}
	}
}
