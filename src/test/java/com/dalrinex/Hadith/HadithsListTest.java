/*
 * Checks the list screen: its title, row texts and alignment follow the lang extra, and a tap
 * opens the reader for that row in the same language. The toolbar reaches settings and shares a
 * link to the app.
 */
package com.dalrinex.Hadith;

import static com.dalrinex.Hadith.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HadithsListTest {

	@Test public void listShowsAllEntriesInTheLanguageAndTapOpensTheReader() {
		HadithsList list = open(HadithsList.class, 0, 0).get();
		assertEquals(list.getString(R.string.list_en), text(list.getWindow().getDecorView(), R.id.list_tittle));
		ListView rows = (ListView) list.findViewById(R.id.hadiths_list);
		// There are 43 rows, entries 0 through 42, which is the same count the reader uses to
		// mirror its Arabic pages.
		assertEquals(43, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(7, null, rows);
		assertEquals("Hadith 7", text(row, R.id.text1));
		assertEquals("About Hadith 7", text(row, R.id.text2));
		assertEquals(Gravity.LEFT, gravity(row, R.id.text1));

		shadowOf(rows).performItemClick(7);
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertOpens(Hadith.class, 0, reader);
		// The reader gets the tapped row's position as its number, 7, along with lang 0.
		assertEquals(7, reader.getIntExtra("number", -1));
	}

	@Test public void listWithoutExtrasIsArabic() {
		// With no extras at all, the list shows in Arabic, with the Arabic title and right-aligned
		// rows.
		HadithsList list = Robolectric.setupActivity(HadithsList.class);
		assertEquals(list.getString(R.string.list_ar), text(list.getWindow().getDecorView(), R.id.list_tittle));
		ListView rows = (ListView) list.findViewById(R.id.hadiths_list);
		// Row 42 is the last entry.
		View row = rows.getAdapter().getView(42, null, rows);
		assertEquals("الحديث 42", text(row, R.id.text1));
		assertEquals("عن الحديث 42", text(row, R.id.text2));
		assertEquals(Gravity.RIGHT, gravity(row, R.id.text1));
	}

	@Test public void menuOpensSettingsAndSharesTheApp() {
		HadithsList list = open(HadithsList.class, 1, 0).get();
		// Settings opened from the Arabic list keep lang 1.
		assertOpens(My_Preferences.class, 1, menu(list, R.id.list_toolbar, R.id.hadith_show_settings));
		assertEquals("https://play.google.com/store/apps/details?id=com.dalrinex.Hadith",
				shared(menu(list, R.id.list_toolbar, R.id.share_hadith)));
	}
}
