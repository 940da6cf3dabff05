package com.brarono.pixieart.cropimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that opens the app's crop screen (CropImage). The source picture goes in the
 * intent's data; the output size, the save uri and the frame colour go in the extras.
 */
public class CropImageIntentBuilder {

	public static final String EXTRA_OUTPUT_X = "outputX";
	public static final String EXTRA_OUTPUT_Y = "outputY";
	public static final String EXTRA_SAVE_URI = "saveUri";
	public static final String EXTRA_OUTLINE_COLOR = "outlineColor";

	private final int outputX;
	private final int outputY;
	private final Uri saveUri;
	private int outlineColor = 0xFFFFFFFF;
	private Uri sourceImage;

	public CropImageIntentBuilder(int outputX, int outputY, Uri saveUri) {
		this.outputX = outputX;
		this.outputY = outputY;
		this.saveUri = saveUri;
	}

	public void setOutlineColor(int color) {
		outlineColor = color;
	}

	public void setSourceImage(Uri uri) {
		sourceImage = uri;
	}

	public Intent getIntent(Context context) {
		Intent intent = new Intent(context, CropImage.class);
		intent.setData(sourceImage);
		intent.putExtra(EXTRA_OUTPUT_X, outputX);
		intent.putExtra(EXTRA_OUTPUT_Y, outputY);
		intent.putExtra(EXTRA_SAVE_URI, saveUri);
		intent.putExtra(EXTRA_OUTLINE_COLOR, outlineColor);
		return intent;
	}
}
