/*
 * Robolectric tests walk the app's first screens: the splash screen opening the home screen, the
 * home button opening the viewing-time chooser, and the chooser opening showtime. The chooser's
 * six buttons record a pick in MainActivity.which and show it by swapping backgrounds. Flow
 * launches screens and follows each started intent.
 */
package com.cydero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * These arrays are parallel: index b holds button b, its idle drawable and its pressed
	 * drawable.
	 */
	static final int[] BUTTONS={R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5, R.id.Button6};
	static final int[] BASIC={R.drawable.a30second_basic, R.drawable.a1minute_basic, R.drawable.a2minute_basic,
			R.drawable.a3minute_basic, R.drawable.a4minute_basic, R.drawable.a5minute_basic};
	static final int[] PRESS={R.drawable.a30second_press, R.drawable.a1minute_press, R.drawable.a2minute_press,
			R.drawable.a3minute_press, R.drawable.a4minute_press, R.drawable.a5minute_press};

	/** The drawable resource a view wears as its background. */
	static int background(Activity a, int id) {
		// The shadow reports which resource id the drawable was inflated from, so backgrounds
		// compare as ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void splashOpensHomeAndCloses() throws Exception {
		Activity home=Flow.launch();
		System.out.println("Screen after the splash: "+home.getClass().getName());
		assertTrue(home instanceof MainActivity);
		// The home screen registers itself in the static MainActivity.con when it starts.
		assertEquals(home, MainActivity.con);
	}

	@Test
	public void splashLeftBeforeItsTimeOpensNothing() throws Exception {
		ActivityController<Intro> splash=Robolectric.buildActivity(Intro.class, new Intent()).setup();
		splash.get().finish();
		splash.pause().stop().destroy();
		// Real time passes so any delayed start from the finished splash would be due, then idling
		// runs what was queued.
		Thread.sleep(3500);
		SlideshowTest.idle(0);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}

	@Test
	public void homeStartsViewingTimeFromTheLeft() throws Exception {
		Activity home=Flow.launch();
		home.findViewById(R.id.startbt).performClick();
		Activity choT=Flow.next(home);
		assertTrue(choT instanceof Cho_t);
		// The "from" extra marks the entry: "1" from home here and "2" from the chooser below.
		assertEquals("1", choT.getIntent().getStringExtra("from"));
		assertEquals(R.anim.inleft, shadowOf(choT).getPendingTransitionEnterAnimationResourceId());
		assertFalse(home.isFinishing());
	}

	@Test
	public void viewingTimeButtonsPickOneAndAreRestored() throws Exception {
		Activity home=Flow.launch();
		home.findViewById(R.id.startbt).performClick();
		Activity choT=Flow.next(home);
		for (int b=0; b<6; b++) {
			choT.findViewById(BUTTONS[b]).performClick();
			// For example, clicking Button4 (b=3) sets which to 4, and only Button4 then wears
			// a3minute_press.
			assertEquals(b+1, MainActivity.which);
			for (int o=0; o<6; o++) {
				assertEquals(o==b?PRESS[o]:BASIC[o], background(choT, BUTTONS[o]));
			}
		}
		choT.findViewById(R.id.Button4).performClick();
		// A fresh chooser from the same intent must still show Button4 pressed, so the pick
		// outlives the instance.
		Activity again=Flow.open(choT.getIntent());
		assertEquals(R.drawable.a3minute_press, background(again, R.id.Button4));
		assertEquals(R.drawable.a1minute_basic, background(again, R.id.Button2));
		((Button) again.findViewById(R.id.nextbt)).performClick();
		Activity showtime=Flow.next(again);
		assertTrue(showtime instanceof showtime);
		assertEquals("2", showtime.getIntent().getStringExtra("from"));
		// Unlike the home screen, the chooser finishes when it moves on.
		assertTrue(again.isFinishing());
	}
}
