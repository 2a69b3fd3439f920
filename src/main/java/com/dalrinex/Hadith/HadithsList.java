/*
 * Lists every hadith's name with its short description in the chosen language, and opens the
 * reading screen for a tapped row. The language comes from the "lang" extra and stays 1 (the
 * Arabic resources) when no extras arrive. It selects the title, both string arrays and the row
 * layout. Rows are maps keyed "number" and "description", which the adapter binds to two text
 * views, and the menu opens preferences or shares the app's store link.
 */
package com.dalrinex.Hadith;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HadithsList extends AppCompatActivity {

	// menu
	private static final int SETTINGS = 0;
	private static final int SHARE_APP = 1;
	SharedPreferences settings;
	public static final String PREFS_NAME = "MyPrefsFile";
	String[] Hadith_number;
	String[] Hadith_description;
	/**
	 * Stays 1 when the activity starts without extras. If there are extras but no "lang" key,
	 * getInt gives 0.
	 */
	int lang = 1;
	TextView TV;
	/**
	 * Backing data for the adapter. PopulateList only appends to it, so calling PopulateList twice
	 * would duplicate every row.
	 */
	ArrayList<HashMap<String, String>> Hadith_list = new ArrayList<HashMap<String, String>>();

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_list_view);

		// add customized tool bar
		Toolbar myToolbar = (Toolbar) findViewById(R.id.list_toolbar);
		setSupportActionBar(myToolbar);

		// We need to restore the preferences
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			lang = extras.getInt("lang");
		}

		TV = (TextView) findViewById(R.id.list_tittle);

		// use different layouts, as Arabic Hadiths are shown differently
		SimpleAdapter adapter;
		int layout;
		if (lang == 0) {
			TV.setText(getResources().getString(R.string.list_en));
			Hadith_description = getResources().getStringArray(R.array.Hadith_description_en);
			Hadith_number = getResources().getStringArray(R.array.Hadith_names_en);
			layout = R.layout.custom_row_view_en;
		} else {
			TV.setText(getResources().getString(R.string.list_ar));
			Hadith_description = getResources().getStringArray(R.array.Hadith_description_ar);
			Hadith_number = getResources().getStringArray(R.array.Hadith_names_ar);
			layout = R.layout.custom_row_view_ar;
		}
		// The adapter holds this list by reference, so the rows PopulateList adds next appear
		// without rebuilding the adapter. These keys must match the ones PopulateList writes.
		adapter = new SimpleAdapter(this, Hadith_list, layout, new String[]{"number", "description"}, new int[]{R.id.text1, R.id.text2});
		// populate the list with data
		PopulateList();
		ListView lv = (ListView) findViewById(R.id.hadiths_list);
		lv.setAdapter(adapter);

		lv.setAdapter(adapter);

		// make the listView filterable
		lv.setTextFilterEnabled(true);

		// display hadiths upon clicks
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), Hadith.class);
				intent.putExtra("lang", lang);
				// The row position is passed as the hadith index, and Hadith converts it to a
				// pager page itself; in Arabic, row 0 opens page 42.
				intent.putExtra("number", position);
				startActivity(intent);
				// animate transition
				if (lang == 1) overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					else overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}

	@Override protected void onResume() {
		super.onResume();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		if (lang == 0) getMenuInflater().inflate(R.menu.hadith_list_action_bar_en, menu);
			else getMenuInflater().inflate(R.menu.hadith_list_action_bar_en, menu);

		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// intents needed to show the activity, and to share the app
		Intent intent_settings = new Intent(this, My_Preferences.class);

		switch (item.getItemId()) {
			// SETTINGS and SHARE_APP are also tested against item ids, so items whose id is 0 or 1
			// take these branches.
			case R.id.hadith_show_settings:
			case SETTINGS:
				intent_settings.putExtra("lang", lang);
				startActivity(intent_settings);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.share_hadith:
			case SHARE_APP:
				// Shares a link to the app in the store, not a hadith text as the reading screen's
				// share does.
				Intent share_intent = new Intent(Intent.ACTION_SEND);
				share_intent.setType("text/plain");
				// send text linking to the application store
				share_intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalrinex.Hadith");
				startActivity(Intent.createChooser(share_intent, "Share application via ..."));
				break;
		}
		return true;
	}

	// Populate the list with Hadiths and their descriptions
	public void PopulateList() {
		// Pairs names and descriptions by index, one row per name. The description array needs at
		// least as many entries as the name array, and both arrays must be loaded first, as
		// onCreate does.
		for (int i = 0; i < Hadith_number.length; i++) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("number", Hadith_number[i]);
			temp.put("description", Hadith_description[i]);
			Hadith_list.add(temp);
		}
	}
}
