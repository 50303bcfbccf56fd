/*
 * Stores folder records in the SQLite table folders in eyap.db and returns them as folders
 * objects. The constructor opens a writable database and keeps it in the static db that every
 * method uses, so an instance must exist before any call, and the latest construction sets the
 * shared handle. insertFolder flattens the image array into one text column and getall splits it
 * back.
 */
package com.cydero;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class DBAdapter extends SQLiteOpenHelper {

	private static final String DB_NAME = "eyap.db";
	private static final int VERSION = 1;

	// Table name
	private static final String TABLE_NAME = "folders";
	private static final String ID = "_id";
	private static final String NAME = "name";
	private static final String IMAGES = "images";
	private static final String COUNT = "count";
	private static final String PATH = "path";

	private static final String id = "id";
	static SQLiteDatabase db;
	/**
	 * Every column except _id is text not null, so a null name, count, path or ida makes insert
	 * fail and insertFolder return false.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ("
			+ ID
			+ " integer primary key autoincrement, "
			+ NAME
			+ " text not null,"
			+ IMAGES
			+ " text not null,"
			+ COUNT
			+ " text not null,"
			+ PATH
			+ " text not null,"
			+ id
			+ " text not null ) ";

	public DBAdapter(Context context) {
		super(context, DB_NAME, null, VERSION);

		db = getWritableDatabase();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and recreates the table, discarding every row; this runs only when VERSION rises
		// above the version already on the device.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);

	}

	public boolean insertFolder(String ida, String name, String[] images, String count,
			String path) {

		ContentValues cv = new ContentValues();
		cv.put(NAME, name);
		// Arrays.toString turns {"a.jpg", "b.jpg"} into "[a.jpg, b.jpg]". getall reverses this, so
		// names containing brackets or ", " do not come back unchanged.
		cv.put(IMAGES, Arrays.toString(images));
		cv.put(COUNT, count);
		cv.put(PATH, path);

		cv.put(id, ida);

		return db.insert(TABLE_NAME, null, cv) != -1;
	}

	public boolean exi() {

		String query = "SELECT count(*) FROM " + TABLE_NAME;
		Cursor mcursor = db.rawQuery(query, null);
		mcursor.moveToFirst();

		int icount = mcursor.getInt(0);
		mcursor.close();

		return icount != 0;
	}

	/**
	 * Matches the autoincrement _id, not the text id column that getall puts into each folders
	 * object.
	 */
	public boolean deleteFolder(int ida) {
		String[] params = { Integer.toString(ida) };
		int result = db.delete(TABLE_NAME, ID + "=?", params);
		return result > 0;
	}

	public void deleteAll() {

		db.delete(TABLE_NAME, null, null);

	}

	public ArrayList<folders> getall() {
		ArrayList<folders> search = new ArrayList<folders>();
		Cursor c = db.query(TABLE_NAME, new String[] { ID, NAME, IMAGES,
				COUNT, PATH, id }, null, null, null, null, ID + " " + "DESC");
		if (c.moveToFirst()) {
			int indexId = c.getColumnIndex(ID);
			int indexname = c.getColumnIndex(NAME);
			int indeximages = c.getColumnIndex(IMAGES);
			int indexcount = c.getColumnIndex(COUNT);
			int indexpath = c.getColumnIndex(PATH);
			int indexid = c.getColumnIndex(id);
			do {
				c.getInt(indexId);
				String name = c.getString(indexname);
				String images = c.getString(indeximages);
				String count = c.getString(indexcount);
				String path = c.getString(indexpath);
				String iid = c.getString(indexid);

				// images were stored in Arrays.toString form
				String joined = images.replace("[", "").replace("]", "");
				// An empty array, stored as "[]", comes back as one empty string rather than as an
				// empty array.
				String[] imageArray = joined.split(", ");
				search.add(new folders(Integer.parseInt(iid),name,imageArray,count,path));

			} while (c.moveToNext());
		}
		c.close();
		return search;

	}

}
