/*
 * Full-screen yes/no screen asking whether to retry the level. It reads its launch extras with
 * defaults. "Yes" returns to MainActivity with TryAgainYesFlag, and "No" returns to MenuActivity
 * with Flag. Both pass the sound setting on and finish this screen, and back does nothing.
 */
package com.game.lionking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class TryAgainActivity extends Activity {
	
	ImageView yesbtn,nobtn;
	int menuFlag;
	byte gameLevel;
	boolean currPage;
	boolean sound;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);		
		
		// The no-title feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Missing extras fall back to menu flag 1, level 1, currpage false and sound on.
		menuFlag=getIntent().getIntExtra("menuFlag", 1);
		gameLevel=getIntent().getByteExtra("gameLevel",(byte)1);
		currPage=getIntent().getBooleanExtra("currpage", false);
		sound=getIntent().getBooleanExtra("sound", true);
		
		setContentView(R.layout.dialog_message_tryagain);
		yesbtn=findViewById(R.id.yes_btn);
		nobtn=findViewById(R.id.no_btn);
		
		yesbtn.setOnClickListener(new View.OnClickListener() {			
				@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getBaseContext(),
						MainActivity.class);
				// Brings an already running MainActivity to the front rather than stacking a new
				// one; that instance gets this intent through onNewIntent.
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("TryAgainYesFlag", true);
				i.putExtra("sound", sound);
				
				startActivity(i);
				// Finishing keeps the prompt out of the back stack.
				finish();
				overridePendingTransition(R.anim.fade,
						R.anim.fadeout);
				
			}
		});
		
		nobtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getBaseContext(),
						MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("Flag", true);
				i.putExtra("sound", sound);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.fade,
						R.anim.fadeout);		
			}
		});		
	}
	
	// back is ignored on this screen
	@Override
	public void onBackPressed() {
	}
}
