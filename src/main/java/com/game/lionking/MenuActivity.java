/*
 * Main menu screen: touch-down swaps a button to its glow image, and touch-up restores it and acts
 * on it. Each launch passes the sound setting and a menuFlag that MainActivity uses to choose
 * continue (0), new game (1) or load (2). New game goes through LevelDescriptionActivity and load
 * through LoadLevelsActivity, while continue goes to MainActivity directly. Looping menu music
 * follows the static sound flag: it starts whenever the window gains focus with sound on and is
 * paused in onPause. Back asks for confirmation, and on yes tells MainActivity to end the process.
 */
package com.game.lionking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class MenuActivity extends Activity implements OnTouchListener{


	ImageButton img_continue, img_newgame, img_loadgame, img_help, img_about,
			img_buy;
	/**
	 * Static, yet overwritten in every onCreate from the sound extra, which defaults to true when
	 * absent.
	 */
	static boolean sound = true;
	ImageButton img_sound;
	
	/**
	 * Key compared against the text passed to managerOfSound; only a match creates the menu music
	 * player.
	 */
	String menuSound="Menu!";
	MediaPlayer mp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menulayout);
		img_continue = findViewById(R.id.Img_Continue);
		img_continue.setOnTouchListener(this);
		
		img_newgame = findViewById(R.id.Img_New);
		img_newgame.setOnTouchListener(this);

		img_loadgame = findViewById(R.id.Img_LoadGame);
		img_loadgame.setOnTouchListener(this);
		
		img_help = findViewById(R.id.Img_Help);
		img_help.setOnTouchListener(this);

		img_about = findViewById(R.id.Img_Aboutus);
		img_about.setOnTouchListener(this);

		img_buy = findViewById(R.id.Img_BuyGames);
		img_buy.setOnTouchListener(this);
		
		img_sound = findViewById(R.id.Img_sound);
		img_sound.setOnTouchListener(this);
		

		// The continue button is made visible only when the launcher sets ContinueFlag; otherwise
		// the layout's own visibility stands.
		boolean flag = getIntent().getBooleanExtra("ContinueFlag", false);
		if (flag)
			img_continue.setVisibility(View.VISIBLE);

		sound = getIntent().getBooleanExtra("sound", true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus also returns after dialogs and other activities close. Each gain with sound on
		// rebuilds the player through managerOfSound, so the music restarts from its beginning.
		if(hasFocus){
			
			if(sound)
			{
				img_sound.setBackgroundResource(R.drawable.sound_on);
				managerOfSound(MySound.menuSound);
			}
			else
			{
				img_sound.setBackgroundResource(R.drawable.sound_off);
				managerOfSoundPause();
			}
		}
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		managerOfSoundPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null)
			mp.release();
	}

	@Override
	public void onBackPressed() {
		// The quit question is a plain TextView set as the dialog's view, shown with Yes and No
		// buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
		TextView question=new TextView(MenuActivity.this);
		question.setTextColor(Color.GRAY);
		question.setText("Do you want to quit?");
		question.setGravity(Gravity.CENTER_HORIZONTAL);
		builder.setView(question);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					dialog.dismiss();
					exit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Flag true makes MainActivity's onNewIntent finish and kill the process. REORDER_TO_FRONT
	 * reuses the MainActivity already in the task if there is one.
	 */
	void exit() {
		Intent intent = new Intent(getBaseContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("Flag", true);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
		// Img_sound has no glow case, so its background only changes on ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.Img_Continue:
				v.setBackgroundResource(R.drawable.continue_glow);
				break;
			case R.id.Img_New:
				v.setBackgroundResource(R.drawable.new_game_glow);
				break;
			case R.id.Img_LoadGame:
				v.setBackgroundResource(R.drawable.load_game_glow);
				break;
			case R.id.Img_Help:
				v.setBackgroundResource(R.drawable.help_glow);
				break;
			case R.id.Img_Aboutus:
				v.setBackgroundResource(R.drawable.about_us_glow);
				break;
			case R.id.Img_BuyGames:
				v.setBackgroundResource(R.drawable.buy_more_game_glow);
				break;
			}
			v.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {

			// Toggling flips the static flag and the icon together, then pauses or restarts the
			// music to match.
			case R.id.Img_sound:
				if(sound){
					sound=false;
					img_sound.setBackgroundResource(R.drawable.sound_off);
					managerOfSoundPause();
				}
				else{
					sound=true;
					img_sound.setBackgroundResource(R.drawable.sound_on);
					managerOfSound(MySound.menuSound);
					
				}
				break;
			case R.id.Img_Continue:
				v.setBackgroundResource(R.drawable.continue_btn);
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("Flag", false);
				intent.putExtra("menuFlag", 0);
				intent.putExtra("sound", sound);
				startActivity(intent);
				finish();
				MenuActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
				break;
			case R.id.Img_New:
				v.setBackgroundResource(R.drawable.new_game);			
				// No REORDER_TO_FRONT flag is set here, so LevelDescriptionActivity is created
				// fresh. It passes currpage false on, so MainActivity takes its menuFlag 1 branch
				// and starts at level 1.
				Intent intent1 = new Intent(getBaseContext(), LevelDescriptionActivity.class);
				
				intent1.putExtra("Flag", false);
				intent1.putExtra("menuFlag", 1);
				intent1.putExtra("sound", sound);
				intent1.putExtra("currpage", false);
				startActivity(intent1);
				finish();
				MenuActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
				break;
				
			case R.id.Img_LoadGame:
				v.setBackgroundResource(R.drawable.load_game);			
				Intent intent2 = new Intent(getBaseContext(), LoadLevelsActivity.class);
				intent2.putExtra("Flag", false);
				intent2.putExtra("menuFlag", 2);
				intent2.putExtra("sound", sound);
				startActivity(intent2);
				finish();
				MenuActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
				break;
			case R.id.Img_Help:
				v.setBackgroundResource(R.drawable.help);			
				// Help and About are started without finish, so back from them returns to this
				// menu.
				Intent intent4 = new Intent(getBaseContext(), HelpActivity.class);
				startActivity(intent4);
				MenuActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
				break;
			case R.id.Img_Aboutus:
				v.setBackgroundResource(R.drawable.about_us);			
				Intent intent5 = new Intent(getBaseContext(), AboutActivity.class);
				startActivity(intent5);
				MenuActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
				break;
			case R.id.Img_BuyGames:
				v.setBackgroundResource(R.drawable.buy_more_game);
				// Starting the browser is wrapped so that a device with no handler for the link
				// only logs the error.
				try{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/he/fab/index.jsp"));
				startActivity(browserIntent);
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		// Returning false leaves the touch unconsumed; both the down and the up handling run in
		// this one listener.
		return false;
	}
	
/**
 * Any previous player is reset and released before a new one is made, so at most one MediaPlayer
 * is held. For the menu key, the player is created from R.raw.menu and set to loop.
 */
private void managerOfSound(String theText){
		
		if(mp!=null){
			mp.reset();
			mp.release();
		}
		
		if (theText.equals(menuSound)){
			mp = MediaPlayer.create(this, R.raw.menu);
			mp.setLooping(true);
		}					
		mp.start();
	}
	
	/**
	 * This only pauses. The player is released the next time managerOfSound runs, or in onDestroy.
	 */
	private void managerOfSoundPause(){
		if(mp!=null){
			mp.pause();	
		}
	}

}
