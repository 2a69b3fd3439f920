/*
 * Shows the 43 hadith pages in a swipeable pager, starting on the page named by the "number" extra
 * and in the language named by the "lang" extra: 0 picks the English resources and any other value
 * the Arabic ones. For Arabic the order is reversed, so page p holds hadith 42 - p, and every
 * index conversion in this file follows that rule. The language, current index, loaded texts, font
 * size, preferences and pager live in static fields that the nested adapter and fragment classes
 * read directly, so onCreate must run before any page is built or shared. Each page rereads the
 * saved font size when it resumes and rebuilds itself if the size changed.
 */
package com.dalrinex.Hadith;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Hadith extends AppCompatActivity {
	/** The number of Hadith pages to show. */
	static final int NUM_ITEMS = 43;
	/**
	 * 0 selects English and any other value Arabic. Because it is static, it keeps its value
	 * across instances of this activity in the same process, and it is the value the fragments
	 * read.
	 */
	static int lang;
	static SharedPreferences settings;
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Index of the hadith to show. onCreate sets it from the intent, and each fragment overwrites
	 * it as it builds its view, so after pages are created it holds the last built page's index.
	 */
	static int number;
	String[] Hadith_name;
	/**
	 * Texts in the current language, indexed by hadith number rather than by pager page.
	 * share_hadith reads from it.
	 */
	static String[] Hadiths;
	/**
	 * Saved text size in sp, or -1 to use the language default: 20 for English and 26 for Arabic.
	 */
	static int Font_Size;
	/**
	 * Static so that the static share_hadith can read the current page.
	 */
	static ViewPager mPager;
	MyAdapter mAdapter;

	// menu
	private static final int TAFSER = 0;
	/**
	 * TAFSER and SETTINGS share switch cases with menu resource ids in onOptionsItemSelected, so
	 * an item whose id is 0 or 1 takes those branches.
	 */
	private static final int SETTINGS = 1;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_pager);

		// add ads
		AdView mAdView = (AdView) findViewById(R.id.HadithAdView);
		// Requests from the emulator and from the listed device are served test ads instead of
		// live ones.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice("2C16748721BD483CD8474948CB11757C")
		        .build();
		mAdView.loadAd(adRequest);

		// add customized tool bar
		Toolbar myToolbar = (Toolbar) findViewById(R.id.hadith_toolbar);
		setSupportActionBar(myToolbar);

		// create fragments
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// get data from intent
		Bundle extras = getIntent().getExtras();
		// already contains 0, no need to set a value
		if (extras != null) {
			// getInt returns 0 for a missing key, so a bundle without "lang" means English and one
			// without "number" means the first hadith.
			lang = extras.getInt("lang");
			number = extras.getInt("number");
		}

		// Setting the current page here, before Hadiths is loaded, works because the adapter
		// reads only lang and the resource arrays.
		if (lang == 0) {
			// number is correct as we call it
			mPager.setCurrentItem(number);
			Hadiths = getResources().getStringArray(R.array.Hadiths_en);
			Hadith_name = getResources().getStringArray(R.array.Hadith_names_en);
		} else {
			// Arabic pages are shown in reverse order, so we have to
			// adjust the number to reflect that
			mPager.setCurrentItem(42 - number);
			Hadiths = getResources().getStringArray(R.array.Hadiths_ar);
			Hadith_name = getResources().getStringArray(R.array.Hadith_names_ar);
		}

		// We need to restore the preferences
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// -1 for default value
		Font_Size = settings.getInt("Font_Size", -1);

		mPager.getCurrentItem();

		// notify that, explanations can be shown
		if (lang == 0) Toast.makeText(getApplicationContext(), getResources().getString(R.string.explaination_reminder_en), Toast.LENGTH_LONG).show();
			else Toast.makeText(getApplicationContext(), getResources().getString(R.string.explaination_reminder_ar), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		((AdView) findViewById(R.id.HadithAdView)).destroy();
		// The ad view is destroyed first so that its resources are released while it can still be
		// found by id.
		super.onDestroy();
	}

	public void Put_Text() {
		// get data from intent
		Bundle extras = getIntent().getExtras();
		// already contains 0, no need to set a value
		if (extras != null) {
			lang = extras.getInt("lang");
			number = extras.getInt("number");
		}

		LayoutInflater my_inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View hadith_layout = my_inflater.inflate(R.layout.hadith, mPager);

		final TextView Hadith_tv = (TextView) hadith_layout.findViewById(R.id.hadith_text);
		TextView Hadith_name_tv = (TextView) hadith_layout.findViewById(R.id.Hadith_name_txt);

		Hadith_tv.setMovementMethod(new ScrollingMovementMethod());

		if (lang == 0) {
			try {
				Typeface font = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf");
				Hadith_tv.setTypeface(font);
			} catch (RuntimeException e) {
				// keep the default font if the asset can't be loaded
				Log.e("Hadith", "Couldn't change the default font");
			}
			if (Font_Size == -1) Hadith_tv.setTextSize(20);
				else Hadith_tv.setTextSize(Font_Size);
			String[] Hadith = getResources().getStringArray(R.array.Hadiths_en);
			String[] Hadith_name = getResources().getStringArray(R.array.Hadith_names_en);
			Hadith_tv.setText(Hadith[number]);
			Hadith_name_tv.setText(Hadith_name[number]);
			Hadith_tv.setGravity(Gravity.LEFT);
		} else {
			if (Font_Size == -1) Hadith_tv.setTextSize(26);
				else Hadith_tv.setTextSize(Font_Size);
			String[] Hadith = getResources().getStringArray(R.array.Hadiths_ar);
			String[] Hadith_name = getResources().getStringArray(R.array.Hadith_names_ar);
			Hadith_tv.setText(Hadith[number]);
			Hadith_name_tv.setText(Hadith_name[number]);
			Hadith_tv.setGravity(Gravity.RIGHT);
		}

		final ScrollView scrollview = ((ScrollView) hadith_layout.findViewById(R.id.hadith_scrollview));
		scrollview.setSmoothScrollingEnabled(true);

		OnLongClickListener hadith_LongClickListener = new OnLongClickListener() {
			@Override public boolean onLongClick(View v) {
				Log.d("Hadith_tv", "I have been long pressed :(");
				Intent share_intent = new Intent(Intent.ACTION_SEND);
				share_intent.setType("text/plain");
				share_intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalrinex.Hadith");
				startActivity(Intent.createChooser(share_intent, "Choose an application"));
				return true;
			}
		};

		Hadith_tv.setOnLongClickListener(hadith_LongClickListener);
	}

	/**
	 * The menu resource follows the current lang, so the menu language matches the pages.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		if (lang == 0) getMenuInflater().inflate(R.menu.hadith_action_bar_en, menu);
			else getMenuInflater().inflate(R.menu.hadith_action_bar_ar, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Always returns true, so every item counts as handled here, including ones no case matches.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent_tafser = new Intent(this, Tafser.class);
		Intent intent_settings = new Intent(this, My_Preferences.class);

		switch (item.getItemId()) {
			// The icon is pressed, or tafser is selected in the menu
			case R.id.menu_show_exp:
			case TAFSER:
				intent_tafser.putExtra("lang", lang);
				if (lang == 0) {
					// English page p shows hadith p, so page 0 is the introduction and is the page
					// refused here.
					if (mPager.getCurrentItem() > 0) {
						// the introduction page has no explanation
						intent_tafser.putExtra("number", mPager.getCurrentItem());
						startActivity(intent_tafser);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					} else Toast.makeText(getApplicationContext(), R.string.intro_no_exp_en, Toast.LENGTH_LONG).show();
				} else {
					// Arabic page p shows hadith 42 - p, so page 42 is the introduction; for
					// example, page 40 sends number 2.
					if (mPager.getCurrentItem() < 42) {
						// the introduction page has no explanation
						intent_tafser.putExtra("number", 42 - mPager.getCurrentItem());
						startActivity(intent_tafser);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					} else Toast.makeText(getApplicationContext(), R.string.intro_no_exp_ar, Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.hadith_show_settings:
			case SETTINGS:
				Log.d("action", "Showing settings");
				intent_settings.putExtra("lang", lang);
				startActivity(intent_settings);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.share_hadith:
				Log.e("sharing", "current hadith is " + Hadiths[mPager.getCurrentItem()]);
				// The chooser wraps the intent that share_hadith builds from the pager's current
				// page.
				startActivity(Intent.createChooser(share_hadith(), "Share hadith via ..."));
				break;
		}
		return true;
	}

	/**
	 * Builds a plain-text send intent carrying the hadith on the pager's current page. It is
	 * static so fragments can call it, and it relies on lang, Hadiths and mPager having been set
	 * in onCreate.
	 */
	public static Intent share_hadith() {
		Intent share_intent = new Intent(Intent.ACTION_SEND);
		share_intent.setType("text/plain");
		// send text to be shared
		if (lang == 0) {
			Log.e("sharing", "current hadith is " + Hadiths[mPager.getCurrentItem()]);
			share_intent.putExtra(Intent.EXTRA_TEXT, Hadiths[mPager.getCurrentItem()]);
		} else {
			// Undoes the Arabic reversal: for example, page 40 reads Hadiths[2].
			Log.e("sharing", "current hadith is " + Hadiths[42 - mPager.getCurrentItem()]);
			share_intent.putExtra(Intent.EXTRA_TEXT, Hadiths[42 - mPager.getCurrentItem()]);
		}
		return share_intent;
	}

	/**
	 * A FragmentPagerAdapter that returns one ArrayListFragment per Hadith,
	 * in reverse order for Arabic.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override public int getCount() {
			// Fixed at 43 pages. Both languages' resource arrays need at least this many entries,
			// or building a page indexes past the end.
			return NUM_ITEMS;
		}

		/**
		 * Converts a pager position to a hadith index when the pager needs a new fragment:
		 * position 0 gives hadith 0 in English and hadith 42 in Arabic.
		 */
		@Override public Fragment getItem(int position) {
			if (lang == 0) return ArrayListFragment.newInstance(position);
				else return ArrayListFragment.newInstance(42 - position);
		}
	}

	public static class ArrayListFragment extends Fragment {
		/**
		 * Hadith index this page shows, already converted from the pager position by MyAdapter.
		 */
		int Frag_Num;
		/** The font size this page's view was built with. */
		int Old_Font_Size;
		LayoutInflater inflater;
		ViewGroup container;
		Bundle savedInstanceState;

		/**
		 * The index is stored in the arguments bundle, which the fragment framework keeps when it
		 * recreates fragments, so onCreate reads it from there.
		 */
		static ArrayListFragment newInstance(int num) {
			ArrayListFragment f = new ArrayListFragment();
			// get the count and pass it to the fragment
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);

			return f;
		}

		@Override public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// read the Hadith number passed to this fragment
			Frag_Num = getArguments() != null ? getArguments().getInt("num") : 1;
			Log.d("onCreate", "Frag_num = " + Frag_Num);
		}

		@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// save them for later uses
			this.inflater = inflater;
			this.container = container;
			this.savedInstanceState = savedInstanceState;

			Log.d("AryLstFrg.onCreateView", "I was called");
			// inflate a layout
			View hadith_layout = inflater.inflate(R.layout.hadith, container, false);
			// Writes the shared static number, so after this line it names this page's hadith.
			number = Frag_Num;
			// Records the size this view was built with, so onResume can detect a change made on
			// the preferences screen.
			Old_Font_Size = Font_Size;
			Log.d("Hadith", "Showing Hadith number " + number);
			TextView Hadith_tv = (TextView) hadith_layout.findViewById(R.id.hadith_text);
			TextView Hadith_name_tv = (TextView) hadith_layout.findViewById(R.id.Hadith_name_txt);

			Hadith_tv.setMovementMethod(new ScrollingMovementMethod());

			if (lang == 0) {
				if (Font_Size == -1) Hadith_tv.setTextSize(20);
					else Hadith_tv.setTextSize(Font_Size);
				String[] Hadith = getResources().getStringArray(R.array.Hadiths_en);
				String[] Hadith_name = getResources().getStringArray(R.array.Hadith_names_en);
				Hadith_tv.setText(Hadith[number]);
				Hadith_name_tv.setText(Hadith_name[number]);
				Hadith_tv.setGravity(Gravity.LEFT);
			} else {
				if (Font_Size == -1) Hadith_tv.setTextSize(26);
					else Hadith_tv.setTextSize(Font_Size);
				String[] Hadith = getResources().getStringArray(R.array.Hadiths_ar);
				String[] Hadith_name = getResources().getStringArray(R.array.Hadith_names_ar);
				Hadith_tv.setText(Hadith[number]);
				Hadith_name_tv.setText(Hadith_name[number]);
				Hadith_tv.setGravity(Gravity.RIGHT);
			}

			OnLongClickListener hadith_LongClickListener = new OnLongClickListener() {
				@Override public boolean onLongClick(View v) {
					// share_hadith picks the text from the pager's current page, not from
					// Frag_Num.
					Intent share_intent = share_hadith();
					startActivity(Intent.createChooser(share_intent, "Share hadith via ..."));
					// Returning true consumes the long press.
					return true;
				}
			};

			Hadith_tv.setOnLongClickListener(hadith_LongClickListener);

			final ScrollView scrollview = ((ScrollView) hadith_layout.findViewById(R.id.hadith_scrollview));
			scrollview.setSmoothScrollingEnabled(true);

			Log.d("Hadith", "Done showing Hadith number " + number);
			return hadith_layout;
		}

		@Override public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override public void onResume() {
			super.onResume();

			// We need to restore the preferences
			Font_Size = settings.getInt("Font_Size", -1);

			// Views are rebuilt only when the size differs from the one this page was built with;
			// detaching and attaching the fragment puts the new view in the pager.
			if (Font_Size != Old_Font_Size) {
				Log.d("AryLstFrg.onResume", "Pref change ... Calling onCreate");
				// Detaching and attaching in one transaction recreates this fragment's view, and
				// onCreateView then stores the new Old_Font_Size, so the rebuild happens once per
				// change. Because Font_Size is static, one page's reload updates the value every
				// page compares against, but each page compares it with its own Old_Font_Size, so
				// each page still rebuilds.
				getFragmentManager().beginTransaction().detach(this).attach(this).commit();
			}
		}
	}
}
