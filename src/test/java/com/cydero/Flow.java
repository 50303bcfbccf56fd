package com.cydero;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Walks the app as a user does, from the manifest's launcher activity on. */
class Flow {
	/** Starts the launcher activity, waits out the splash and returns the screen it opens. */
	static Activity launch() throws Exception {
		MainActivity.which=2; MainActivity.which2=2; MainActivity.which3=1;
		MainActivity.howmany=0; MainActivity.numofpic=0;
		MainActivity.has.clear(); MainActivity.has2.clear(); MainActivity.has3.clear();
		Intent launcher=RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cydero");
		Activity intro=open(launcher);
		waitFor(() -> shadowOf(intro).peekNextStartedActivity()!=null);
		return next(intro);
	}

	/** Home, then Cho_t with the viewing time button time pressed, then showtime. */
	static Activity showtime(int time) throws Exception {
		Activity home=launch();
		home.findViewById(R.id.startbt).performClick();
		Activity choT=next(home);
		choT.findViewById(time).performClick();
		choT.findViewById(R.id.nextbt).performClick();
		return next(choT);
	}

	/** showtime with the interval button pressed, its Next, then the folder list once loaded. */
	static Activity selimage(int time, int interval) throws Exception {
		Activity showtime=showtime(time);
		showtime.findViewById(interval).performClick();
		showtime.findViewById(R.id.nextbt).performClick();
		return loaded(next(showtime));
	}

	/** The folder list after 1 minute at 0.5 seconds (120 photos needed), the start values. */
	static Activity selimage() throws Exception {
		return selimage(R.id.Button2, R.id.Button2);
	}

	/**
	 * Through the flow with 30 seconds at 3 seconds (10 photos needed), with the named folders
	 * selected, to Range.
	 */
	static Activity range(String... names) throws Exception {
		Activity sel=selimage(R.id.Button1, R.id.Button6);
		for (String n : names) row(sel, n).findViewById(R.id.lina).performClick();
		sel.findViewById(R.id.nextbt).performClick();
		return next(sel);
	}

	/** Five photos of each month from May to August 2012, one folder M1 to M4 a month. */
	static void months() throws Exception {
		for (int m=1; m<=4; m++) {
			for (int i=0; i<5; i++) photo("m"+m+".jpg", "M"+m, "p"+i+".jpg");
		}
	}

	/** Range's Next in all-photos mode over the four month folders, then the slideshow. */
	static slideshowview slideshow() throws Exception {
		months();
		return (slideshowview) open(show(range("M1", "M2", "M3", "M4")));
	}

	/** Presses Range's Next and returns what it starts once its task is done. */
	static Intent show(Activity range) throws InterruptedException {
		range.findViewById(R.id.nextbt).performClick();
		waitFor(() -> shadowOf(range).peekNextStartedActivity()!=null);
		return shadowOf(range).getNextStartedActivity();
	}

	/** Threads other than this one that run the app's code, such as the loading animations. */
	static long appThreads() {
		return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey()!=Thread.currentThread()
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.cydero."))).count();
	}

	/** Waits until the latest loading dialog has closed. */
	static Activity loaded(Activity a) throws InterruptedException {
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	/** The folder row whose name is name, in any of Selimage's three columns, or null. */
	static View row(Activity sel, String name) {
		for (int column : new int[] {R.id.a1, R.id.laa, R.id.a2}) {
			ViewGroup g=(ViewGroup) sel.findViewById(column);
			for (int i=0; i<g.getChildCount(); i++) {
				TextView tv=(TextView) g.getChildAt(i).findViewById(R.id.textView1);
				if (tv.getText().toString().equals(name)) return g.getChildAt(i);
			}
		}
		return null;
	}

	/** Builds the activity that the intent names, as the system would on startActivity. */
	static Activity open(Intent i) throws Exception {
		assertNotNull("no screen started", i);
		Class<? extends Activity> c=Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Opens the screen that a has started last. */
	static Activity next(Activity a) throws Exception {
		return open(shadowOf(a).getNextStartedActivity());
	}

	/** Lets background threads and the main looper run until done holds, up to 20 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end=System.currentTimeMillis()+20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis()>end) throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Copies the fixture photo into folder under the storage, as name. */
	static File photo(String fixture, String folder, String name) throws Exception {
		File dir=new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File f=new File(dir, name);
		Files.copy(new File("src/test/resources/photos/"+fixture).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}
}
