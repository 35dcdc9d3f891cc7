/*
 * Builds the game's custom-themed dialogs, choosing the content by id. Id 500 gives a full-screen
 * dialog that swallows every key. Id 90 gives a yes/no try-again prompt. Any other id shows one
 * level message image from messageImages, indexed by game level and id, with an OK button. The
 * buttons that close through removeDialog rely on the context being an Activity that manages this
 * dialog under the same id.
 */
package com.game.lionking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class ShowMessageDialogs extends Dialog {

	/**
	 * One row per level from 1 to 5, with one column per message: level 1 has nine messages, level
	 * 2 one, and levels 3 to 5 two each.
	 */
	int[][] messageImages = { {
			R.drawable.level_1_1, R.drawable.level_1_2,
			R.drawable.level_1_3, R.drawable.level_1_4,
			R.drawable.level_1_5, R.drawable.level_1_6,
			R.drawable.level_1_7, R.drawable.level_1_8,
			R.drawable.level_1_9 },
			{ R.drawable.level_2_1 }, { R.drawable.level_3_1,
					R.drawable.level_3_2 }, { R.drawable.level_4_1,
							R.drawable.level_4_2 }, { R.drawable.level_5_1,
									R.drawable.level_5_2 } };

	ImageView imageView,yesbtn,nobtn;
	ImageView okbtn = null;
	ImageView MessageBox = null;

	public ShowMessageDialogs(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ShowMessageDialogs(Context context) {
		super(context, R.style.custom_dialog_theme);
	}

	public ShowMessageDialogs(final Context context, byte gamelevel,
			final int id) {
		super(context, R.style.custom_dialog_theme);

		if (id == 500) {

			Window window = getWindow();
			window.setGravity(Gravity.FILL);
			window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// requestFeature must come before setContentView, or Android throws because content
			// has already been added.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.dialog);
			imageView = findViewById(R.id.imageView1);
						
			// swallow all keys so the dialog cannot be dismissed
			setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
					return true;
				}
			});
			
			
		}
		else if(id==90){
			setContentView(R.layout.dialog_message_tryagain);
			
			yesbtn=findViewById(R.id.yes_btn);
			nobtn=findViewById(R.id.no_btn);
			
			yesbtn.setOnClickListener(new View.OnClickListener() {			
					@Override
				public void onClick(View v) {			
					((Activity) context).removeDialog(id);
					dismiss();				
				}
			});
			
			nobtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {				
					dismiss();				
				}
			});		
			
		}
		else {

			setContentView(R.layout.dialog_message);
			MessageBox = findViewById(R.id.MessageImg);

			// gamelevel counts from 1 and id is the column, so level 3 with id 1 shows level_3_2;
			// values outside a row's length throw.
			MessageBox.setBackgroundResource(messageImages[gamelevel - 1][id]);

			okbtn = findViewById(R.id.Ok_btn);
			okbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					((Activity)context).removeDialog(id);
				}
			});
		}
	}
}
