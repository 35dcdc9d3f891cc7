package com.evsalin.sdk.lib.and.richmedia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import com.evsalin.sdk.lib.and.utils.DisplayUtils;
import com.evsalin.sdk.lib.and.utils.ImageAsset;

abstract class InterstitialActivity extends Activity {

	// Actions
	public static final String actionFail = "com.evsalin.action.interstitial.fail";
	public static final String actionShow = "com.evsalin.action.interstitial.show";
	public static final String actionDismiss = "com.evsalin.action.interstitial.dismiss";
	public static final String actionClick = "com.evsalin.action.interstitial.click";

	/**
	 * Built once at class load so receivers can register with one filter covering all four actions
	 * this class defines.
	 */
	public static final IntentFilter actionFilter = createActionFilter();

	// The size and margin of the close button is specified in density-independent pixels (DPs).
	private static final float closeButtonSizeDp = 50;
	private static final float closeButtonMarginDp = 8;
	// The close button size and margin are calculated in actual pixels in onCreate.
	private int closeButtonSizePx;
	private int closeButtonMarginPx;

	private RelativeLayout rootLayout;
	private ImageView closeButton;

	// Must be implemented by the derived class to return the actual content
	public abstract View createContentView();

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this same process see
	 * the action; the intent carries no extras.
	 */
	protected void sendAction(String action) {
		Intent intent = new Intent(action);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	protected void showCloseButton() {
		closeButton.setVisibility(View.VISIBLE);
	}

	protected void hideCloseButton() {
		// INVISIBLE rather than GONE keeps the button's layout space, so the content does not
		// shift when it is shown again.
		closeButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView below, or the platform throws when
		// the window content is set.
		super.onCreate(savedInstanceState);

		// Requesting an activity without a title bar, make it fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Calculate the size of the close button, in actual pixels
		closeButtonSizePx = DisplayUtils.dpToPx(closeButtonSizeDp, this);
		closeButtonMarginPx = DisplayUtils.dpToPx(closeButtonMarginDp, this);

		// Create root layout that will hold the content view and the close button
		rootLayout = new RelativeLayout(this);
		// The content spans the full width and is centred vertically, so content shorter than the
		// screen leaves space above and below.
		LayoutParams rootParams = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The content view is added first so the close button, added later, is drawn on top of it.
		rootLayout.addView(createContentView(), rootParams);

		setContentView(rootLayout);

		// Add the close button to the interstitial ad
		addCloseButton();
	}

	@Override
	protected void onDestroy() {
		// Detaches the content and close button so the views held by this activity are released
		// when it is destroyed.
		rootLayout.removeAllViews();
		super.onDestroy();
	}

	private static IntentFilter createActionFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(InterstitialActivity.actionFail);
		filter.addAction(InterstitialActivity.actionShow);
		filter.addAction(InterstitialActivity.actionDismiss);
		filter.addAction(InterstitialActivity.actionClick);

		return filter;
	}

	/**
	 * Creates the close button and applies the correct images to the correct button states. An
	 * on-click listener is also attached to the button.
	 */
	private void addCloseButton() {
		// Create the image button
		closeButton = new ImageButton(this);

		// The correct image is shown depending on the state of the button
		StateListDrawable states = new StateListDrawable();
		// The unpressed state comes first; StateListDrawable picks the first matching entry, so
		// order decides which image shows.
		states.addState(new int[] { -android.R.attr.state_pressed }, ImageAsset.INTERSTITIAL_CLOSE_BUTTON_NORMAL.getDrawable(this));
		states.addState(new int[] { android.R.attr.state_pressed }, ImageAsset.INTERSTITIAL_CLOSE_BUTTON_PRESSED.getDrawable(this));
		closeButton.setImageDrawable(states);
		// Clearing the default ImageButton background leaves only the state images visible.
		closeButton.setBackgroundDrawable(null);

		// Handle clicks on the close button
		closeButton.setOnClickListener(new CloseClickListener(this));

		// We want the button to appear in the top right corner
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
			closeButtonSizePx, closeButtonSizePx);
		// The button has no vertical rule, so it sits at the top edge; the margins set only left
		// and right spacing.
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.setMargins(closeButtonMarginPx, 0, closeButtonMarginPx, 0);

		// Add the close button image to the ad
		rootLayout.addView(closeButton, closeButtonParams);
	}
}
