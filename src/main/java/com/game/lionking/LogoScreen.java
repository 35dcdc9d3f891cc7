/*
 * Holds the logo screen for three seconds, then replaces itself with SplashScreen. The delay is a
 * Runnable posted on a Handler. It is cancelled in onPause and on back, and onResume re-posts it
 * with the full delay, so time spent in the background does not count toward the three seconds.
 */
package com.game.lionking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class LogoScreen extends Activity {
	boolean isClosed;
	Handler handler;
	public LogoScreen (){
		isClosed=false;
		// The Handler is built along with the activity so run can be posted from onCreate onwards.
		handler= new Handler();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		redirectSplashScreen();
	}
	void redirectSplashScreen()
	{
		// onCreate and onResume both schedule the redirect; keep only one pending
		handler.removeCallbacks(run);
		handler.postDelayed(run,3000);
	}
	Runnable run= new Runnable() {
		
		@Override
		public void run() {
			// Nothing sets isClosed to true, so this check never stops the redirect.
			if(!isClosed){
				Intent intent =new Intent(getBaseContext(),SplashScreen.class);
				// CLEAR_TOP removes any activities above an existing SplashScreen in the task, and
				// finish drops the logo screen from the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				LogoScreen.this.startActivity(intent);
				finish();
			}
				
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(run);
	}
	@Override
	protected void onResume() {
		super.onResume();
		redirectSplashScreen();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity, and removing the callback as well keeps a pending redirect
		// from starting SplashScreen after the user has left.
		handler.removeCallbacks(run);
	}
}
