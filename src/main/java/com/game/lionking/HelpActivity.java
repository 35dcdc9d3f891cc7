package com.game.lionking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the help text; the back button closes it, back to the menu that opened it.
 */
public class HelpActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(layout());
		findViewById(R.id.img_btn_back).setOnClickListener(this);
	}

	int layout() {
		return R.layout.help;
	}

	@Override
	public void onClick(View v) {
		finish();
		// This is called right after finish() so the fades replace the default exit transition.
		overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}
}
