/*
 * Follows the end of the flow. Range draws photos from the chosen folders, in all-photos mode or
 * for a date period, and passes them to slideshowview as the "ka" list of month;;;;;path entries.
 * slideshowview then advances on a timer, counts down and reacts to its buttons, long press, Back
 * and pause. The photos' EXIF dates fall from May to August 2012, and Flow reaches the screens in
 * between.
 */
package com.cydero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
	/**
	 * A Back key-down event, passed straight to onKeyDown.
	 */
	static final KeyEvent BACK=new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** yyyyMMdd of the photo's EXIF date. */
	static String day(String path) throws Exception {
		// EXIF dates read yyyy:MM:dd HH:mm:ss, so 2012:05:06 07:08:09 becomes 20120506.
		return new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME).substring(0, 10).replace(":", "");
	}

	/** Opens the date button's picker, picks the date there (month from 1) and confirms. */
	static void pick(Activity range, int button, int year, int month, int day) {
		range.findViewById(button).performClick();
		DatePickerDialog d=(DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0, so August is passed as 7.
		d.updateDate(year, month-1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run the confirm's pending callbacks without moving the clock.
		idle(0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void allPhotosDrawsOnePerMonthPerPassSortedByDate() throws Exception {
		Flow.months();
		Activity range=Flow.range("M1", "M2", "M3", "M4");
		// All-photos mode is the start value, and in it the start-date button opens no picker.
		assertEquals(R.drawable.allphoto_active, StartTest.background(range, R.id.button1));
		range.findViewById(R.id.button3).performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

		range.findViewById(R.id.nextbt).performClick();
		// The loading dialog is up as soon as Next is pressed; the next screen is only started
		// later.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Flow.waitFor(() -> shadowOf(range).peekNextStartedActivity()!=null);
		Intent show=shadowOf(range).getNextStartedActivity();
		assertEquals(slideshowview.class.getName(), show.getComponent().getClassName());
		assertTrue(range.isFinishing());

		ArrayList<String> ka=show.getStringArrayListExtra("ka");
		// Four folders of five make 20 photos, of which 30 s at 3 s needs 10.
		assertEquals(10, ka.size());
		Map<String, Integer> perMonth=new TreeMap<String, Integer>();
		HashSet<String> paths=new HashSet<String>();
		String last="";
		for (String k : ka) {
			String[] parts=k.split(";;;;;");
			// The month before the separator must match the photo's own EXIF date.
			assertEquals(day(parts[1]).substring(0, 6), parts[0]);
			assertTrue(day(parts[1]).compareTo(last)>=0);
			last=day(parts[1]);
			assertTrue(paths.add(parts[1]));
			perMonth.merge(parts[0], 1, Integer::sum);
		}
		// One photo per month per pass: two full passes give 8, and the third pass stops after May
		// and June, so 3, 3, 2, 2.
		assertEquals("{201205=3, 201206=3, 201207=2, 201208=2}", perMonth.toString());
		Flow.waitFor(() -> Flow.appThreads()==0);
	}

	@Test
	public void allPhotosDrawsOnlyDatedCameraPhotos() throws Exception {
		// All ten camera files are undated, so the draw is empty even though the folder holds ten
		// files.
		for (int i=0; i<10; i++) Flow.photo("nodate.jpg", "DCIM/Camera", "c"+i+".jpg");
		assertEquals(0, Flow.show(Flow.range("Camera")).getStringArrayListExtra("ka").size());
		// Overwriting five of them with a dated photo makes exactly those five get drawn.
		for (int i=0; i<5; i++) Flow.photo("m1.jpg", "DCIM/Camera", "c"+i+".jpg");
		assertEquals(5, Flow.show(Flow.range("Camera")).getStringArrayListExtra("ka").size());
	}

	@Test
	public void periodUsesPhotosInsideItAndOpensDialogsOtherwise() throws Exception {
		Flow.months();
		Activity range=Flow.range("M1");
		// M1 alone has 5 photos against 10 needed, so dia2 is started at once, with no wait for
		// drawing.
		range.findViewById(R.id.nextbt).performClick();
		assertEquals(dia2.class.getName(), shadowOf(range).getNextStartedActivity().getComponent().getClassName());

		range.findViewById(R.id.prevbt).performClick();
		Activity sel=Flow.loaded(Flow.next(range));
		assertEquals("5", sel.getIntent().getStringExtra("from"));
		for (String n : new String[] {"M1", "M2", "M3", "M4"}) Flow.row(sel, n).findViewById(R.id.lina).performClick();
		sel.findViewById(R.id.nextbt).performClick();
		range=Flow.next(sel);

		// Switches to period mode: which3 becomes 2 and the two mode buttons swap images.
		range.findViewById(R.id.button2).performClick();
		assertEquals(2, MainActivity.which3);
		assertEquals(R.drawable.period_active, StartTest.background(range, R.id.button2));
		assertEquals(R.drawable.allphoto_basic, StartTest.background(range, R.id.button1));
		range.findViewById(R.id.button3).performClick();
		DatePickerDialog picker=(DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on the date the button shows, written year-month-day without leading
		// zeros.
		String shown=picker.getDatePicker().getYear()+"-"+(picker.getDatePicker().getMonth()+1)+"-"+picker.getDatePicker().getDayOfMonth();
		assertEquals(text(range, R.id.button3), shown);
		picker.dismiss();

		pick(range, R.id.button3, 2012, 8, 1);
		pick(range, R.id.button4, 2012, 7, 1);
		assertEquals("2012-8-1", text(range, R.id.button3));
		// The start date is after the end date, so dia1 opens.
		range.findViewById(R.id.nextbt).performClick();
		Activity dia=Flow.next(range);
		assertTrue(dia instanceof dia1);
		dia.findViewById(R.id.okbt).performClick();
		assertTrue(dia.isFinishing());

		pick(range, R.id.button3, 2012, 6, 1);
		pick(range, R.id.button4, 2012, 6, 30);
		// June 1 to 30 holds only M2's five photos, below the 10 needed, so dia2 names 10 and
		// Range stays open.
		range.findViewById(R.id.nextbt).performClick();
		Activity r=range;
		Flow.waitFor(() -> shadowOf(r).peekNextStartedActivity()!=null);
		dia=Flow.next(range);
		assertTrue(dia instanceof dia2);
		assertTrue(text(dia, R.id.tv).contains("10장"));
		assertFalse(range.isFinishing());

		// Both ends count: the June photos are of the 7th, the July ones of the 8th.
		pick(range, R.id.button3, 2012, 6, 7);
		pick(range, R.id.button4, 2012, 7, 8);
		assertEquals("2012-7-8", text(range, R.id.button4));
		// An exclusive bound on either end would lose five photos and bring dia2 instead of the
		// slideshow.
		range.findViewById(R.id.nextbt).performClick();
		Flow.waitFor(() -> shadowOf(r).peekNextStartedActivity()!=null);
		ArrayList<String> ka=shadowOf(range).getNextStartedActivity().getStringArrayListExtra("ka");
		assertEquals(10, ka.size());
		for (String k : ka) {
			String d=day(k.split(";;;;;")[1]);
			assertTrue(d, d.equals("20120607")||d.equals("20120708"));
		}
		assertTrue(range.isFinishing());
		Flow.waitFor(() -> Flow.appThreads()==0);
	}

	@Test
	public void slideshowAdvancesCountsDownAndTogglesThePanel() throws Exception {
		slideshowview show=Flow.slideshow();
		assertEquals("  1장/10장", text(show, R.id.numtv));
		// 10 photos at 5 s: the countdown runs from 50 s.
		assertTrue(show.timerval>49000&&show.timerval<=50000);
		// A count just under 50000 ms formats as 49 s, because the seconds field drops the
		// fraction.
		assertEquals("  00분 49초", text(show, R.id.timetv));
		assertEquals(10, show.viewPager.getAdapter().getCount());
		// The first photo's bitmap is set later, so the test waits for it.
		Flow.waitFor(() -> show.imageView.getDrawable()!=null);

		// One 5 s interval advances one page.
		idle(5000);
		assertEquals(1, show.viewPager.getCurrentItem());
		assertEquals("  2장/10장", text(show, R.id.numtv));
		assertTrue(text(show, R.id.timetv).startsWith("  00분 4"));
		// The buttons move the page that the next advance starts from.
		show.findViewById(R.id.button4).performClick();
		// button4 moved page 1 to 2, so this advance lands on 3; after rewinbt goes back to 2, the
		// next advance returns to 3.
		idle(5000);
		assertEquals(3, show.viewPager.getCurrentItem());
		show.findViewById(R.id.rewinbt).performClick();
		idle(5000);
		assertEquals(3, show.viewPager.getCurrentItem());

		View photo=show.viewPager.getChildAt(0);
		// Tapping the photo toggles the control panel lineara.
		photo.performClick();
		assertEquals(View.VISIBLE, show.findViewById(R.id.lineara).getVisibility());
		photo.performClick();
		assertEquals(View.INVISIBLE, show.findViewById(R.id.lineara).getVisibility());
	}

	@Test
	public void controlsPauseResumeAndMoveOnePage() throws Exception {
		slideshowview show=Flow.slideshow();
		show.findViewById(R.id.stopbt).performClick();
		assertEquals(R.drawable.play_press, StartTest.background(show, R.id.playbt));
		assertEquals(R.drawable.stop_basic, StartTest.background(show, R.id.stopbt));
		int left=show.timerval;
		// While paused, neither the page nor the remaining time moves.
		idle(15000);
		assertEquals(0, show.viewPager.getCurrentItem());
		assertEquals(left, show.timerval);

		show.findViewById(R.id.button4).performClick();
		show.findViewById(R.id.fastbt).performClick();
		assertEquals(2, show.viewPager.getCurrentItem());
		assertEquals("  3장/10장", text(show, R.id.numtv));
		// Each page moved forward takes one 5 s interval off the remaining time: 2 pages take
		// 10000 ms.
		assertEquals(left-10000, show.timerval);
		show.findViewById(R.id.button3).performClick();
		assertEquals("  2장/10장", text(show, R.id.numtv));
		show.findViewById(R.id.rewinbt).performClick();
		assertEquals(0, show.viewPager.getCurrentItem());
		assertEquals("  1장/10장", text(show, R.id.numtv));
		// Rewinding to the first page gives the time back in full.
		assertEquals(left, show.timerval);

		show.findViewById(R.id.playbt).performClick();
		assertEquals(R.drawable.play_basic, StartTest.background(show, R.id.playbt));
		assertEquals(R.drawable.stop_press, StartTest.background(show, R.id.stopbt));
		idle(5000);
		assertEquals(1, show.viewPager.getCurrentItem());
		assertTrue(show.timerval<left);

		// Leaving the screen stops the show, and coming back plays it on.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(show);
		left=show.timerval;
		idle(15000);
		assertEquals(left, show.timerval);
		assertEquals(1, show.viewPager.getCurrentItem());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(show);
		idle(5000);
		assertEquals(2, show.viewPager.getCurrentItem());
	}

	@Test
	public void menuRangeAndBackLeaveTheSlideshow() throws Exception {
		slideshowview show=Flow.slideshow();
		Activity home=(Activity) MainActivity.con;
		// The menu's Range button and Back both reopen Range with from "5".
		show.findViewById(R.id.button2).performClick();
		Intent range=shadowOf(show).getNextStartedActivity();
		assertEquals(Range.class.getName(), range.getComponent().getClassName());
		assertEquals("5", range.getStringExtra("from"));

		show.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("5", shadowOf(show).getNextStartedActivity().getStringExtra("from"));

		// The Home button starts MainActivity, finishes the old home screen held in con, and puts
		// the shared state back to its start values.
		show.findViewById(R.id.button1).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertEquals(0, MainActivity.howmany);
		assertEquals(2, MainActivity.which2);
		assertTrue(MainActivity.has2.isEmpty());
	}

	@Test
	public void wayBackToTheFolderListStartsTheSelectionAnew() throws Exception {
		slideshowview show=Flow.slideshow();
		show.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		Activity range=Flow.next(show);
		range.findViewById(R.id.prevbt).performClick();
		Activity sel=Flow.loaded(Flow.next(range));
		// The old selection is gone but the chosen time and interval stay, hence 0 photos against
		// a minimum of 10.
		assertEquals("0개 폴더 선택 (현재 0장/최소 10장 필요)", SelimageTest.label(sel));
		sel.findViewById(R.id.nextbt).performClick();
		range=Flow.next(sel);
		range.findViewById(R.id.nextbt).performClick();
		Intent next=shadowOf(range).getNextStartedActivity();
		assertNotNull("nothing opened", next);
		// With no folders chosen, Next in Range opens dia2.
		assertEquals(dia2.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void longPressPausesAndShowsThePhotoInfo() throws Exception {
		slideshowview show=Flow.slideshow();
		String path=show.paths.get(0).split(";;;;;")[1];
		// A long press pauses the show and opens favdia with the entry's path as pa.
		show.viewPager.getChildAt(0).performLongClick();
		assertFalse(show.isRunning);
		Intent info=shadowOf(show).getNextStartedActivity();
		assertEquals(path, info.getStringExtra("pa"));

		Activity fav=Flow.open(info);
		assertEquals(path, text(fav, R.id.pathtv));
		// favdia shows the raw EXIF DateTime of m1.jpg.
		assertEquals("촬영 날짜: 2012:05:06 07:08:09", text(fav, R.id.datetv));
		fav.onBackPressed();
		assertTrue(fav.isFinishing());
	}

	@Test
	public void backKeyEndsTheFlowOnEveryScreen() throws Exception {
		Flow.photo("m1.jpg", "Pictures", "p1.jpg");
		Activity choT=Flow.launch();
		choT.findViewById(R.id.startbt).performClick();
		choT=Flow.next(choT);
		Activity showtime=Flow.showtime(R.id.Button2);
		Activity sel=Flow.selimage();
		Activity range=Flow.range("Pictures");
		for (Activity screen : new Activity[] {choT, showtime, sel, range}) {
			// Values other than the start values, so the reset after Back can be seen.
			MainActivity.which=5; MainActivity.which2=6; MainActivity.which3=2;
			MainActivity.howmany=40; MainActivity.numofpic=3;
			MainActivity.has3.add("x");
			Activity home=(Activity) MainActivity.con;
			// Back is consumed on every screen, resets all shared state, and finishes both that
			// screen and the home screen in con.
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
			assertEquals(screen.getClass().getName(), "2 2 1 0 0 true true true",
					MainActivity.which+" "+MainActivity.which2+" "+MainActivity.which3+" "+MainActivity.howmany+" "+MainActivity.numofpic
					+" "+MainActivity.has.isEmpty()+" "+MainActivity.has2.isEmpty()+" "+MainActivity.has3.isEmpty());
			assertTrue(home.isFinishing());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void imageHelpersDecodeScaleAndFormat() throws Exception {
		String big="src/test/resources/photos/big.jpg";
		// getbit scales the large photo down below 2000 px wide; a path that can't be read gives
		// null instead of an exception.
		Bitmap b=Selimage.getbit(big);
		assertTrue(b.getWidth()<2000);
		assertNull(Selimage.getbit("missing.jpg"));
		assertNotNull(new Selimage().getbita(big));
		assertNull(new Selimage().getbita("missing.jpg"));
		assertNotNull(new slideshowview().getbita(big));
		assertNull(new slideshowview().getbita("missing.jpg"));
		String m1=Base64.encodeToString(Files.readAllBytes(new File("src/test/resources/photos/m1.jpg").toPath()), 0);
		// decodeBase64 turns the Base64 text of m1.jpg back into its 24 px wide bitmap.
		assertEquals(24, slideshowview.decodeBase64(m1).getWidth());
		// 750000 ms is 12 min 30 s, written with the given pattern.
		assertEquals("  12분 30초", slideshowview.getDate(750000, "  mm분 ss초"));
	}

	@Test
	public void intervalOfEachPickSetsTheTotalTime() throws Exception {
		int[] which2={1, 2, 4, 5, 6};
		int[] interval={2200, 2500, 3000, 4000, 5000};
		ArrayList<String> ka=new ArrayList<String>();
		ka.add("201205;;;;;"+new File("src/test/resources/photos/m1.jpg").getAbsolutePath());
		// howmany is 10 while ka holds one entry, so the total time checked must come from
		// howmany.
		MainActivity.howmany=10;
		for (int i=0; i<5; i++) {
			MainActivity.which2=which2[i];
			Activity show=Robolectric.buildActivity(slideshowview.class,
					new Intent().putStringArrayListExtra("ka", ka)).setup().get();
			assertEquals(interval[i], ((slideshowview) show).intervalMillis);
			// For which2 6: 10 × 5000 = 50000 ms, with a second of slack for time already run.
			assertTrue(((slideshowview) show).timerval>10*interval[i]-1000);
		}
	}
}
