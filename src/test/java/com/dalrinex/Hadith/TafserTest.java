/*
 * Checks the explanation screen: its title and text for the entry and language in the intent, and
 * the size and alignment they use. It also checks sharing from the menu or a long press. Finally,
 * it checks that a size saved while the screen was stopped takes effect when the screen resumes.
 */
package com.dalrinex.Hadith;

import static com.dalrinex.Hadith.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TafserTest {

	@Test public void explanationShowsSharesAndOpensSettings() {
		Tafser tafser = open(Tafser.class, 0, 3).get();
		assertEquals("Hadith 3 - Explanation", text(tafser.getWindow().getDecorView(), R.id.Hadith_tafser_name_txt));
		TextView text = (TextView) tafser.findViewById(R.id.tafser_text);
		assertEquals("Explanation of Hadith 3", text.getText().toString());
		assertTrue(text.getGlobalVisibleRect(new Rect()));
		// English with nothing saved gives size 20, the same default the reader uses.
		assertEquals(20f, text.getTextSize(), 0);
		assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		assertEquals("Explanation of Hadith 3", shared(menu(tafser, R.id.tafseer_toolbar, R.id.share_tafseer)));
		assertTrue(text.performLongClick());
		assertEquals("Explanation of Hadith 3", shared(shadowOf(tafser).getNextStartedActivity()));
		assertOpens(My_Preferences.class, 0, menu(tafser, R.id.tafseer_toolbar, R.id.tafseer_show_settings));
	}

	@Test public void arabicExplanationIsRebuiltWhenTheSizeChangedWhileAway() {
		// Entry 42, the last one, is opened in Arabic, so the far end of the range is covered too.
		ActivityController<Tafser> controller = open(Tafser.class, 1, 42);
		assertEquals("شرح الحديث 42", text(controller.get().getWindow().getDecorView(), R.id.Hadith_tafser_name_txt));
		assertEquals("شرح الحديث 42", text(controller.get().getWindow().getDecorView(), R.id.tafser_text));
		assertEquals(Gravity.RIGHT, gravity(controller.get().getWindow().getDecorView(), R.id.tafser_text));
		controller.pause().stop();
		prefs().edit().putInt("Font_Size", 28).commit();
		// The new size is saved while the screen is stopped, so only the return through restart,
		// start and resume can pick it up; idle lets posted work finish before the size is read.
		controller.restart().start().resume();
		idle();
		assertEquals(28f, ((TextView) controller.get().findViewById(R.id.tafser_text)).getTextSize(), 0);
	}
}
