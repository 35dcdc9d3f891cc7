package com.evsalin.sdk.lib.and.richmedia;

import android.view.View;
import android.widget.TextView;

/**
 * A short example of the ad package's interstitial: its content is a line of text.
 */
public class ExampleInterstitialActivity extends InterstitialActivity {

	/**
	 * The test reads this text back as child 0 of the interstitial's root layout.
	 */
	@Override
	public View createContentView() {
		TextView content = new TextView(this);
		content.setText("Example ad");
		return content;
	}
}
