package com.brarono.pixieart;

import android.content.Context;
import android.content.Intent;

/**
 * Intent to pick one picture; the result's getData() is the picture's uri.
 */
public class MediaStoreUtils {

	public static Intent getPickImageIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}
}
