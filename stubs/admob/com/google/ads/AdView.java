/*
 * Stand-in for the ad service's banner view (ads are not rebuilt here): a plain empty View that
 * the app can create, add to its layout, "load" and stop. It fetches and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void stopLoading() {
	}
}
