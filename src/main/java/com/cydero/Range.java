/*
 * Range is the screen where the user picks between all photos and a date period, and then builds
 * the image list for a slideshow. The Next button checks MainActivity.numofpic against
 * MainActivity.howmany and then runs one of two AsyncTasks. Each task reads the EXIF DateTime of
 * every image in MainActivity.has2 and groups consecutive images by month into the shared folds
 * list. It then draws up to howmany images spread across those months, sorts them by EXIF day and
 * passes them to slideshowview as "ka". The mode lives in the static MainActivity.which3. The
 * chosen dates live in year/month/day and year2/month2/day2, which the date listeners write and
 * the Next button and the range task read.
 */
package com.cydero;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Random;

public class Range extends Activity {
	Button allPhotoButton;
	Button periodButton;
	/**
	 * Snapshot of MainActivity.howmany taken in onCreate; DateRangeSlideshowTask.onPostExecute
	 * compares the picked count against it.
	 */
	int neededPhotos=0;
	Button fromDateButton;
	Button toDateButton;
	Button prevButton;
	Button nextButton;
	/**
	 * The "from" date, with month counted from 1. It is set in onCreate, changed by
	 * dateSetListener, and read by the Next button and the range filter.
	 */
	int year, month, day;
	/**
	 * The "to" date, with the same month convention; it defaults to today.
	 */
	int year2, month2, day2;
	/**
	 * DatePicker reports months from 0, so adding 1 keeps month 1-based to match the defaults:
	 * picking March arrives as 2 and is stored and shown as 3.
	 */
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String msg = String.format("%d-%d-%d", year, monthOfYear + 1,
					dayOfMonth);
			Range.this.year = year;
			month = monthOfYear + 1;
			day = dayOfMonth;
			fromDateButton.setText(msg);
		}
	};
	/**
	 * Same as dateSetListener but for the "to" date fields and button.
	 */
	public DatePickerDialog.OnDateSetListener dateSetListener2 = new DatePickerDialog.OnDateSetListener(){
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String msg = String.format("%d-%d-%d", year, monthOfYear + 1,
					dayOfMonth);
			Range.this.year2 = year;
			month2 = monthOfYear + 1;
			day2 = dayOfMonth;
			toDateButton.setText(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.range);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The launching intent must carry a "from" extra, because equals is called on the result;
		// "4" selects the left-side animations, and any other value the right-side ones.
		if(getIntent().getStringExtra("from")
				.equals("4"))overridePendingTransition(R.anim.inleft, R.anim.outleft);
		else overridePendingTransition(R.anim.inright, R.anim.outright);
		neededPhotos=MainActivity.howmany;
		prevButton=(Button)findViewById(R.id.prevbt);
		// Returns to Selimage with the extra "from" set to "5" and finishes this screen.
		prevButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(Range.this, Selimage.class);
				i.putExtra("from", "5");
				startActivity(i);
				finish();
			}
		});
		nextButton=(Button)findViewById(R.id.nextbt);
		nextButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The slideshow starts only when numofpic has reached howmany; otherwise dia2 is
				// shown.
				if(MainActivity.numofpic>=MainActivity.howmany){
				if(MainActivity.which3==1){
					new RandomSlideshowTask("").execute();
				}else{
					// Zero-padding month and day makes the yyyyMMdd number order match date order:
					// 2023-3-7 becomes 20230307. Without padding, 2023-12-1 would give 2023121, a
					// shorter number that compares below 2023037.
					String year1 = Integer.toString(year);
					String month1 = Integer.toString(month);
					String day1 = Integer.toString(day);
					if(Integer.toString(month).length()==1) month1 = "0"+month1;
					if(Integer.toString(day).length()==1) day1 = "0"+day1;
					String da = year1 + month1 + day1;
					String year3 = Integer.toString(year2);
					String month3 = Integer.toString(month2);
					String day3 = Integer.toString(day2);
					if(Integer.toString(month2).length()==1) month3 = "0"+month3;
					if(Integer.toString(day2).length()==1) day3 = "0"+day3;
					String to = year3 + month3 + day3;
					Log.v("", "da = "+da+" to = "+to);
					// dia1 is shown only when "from" is strictly after "to"; equal dates go ahead
					// as a one-day range.
					if(Integer.parseInt(da)>Integer.parseInt(to)){
						startActivity(new Intent(Range.this, dia1.class));
					}else{
						new DateRangeSlideshowTask("").execute();
					}
					}
				}else{
					startActivity(new Intent(Range.this, dia2.class));
				}
			}
		});
		allPhotoButton = (Button) findViewById(R.id.button1);
		periodButton = (Button) findViewById(R.id.button2);
		fromDateButton = (Button) findViewById(R.id.button3);
		toDateButton = (Button) findViewById(R.id.button4);
		// Today's date, used for the "to" fields below.
		GregorianCalendar calendar = new GregorianCalendar();
		// An unpicked "from" date is the one month back that settimedefault shows, with month
		// from 1 like month2 and the date listeners: the 5th of January gives the 5th of December.
		GregorianCalendar monthBack = new GregorianCalendar();
		monthBack.add(Calendar.MONTH, -1);
		year = monthBack.get(Calendar.YEAR);
		month = monthBack.get(Calendar.MONTH)+1;
		day = monthBack.get(Calendar.DAY_OF_MONTH);
		year2 = calendar.get(Calendar.YEAR);
		month2 = (calendar.get(Calendar.MONTH)+1);
		day2 = calendar.get(Calendar.DAY_OF_MONTH);
		// All-photos mode sets which3 to 1, swaps the highlight and replaces the date button
		// listeners with empty ones, so tapping a date does nothing.
		allPhotoButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				allPhotoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.allphoto_active));
				periodButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.period_basic));
				MainActivity.which3 = 1;
				
				fromDateButton.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						
					}
				});
				
				toDateButton.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						
					}
				});
			}
		});
		// Period mode sets which3 to 2 and rebinds the date buttons to open pickers seeded with
		// the current fields. The month is passed as month-1 because DatePickerDialog expects it
		// from 0.
		periodButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				allPhotoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.allphoto_basic));
				periodButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.period_active));
				MainActivity.which3 = 2;
				
				fromDateButton.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						new DatePickerDialog(Range.this, dateSetListener, year, month-1,
						day).show();
					}
				});
				
				toDateButton.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						new DatePickerDialog(Range.this, dateSetListener2, 
			                    year2, month2-1, day2).show();
					}
				});
			}
		});
		// The first binding follows which3 as it stands on entry. Any value other than 1 gets
		// working date pickers.
		if(MainActivity.which3 == 1){
			fromDateButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
				}
			});
			
			toDateButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
				}
			});
		}else{
			fromDateButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					new DatePickerDialog(Range.this, dateSetListener, year, month-1,
							day).show();
				}
			});
			
			toDateButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					new DatePickerDialog(Range.this, dateSetListener2, 
			                    year2, month2-1, day2).show();
				}
			});
		}
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"nanum-bold.ttf");
		fromDateButton.setTypeface(typeface);
		toDateButton.setTypeface(typeface);
		// The button texts come from settimedefault, which computes the same dates as the fields
		// set above. If which3 is neither 1 nor 2, neither mode button is highlighted below.
		settimedefault();
		if(MainActivity.which3 == 1){
			allPhotoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.allphoto_active));
			periodButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.period_basic));
		}else if(MainActivity.which3 == 2){
			allPhotoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.allphoto_basic));
			periodButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.period_active));
		}
		}
	/**
	 * Both dates are formatted with "yyyy-M-d", the same unpadded form the date listeners write.
	 * Calendar.add clamps the day when a month is shorter: March 31 minus one month gives the last
	 * day of February.
	 */
	public void settimedefault(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
		String date = df.format(Calendar.getInstance().getTime());
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		String dateOutput = df.format(calendar.getTime());
		fromDateButton.setText(dateOutput);
		toDateButton.setText(date);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			MainActivity.which = 2;
			MainActivity.howmany = 0;
			MainActivity.numofpic = 0;
			MainActivity.which2 = 2;
			MainActivity.which3 = 1;
			MainActivity.has.clear();
			MainActivity.has2.clear();
			MainActivity.has3.clear();
			((Activity)MainActivity.con).finish();
			finish();
		}else result=super.onKeyDown(keyCode,event);
		return result;
	}
	/**
	 * Returns a value from 0 to end inclusive, e.g. end 2 gives 0, 1 or 2. end must be at least 0,
	 * since nextInt(0) throws.
	 */
	public int randomnum(int end){
		return new Random().nextInt(end+1);
	}
	/**
	 * Month groups built by either task's doInBackground, sorted by name and then drained by
	 * pickOnePerMonth, which removes chosen images from them.
	 */
	ArrayList<folders>folds=new ArrayList<folders>();
	/**
	 * Group names are yyyyMM strings of equal length, so string order is date order: "202312"
	 * sorts before "202401".
	 */
	private class NameComparator implements Comparator<folders>
	{
			public int compare(folders left, folders right) {
				return left.getName().compareTo(right.getName());
			}
	}
	// Orders "name;;;;;path" entries by the EXIF date (yyyyMMdd) of the image path.
	private class ImageDateComparator implements Comparator<String>
	{
			/**
			 * Both EXIF files are opened before any attribute is read. An IOException therefore
			 * leaves both dates empty and the pair compares equal, and Collections.sort keeps
			 * equal entries in their existing order.
			 */
			public int compare(String left, String right) {
				String leftDate="";
				String rightDate="";
				try {
					// Index 1 is the path part of the "yyyyMM;;;;;path" entries that
					// pickOnePerMonth builds.
					ExifInterface oExif = new ExifInterface(left.split(";;;;;")[1]);
					ExifInterface oExif2 = new ExifInterface(right.split(";;;;;")[1]);
					String break1[] = oExif.getAttribute(ExifInterface.TAG_DATETIME).split(" ");
					String break2 = break1[0].replace(":", "");
					leftDate = break2.substring(0, 8);
					String break3[] = oExif2.getAttribute(ExifInterface.TAG_DATETIME).split(" ");
					String break4 = break3[0].replace(":", "");
					rightDate = break4.substring(0, 8);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return leftDate.compareTo(rightDate);
			}
	}
	/**
	 * Used in all-photos mode. It is created on the UI thread from the Next button, so the
	 * constructor can show the loading dialog. doInBackground then builds and samples month
	 * groups, and onPostExecute opens the slideshow.
	 */
	private class RandomSlideshowTask extends AsyncTask<String, Void, String> {
		Dialog progressDialog;
		/**
		 * Chosen entries in the form "yyyyMM;;;;;path".
		 */
		ArrayList<String>picked=new ArrayList<String>();
		int whichnow=0;
		String para="";
		public RandomSlideshowTask(String parameters) {
			para = parameters;
			progressDialog = new Dialog ( Range.this );
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setContentView(R.layout.loading2);
			progressDialog.setTitle("");
			final ImageView image=(ImageView)progressDialog.findViewById(R.id.imageView1);
			image.setImageResource(R.drawable.loading02);
			progressDialog.show();
			// This swaps the loading image between two drawables every 800 ms while the dialog shows.
			// The change runs on the UI thread because views may only be touched there.
			new Thread(new Runnable() {
				public void run() {
					while (progressDialog.isShowing()) {
						try {
							Thread.sleep(800);
							runOnUiThread(new Runnable() {
								public void run() {
									if(whichnow==0){
										image.setImageResource(R.drawable.loading02);
										whichnow=1;
									}else if(whichnow==1){
										image.setImageResource(R.drawable.loading01);
										whichnow=0;
									}
								}
							});
						} catch (Exception e) {
						}
					}
				}
			}).start();
		}
		@Override
		protected String doInBackground(String... urls) {
			// prev is the month of the open run, had holds its images, count is the run size minus
			// one until the run is flushed, and cc numbers the groups.
			String prev="";
			ArrayList<String>had=new ArrayList<String>();
			int count=0;
			int cc=0;
			// prev and had carry across folders, so a run of the same month can span two folders.
			// A month that comes back after a different one starts a new group with the same name.
			for(folders folder:MainActivity.has2){
				this.picked = new ArrayList<String>();
				for(String s:folder.getImages().clone()){
					try {
						ExifInterface oExif = new ExifInterface(s);
						// EXIF DateTime has the form "yyyy:MM:dd HH:mm:ss": "2024:03:15 10:20:30"
						// becomes "20240315", and its first six characters, "202403", are the
						// month key.
						String break1[] = oExif.getAttribute(ExifInterface.TAG_DATETIME).split(" ");
						String break2 = break1[0].replace(":", "");
						String yearMonth = break2.substring(0, 6);
						
						// The first image of a run leaves count unchanged, each further one adds
						// 1, and the flush adds 1. Three March images give count 0, 1, 2, then 3
						// when April arrives, matching had.size().
						if(yearMonth.equals(prev)){
							had.add(s);
							count++;
						}else{
							if(prev.equals("")){
								prev=yearMonth;
								had.add(s);
							}else{
								// A new month closes the open run as a group named by prev, then
								// starts a new run holding s.
								String[] stockArr = new String[had.size()];
								String[] finarray = had.toArray(stockArr);
								count++;
								folders nfo=new folders(cc,prev,finarray,Integer.toString(count),prev);
								cc++;
								prev=yearMonth;
								folds.add(nfo);
								had.clear();
								had.add(s);
								count=0;
							}
						}
						Log.v("", "date = "+yearMonth);
					} catch (IOException e) {
						e.printStackTrace();
						continue;
					} catch (NullPointerException e) {
						e.printStackTrace();
						continue;
					}
				}
			}
			// This flushes the last open run, only when non-empty, so every group has at least one
			// image.
			String[] stockArr = new String[had.size()];
			String[] finarray = had.toArray(stockArr);
			if(!had.isEmpty()){
			count++;
			folders nfo=new folders(cc,prev,finarray,Integer.toString(count),prev);
			folds.add(nfo);
			}
			had.clear();
			// Sorting puts the groups in month order, so pickOnePerMonth visits older months
			// first.
			Collections.sort(folds, new NameComparator());
			// With no dated images, picked stays empty and the slideshow receives an empty list.
			if(folds.size()!=0){
			pickOnePerMonth();
			Collections.sort(picked, new ImageDateComparator());
			}
			return "";
		}
		/**
		 * Finds the MediaStore row whose DATA column equals path and returns the matching
		 * thumbnail content URI, or null when there is no row.
		 */
		public Uri gettid(ContentResolver cr,String path){
			Uri uri=null;
			Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null);
			if(ca!= null && ca.moveToFirst()){
				int id = ca.getInt(ca.getColumnIndex(MediaStore.MediaColumns._ID));
				ca.close();
				 uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, id + "");
			}else ca.close();
			return uri;
		}
		// Takes one random image from each month group per pass until enough are collected
		// or every group is used up.
		public void pickOnePerMonth(){
			// Example with groups of 2, 1 and 3 images and howmany 4: the first pass takes one
			// from each group (3 picked), and the second takes one from the first group, then
			// stops. The size check before each group gives earlier months the extra picks.
			ArrayList<String>images=new ArrayList<String>();
			boolean added=false;
			 for(int i=0;i<folds.size();i++){
				 if(picked.size()<MainActivity.howmany){
					 if(Integer.parseInt(folds.get(i).getcount())!=0){
						 String[]groupImages=folds.get(i).getImages();
						 // The result lies between 0 and count-1, so count must match the group's
						 // array length.
						 int thenum=randomnum(Integer.parseInt(folds.get(i).getcount())-1);
						 images.clear();
						 for(String image:groupImages){
							 images.add(image);
						 }
						 picked.add(folds.get(i).getName()+";;;;;"+images.get(thenum));
						 added=true;
						 Log.v("m", folds.get(i).getName()+";;;;;"+images.get(thenum));
						 // The chosen image is removed and the group's array and count are written
						 // back, so later passes cannot pick it again.
						 images.remove(thenum);
						 folds.get(i).setImages(images.toArray(new String[images.size()]));
						 folds.get(i).setcount(Integer.toString(Integer.parseInt(folds.get(i).getcount())-1));
					 }
				 }
			 }
			 // Each pass takes at most one image per group, and this repeats until howmany entries
			 // are collected or a pass adds nothing, when fewer dated images exist.
			 if(added && picked.size()<MainActivity.howmany) pickOnePerMonth();
		}
		@Override
		protected void onPostExecute(String result) {
			// Dismissing the dialog also ends the animation thread, whose loop runs only while
			// isShowing is true.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Opens the slideshow with the picked entries under "ka" and closes this screen.
			Intent intent = new Intent(Range.this, slideshowview.class);
			intent.putStringArrayListExtra("ka", picked);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Used in period mode. It works like RandomSlideshowTask, but only images whose EXIF day falls
	 * in the chosen range are grouped, and too small a result sends the user to dia2.
	 */
	private class DateRangeSlideshowTask extends AsyncTask<String, Void, String> {
		Dialog progressDialog;
		ArrayList<String>picked=new ArrayList<String>();
		int whichnow=0;
		String para="";
		public DateRangeSlideshowTask(String parameters) {
			para = parameters;
				
			progressDialog = new Dialog ( Range.this );
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.setContentView(R.layout.loading2);
			progressDialog.setTitle("");
			final ImageView image=(ImageView)progressDialog.findViewById(R.id.imageView1);
			image.setImageResource(R.drawable.loading02);
			progressDialog.show();
			// Same 800 ms two-frame loading animation as in RandomSlideshowTask.
			new Thread(new Runnable() {
				public void run() {
					while (progressDialog.isShowing()) {
						try {
							Thread.sleep(800);
							runOnUiThread(new Runnable() {
								public void run() {
									if(whichnow==0){
										image.setImageResource(R.drawable.loading02);
										whichnow=1;
									}else if(whichnow==1){
										image.setImageResource(R.drawable.loading01);
										whichnow=0;
									}
								}
							});
						} catch (Exception e) {
						}
					}
				}
			}).start();
		}
		@Override
		protected String doInBackground(String... urls) {
			String prev="";
			ArrayList<String>had=new ArrayList<String>();
			int count=0;
			int cc=0;
			// The grouping matches RandomSlideshowTask, but prev, had and count only change for
			// images that pass the date filter.
			for(folders folder:MainActivity.has2){
				this.picked = new ArrayList<String>();
				for(String s:folder.getImages().clone()){
					try {
						ExifInterface oExif = new ExifInterface(s);
	                    
	                     String break1[] = oExif.getAttribute(ExifInterface.TAG_DATETIME).split(" ");
	                     String datePart = break1[0];
	                     String break2 = datePart.replace(":", "");
	                     String yearMonth = break2.substring(0, 6);
	                     String yearMonthDay = break2.substring(0, 8);
	                     // The bounds are rebuilt as zero-padded yyyyMMdd numbers from the fields,
	                     // in the same way as the Next button check.
	                     String year1 = Integer.toString(year);
	     				 String month1 = Integer.toString(month);
	     				 String day1 = Integer.toString(day);
	     				if(Integer.toString(month).length()==1) month1 = "0"+month1;
	     				if(Integer.toString(day).length()==1) day1 = "0"+day1;
	     				 String da = year1 + month1 + day1;
	     				 String year3 = Integer.toString(year2);
	     				 String month3 = Integer.toString(month2);
	     				 String day3 = Integer.toString(day2);
	     				if(Integer.toString(month2).length()==1) month3 = "0"+month3;
	     				if(Integer.toString(day2).length()==1) day3 = "0"+day3;
	     				 String to = year3 + month3 + day3;
	     				
	     				// Both ends are inclusive: with a range of 20240301 to 20240315, an image
	     				// dated 20240315 is kept.
	     				if(Integer.parseInt(yearMonthDay.trim())>=Integer.parseInt(da)
	     						&&Integer.parseInt(yearMonthDay.trim())<=Integer.parseInt(to)){
	     					Log.v("", "da = "+da+" to = "+to+" and = "+yearMonth);
	     					if(yearMonth.equals(prev)){
								had.add(s);
								count++;
							}else{
								if(prev.equals("")){
									prev=yearMonth;
									had.add(s);
								}else{
									String[] stockArr = new String[had.size()];
									String[] finarray = had.toArray(stockArr);
									count++;
									folders nfo=new folders(cc,prev,finarray,Integer.toString(count),prev);
									cc++;
									prev=yearMonth;
									folds.add(nfo);
									had.clear();
									had.add(s);
									count=0;
								}
							}
	     					
	                    Log.v("", "date = "+yearMonth);
	     				}
	                    
					} catch (IOException e) {
						e.printStackTrace();
						continue;
					} catch (NullPointerException e) {
						e.printStackTrace();
						continue;
					}
				}
			}
			String[] stockArr = new String[had.size()];
			String[] finarray = had.toArray(stockArr);
			if(!had.isEmpty()){
			count++;
			folders nfo=new folders(cc,prev,finarray,Integer.toString(count),prev);
			folds.add(nfo);
			}
			had.clear();
			Collections.sort(folds, new NameComparator());
			if(folds.size()!=0){
			pickOnePerMonth();
			}
			return "";
		}
		/**
		 * Same MediaStore lookup as in RandomSlideshowTask, but it returns the raw _ID, or 0 when
		 * no row matches.
		 */
		public int gettid(ContentResolver cr,String path){
			int id=0;
			Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null);
			if(ca!= null && ca.moveToFirst()){
				id = ca.getInt(ca.getColumnIndex(MediaStore.MediaColumns._ID));
				ca.close();
			}else ca.close();
			return id;
		}
		// Takes one random image from each month group per pass until enough are collected
		// or every group is used up.
		public void pickOnePerMonth(){
			ArrayList<String>images=new ArrayList<String>();
			boolean added=false;
			 for(int i=0;i<folds.size();i++){
				 if(picked.size()<MainActivity.howmany){
					 if(Integer.parseInt(folds.get(i).getcount())!=0){
						 String[]groupImages=folds.get(i).getImages();
						 int thenum=randomnum(Integer.parseInt(folds.get(i).getcount())-1);
						 images.clear();
						 for(String image:groupImages){
							 images.add(image);
						 }
						 picked.add(folds.get(i).getName()+";;;;;"+images.get(thenum));
						 added=true;
						 Log.v("m", folds.get(i).getName()+";;;;;"+images.get(thenum));
						 images.remove(thenum);
						 folds.get(i).setImages(images.toArray(new String[images.size()]));
						 folds.get(i).setcount(Integer.toString(Integer.parseInt(folds.get(i).getcount())-1));
					 }
				 }
			 }
			 // Recursion stops once a pass adds nothing, so picked can end below howmany when the
			 // range holds too few images.
			 if(added && picked.size()<MainActivity.howmany) pickOnePerMonth();
		}
		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Sorting by EXIF day happens here on the UI thread, after the dialog is dismissed.
			Collections.sort(picked, new ImageDateComparator());
			 for(String entry:picked){
				 Log.v("", "picked = "+entry);
			 }
			 // If the range gives fewer images than were requested, dia2 is opened without
			 // finishing, so this screen stays for another choice.
			 if(picked.size()<neededPhotos){
				 Log.v("",Integer.toString(picked.size())+";;"+Integer.toString(neededPhotos));
				 startActivity(new Intent(Range.this,dia2.class));
			}else{
			// Otherwise the sorted entries go to slideshowview under "ka" and this screen
			// finishes.
			Intent intent = new Intent(Range.this, slideshowview.class);
			intent.putStringArrayListExtra("ka", picked);
			startActivity(intent);
			finish();
		}
	}
	}
}
