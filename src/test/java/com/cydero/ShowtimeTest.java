/*
 * Drives the interval screen, showtime, after one minute is picked on Cho_t: each interval button
 * sets which2 and howmany and alone shows its pressed image, a rebuilt screen restores that choice
 * from the static state, and Previous and Next lead to Cho_t and Selimage with from "3".
 */
package com.cydero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowtimeTest {
	static final int[] BUTTONS={R.id.Button1, R.id.Button2, R.id.Button4, R.id.Button5, R.id.Button6};
	static final int[] BASIC={R.drawable.a02second_basic, R.drawable.a05second_basic, R.drawable.a1second_basic,
			R.drawable.a2second_basic, R.drawable.a3second_basic};
	static final int[] PRESS={R.drawable.a02second_press, R.drawable.a05second_press, R.drawable.a1second_press,
			R.drawable.a2second_press, R.drawable.a3second_press};
	/**
	 * The which2 value each button sets, in BUTTONS order; 3 is not among them.
	 */
	static final int[] WHICH2={1, 2, 4, 5, 6};
	// One minute (which 2) at 0.2, 0.5, 1, 2 and 3 seconds.
	static final int[] HOWMANY={300, 120, 60, 30, 20};

	@Test
	public void intervalButtonsSetTheCountAndAreRestored() throws Exception {
		Activity showtime=Flow.showtime(R.id.Button2);
		// howmany is 60 seconds divided by the interval: 60 / 0.2 = 300 and 60 / 0.5 = 120, down
		// to 60 / 3 = 20.
		for (int b=0; b<5; b++) {
			showtime.findViewById(BUTTONS[b]).performClick();
			assertEquals(WHICH2[b], MainActivity.which2);
			assertEquals(HOWMANY[b], MainActivity.howmany);
			for (int o=0; o<5; o++) {
				assertEquals(o==b?PRESS[o]:BASIC[o], StartTest.background(showtime, BUTTONS[o]));
			}
		}
		showtime.findViewById(R.id.Button4).performClick();
		assertEquals(View.VISIBLE, showtime.findViewById(R.id.lin).getVisibility());
		assertEquals("1초 간격으로 1분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.",
				((TextView) showtime.findViewById(R.id.tv)).getText().toString());

		// Zeroing howmany shows that the rebuilt screen works out 60 again from which2 instead of
		// keeping the old count.
		MainActivity.howmany=0;
		Activity again=Flow.open(showtime.getIntent());
		assertEquals(R.drawable.a1second_press, StartTest.background(again, R.id.Button4));
		assertEquals(60, MainActivity.howmany);
		assertEquals(View.VISIBLE, again.findViewById(R.id.lin).getVisibility());
		assertEquals("1초 간격으로 1분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.",
				((TextView) again.findViewById(R.id.tv)).getText().toString());

		again.findViewById(R.id.prevbt).performClick();
		Activity choT=Flow.next(again);
		assertTrue(choT instanceof Cho_t);
		assertEquals("3", choT.getIntent().getStringExtra("from"));
		assertTrue(again.isFinishing());

		// The first screen's Next still works after the other copy went back.
		showtime.findViewById(R.id.nextbt).performClick();
		Activity sel=Flow.loaded(Flow.next(showtime));
		assertTrue(sel instanceof Selimage);
		assertEquals("3", sel.getIntent().getStringExtra("from"));
		assertTrue(showtime.isFinishing());
	}
}
