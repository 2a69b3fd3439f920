/*
 * Builds a settings screen in code, with English or Arabic text chosen by the "lang" extra, and
 * stores a font size in the "MyPrefsFile" preferences. onCreate reads the saved size into the
 * Font_Size field. It builds plain entries through getPreference, groups them into three titled
 * categories through addPreferenceCategory, and installs the resulting screen. The inner
 * MyDialogPreference shows a seek bar dialog. Moving the bar updates the outer Font_Size and its
 * label, and the value is written to the store only when OK is pressed. The static settings field
 * is assigned in onCreate, before the dialog can be opened.
 */
package com.dalrinex.Hadith;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class My_Preferences extends PreferenceActivity {
	
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Static so the inner dialog's OK handler can write through it; it is assigned on each
	 * onCreate.
	 */
	static SharedPreferences settings;
	/**
	 * Holds -1 when no size was ever saved, otherwise the stored size or the seek bar's latest
	 * position.
	 */
	int Font_Size;
	int lang;
	/**
	 * Label text chosen in onCreate; the dialog reuses it to build "label: size" or "size: label"
	 * text.
	 */
	String my_font_size=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			lang = extras.getInt("lang");

		}
		// Tafser reads the same file and "Font_Size" key, so a size saved here changes its text
		// size when it resumes.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Font_Size = settings.getInt("Font_Size", -1);
		
		
		String app_version;
		String app_version_comm;
		String rate_application;
		String rate_application_comm;
		String contact_developer;
		String contact_developer_comm;
		String share_app;
		String share_app_comm;

		
		// lang 0 selects English text, and a missing extra reads as 0; any other value selects
		// Arabic.
		if (lang == 0) {
			
			app_version = "Application Version";
			app_version_comm = "Version ";
			rate_application = "Rate the application";
			rate_application_comm = "If you like the app, Click to support it with 5 stars";
			contact_developer = "Contact Developer";
			contact_developer_comm = "Send you suggestions/comments\nYour feedback is highly appreciated";
			my_font_size = "Font size";
			share_app = "Share application";
			share_app_comm = "Share the applicaion with your friends";
			
		} else {

			app_version = "إصدار التطبيق";
			app_version_comm = "إصدار";
			rate_application = "قيم التطبيق";
			rate_application_comm = "لو أعجيك التطبيق, إضغط لتدعمه بخمس نجوم";
			contact_developer = "تواصل مع المطور";
			contact_developer_comm = "أرسل إقتراحاتك و ملاحظاتك فرأيك يهمنا";
			my_font_size = "حجم الخط";
			share_app = "مشاركة التطبيق";
			share_app_comm = "شارك التطبيق مغ أصدقائك";
			
		}
		try {
			getPackageManager().getPackageInfo(
					getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		String my_version = "3.6.3";
		
		// Clicking the contact entry launches this send intent with the recipient list pre-filled,
		// letting the user pick a mail app.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String aEmailList[] = { "feedback@hadith-app.example" };
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);          
       
        emailIntent.setType("text/plain");

      
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalrinex.Hadith");
      
        Preference version;
        // The word order follows the language: English gives "Version 3.6.3", Arabic puts the
        // number before the word.
        if (lang == 0){
        	
        	 version = getPreference(app_version, app_version_comm + my_version, null);
        	
        }else{
        	
        	  version = getPreference(app_version, my_version+" "+app_version_comm, null);
        }
        	
        // The rate entry opens the store page through ACTION_VIEW; the version entry gets a null
        // intent, so clicking it does nothing.
        Preference rate_app = getPreference(
				rate_application,
				rate_application_comm,
				new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://market.android.com/details?id=com.dalrinex.Hadith")));
		
		Preference contact_developer_pref = getPreference(contact_developer,
				contact_developer_comm,emailIntent);

		Preference share_app_pref = getPreference(share_app,
				share_app_comm, shareIntent);


		// FONTS PREFERENCE
		MyDialogPreference font_dialog = new MyDialogPreference(My_Preferences.this, null, null);
		// The constructor received null for title and message, so the title is set afterwards.
		font_dialog.setTitle(my_font_size);
		// Without a nonzero layout, onCreateDialogView inflates nothing and the dialog has no seek
		// bar.
		font_dialog.my_layout = R.layout.seekbar;

		PreferenceScreen preferenceScreen = getPreferenceManager()
				.createPreferenceScreen(this);
		
		// Categories appear in call order; any null preference passed in is skipped by
		// addPreferenceCategory.
		addPreferenceCategory(preferenceScreen, "Settings", version , font_dialog);
		addPreferenceCategory(preferenceScreen, "Sharing",share_app_pref);
		addPreferenceCategory(preferenceScreen, "Feedback",contact_developer_pref, rate_app);
		setPreferenceScreen(preferenceScreen);
	}

	private boolean addPreferenceCategory(PreferenceScreen preferenceScreen,
			String titleCategory, Preference... preferences) {

		// The category is added to the screen before the loop so it is attached to the preference
		// hierarchy when its children are added.
		PreferenceCategory preferenceCategory = new PreferenceCategory(this);
		preferenceCategory.setTitle(titleCategory);
		preferenceScreen.addPreference(preferenceCategory);

		for (Preference preference : preferences) {
			if (preference != null) {
				preferenceCategory.addPreference(preference);
			}
		}
		return true;
	}

	private Preference getPreference(String title, String summary,
			Intent intent) {
		Preference pref = new Preference(My_Preferences.this);
		pref.setTitle(title);
		pref.setSummary(summary);

		// A null intent leaves the preference with no click action.
		if (intent != null) {
			pref.setIntent(intent);
		}
		return pref;
	}

	public class MyDialogPreference extends DialogPreference implements
			SeekBar.OnSeekBarChangeListener {

		/**
		 * Passes null attributes to DialogPreference; title and text may be null.
		 */
		public MyDialogPreference(Context context, String title, String text) {
			super(context, null);
		
			setTitle(title);
			setDialogMessage(text);

		}

		@Override
		public void onClick(DialogInterface dialog, int my_button) {
			if (my_button == DialogInterface.BUTTON_POSITIVE) {
				// Font_Size is saved only on OK; cancelling keeps the value the seek bar last set in
				// memory but writes nothing, so the next getInt restores the stored size.
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("Font_Size", Font_Size);
				// Commit the edits!
				editor.commit();
				// Shows the saved number, for example "24", as confirmation.
				Toast.makeText(getApplicationContext(),
						Integer.toString(Font_Size), Toast.LENGTH_LONG).show();

			}

		}

		int my_layout = 0;
		/**
		 * Kept after inflation so onProgressChanged can find the label inside the same dialog
		 * view.
		 */
		View view = null;

		@Override
		protected View onCreateDialogView() {

			if (my_layout != 0) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				
				view = inflater.inflate(my_layout, null);

				// The seek bar spans 0 to 30; onProgressChanged keeps its lower end at 10.
				int max = 30;

				TextView my_font_size_txt = (TextView) view
						.findViewById(R.id.font_sel_txt);
				// When nothing is saved (-1), both the label and the bar start at 20, e.g. "Font
				// size: 20" in English or "20: " plus the label in Arabic.
				int default_size =20;
				if (Font_Size == -1) {
					if(lang == 0){
						my_font_size_txt.setText(my_font_size + ": "+ Integer.toString(default_size));
					}else{
						my_font_size_txt.setText(Integer.toString(default_size) + ": "+ my_font_size);
					}
				} else{ 
					if(lang == 0){
						my_font_size_txt.setText(my_font_size+": "+ Integer.toString(Font_Size));
					}else{
						my_font_size_txt.setText(Integer.toString(Font_Size)+ ": "+ my_font_size);
					}
				}

				SeekBar mSeekBar = (SeekBar) view
						.findViewById(R.id.font_seekbar);
				mSeekBar.setMax(max);
				if (Font_Size == -1) {
					mSeekBar.setProgress(default_size);
				} else {
					mSeekBar.setProgress(Font_Size);
				}
				// The listener is attached after the initial setProgress, so opening the dialog
				// does not change Font_Size.
				mSeekBar.setOnSeekBarChangeListener(this);

			}
			
			return view;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Runs for code-driven changes as well as user drags, since fromUser is not checked.
			Font_Size = progress;
			TextView my_font_size_txt = (TextView) view
					.findViewById(R.id.font_sel_txt);
			if(lang == 0){
				my_font_size_txt.setText(my_font_size+": "+ Integer.toString(Font_Size));
			}else{
				my_font_size_txt.setText(Integer.toString(Font_Size)+ ": "+ my_font_size);
			}
			// Clamps the minimum: dragging to 5 calls setProgress(10), which fires this method
			// again with 10, so Font_Size and the label end at 10.
			if (progress<=10)
				seekBar.setProgress(10);

		}

		/**
		 * Empty because only progress changes matter; the interface requires both methods.
		 */
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

}
