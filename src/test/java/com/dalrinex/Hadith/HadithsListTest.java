package com.dalrinex.Hadith;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HadithsListTest {

	static HadithsList open(Integer lang) {
		Intent intent = new Intent();
		if (lang != null) intent.putExtra("lang", lang);
		return Robolectric.buildActivity(HadithsList.class, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test public void listShowsAllEntriesInTheLanguageAndTapOpensTheReader() {
		HadithsList list = open(0);
		assertEquals(list.getString(R.string.list_en), text(list.getWindow().getDecorView(), R.id.list_tittle));
		ListView rows = (ListView) list.findViewById(R.id.hadiths_list);
		assertEquals(43, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(7, null, rows);
		assertEquals("Hadith 7", text(row, R.id.text1));
		assertEquals("About Hadith 7", text(row, R.id.text2));
		assertEquals(Gravity.LEFT, ((TextView) row.findViewById(R.id.text1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		shadowOf(rows).performItemClick(7);
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertEquals(Hadith.class.getName(), reader.getComponent().getClassName());
		assertEquals(0, reader.getIntExtra("lang", -1));
		assertEquals(7, reader.getIntExtra("number", -1));
	}

	@Test public void listWithoutExtrasIsArabic() {
		HadithsList list = open(null);
		assertEquals(list.getString(R.string.list_ar), text(list.getWindow().getDecorView(), R.id.list_tittle));
		ListView rows = (ListView) list.findViewById(R.id.hadiths_list);
		View row = rows.getAdapter().getView(42, null, rows);
		assertEquals("الحديث 42", text(row, R.id.text1));
		assertEquals("عن الحديث 42", text(row, R.id.text2));
		assertEquals(Gravity.RIGHT, ((TextView) row.findViewById(R.id.text1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test public void menuOpensSettingsAndSharesTheApp() {
		HadithsList list = open(1);
		Toolbar toolbar = (Toolbar) list.findViewById(R.id.list_toolbar);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(toolbar.getMenu().performIdentifierAction(R.id.hadith_show_settings, 0));
		Intent settings = shadowOf(list).getNextStartedActivity();
		assertEquals(My_Preferences.class.getName(), settings.getComponent().getClassName());
		assertEquals(1, settings.getIntExtra("lang", -1));

		assertTrue(toolbar.getMenu().performIdentifierAction(R.id.share_hadith, 0));
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.dalrinex.Hadith", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
