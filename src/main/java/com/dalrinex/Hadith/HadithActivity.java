/*
 * Opening screen: it shows a language picker dialog when created and again on every resume, then
 * starts the hadith list with a "lang" extra for the chosen entry. Cancelling the picker or
 * pressing back starts an exit flow. A rate prompt's answer sets the exit and rate flags and
 * re-enters onBackPressed, which opens the store listing if rating was chosen and then finishes
 * through the default back handling.
 */
package com.dalrinex.Hadith;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class HadithActivity extends Activity implements View.OnClickListener {

	// flags needed to measure if the app should exit or should be rated
	boolean exit = false;
	boolean rate = false;
	AlertDialog lang_picker;
	Intent list_intent;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		list_intent = new Intent(this, HadithsList.class);
		// get dialog to start the list
		AlertDialog.Builder builder = new AlertDialog.Builder(HadithActivity.this);
		builder.setTitle(R.string.choose_lang);
		builder.setItems(R.array.languages_list, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int item) {
				switch (item) {
					// The first entry sends lang 1, which the other screens treat as Arabic, and
					// the second sends lang 0, English. The same intent object is reused, so each
					// choice overwrites the previous extra.
					case 0: list_intent.putExtra("lang", 1);
						break;
					case 1: list_intent.putExtra("lang", 0);
						break;
				}
				startActivity(list_intent);
			}
		});
		lang_picker = builder.create();
		// show it
		lang_picker.setIcon(R.mipmap.ic_launcher);
		lang_picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		lang_picker.show();

		// if user cancel the dialog, close the app
		lang_picker.setOnCancelListener(new AlertDialog.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialog) {
				onBackPressed();
			}
		});
	}

	@Override protected void onResume() {
		super.onResume();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Shows the picker again each time this screen comes back to the foreground, for example
		// after backing out of the list.
		lang_picker.show();
	}

	@Override protected void onDestroy() {
		// dismiss the picker, so a screen rebuilt on rotation doesn't leak its window
		lang_picker.dismiss();
		super.onDestroy();
	}

	@Override public void onClick(View view) {
        // Not used
	}

	/**
	 * Each call builds a new rate dialog but shows it only while exit is false. The buttons and
	 * cancel set the flags and call back in, so on the second pass the store opens when rate is
	 * set and the normal back action runs.
	 */
	@Override public void onBackPressed() {
		AlertDialog rate_dialog = new AlertDialog.Builder(HadithActivity.this).create();
		rate_dialog.setMessage(getString(R.string.rate_app));
		rate_dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Sets both flags so the re-entered onBackPressed opens the store and exits
				// instead of showing another prompt.
				exit = rate = true;
				onBackPressed();
			}
		});
		rate_dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exit = true;
				onBackPressed();
			}
		});
		rate_dialog.setOnCancelListener(new AlertDialog.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialog) {
				exit = true;
				onBackPressed();
			}
		});
		// Launch play store and rate the app
		if (rate) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.dalrinex.Hadith")));
		// exit the app as requested
		if (exit) super.onBackPressed();
			else rate_dialog.show();
	}
}
