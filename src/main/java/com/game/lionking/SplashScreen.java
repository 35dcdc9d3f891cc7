/*
 * Shows the splash layout full screen, then after three seconds opens MenuActivity and finishes
 * itself. The delayed Runnable is pending only while the screen is in the foreground: onPause
 * removes it, and onResume reposts it, so each return starts the full three seconds again.
 */
package com.game.lionking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {

	boolean isClosed = false;
	Handler handler = new Handler();
	Runnable run = new Runnable() {

		@Override
		public void run() {
			if (!isClosed) {
				Intent i = new Intent(getBaseContext(), MenuActivity.class);
				// Clears any activities above an existing MenuActivity in the task, so the menu
				// comes up on top.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.fade,
						R.anim.fadeout);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);

		redirectMenuScreen();

	}

	void redirectMenuScreen() {
		handler.postDelayed(run, 3 * 1000);
	}

	void redirectMenuScreen1() {
		// onCreate has already posted it: keep only one pending
		handler.removeCallbacks(run);
		handler.postDelayed(run, 3 * 1000);
	}

	@Override
	protected void onPause() {		
		super.onPause();
		// Stops the menu from opening while the splash is hidden.
		handler.removeCallbacks(run);
	}

	@Override
	protected void onResume() {		
		super.onResume();
		redirectMenuScreen1();
	}

	@Override
	public void onBackPressed() {	
		super.onBackPressed();
		// Leaving by back must not open the menu later, so the pending run is dropped.
		handler.removeCallbacks(run);
	}
}
