/*
 * Offers a level picker whose buttons are revealed up to the level stored in PreferenceStore, then
 * starts MainActivity in load mode for the chosen level. A click on a level button goes through
 * load_game, which sends menuFlag 2 and the level as gameLoadLevel; MainActivity reads that pair
 * in its load branch. The on-screen back button and the system back key both return to
 * MenuActivity with the sound setting. Every exit path finishes this activity.
 */
package com.game.lionking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class LoadLevelsActivity extends Activity implements OnClickListener {

	ImageButton img_btn_level_1,img_btn_level_2,img_btn_level_3,img_btn_level_4,img_btn_level_5,img_btn_back;
	int menuFlag;
	boolean sound;
	/**
	 * Fetched once in onCreate through PreferenceStore.getInstance; the stored level it reports
	 * decides which buttons are shown.
	 */
	PreferenceStore pf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loadlevelslayout);
		menuFlag=getIntent().getIntExtra("menuFlag", 2);
		sound=getIntent().getBooleanExtra("sound", true);
		pf=PreferenceStore.getInstance(getBaseContext());
		
		img_btn_back=findViewById(R.id.img_btn_back);
		img_btn_level_1=findViewById(R.id.img_btn_level_1);
		img_btn_level_2=findViewById(R.id.img_btn_level_2);
		img_btn_level_3=findViewById(R.id.img_btn_level_3);
		img_btn_level_4=findViewById(R.id.img_btn_level_4);
		img_btn_level_5=findViewById(R.id.img_btn_level_5);
		
		img_btn_level_1.setOnClickListener(this);
		img_btn_level_2.setOnClickListener(this);
		img_btn_level_3.setOnClickListener(this);
		img_btn_level_4.setOnClickListener(this);
		img_btn_level_5.setOnClickListener(this);
		img_btn_back.setOnClickListener(this);
		
		// For a stored level n, buttons 2 through n are revealed. For example, a stored 4 shows
		// buttons 2, 3 and 4. Button 1 is never changed here, and a stored value outside 2 to 5
		// changes no visibility.
		if(pf.getGamelevel()==2) {
			img_btn_level_2.setVisibility(View.VISIBLE);
		}
		if(pf.getGamelevel()==3) {
			img_btn_level_2.setVisibility(View.VISIBLE);
			img_btn_level_3.setVisibility(View.VISIBLE);
		}
		if(pf.getGamelevel()==4) {
			img_btn_level_2.setVisibility(View.VISIBLE);
			img_btn_level_3.setVisibility(View.VISIBLE);
			img_btn_level_4.setVisibility(View.VISIBLE);
		}
		if(pf.getGamelevel()==5) {
			img_btn_level_2.setVisibility(View.VISIBLE);
			img_btn_level_3.setVisibility(View.VISIBLE);
			img_btn_level_4.setVisibility(View.VISIBLE);
			img_btn_level_5.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		// One listener serves all six buttons and dispatches on the view id. The level passed on
		// is fixed by which button was pressed, not by the stored level.
		switch(v.getId()) {
		case R.id.img_btn_level_1:
			load_game((byte)1);
			break;
		case R.id.img_btn_level_2:
			load_game((byte)2);
			break;
		case R.id.img_btn_level_3:
			load_game((byte)3);
			break;
		case R.id.img_btn_level_4:
			load_game((byte)4);
			break;
		case R.id.img_btn_level_5:
			load_game((byte)5);
			break;
		case R.id.img_btn_back:
			Intent intent = new Intent(getBaseContext(), MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("sound", sound);
			startActivity(intent);
			finish();
			LoadLevelsActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
			break;
		}
	}
	/**
	 * menuFlag is written as the literal 2, and the level goes under gameLoadLevel, the key
	 * MainActivity reads only in its menuFlag 2 branch. A level sent under gameLevel would not be
	 * read there.
	 */
	void load_game(byte loadlevel)
	{
		Intent intent = new Intent(getBaseContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("menuFlag", 2);
		intent.putExtra("sound", sound);
		intent.putExtra("gameLoadLevel", loadlevel);
		startActivity(intent);
		finish();
		LoadLevelsActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}
	/**
	 * Does the same hand-off as the back button case in onClick, so the system back key and the
	 * on-screen one behave alike.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getBaseContext(), MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("sound", sound);
		startActivity(intent);
		finish();
		LoadLevelsActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}
}
