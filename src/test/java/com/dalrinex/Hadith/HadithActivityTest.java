/*
 * Drives the start screen under Robolectric, built fresh for each test in start(), which keeps the
 * language picker the screen shows at once. The tests then click or cancel dialogs and read the
 * intents the screen started. Picking a language opens the list. Backing out, or cancelling the
 * picker, leads to a rate dialog whose answer decides whether the store is opened before the
 * screen finishes.
 */
package com.dalrinex.Hadith;

import static com.dalrinex.Hadith.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HadithActivityTest {
	HadithActivity activity;
	AlertDialog picker;

	@Before public void start() {
		activity = Robolectric.setupActivity(HadithActivity.class);
		// Right after setup the picker is the latest dialog, so later checks can tell a newly
		// shown dialog apart from it.
		picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test public void startShowsTheLanguagePicker() {
		assertTrue(picker.isShowing());
		assertEquals(activity.getString(R.string.choose_lang), shadowOf(picker).getTitle().toString());
		ListView languages = picker.getListView();
		assertEquals(2, languages.getAdapter().getCount());
		assertEquals("العربية", languages.getAdapter().getItem(0));
		assertEquals("English", languages.getAdapter().getItem(1));
	}

	@Test public void pickingALanguageOpensTheListInIt() {
		shadowOf(picker).clickOnItem(0);
		// Row 0 is the Arabic name and opens the list with lang 1, while row 1, English, gives
		// lang 0, so the row order is the reverse of the lang codes.
		assertOpens(HadithsList.class, 1, shadowOf(activity).getNextStartedActivity());
		shadowOf(picker).clickOnItem(1);
		assertOpens(HadithsList.class, 0, shadowOf(activity).getNextStartedActivity());
	}

	/** The rate dialog that leaving shows. */
	AlertDialog rateDialog() {
		AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Without this check, a rate dialog that never appeared would go unseen, because
		// getLatestDialog would still return the picker.
		assertNotSame(picker, rate);
		assertTrue(rate.isShowing());
		assertEquals(activity.getString(R.string.rate_app), shadowOf(rate).getMessage().toString());
		return rate;
	}

	@Test public void leavingAndRatingOpensTheStoreThenCloses() {
		activity.onBackPressed();
		rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://market.android.com/details?id=com.dalrinex.Hadith", store.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test public void cancellingThePickerAsksToRateAndNoCloses() {
		picker.cancel();
		// Cancelling the picker alone must bring up the rate dialog; idle runs the queued
		// main-looper work before the rate dialog is looked up.
		idle();
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test public void cancellingTheRateDialogCloses() {
		activity.onBackPressed();
		rateDialog().cancel();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
