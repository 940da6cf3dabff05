package com.brarono.pixieart;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one saved banner with its place in the saved list ("2 of 5"). PixieGridImages passes
 * the position, path and total as String extras and sets listdata to its list of paths.
 */
public class Gallary_Detail extends Activity {
	public static ArrayList<String> listdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallary_detail);

		int position = Integer.parseInt(getIntent().getStringExtra("Gallary_id"));
		String path = getIntent().getStringExtra("Image_path");
		String total = getIntent().getStringExtra("total");

		ImageView image = (ImageView) findViewById(R.id.gallary_detail_image);
		image.setImageBitmap(BitmapFactory.decodeFile(path));

		TextView place = (TextView) findViewById(R.id.gallary_position);
		place.setText((position + 1) + " of " + total);
	}
}
