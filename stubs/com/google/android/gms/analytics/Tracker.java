// Stand-in for the Google Analytics service (tracker), not rebuilt here.
// It keeps the last screen name and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	private String screenName;

	Tracker() {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
	}
}
