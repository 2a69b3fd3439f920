package com.dalrinex.Hadith;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests do as a user does: open a screen, pick from its menu, read what it shows. */
class Screens {
	static <T extends Activity> ActivityController<T> open(Class<T> screen, int lang, int number) {
		// Every screen reads lang (0 English, 1 Arabic) and number from its intent. setup() takes
		// the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(screen, new Intent().putExtra("lang", lang).putExtra("number", number)).setup();
	}

	static void idle() {
		// Runs pending main-looper work, such as posted view updates and click handlers, before
		// the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the item from the toolbar's menu and returns the screen it opened, or null. */
	static Intent menu(Activity screen, int toolbar, int item) {
		idle();
		// performIdentifierAction gives false when no item has this id or nothing handles it,
		// which fails the test.
		assertTrue(((Toolbar) screen.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0));
		return shadowOf(screen).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, int lang, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(lang, intent.getIntExtra("lang", -1));
	}

	/** The text sent through the share chooser. */
	static String shared(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int gravity(View root, int id) {
		// Only the horizontal part is compared, so any vertical gravity does not matter.
		return ((TextView) root.findViewById(id)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	static SharedPreferences prefs() {
		// This is the file and mode the font size is saved in. Robolectric resets it between
		// tests.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}
}
