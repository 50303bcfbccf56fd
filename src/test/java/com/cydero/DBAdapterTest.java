/*
 * Runs DBAdapter against an empty database under Robolectric: exi reports whether rows exist,
 * insertFolder stores each folder's fields with its image array, getall reads them back newest
 * first, and deleteFolder and deleteAll remove rows.
 */
package com.cydero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	@Test
	public void storesReadsBackAndDeletesFolders() {
		DBAdapter db=new DBAdapter(RuntimeEnvironment.getApplication());
		assertFalse(db.exi());
		assertTrue(db.insertFolder("0", "Camera", new String[] {"/s/Camera/a.jpg", "/s/Camera/b.jpg"}, "2", "/s/Camera"));
		assertTrue(db.insertFolder("1", "Trip", new String[] {"/s/Trip/c.jpg"}, "1", "/s/Trip"));
		assertTrue(db.exi());

		ArrayList<folders> all=db.getall();
		assertEquals(2, all.size());
		// Newest row first.
		folders camera=all.get(1);
		// The id was inserted as the string "0" and comes back as an int.
		assertEquals(0, camera.getid());
		assertEquals("Camera", camera.getName());
		assertArrayEquals(new String[] {"/s/Camera/a.jpg", "/s/Camera/b.jpg"}, camera.getImages());
		assertEquals("2", camera.getcount());
		assertEquals("/s/Camera", camera.getpath());

		// deleteFolder takes the row's own _id, which starts at 1.
		assertTrue(db.deleteFolder(1));
		// The row is already gone, so a second delete of _id 1 reports false.
		assertFalse(db.deleteFolder(1));
		// _id 1 was Camera, the first insert, so only Trip is left.
		assertEquals("Trip", db.getall().get(0).getName());
		assertEquals(1, db.getall().size());

		db.deleteAll();
		assertFalse(db.exi());
	}
}
