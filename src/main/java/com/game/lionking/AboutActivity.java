package com.game.lionking;

/**
 * The about screen: the help screen's behaviour with the about layout.
 */
public class AboutActivity extends HelpActivity {

	@Override
	int layout() {
		// Only the layout differs, and it must also hold img_btn_back, which onCreate wires up.
		return R.layout.about;
	}
}
