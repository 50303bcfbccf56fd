/*
 * Checks the folder selection screen, Selimage, reached through the real flow with photos copied
 * under the emulated external storage. The scan groups dated images by folder, stores the list
 * through DBAdapter and lays the rows out in three columns. Tapping rows updates the shared
 * MainActivity selection and the summary label, Refresh rescans while keeping checked folders, and
 * a reopened screen compares its stored list with the disk.
 */
package com.cydero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelimageTest {
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The selection summary: folders chosen, photos chosen and the minimum that the chosen time
	 * and interval need.
	 */
	static String label(Activity sel) {
		return text(sel.getWindow().getDecorView(), R.id.tv);
	}

	@Test
	public void scanListsDatedPhotosByFolderInThreeColumns() throws Exception {
		Flow.photo("m1.jpg", "DCIM/Camera", "c1.jpg");
		Flow.photo("m2.jpg", "DCIM/Camera", "c2.jpg");
		Flow.photo("m1.jpg", "Pictures", "p1.jpg");
		Flow.photo("m2.jpg", "Pictures", "p2.jpg");
		// An undated photo is left out, so Pictures counts 2, not 3.
		Flow.photo("nodate.jpg", "Pictures", "p3.jpg");
		Flow.photo("m3.jpg", "Trip", "t1.jpg");
		Flow.photo("m4.jpg", "Beach", "b1.jpg");
		Activity sel=Flow.selimage();

		assertEquals(4, MainActivity.has.size());
		assertEquals(4, new DBAdapter(sel).getall().size());
		for (folders f : MainActivity.has) {
			// Column rule: id 0 goes to the middle column laa, ids 1 and 2 to a1, the rest to a2;
			// with four folders that is one, two and one rows.
			int column=f.getid()==0?R.id.laa:f.getid()<=2?R.id.a1:R.id.a2;
			View row=Flow.row(sel, f.getName());
			assertEquals(f.getName(), sel.findViewById(column), row.getParent());
		}
		assertEquals("Camera", MainActivity.has.get(0).getName());
		assertEquals(" (2)", text(Flow.row(sel, "Camera"), R.id.textView2));
		assertEquals(" (2)", text(Flow.row(sel, "Pictures"), R.id.textView2));
		assertEquals(" (1)", text(Flow.row(sel, "Trip"), R.id.textView2));
		// The minimum of 120 is one minute at half-second steps, the start values that selimage()
		// picks.
		assertEquals("0개 폴더 선택 (현재 0장/최소 120장 필요)", label(sel));

		ImageView thumbnail=(ImageView) Flow.row(sel, "Trip").findViewById(R.id.imageView1);
		// The thumbnail is not set at once, so the test waits for it.
		Flow.waitFor(() -> thumbnail.getDrawable()!=null);
	}

	@Test
	public void tappingRowsAndBoxesTogglesTheSelection() throws Exception {
		Flow.photo("m1.jpg", "Pictures", "p1.jpg");
		Flow.photo("m2.jpg", "Pictures", "p2.jpg");
		Flow.photo("m3.jpg", "Trip", "t1.jpg");
		Activity sel=Flow.selimage();
		View pictures=Flow.row(sel, "Pictures");
		View trip=Flow.row(sel, "Trip");

		// Tapping the row area lina checks the box and shows the jad marker, the same as tapping
		// the box itself.
		pictures.findViewById(R.id.lina).performClick();
		assertTrue(((CheckBox) pictures.findViewById(R.id.checkBox1)).isChecked());
		assertEquals(View.VISIBLE, pictures.findViewById(R.id.jad).getVisibility());
		trip.findViewById(R.id.checkBox1).performClick();
		// Pictures 2 plus Trip 1 gives 3 photos in two folders.
		assertEquals("2개 폴더 선택 (현재 3장/최소 120장 필요)", label(sel));
		assertEquals(3, MainActivity.numofpic);
		assertEquals(2, MainActivity.has2.size());

		pictures.findViewById(R.id.checkBox1).performClick();
		assertFalse(((CheckBox) pictures.findViewById(R.id.checkBox1)).isChecked());
		assertEquals(View.INVISIBLE, pictures.findViewById(R.id.jad).getVisibility());
		// Unchecking Pictures takes its 2 photos back off: 3 - 2 = 1, and has3 keeps only Trip's
		// path.
		assertEquals("1개 폴더 선택 (현재 1장/최소 120장 필요)", label(sel));
		assertEquals(1, MainActivity.numofpic);
		assertEquals(1, MainActivity.has2.size());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Trip").getPath(), MainActivity.has3.get(0));

		sel.findViewById(R.id.prevbt).performClick();
		Activity showtime=Flow.next(sel);
		assertTrue(showtime instanceof showtime);
		assertEquals("4", showtime.getIntent().getStringExtra("from"));
		assertTrue(sel.isFinishing());

		showtime.findViewById(R.id.nextbt).performClick();
		Activity again=Flow.loaded(Flow.next(showtime));
		// Next opens Range even though 1 photo is below the 120 needed; no dialog is expected
		// here.
		again.findViewById(R.id.nextbt).performClick();
		Activity range=Flow.next(again);
		assertTrue(range instanceof Range);
		assertEquals("4", range.getIntent().getStringExtra("from"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void refreshRescansAndKeepsTheSelection() throws Exception {
		Flow.photo("m1.jpg", "Pictures", "p1.jpg");
		Flow.photo("m2.jpg", "Pictures", "p2.jpg");
		Flow.photo("m3.jpg", "Trip", "t1.jpg");
		Activity sel=Flow.selimage();
		Flow.row(sel, "Pictures").findViewById(R.id.lina).performClick();
		// Added after the first scan, so only the rescan can see it.
		Flow.photo("m3.jpg", "Pictures", "p4.jpg");
		refresh(sel);

		assertEquals(" (3)", text(Flow.row(sel, "Pictures"), R.id.textView2));
		// Two rows in all columns: the rescan replaces the rows rather than adding to them, and
		// the database likewise keeps two rows.
		assertEquals(2, ((ViewGroup) sel.findViewById(R.id.laa)).getChildCount()
				+((ViewGroup) sel.findViewById(R.id.a1)).getChildCount()
				+((ViewGroup) sel.findViewById(R.id.a2)).getChildCount());
		assertTrue(((CheckBox) Flow.row(sel, "Pictures").findViewById(R.id.checkBox1)).isChecked());
		assertTrue(label(sel).startsWith("1개 폴더 선택 "));
		assertEquals(2, new DBAdapter(sel).getall().size());
		Flow.waitFor(() -> Flow.appThreads()==0);
	}

	@Test
	public void refreshRebuildsTheSelectionThatRangeReads() throws Exception {
		Flow.months();
		Activity sel=Flow.selimage(R.id.Button1, R.id.Button6);
		// M1 and M2 hold five photos each; with p5 added to M2, the rescan sees 5 + 6 = 11.
		Flow.row(sel, "M1").findViewById(R.id.lina).performClick();
		Flow.row(sel, "M2").findViewById(R.id.lina).performClick();
		Flow.photo("m2.jpg", "M2", "p5.jpg");
		refresh(sel);
		assertEquals("2개 폴더 선택 (현재 11장/최소 10장 필요)", label(sel));

		// Swapping M1 for M3 keeps the total at 6 + 5 = 11, counted from the selection that the
		// refresh rebuilt.
		Flow.row(sel, "M1").findViewById(R.id.lina).performClick();
		Flow.row(sel, "M3").findViewById(R.id.lina).performClick();
		assertEquals("2개 폴더 선택 (현재 11장/최소 10장 필요)", label(sel));
		sel.findViewById(R.id.nextbt).performClick();
		Activity range=Flow.next(sel);
		range.findViewById(R.id.nextbt).performClick();
		Flow.waitFor(() -> shadowOf(range).peekNextStartedActivity()!=null);
		// None of the drawn photos may come from M1, which was unchecked after the refresh.
		for (String k : shadowOf(range).getNextStartedActivity().getStringArrayListExtra("ka")) {
			assertFalse(k, k.contains("/M1/"));
		}
	}

	/** Picks the options menu's "Refresh" and waits for the rows to come back. */
	static void refresh(Activity sel) throws InterruptedException {
		// The screen fills the menu itself; its first item must be Refresh, and picking it starts
		// the rescan whose dialog loaded waits on.
		Menu menu=new RoboMenu(sel);
		sel.onCreateOptionsMenu(menu);
		MenuItem refresh=menu.getItem(0);
		assertEquals("Refresh", refresh.getTitle().toString());
		sel.onOptionsItemSelected(refresh);
		Flow.loaded(sel);
	}

	@Test
	public void storedListIsCheckedAgainstTheDisk() throws Exception {
		Flow.photo("m1.jpg", "Pictures", "p1.jpg");
		Flow.photo("m3.jpg", "Trip", "t1.jpg");
		Activity sel=Flow.selimage();
		// Back ends the flow, so the next selimage() starts from the home screen again and reads
		// the stored list.
		sel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// Unchanged: the stored list comes back without a notice.
		sel=Flow.selimage();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(" (1)", text(Flow.row(sel, "Trip"), R.id.textView2));
		sel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// A second Trip photo makes the stored list differ from the disk, which brings the change
		// notice and the new count.
		Flow.photo("m4.jpg", "Trip", "t2.jpg");
		sel=Flow.selimage();
		assertEquals("SD카드에 저장된 사진이 변경된것이 감지되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(" (2)", text(Flow.row(sel, "Trip"), R.id.textView2));
		assertEquals(" (1)", text(Flow.row(sel, "Pictures"), R.id.textView2));
	}

	@Test
	public void storageListPutsTheMountedDefaultFirst() {
		// With the default storage removed, it must not be listed at all.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		String def=Environment.getExternalStorageDirectory().getPath();
		for (Selimage.StorageInfo s : Selimage.getStorageList()) {
			assertFalse(s.path.equals(def));
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		List<Selimage.StorageInfo> list=Selimage.getStorageList();
		// Once mounted, it heads the list under the name Internal SD card.
		assertEquals(def, list.get(0).path);
		assertEquals("Internal SD card", list.get(0).getDisplayName());
	}

	@Test
	public void scanKeepsDatedImagesOutsideHiddenAndCameraFolders() throws Exception {
		Flow.photo("m1.jpg", "Pictures", "dated.jpg");
		Flow.photo("nodate.jpg", "Pictures", "undated.jpg");
		// notes.txt holds the same dated JPEG as dated.jpg, so only its name keeps it out.
		Flow.photo("m1.jpg", "Pictures", "notes.txt");
		Flow.photo("m1.jpg", ".hidden", "h.jpg");
		Flow.photo("m1.jpg", "DCIM/Camera", "c.jpg");
		Selimage sel=new Selimage();
		File root=Environment.getExternalStorageDirectory();
		// Only dated.jpg is kept: the undated file, the .txt name, the hidden folder and the
		// camera folder are all skipped.
		ArrayList<File> found=sel.getfile(root);
		assertEquals(1, found.size());
		assertEquals("dated.jpg", found.get(0).getName());
		// getcc returns the count as a string, and "0" for a folder that does not exist.
		assertEquals("1", sel.getcc(new File(root, "Pictures").getPath()));
		assertEquals("0", sel.getcc(new File(root, "Nowhere").getPath()));
		// The camera folder is taken whole, dated or not.
		Flow.photo("nodate.jpg", "DCIM/Camera", "c2.jpg");
		assertEquals(3, sel.getfile2(new File(root, "DCIM/Camera")).size());
	}
}
