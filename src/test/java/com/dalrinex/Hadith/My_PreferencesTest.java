/*
 * Checks the settings screen in both languages: the titles and summaries of its rows, and the
 * share, contact and rate intents that tapping those rows starts. It also checks the font size
 * dialog, which reads and writes the saved Font_Size.
 */
package com.dalrinex.Hadith;

import static com.dalrinex.Hadith.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class My_PreferencesTest {
	// rows of the list: 0 Settings, 1 version, 2 font size, 3 Sharing, 4 share, 5 Feedback, 6 contact, 7 rate
	static final int VERSION = 1, FONT = 2, SHARE = 4, CONTACT = 6, RATE = 7;

	static My_Preferences open(int lang) {
		return Screens.open(My_Preferences.class, lang, 0).get();
	}

	static Preference row(My_Preferences settings, int row) {
		// The root adapter lists the category headers and their rows in one sequence, which is why
		// the row constants count the headers too.
		return (Preference) settings.getPreferenceScreen().getRootAdapter().getItem(row);
	}

	static Intent tap(My_Preferences settings, int row) {
		shadowOf(settings.getListView()).performItemClick(row);
		idle();
		// Returns null when the tap started no activity, as happens for the font size row, which
		// only shows a dialog.
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test public void englishRowsOpenTheirIntents() {
		My_Preferences settings = open(0);
		PreferenceScreen screen = settings.getPreferenceScreen();
		assertEquals("Settings", screen.getPreference(0).getTitle());
		assertEquals("Sharing", screen.getPreference(1).getTitle());
		assertEquals("Feedback", screen.getPreference(2).getTitle());
		assertEquals("Application Version", row(settings, VERSION).getTitle());
		assertEquals("Version 3.6.3", row(settings, VERSION).getSummary());
		assertEquals("Font size", row(settings, FONT).getTitle());

		Intent share = tap(settings, SHARE);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.dalrinex.Hadith", share.getStringExtra(Intent.EXTRA_TEXT));
		Intent contact = tap(settings, CONTACT);
		assertEquals(Intent.ACTION_SEND, contact.getAction());
		// The contact row sends mail with exactly one recipient address.
		assertArrayEquals(new String[]{"feedback@hadith-app.example"}, contact.getStringArrayExtra(Intent.EXTRA_EMAIL));
		Intent rate = tap(settings, RATE);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("http://market.android.com/details?id=com.dalrinex.Hadith", rate.getDataString());
	}

	@Test public void arabicRowsAreInArabic() {
		My_Preferences settings = open(1);
		assertEquals("إصدار التطبيق", row(settings, VERSION).getTitle());
		assertEquals("3.6.3 إصدار", row(settings, VERSION).getSummary());
		assertEquals("حجم الخط", row(settings, FONT).getTitle());
		assertEquals("مشاركة التطبيق", row(settings, SHARE).getTitle());
	}

	static AlertDialog fontDialog(My_Preferences settings) {
		// Tapping the font row must start no activity; the dialog it shows is then the latest one.
		assertNull(tap(settings, FONT));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test public void fontSizeNeverRestsBelowTenAndOkSavesIt() {
		My_Preferences settings = open(0);
		AlertDialog dialog = fontDialog(settings);
		TextView label = (TextView) dialog.findViewById(R.id.font_sel_txt);
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.font_seekbar);
		// With nothing saved, the dialog starts at 20, the same default the English reader uses.
		assertEquals("Font size: 20", label.getText().toString());
		assertEquals(20, bar.getProgress());
		bar.setProgress(5);
		// The bar is held at 10 or more: setting 5 reads back 10, and the label follows the held
		// value, not the one asked for.
		assertEquals(10, bar.getProgress());
		assertEquals("Font size: 10", label.getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(10, prefs().getInt("Font_Size", -1));
		// OK writes the value under Font_Size in MyPrefsFile and shows a toast with just the
		// number.
		assertEquals("10", ShadowToast.getTextOfLatestToast());
	}

	@Test public void cancelSavesNothing() {
		prefs().edit().putInt("Font_Size", 14).commit();
		AlertDialog dialog = fontDialog(open(1));
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.font_seekbar);
		// The saved 14 sets both the Arabic label, which puts the number first, and the bar.
		assertEquals("14: حجم الخط", ((TextView) dialog.findViewById(R.id.font_sel_txt)).getText().toString());
		assertEquals(14, bar.getProgress());
		bar.setProgress(25);
		// The negative button closes without writing, so the 25 on the bar is dropped and 14 stays
		// saved.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(14, prefs().getInt("Font_Size", -1));
	}
}
