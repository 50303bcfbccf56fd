/*
 * Shows a landscape screen of six option buttons and records the chosen one in the static
 * MainActivity.which, as values 1 to 6 in button order from option30Seconds to option5Minutes.
 * onCreate highlights the button that matches the current value by giving it its _press drawable
 * and the others their _basic drawables. Each click listener repeats that pattern before storing
 * its own value. Next opens showtime and finishes this screen, leaving the choice in
 * MainActivity.which. Back instead resets several MainActivity statics and finishes both
 * MainActivity, through MainActivity.con, and this activity.
 */
package com.cydero;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Cho_t extends Activity {
	/**
	 * These views are bound in onCreate from the cho_t layout, and the click listeners below read
	 * the fields, so they must be assigned before any click can arrive.
	 */
	Button  nextButton;
	Button option30Seconds;
	Button option1Minute;
	Button option2Minutes;
	Button option3Minutes;
	Button option4Minutes;
	Button option5Minutes;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This must run before the findViewById calls below, which look up views in this layout;
		// without it they would find nothing.
		setContentView(R.layout.cho_t);
		// Locks this screen to landscape whatever the device rotation.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The caller must put a "from" extra. getStringExtra returns null when it is missing, and
		// from.equals would then throw NullPointerException. "1" selects the left-side animations
		// and any other value selects the right-side ones.
		String from = getIntent().getStringExtra("from");
		if (from.equals("1")) {
			overridePendingTransition(R.anim.inleft, R.anim.outleft);
		} else
			overridePendingTransition(R.anim.inright, R.anim.outright);

		// The layout must contain the ids nextbt and Button1 to Button6, or findViewById returns
		// null and the later setBackgroundDrawable and setOnClickListener calls throw.
		nextButton = (Button) findViewById(R.id.nextbt);
		option30Seconds = (Button) findViewById(R.id.Button1);
		option1Minute = (Button) findViewById(R.id.Button2);
		option2Minutes = (Button) findViewById(R.id.Button3);
		option3Minutes = (Button) findViewById(R.id.Button4);
		option4Minutes = (Button) findViewById(R.id.Button5);
		option5Minutes = (Button) findViewById(R.id.Button6);

		// Restores the highlight for the value already in MainActivity.which, so reopening this
		// screen shows the last choice. The button is the one at position which minus one: for
		// example which == 4 gives option3Minutes the _press drawable and the other five _basic. A
		// value outside 1 to 6 matches no branch, so every button keeps the background the layout
		// gave it.
		if (MainActivity.which == 1) {
			option30Seconds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a30second_press));
			option1Minute.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a1minute_basic));
			option2Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a2minute_basic));
			option3Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a3minute_basic));
			option4Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a4minute_basic));
			option5Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a5minute_basic));
		} else if (MainActivity.which == 2) {
			option30Seconds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a30second_basic));
			option1Minute.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a1minute_press));
			option2Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a2minute_basic));
			option3Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a3minute_basic));
			option4Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a4minute_basic));
			option5Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a5minute_basic));
		} else if (MainActivity.which == 3) {
			option30Seconds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a30second_basic));
			option1Minute.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a1minute_basic));
			option2Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a2minute_press));
			option3Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a3minute_basic));
			option4Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a4minute_basic));
			option5Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a5minute_basic));
		} else if (MainActivity.which == 4) {
			option30Seconds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a30second_basic));
			option1Minute.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a1minute_basic));
			option2Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a2minute_basic));
			option3Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a3minute_press));
			option4Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a4minute_basic));
			option5Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a5minute_basic));
		} else if (MainActivity.which == 5) {
			option30Seconds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a30second_basic));
			option1Minute.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a1minute_basic));
			option2Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a2minute_basic));
			option3Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a3minute_basic));
			option4Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a4minute_press));
			option5Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a5minute_basic));
		} else if (MainActivity.which == 6) {
			option30Seconds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a30second_basic));
			option1Minute.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a1minute_basic));
			option2Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a2minute_basic));
			option3Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a3minute_basic));
			option4Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a4minute_basic));
			option5Minutes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a5minute_press));
		}
		// Every listener resets all six backgrounds, not just the old and the new one, so exactly
		// one button shows a _press drawable whichever button was highlighted before. The value
		// each listener stores is the one onCreate maps back to that same button.
		option30Seconds.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				option30Seconds.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a30second_press));
				option1Minute.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a1minute_basic));
				option2Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a2minute_basic));
				option3Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a3minute_basic));
				option4Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a4minute_basic));
				option5Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a5minute_basic));

				// Only the static field changes and nothing is written to storage, so the choice
				// lives only as long as MainActivity's static state.
				MainActivity.which = 1;
			}
		});

		option1Minute.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				option30Seconds.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a30second_basic));
				option1Minute.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a1minute_press));
				option2Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a2minute_basic));
				option3Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a3minute_basic));
				option4Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a4minute_basic));
				option5Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a5minute_basic));
				MainActivity.which = 2;
			}
		});

		option2Minutes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				option30Seconds.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a30second_basic));
				option1Minute.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a1minute_basic));
				option2Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a2minute_press));
				option3Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a3minute_basic));
				option4Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a4minute_basic));
				option5Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a5minute_basic));

				MainActivity.which = 3;
			}
		});

		option3Minutes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				option30Seconds.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a30second_basic));
				option1Minute.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a1minute_basic));
				option2Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a2minute_basic));
				option3Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a3minute_press));
				option4Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a4minute_basic));
				option5Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a5minute_basic));
				MainActivity.which = 4;
			}
		});

		option4Minutes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				option30Seconds.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a30second_basic));
				option1Minute.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a1minute_basic));
				option2Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a2minute_basic));
				option3Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a3minute_basic));
				option4Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a4minute_press));
				option5Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a5minute_basic));

				MainActivity.which = 5;
			}
		});

		option5Minutes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				option30Seconds.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a30second_basic));
				option1Minute.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a1minute_basic));
				option2Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a2minute_basic));
				option3Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a3minute_basic));
				option4Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a4minute_basic));
				option5Minutes.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.a5minute_press));

				MainActivity.which = 6;
			}
		});


		// Next does not check MainActivity.which, so it goes ahead even when no option was chosen
		// on this visit.
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Cho_t.this, showtime.class);
				// Passes "2" under the same "from" key that this screen reads on entry.
				i.putExtra("from", "2");
				startActivity(i);
				// Finishing after startActivity takes this screen off the back stack, so Back on
				// showtime does not return here.
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here rather than by the default. It sets which to 2, so a later visit
		// highlights option1Minute. It also sets howmany and numofpic to 0, which2 to 2 and which3
		// to 1, and clears has, has2 and has3.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity.which = 2;

			MainActivity.howmany = 0;
			MainActivity.numofpic = 0;

			MainActivity.which2 = 2;

			MainActivity.which3 = 1;

			MainActivity.has.clear();
			MainActivity.has2.clear();
			MainActivity.has3.clear();

			((Activity) MainActivity.con).finish();
			// MainActivity.con must hold an Activity, or the cast just above throws
			// ClassCastException. MainActivity is finished as well as this screen, so Back does
			// not land on MainActivity.
			finish();
			// Returning true consumes the key, so super.onKeyDown does not also run its own Back
			// handling; other keys fall through to it below.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
