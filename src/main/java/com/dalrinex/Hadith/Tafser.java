/*
 * Shows one explanation text, picked from a string array resource by the "number" extra, in
 * English or Arabic according to the "lang" extra. The screen also has a toolbar and a banner ad.
 * The text size comes from the shared "Font_Size" value. onResume rereads it and the
 * Arabic_Correction flag, and rebuilds the screen when either changed, for example after the user
 * returns from My_Preferences opened through the menu. A long press on the text or the share menu
 * item sends the same text through a chooser. onDestroy releases the ad and detaches drawables
 * from the layout tree.
 */
package com.dalrinex.Hadith;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tafser extends AppCompatActivity {
	
	
	
	int default_size = 18;
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Read with a default of true; here it is only compared in onResume to decide whether to
	 * rebuild.
	 */
	boolean Arabic_Correction;
	int Font_Size;
	SharedPreferences settings;
	/**
	 * Kept as a field so the share handlers can read tafser[number] after onCreate returns.
	 */
	String []tafser;
	/**
	 * Stays 0 when no extras arrive; it must be a valid index into both the text array and the
	 * name array.
	 */
	int number;
	int lang;

	/**
	 * Menu id accepted alongside the menu resource's settings id.
	 */
	private static final int SETTINGS  =1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tafser);
		
		
		
		//  Add the AdView
		
		AdView adView = (AdView) this.findViewById(R.id.tafseradView);
		// The emulator and one more device are marked as test devices, so they receive test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
						"2C47C63C8AF28F3B8E8A686F3E4F9234").build();

		adView.loadAd(adRequest);
				
		
		Toolbar myToolbar = (Toolbar) findViewById(R.id.tafseer_toolbar);
		setSupportActionBar(myToolbar);

		
		
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Arabic_Correction = settings.getBoolean("Arabic_Correction", true);
		Font_Size = settings.getInt("Font_Size", -1);
		
		
		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			
			lang = extras.getInt("lang");
			number = extras.getInt("number");
			
		} 
		final TextView tafser_tv = (TextView) findViewById(R.id.tafser_text);
		final TextView tafser_name_tv = (TextView) findViewById(R.id.Hadith_tafser_name_txt);
		
		tafser_tv.setMovementMethod(new ScrollingMovementMethod());

		// English uses an asset font; if loading throws a RuntimeException the default typeface
		// stays. A size of -1 means unset and falls back to 20.
		if (lang == 0) {
			try {
				Typeface font = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf");
				tafser_tv.setTypeface(font);
			} catch (RuntimeException e) {

			}
			
			if (Font_Size == -1) {
				tafser_tv.setTextSize(20);
			} else {
				tafser_tv.setTextSize(Font_Size);
			}
			// Title sizes differ by language: 22 for English, 28 for Arabic.
			tafser_name_tv.setTextSize(22);
			tafser = getResources().getStringArray(R.array.tafser_en);
			String[] Hadith_name = getResources().getStringArray(R.array.Hadith_names_en);
			tafser_tv.setText(tafser[number]);
			// English appends the resource suffix to the name and aligns left; Arabic prefixes its
			// string and aligns right.
			tafser_name_tv.setText(Hadith_name[number]+ getResources().getString(R.string.exp_en));
			tafser_tv.setGravity(Gravity.LEFT);
			
		} else {
			tafser_name_tv.setTextSize(28);
			if (Font_Size == -1) {
				tafser_tv.setTextSize(20);
			} else {
				tafser_tv.setTextSize(Font_Size);
			}
			
			tafser = getResources().getStringArray(R.array.tafser_ar);
			String[] Hadith_name = getResources().getStringArray(R.array.Hadith_names_ar);
			tafser_tv.setText(tafser[number]);
			tafser_name_tv.setText(getResources().getString(R.string.exp_ar)+Hadith_name[number]);
			tafser_tv.setGravity(Gravity.RIGHT);
			
		}
		// Returning true consumes the long press, so no other long-click handling runs.
		tafser_tv.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				
			
				Intent share_intent = new Intent(
						Intent.ACTION_SEND);
				share_intent.setType("text/plain");
				
				if (lang==0){
					Log.e("sharing","current hadith is "+tafser[number]);
					share_intent.putExtra(Intent.EXTRA_TEXT, tafser[number]);
			}else {
				Log.e("sharing","current hadith is "+tafser[number]);
				share_intent.putExtra(Intent.EXTRA_TEXT, tafser[number]);
			}
				
			startActivity(Intent.createChooser(share_intent, "Share explination via ..."));
				
				
				return true;
			}
			});
		
		ScrollView SV = (ScrollView) findViewById(R.id.tafser_scrollview);
		SV.setSmoothScrollingEnabled(true);
}
	@Override
    protected void onPause() {
        super.onPause();
        // Applies a fade animation to the transition away from this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        
    }
	
	@Override
	protected void onResume() {

		super.onResume();
		// Keeps the old values for comparison; e.g. stored 20, user saves 24 in settings, on
		// return 24 != 20 triggers the rebuild.
		boolean Old_Arabic_Correction = Arabic_Correction;
		int Old_Font_Size = Font_Size;
		Font_Size = settings.getInt("Font_Size", -1);
		Arabic_Correction = settings.getBoolean("Arabic_Correction", true);
		
		if (Font_Size != Old_Font_Size || Arabic_Correction != Old_Arabic_Correction) {
			
			// recreate() rebuilds the screen through a new onCreate, including a new ad request.
			recreate();
		}	

	}
	
	@Override
	 protected void onDestroy() {
	    ((AdView) findViewById(R.id.tafseradView)).destroy();
	    super.onDestroy();
	    unbindDrawables(findViewById(R.id.tafser_layout));
	    System.gc();
	    
	}
	/**
	 * Works depth first: clears the background's callback, recurses into every child, then removes
	 * the children. AdapterView rejects removeAllViews with UnsupportedOperationException, which
	 * is caught so the walk continues.
	 */
	private void unbindDrawables(View to_delete_view) {
	    if (to_delete_view.getBackground() != null) {
	    	to_delete_view.getBackground().setCallback(null);
	    }
	    if (to_delete_view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) to_delete_view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) to_delete_view).getChildAt(i));
	        }
	        try {
	            ((ViewGroup) to_delete_view).removeAllViews();
	        }
	        catch (UnsupportedOperationException e) {
	        //"AdapterViews are unsupported for this operation"
	        }
	    }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (lang==0){
					
		getMenuInflater().inflate(R.menu.tafseer_action_bar_en, menu);
	}else {
		getMenuInflater().inflate(R.menu.tafseer_action_bar_ar, menu);
	}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int itemId;
		
		itemId = item.getItemId();
		
		// Passes lang so the settings screen uses the same language as this one.
		if (itemId == R.id.tafseer_show_settings
				|| itemId == SETTINGS) {
			
			// SETTING INTENT LIST PREFERENCE
			Intent intent_settings = new Intent(
					this, My_Preferences.class);
			
			intent_settings.putExtra("lang", lang);
			
			
			
			startActivity(intent_settings);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			
			
		}else if ( itemId == R.id.share_tafseer){
			// Builds the same share intent as the long-press handler.
			Intent share_intent = new Intent(
					Intent.ACTION_SEND);
			share_intent.setType("text/plain");
			
			if (lang==0){
				Log.e("sharing","current hadith is "+tafser[number]);
				share_intent.putExtra(Intent.EXTRA_TEXT, tafser[number]);
		}else {
			Log.e("sharing","current hadith is "+tafser[number]);
			share_intent.putExtra(Intent.EXTRA_TEXT, tafser[number]);
		}
			
		startActivity(Intent.createChooser(share_intent, "Share explination via ..."));
			
		}
		// Returns true for every item, including ids that neither branch handles.
		return true;
	}
}
