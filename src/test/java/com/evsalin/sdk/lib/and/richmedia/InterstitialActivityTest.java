/*
 * Checks the interstitial's layout and close flow on an example subclass whose content is one
 * TextView. The test reads the view tree that the activity builds around that content, toggles the
 * close button's visibility, then clicks it. It checks the broadcast that the click sends through
 * LocalBroadcastManager and that the activity finishes.
 */
package com.evsalin.sdk.lib.and.richmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

	@Test
	public void closeButtonAtTheTopRightSendsDismissAndFinishes() {
		ExampleInterstitialActivity ad = Robolectric.buildActivity(ExampleInterstitialActivity.class).setup().get();
		final List<String> actions = new ArrayList<String>();
		// The receiver is registered on the activity's LocalBroadcastManager with the class's own
		// filter, so it records only the actions that the filter admits.
		LocalBroadcastManager.getInstance(ad).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				actions.add(intent.getAction());
			}
		}, InterstitialActivity.actionFilter);

		// The activity's content is a RelativeLayout. Its child 0 is the view that
		// createContentView returned, and its child 1 is the close button.
		RelativeLayout root = (RelativeLayout) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Example ad", ((TextView) root.getChildAt(0)).getText().toString());
		ImageButton close = (ImageButton) root.getChildAt(1);
		// getRules holds one entry per verb. A value of 0 means the rule is unset, so the button
		// is pinned right and not bottom, which puts it at the top right.
		int[] rules = ((RelativeLayout.LayoutParams) close.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(50, close.getLayoutParams().width);

		ad.hideCloseButton();
		assertEquals(View.INVISIBLE, close.getVisibility());
		ad.showCloseButton();
		assertEquals(View.VISIBLE, close.getVisibility());

		close.performClick();
		// LocalBroadcastManager delivers sendBroadcast through a handler on the main looper, so
		// the list stays empty until the looper is idled.
		ShadowLooper.idleMainLooper();
		assertEquals(1, actions.size());
		assertEquals(InterstitialActivity.actionDismiss, actions.get(0));
		assertTrue(ad.isFinishing());
	}
}
