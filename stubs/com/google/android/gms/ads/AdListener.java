// Stand-in for the Google Mobile Ads service (ad events), not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
