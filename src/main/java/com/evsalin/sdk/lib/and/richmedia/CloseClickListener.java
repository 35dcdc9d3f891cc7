package com.evsalin.sdk.lib.and.richmedia;

import android.view.View;

/**
 * The interstitial's close button: tells the receivers that the ad was dismissed and closes it.
 */
class CloseClickListener implements View.OnClickListener {

	private final InterstitialActivity activity;

	/**
	 * Kept so the click can report to the interstitial and close it.
	 */
	CloseClickListener(InterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dismiss action is sent before finish(), so it goes out while the activity is still
		// open.
		activity.sendAction(InterstitialActivity.actionDismiss);
		activity.finish();
	}
}
