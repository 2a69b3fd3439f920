/*
 * Checks the reader: it opens at the page for the entry named in the intent and shows that entry's
 * title and text in the chosen language and size. Its toolbar, long press and toasts all act on
 * the page in view. The helpers find that page through the static Hadith.mPager, so each check
 * reads from whichever reader last set it. Each lookup idles the main looper first so pending
 * fragment work has finished.
 */
package com.dalrinex.Hadith;

import static com.dalrinex.Hadith.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HadithTest {

	/** The page in view. */
	static View page(Hadith reader) {
		idle();
		// The pager's fragments are tagged android:switcher:<pager id>:<position>, so the current
		// position leads to the fragment of the page in view.
		String tag = "android:switcher:" + R.id.pager + ":" + Hadith.mPager.getCurrentItem();
		return reader.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	static float size(Hadith reader) {
		return ((TextView) page(reader).findViewById(R.id.hadith_text)).getTextSize();
	}

	static Intent menu(Hadith reader, int item) {
		return Screens.menu(reader, R.id.hadith_toolbar, item);
	}

	@Test public void readerOpensOnTheEntryAndSwipes() {
		Hadith reader = open(Hadith.class, 0, 5).get();
		assertEquals(5, Hadith.mPager.getCurrentItem());
		assertEquals("Hadith 5", text(page(reader), R.id.Hadith_name_txt));
		assertEquals("Text of Hadith 5", text(page(reader), R.id.hadith_text));
		assertTrue(page(reader).findViewById(R.id.hadith_text).getGlobalVisibleRect(new Rect()));
		// With no saved size, English text is 20 and left aligned, and opening the reader shows
		// the English reminder toast.
		assertEquals(20f, size(reader), 0);
		assertEquals(Gravity.LEFT, gravity(page(reader), R.id.hadith_text));
		assertEquals(reader.getString(R.string.explaination_reminder_en), ShadowToast.getTextOfLatestToast());
		Hadith.mPager.setCurrentItem(6);
		assertEquals("Text of Hadith 6", text(page(reader), R.id.hadith_text));
	}

	@Test public void arabicReaderIsMirrored() {
		Hadith reader = open(Hadith.class, 1, 5).get();
		// Arabic pages run in reverse: entry 5 sits at position 37 and position 38 holds entry 4,
		// so the position is 42 minus the entry number across the 43 entries.
		assertEquals(37, Hadith.mPager.getCurrentItem());
		assertEquals("نص الحديث 5", text(page(reader), R.id.hadith_text));
		assertEquals(26f, size(reader), 0);
		assertEquals(Gravity.RIGHT, gravity(page(reader), R.id.hadith_text));
		assertEquals(reader.getString(R.string.explaination_reminder_ar), ShadowToast.getTextOfLatestToast());
		Hadith.mPager.setCurrentItem(38);
		assertEquals("الحديث 4", text(page(reader), R.id.Hadith_name_txt));

		Intent tafser = menu(reader, R.id.menu_show_exp);
		assertOpens(Tafser.class, 1, tafser);
		// The explanation opens for the entry of the page now in view, 4, not the entry the reader
		// was opened with.
		assertEquals(4, tafser.getIntExtra("number", -1));
		assertEquals("نص الحديث 4", shared(menu(reader, R.id.share_hadith)));
	}

	@Test public void menuOpensTheExplanationSettingsAndShares() {
		Hadith reader = open(Hadith.class, 0, 5).get();
		Intent tafser = menu(reader, R.id.menu_show_exp);
		assertOpens(Tafser.class, 0, tafser);
		assertEquals(5, tafser.getIntExtra("number", -1));
		assertOpens(My_Preferences.class, 0, menu(reader, R.id.hadith_show_settings));
		assertEquals("Text of Hadith 5", shared(menu(reader, R.id.share_hadith)));
		assertTrue(page(reader).findViewById(R.id.hadith_text).performLongClick());
		// Long pressing the text sends the same share chooser that the menu item sends.
		assertEquals("Text of Hadith 5", shared(shadowOf(reader).getNextStartedActivity()));
	}

	@Test public void introductionHasNoExplanation() {
		Hadith reader = open(Hadith.class, 0, 0).get();
		// Entry 0 is the introduction: the explanation item opens nothing and only shows a toast
		// in the reader's language.
		assertNull(menu(reader, R.id.menu_show_exp));
		assertEquals(reader.getString(R.string.intro_no_exp_en), ShadowToast.getTextOfLatestToast());
		reader = open(Hadith.class, 1, 0).get();
		assertNull(menu(reader, R.id.menu_show_exp));
		assertEquals(reader.getString(R.string.intro_no_exp_ar), ShadowToast.getTextOfLatestToast());
	}

	@Test public void savedFontSizeIsUsedAndAChangeShowsOnReturn() {
		// A saved size wins over the language's default, giving 14 here instead of the Arabic 26.
		prefs().edit().putInt("Font_Size", 14).commit();
		ActivityController<Hadith> controller = open(Hadith.class, 1, 5);
		assertEquals(14f, size(controller.get()), 0);
		// the page in view is then not the first one the pager made
		Hadith.mPager.setCurrentItem(36);
		idle();
		controller.pause().stop();
		prefs().edit().putInt("Font_Size", 30).commit();
		controller.restart().start().resume();
		assertEquals(30f, size(controller.get()), 0);
	}
}
