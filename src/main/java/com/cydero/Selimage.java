/*
 * Lets the user choose picture folders on device storage in a landscape screen that shows each
 * folder as a tappable row with a cover image, a name and a picture count. On entry the selection
 * is reset and FolderLoader either walks storage for image files, groups them by parent directory
 * and writes the groups to the database, or reads the stored groups back and compares their counts
 * with the disk. The loader's onPostExecute puts one row in a center column and splits the rest
 * between a left and a right column. Each row's tap handler keeps selectedPaths,
 * MainActivity.has2, MainActivity.has3 and the picture total in step. When the stored data no
 * longer matches the disk, or when Refresh is chosen, reload clears the rows and the table,
 * rescans, rebuilds, and selects again the folders still listed in has3.
 */
package com.cydero;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class Selimage extends Activity {
	
	Button prevButton;
	Button nextButton;
    /**
     * Sum of the counts of the selected folders. It is static, so it outlives an instance, but
     * onCreate and the reload constructor both set it back to 0.
     */
    static int numofpics=0;
    
    int contentViewTop;
    int statusBarTop;
    /**
     * Absolute gap between the visible frame's top and the content view's top, worked out once in
     * onCreate.
     */
    int statusbarHeight;
	/**
	 * Display height in pixels. Each row in the left and right columns is two sevenths of it wide.
	 */
	int screenHeight;
	
	TextView selectionText;
	/**
	 * Measured height of columnContainer, set by the one-shot layout listener and used for both
	 * sides of centerColumn.
	 */
	int size=0;
	    
	/**
	 * Holds the single row of the folder whose id is 0.
	 */
	LinearLayout centerColumn;
	LinearLayout columnContainer;
	private LinearLayout view;
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	
	/**
	 * Accumulator shared by getfile and getfile2 across every recursive call. Each call returns
	 * this same list, and reload clears it before rescanning.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();
	private DBAdapter mDb;
	/**
	 * Paths of the folders checked on this screen. Its size is the folder count shown in
	 * selectionText.
	 */
	private ArrayList<String> selectedPaths=new ArrayList<String>();
	private File root;	    
    /**
     * Paths of the current run of files that share a parent while the flat file list is cut into
     * folders.
     */
    ArrayList<String>groupPaths = new ArrayList<String>();
    /**
     * Animation frame flag flipped between 0 and 1 by the loading-dialog threads of both tasks.
     */
    int whichnow=0;
    
	/**
	 * Set when stored counts or cover images no longer match the disk. FolderLoader's
	 * onPostExecute then starts reload, which sets it back to false.
	 */
	public boolean changed=false;
	 /**
	  * Finds every view field and resets the selection before starting FolderLoader, because the
	  * loader's onPostExecute adds rows to those columns and rewrites selectionText.
	  */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        
        setContentView(R.layout.selimage);
        
        // Created before FolderLoader, which reads and writes the folder table through it.
        mDb = new DBAdapter(this);
        
        // Selection state is reset on every entry, so no folder starts out checked and the picture
        // total, with its mirror in MainActivity, starts at 0.
        numofpics=0;
        MainActivity.numofpic=0;
        MainActivity.has2.clear();
        MainActivity.has3.clear();
        
        // statusbarHeight is the absolute difference between the top of the visible display frame
        // and the content view's top. Both are read during onCreate, before the views are laid
        // out, so getTop may still return 0 here.
        Rect rectangle= new Rect();
        Window window= getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle); 
        
    	// screenHeight is read before the landscape request below, so it is the height in the
    	// orientation in effect at this moment.
    	Display display = getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		display.getSize(displaySize);
		screenHeight = displaySize.y;
        
        statusBarTop = rectangle.top;
        contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop(); 
        statusbarHeight = Math.abs(statusBarTop-contentViewTop);
        
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	
		// The starting intent must carry a "from" extra, because equals is called on it and a
		// missing extra throws. A value of "3" picks the left-hand transition pair and any other
		// value picks the right-hand pair.
		String from=getIntent().getStringExtra("from");
		if(from.equals("3")){
			overridePendingTransition(R.anim.inleft, R.anim.outleft);
		}else{
			overridePendingTransition(R.anim.inright, R.anim.outright);
		}
		
    	 
        leftColumn=(LinearLayout) findViewById(R.id.a1);
        rightColumn=(LinearLayout) findViewById(R.id.a2);
        selectionText= (TextView)findViewById(R.id.tv);
        
		Typeface font = Typeface.createFromAsset(getAssets(), "nanum.ttf");
        selectionText.setTypeface(font);
         
        
        // The summary starts at zero folders and zero pictures against MainActivity.howmany. Each
        // tap rewrites it in the same form with the new folder and picture totals.
        selectionText.setText("0개 폴더 선택"+" "+"(현재 "+0 +"장/최소 "+MainActivity.howmany+"장 필요)");
        
        nextButton=(Button)findViewById(R.id.nextbt);
        centerColumn=(LinearLayout)findViewById(R.id.laa);
        
        columnContainer=(LinearLayout)findViewById(R.id.liaa);
        // columnContainer's height is only known after layout, so this listener waits for the
        // first global layout, makes centerColumn a size-by-size square, and removes itself so
        // later layouts do not resize it again.
        ViewTreeObserver vto = columnContainer.getViewTreeObserver(); 
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
            @Override 
            public void onGlobalLayout() { 
                 size =  columnContainer.getMeasuredHeight(); 
                 LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(size,size);
                 centerColumn.setLayoutParams(lpp);
                 ViewTreeObserver obs = columnContainer.getViewTreeObserver(); 
                 obs.removeGlobalOnLayoutListener(this);
            } 

        }); 

        // Moves on to Range, tagged with from "4", and finishes this activity so back does not
        // return here.
        nextButton.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){

        		Intent i=new Intent(Selimage.this, Range.class);
        		i.putExtra("from", "4");
			     startActivity(i);
			     finish();
        	}
        });
        
        prevButton=(Button)findViewById(R.id.prevbt);
        // Goes back to showtime, tagged with from "4", and finishes this activity in the same way.
        prevButton.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){
        		Intent i=new Intent(Selimage.this, showtime.class);
	        	i.putExtra("from", "4");
			    startActivity(i);
			    finish();
        	}
        });

        // The first load goes through FolderLoader, which reads the stored folder table back when
        // it holds rows and checks it against the disk.
        new FolderLoader("").execute();
    }

   /**
    * Walks dir depth first and adds to fileList each image file, matched by a case-sensitive .png,
    * .jpg, .jpeg or .gif suffix. A file is added only if it is not hidden, not already listed, not
    * on a path containing DCIM, and has an EXIF date-time. The return value is the shared fileList
    * field, not a new list.
    */
   public ArrayList<File> getfile(File dir){

           // listFiles returns null for an unreadable path or a non-directory, and the check below
           // treats that like an empty directory.
           File listFile[] = dir.listFiles();

           if (listFile != null && listFile.length > 0) {    
               for (int i = 0; i < listFile.length; i++) {
                  if (listFile[i].isDirectory()) {
                	  getfile(listFile[i]);
                   } else {
                           if (listFile[i].getName().endsWith(".png")
                               || listFile[i].getName().endsWith(".jpg")
                               || listFile[i].getName().endsWith(".jpeg")
                               || listFile[i].getName().endsWith(".gif"))
                           {
                              //선택한 확장자 형식의 파일들을 리스트에 추가
                        	  String array[] = listFile[i].getPath().split("/");
                        	   // A file counts as hidden when any segment of its path starts with
                        	   // a dot, so a.jpg under /x/.cache/ is skipped even though its own
                        	   // name has no dot in front.
                        	   boolean hidden =false;
                        	   for (String element : array) {
                        		   if(element.startsWith(".")){
                        			   hidden=true;
                        		   }
                        	   }
                               // File.equals compares paths, so a file already added by getfile2
                               // or an earlier walk is not added twice.
                               if(!fileList.contains(listFile[i])&&!hidden){
                            	   // Any path containing DCIM is skipped here. The camera folder
                            	   // is read by getfile2 instead.
                            	   if(!listFile[i].getPath().contains("DCIM")){
                                   try {
   									// Only files whose EXIF data has a date-time are kept. A file
   									// that ExifInterface cannot read is logged and left out.
   									ExifInterface exif = new ExifInterface( listFile[i].getPath());
   									String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
   									if(date!=null){
   									fileList.add(listFile[i]);
   									}
   								} catch (IOException e) {
   									e.printStackTrace();
   									Log.d("", e.getMessage());
   								}
                            	   }
                               }
                               
                           }
                   }
               }
           }
        return fileList;
    }
   
   // Counts the images directly inside dir that carry an EXIF date
   public String getcc(String dir){

       // Does not recurse and applies no hidden or DCIM filter. A missing or empty folder gives
       // "0". The result is text so FolderLoader can compare it with a stored getcount string.
       int count=0;
	   File folder=new File(dir);
	   File listFile[] = folder.listFiles();
	   if (listFile != null && listFile.length > 0) {
	   for (int i = 0; i<listFile.length;++i) {
           if (!listFile[i].isDirectory()) {
               if (listFile[i].getName().endsWith(".png")
                   || listFile[i].getName().endsWith(".jpg")
                   || listFile[i].getName().endsWith(".jpeg")
                   || listFile[i].getName().endsWith(".gif"))
               {
                   try {
						ExifInterface exif = new ExifInterface( listFile[i].getPath());
						String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
						if(date!=null){
							count++;
						}
					} catch (IOException e) {
						e.printStackTrace();
						Log.d("", e.getMessage());
					}
               }
           }
	   
	   }
	   }
	   return Integer.toString(count);
   }
   /**
    * Decodes the image at sr scaled down by a power of two so that its larger side lands near 1024
    * pixels. Returns null if any step throws. Images no larger than 1024 on both sides keep a
    * scale of 1.
    */
   public static  Bitmap getbit(String sr) {
	   	File f;
		Bitmap b = null;
    	try {
			
    		// The first pass sets inJustDecodeBounds, so it fills only outWidth and outHeight and
    		// allocates no pixels.
    		BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
		    f= new File(sr);
		    FileInputStream fis1 = new FileInputStream(f);
		    BitmapFactory.decodeStream(fis1, null, o);
		    fis1.close();
		    final int IMAGE_MAX_SIZE = 1024;
	    
	      int scale = 1;
	      if (o.outHeight > IMAGE_MAX_SIZE ||
	        o.outWidth > IMAGE_MAX_SIZE) {
	        // The exponent is log base 2 of (larger side / 1024), rounded. Example: a 4000 px side
	        // gives about 1.97, which rounds to 2, so scale is 4 and the result is about 1000 px.
	        // A 1500 px side gives about 0.55, which rounds to 1, so scale is 2 and the result is
	        // 750 px.
	        scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
	           (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	      }
	      
	      BitmapFactory.Options o2 = new BitmapFactory.Options();
	      o2.inSampleSize = scale;
	      // A fresh stream is opened because the bounds pass has already read the first one.
	      FileInputStream fis2 = new FileInputStream(f);
		  b = BitmapFactory.decodeStream(fis2, null, o2);
	      fis2.close();
	      
	     
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return b;
   }	   
   
   /**
    * Decodes the whole file at full size with no sampling. Returns null when the file does not
    * exist or BitmapFactory cannot decode it.
    */
   public Bitmap getbita(String sr) {
       Bitmap myBitmap=null;
	   File imgFile = new  File(sr);
       if(imgFile.exists()){
     myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

      return myBitmap;
      }else{
    	  return null;
      }
   }
   /**
    * One mounted storage volume found by getStorageList. number is the 1-based order among
    * removable volumes, or -1 for a non-removable default volume.
    */
   public static class StorageInfo 
   {
       public final String path;
       public final boolean readonly;
       public final boolean removable;
       public final int number;
      
       StorageInfo(String path, boolean readonly, boolean removable, int number)
       {
              this.path = path;
              this.readonly = readonly;
              this.removable = removable;
              this.number = number;
       }
       
       /**
        * Example: removable number 2 mounted read only gives "SD card 2 (Read only)". Removable
        * number 1 gives "SD card". A non-removable volume gives "Internal SD card" whatever its
        * number.
        */
       public String getDisplayName()
       {
             StringBuilder res = new StringBuilder();
             if (!removable)
             {
                    res.append("Internal SD card");
             }
             else if (number > 1)
             {
                    res.append("SD card " + number);
             }
             else
             {
                    res.append("SD card");
             }
             if (readonly)
             {
                    res.append( " (Read only)");
             }
          return res.toString();
     }
   }

       /**
        * Lists the default external storage, when mounted, followed by removable volumes read from
        * /proc/mounts. The paths set prevents the same mount point from being listed twice.
        */
       public static List<StorageInfo> getStorageList() {
       List<StorageInfo> list = new ArrayList<StorageInfo>();
          String def_path = Environment.getExternalStorageDirectory().getPath();
          boolean def_path_removable = Environment.isExternalStorageRemovable();
          String def_path_state = Environment.getExternalStorageState();
          // The default volume counts as available whether it is mounted read-write or read-only.
          // Only the latter sets its readonly flag.
          boolean def_path_available = def_path_state.equals(Environment.MEDIA_MOUNTED)
                       || def_path_state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
          boolean def_path_readonly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
           
          HashSet<String> paths = new HashSet<String>();
              int cur_removable_number = 1;
          if (def_path_available)
          {
             paths.add(def_path);
             // Inserted at index 0 so the default volume leads the list. The post-increment gives
             // it number 1 when removable and moves the counter to 2 for the next removable mount.
             list.add(0, new StorageInfo(def_path, def_path_readonly, def_path_removable,
                  def_path_removable ? cur_removable_number++: -1));
          }
         
          // Exceptions are held here and printed only after the finally block has closed the
          // reader, so a read failure still releases the file.
          BufferedReader buf_reader = null;
          FileNotFoundException fnf = null;
          IOException ioex = null;
          try 
          {
             buf_reader = new BufferedReader(new FileReader("/proc/mounts"));
             String line;
             Log.d("", "/proc/mounts");
             while((line = buf_reader.readLine()) != null) 
             {
                Log.d("", line);
                // Only lines naming vfat or /mnt are tokenized. Each /proc/mounts line is device,
                // mount point, file system type, then comma-separated options.
                if (line.contains("vfat") || line.contains("/mnt"))
                {
                   StringTokenizer tokens = new StringTokenizer(line, " ");
                   @SuppressWarnings("unused")
                   String unused = tokens.nextToken(); //device
                   String mount_point = tokens.nextToken(); //mount point
                   // Skips a mount point already listed, including the default volume added above.
                   if (paths.contains(mount_point))
                   {
                      continue;
                   }
                   unused = tokens.nextToken(); //file system
                   List<String> flags = Arrays.asList(tokens.nextToken().split(",")); //flags
                   // The volume is read-only when its option list contains the exact flag "ro".
                   boolean readonly = flags.contains("ro");
                   
                   // Only vold block devices count as removable volumes, and secure, asec, obb,
                   // device-mapper and tmpfs entries are excluded. Each volume that passes takes
                   // the next removable number.
                   if (line.contains("/dev/block/vold"))
                   {
                      if (!line.contains("/mnt/secure")
                         && !line.contains("/mnt/asec")
                         && !line.contains("/mnt/obb")
                         && !line.contains("/dev/mapper")
                         && !line.contains("tmpfs"))
                      {
                         paths.add(mount_point);
                         list.add(new StorageInfo(mount_point, readonly, true, cur_removable_number++));
                      }
                   }
                }                
             }
          } 
          catch (FileNotFoundException ex)
          {
             fnf = ex;
          }
          catch (IOException ex)
          {
             ioex = ex;
          }
          finally
          {
             if (buf_reader != null)
             {
                try
                {
                         buf_reader.close();
                } 
                catch (IOException ex) 
                {}
             }
          }
          if (fnf != null)
          {
             fnf.printStackTrace();
          }
          if (ioex != null)
          {
             ioex.printStackTrace();
          }
       return list;
      }

   /**
    * Loads the folder list and builds the rows. Its constructor creates and shows the loading
    * dialog, so it must be constructed on the UI thread, as onCreate does.
    */
   private class FolderLoader extends AsyncTask <String, Void, String>{
       String para;
       Dialog progressDialog;
       public FolderLoader(String content) {
           this.para=content;
           // The dialog has a transparent background and only the loading image layout. It is
           // dismissed at the end of onPostExecute.
           progressDialog= new Dialog(Selimage.this);
           progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           progressDialog.setContentView(R.layout.loading);	        	
           progressDialog.setTitle("");
           final ImageView loadingImage = (ImageView) progressDialog.findViewById(R.id.imageView1);
           
           loadingImage.setImageResource(R.drawable.loading02);
           progressDialog.show();
           

           // Alternates the two loading frames every 800 ms while the dialog is showing. The swap
           // is posted with runOnUiThread because views may only change on the UI thread. The loop
           // ends after onPostExecute dismisses the dialog, and an exception only skips to the
           // next check.
           new Thread(new Runnable() {
               public void run() {
                   while (progressDialog.isShowing()){
                	   try{
                		   Thread.sleep(800);
                		   runOnUiThread(new Runnable() {
                			   public void run() {
                				   if(whichnow==0){
                					   loadingImage.setImageResource(R.drawable.loading02);
                					   whichnow=1;
                				   }else if(whichnow==1){
                					   loadingImage.setImageResource(R.drawable.loading01);
                					   whichnow=0;
                				   }
                			   }
                		   }
                		   );
                		   
                	   }catch(Exception e){
                		   continue;
                	   }
                   }
               }
           }).start();
       }
       /**
        * Skips all work when MainActivity.has already holds folders, and onPostExecute then shows
        * those folders as they are. Otherwise the disk is scanned first, so fileList is filled in
        * both branches below, though only the no-table branch groups it.
        */
       @Override
       protected String doInBackground(String... para) {
       	if(MainActivity.has==null||MainActivity.has.size()==0){

            MainActivity.has = new ArrayList<folders>();
            
            root = Environment.getExternalStorageDirectory(); 
            
            String rot=root.getPath();
            File sdcard0=new File("/storage/sdcard0");
            File extSdCard= new File("/storage/extSdCard");
            // When /storage/extSdCard exists, its camera folder is read if present, otherwise the
            // sdcard0 camera folder is read, and then both roots are walked. Otherwise the camera
            // folder under the default external storage is read, and then that whole root is
            // walked.
            if(extSdCard.exists()){
            File cameraDir=new File("/storage/extSdCard/DCIM/Camera/");
            if(cameraDir.exists()){
            	getfile2(cameraDir);	
            }else{
            	File sdcard0CameraDir= new File("/storage/sdcard0/DCIM/Camera/");
            	getfile2(sdcard0CameraDir);
            }
            getfile(extSdCard);
            getfile(sdcard0);	
            }else{
	            // Joins the camera subpath without doubling the slash, so "/storage/emulated/0"
	            // becomes "/storage/emulated/0/DCIM/Camera/".
	            if(rot.endsWith("/")){
	            	rot=rot+"DCIM/Camera/";
	            }else{
	            	rot=rot+"/DCIM/Camera/";
	            }
	            File cameraDir= new File(rot);
	            getfile2(cameraDir);
                getfile(root); 
            }   
            
            // When a stored table exists, the folder list is read from the database. Each stored
            // count is compared with a fresh count of that folder on disk, and any difference sets
            // changed, so onPostExecute shows a notice and starts reload.
            if(mDb.exi()){
            	MainActivity.has=mDb.getall();
        		for (folders stored : MainActivity.has) {
        			if(!stored.getcount().equals(getcc(stored.getpath()))){
        				changed=true;
        			}
        		}

            }else{
            // Cuts fileList into folders by runs of files with the same parent. Example: a/1, a/2,
            // b/3 close folder "a" with count 2 when b/3 arrives, and folder "b" with count 1 is
            // closed after the loop.
            int count=1;
            int id=0;
            String prev="";
            for (int i = 0; i<fileList.size(); i++) {

             // A file in the same directory as the previous one joins the open group and raises
             // its count.
             if(prev.equals(fileList.get(i).getParent())){	             			 
         		groupPaths.add(fileList.get(i).getPath());
         		count++;
             }else{
         	// prev is "" only for the very first file, which opens the first group with count
         	// already 1.
         	if(prev.equals("")){
         		groupPaths.add(fileList.get(i).getPath());
             	}else {
             	// The folder name is the last segment of the parent path, so
             	// "/storage/sdcard0/Pictures" gives "Pictures".
             	String[] bits = prev.split("/");
             	String lastOne = bits[bits.length-1];
         		String []stockArr = new String[groupPaths.size()];
         		stockArr = groupPaths.toArray(stockArr);
         		// Ids start at 0 and rise by one per closed group. They decide the column each row
         		// goes into later.
         		folders ha = new folders(id, lastOne, stockArr,Integer.toString(count),prev );
         		id++;
         		mDb.insertFolder(Integer.toString(ha.getid()), ha.getName(), ha.getImages(),ha.getcount(),ha.getpath());
         		MainActivity.has.add(ha);
         		groupPaths.clear();
         		groupPaths.add(fileList.get(i).getPath());
         		count=1;
         	}
         }
           prev=fileList.get(i).getParent();
       }
       
       // Closes the last open group. An empty fileList leaves groupPaths empty, so no folder is
       // made.
       if(groupPaths.size()!=0){
    	   String[] bits = prev.split("/");
           String lastOne = bits[bits.length-1];
       String []stockArr = new String[groupPaths.size()];
       stockArr = groupPaths.toArray(stockArr);
   	folders ha = new folders(id, lastOne, stockArr,Integer.toString(count),prev );
       MainActivity.has.add(ha);
       mDb.insertFolder(Integer.toString(ha.getid()), ha.getName(), ha.getImages(),ha.getcount(),ha.getpath());

       }
            }
       }
       
       
       
           return "";
       }

 
       /**
        * Builds one row per folder. The row with id 0 goes into centerColumn, ids 1 through size/2
        * go left, and higher ids go right. Example: five folders give a half of 2, so ids 1 and 2
        * go left, 3 and 4 go right, and 0 goes in the center.
        */
       @Override
       //this method will be running on UI thread
       protected void onPostExecute(String result) {
       	int numbofhas=MainActivity.has.size();
           for (final folders fo : MainActivity.has) {
        	          		
        	    // Inflated without a parent, so each branch sets the row's layout params itself
        	    // before adding it.
        	    View child = getLayoutInflater().inflate(R.layout.row,  null);

        	    final LinearLayout lina;
           	 	lina=(LinearLayout) child.findViewById(R.id.lina);
           	 	final LinearLayout jad;
           	 	jad=(LinearLayout) child.findViewById(R.id.jad);
           	 	
           	 	final CheckBox cb=(CheckBox)child.findViewById(R.id.checkBox1);
           	 	ImageView iv=(ImageView) child.findViewById(R.id.imageView1);
           	 	TextView tv=(TextView) child.findViewById(R.id.textView1);
           	 	TextView tv2=(TextView) child.findViewById(R.id.textView2);
           	 	
   	        	// fo.getid()!=0 keeps the id-0 folder out of both side columns, so it falls to the
   	        	// last branch.
   	        	if(fo.getid()<=numbofhas/2&&fo.getid()!=0){
   	        		
   	        			String [] images = fo.getImages();
   	  	        	 	// A missing cover image sets changed, so reload runs after this pass.
   	  	        	 	if(!new File(images[0]).exists()){
   	  	        	 		changed=true;
   	  	        	 	}
   		        	 	// The first image path is the cover. Picasso's fit waits for the
   		        	 	// ImageView's size and scales the image to it.
   		        	 	Picasso.with(Selimage.this)
   		        	 		  .load(new File(images[0]))
   		        	 		  .fit()
   		        	 		  .into(iv);
   		        	 	iv.setScaleType(ScaleType.FIT_XY);
   	        	 	
   	        	 	tv.setText(fo.getName());
   	        	 	tv2.setText(" ("+fo.getcount()+")");
       	        		
                      // Example: a screenHeight of 720 gives rows 205 px wide, each filling the
                      // column's height.
                      LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(screenHeight*2/7, LayoutParams.MATCH_PARENT);
                      child.setLayoutParams(lp);
                      
   	    	         leftColumn.addView(child);
   	    	         
   	    	         // Toggles this folder's selection and keeps selectedPaths, has2, has3 and
   	    	         // numofpics in step. The contains guards stop a folder's count from being
   	    	         // added or subtracted twice. numofpics is the sum of the selected folders'
   	    	         // counts and is mirrored into MainActivity.numofpic.
   	    	         lina.setOnClickListener(new OnClickListener(){
   	     	        	public void onClick(View v){
   	     	        		if(cb.isChecked()){

   	     	        			if(selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.remove(fo.getpath());
   	     	        				MainActivity.has2.remove(fo);
   	     	        				MainActivity.has3.remove(fo.getpath());
   	     	        				numofpics=numofpics-Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        			}  
   	     	        			
   	     	        			cb.setChecked(false);
   	     	        			jad.setVisibility(View.INVISIBLE);
   	     	        		}else{

   	     	        		if(!selectedPaths.contains(fo.getpath())){

   	     	        				MainActivity.has2.add(fo);
   	     	        				MainActivity.has3.add(fo.getpath());
   	     	        				selectedPaths.add(fo.getpath());
   	     	        				numofpics=numofpics+Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        		}
   	     	        		// jad is the overlay shown on a selected row. Raising it and then the
   	     	        		// checkbox keeps the box drawn above the overlay.
   	     	        		cb.setChecked(true);
                      		jad.setVisibility(View.VISIBLE);
                      		jad.bringToFront();
                      		cb.bringToFront();
          	     	        		}
   	     	        		// Runs after either branch so the summary always shows the current
   	     	        		// folder total and picture total.
   	     	        		selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");

   	     	        	}});
   	     	        	// Tapping the checkbox undoes the box's own toggle and runs the same handler as
   	     	        	// tapping the row.
   	     	        	cb.setOnClickListener(new OnClickListener(){
   	     	        		public void onClick(View v){
   	     	        			cb.toggle();
   	     	        			lina.callOnClick();
   	     	        		}
   	     	        	});
   	        		
   	        	}else if(fo.getid()>numbofhas/2&&fo.getid()!=0){
   	        		String [] images = fo.getImages();
   	        	 	if(!new File(images[0]).exists()){
   	        	 		changed=true;
   	        	 	}
   		        	 Picasso.with(Selimage.this)
   		        	 		  .load(new File(images[0]))
   		        	 		  .fit()
   		        	 		  .into(iv);
   		        	 iv.setScaleType(ScaleType.FIT_XY);
   	  	        	final LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(screenHeight*2/7, LayoutParams.MATCH_PARENT);
   	  	        	child.setLayoutParams(lp);
   	    	         rightColumn.addView(child);
   	    	         tv.setText(fo.getName());
   	    	         tv2.setText(" ("+fo.getcount()+")");
   	    	         
   	    	         lina.setOnClickListener(new OnClickListener(){
   	     	        	public void onClick(View v){
   	     	        		if(cb.isChecked()){

   	     	        			if(selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.remove(fo.getpath());
   	     	        				MainActivity.has2.remove(fo);
   	     	        				MainActivity.has3.remove(fo.getpath());
   	     	        				numofpics=numofpics-Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        			}

   	     	        			cb.setChecked(false);
                      		jad.setVisibility(View.INVISIBLE);
          	     	        	
   	     	        		}else{

   	     	        		if(!selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.add(fo.getpath());
   	     	        				MainActivity.has2.add(fo);
   	     	        				MainActivity.has3.add(fo.getpath());
   	     	        				numofpics=numofpics+Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        		}
   	     	        		cb.setChecked(true);
                      		jad.setVisibility(View.VISIBLE);
                      		jad.bringToFront();
                      		cb.bringToFront();
          	     	        		}
   	     	        		selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");

   	     	        	}});
   	     	        	cb.setOnClickListener(new OnClickListener(){
   	     	        		public void onClick(View v){
   	     	        			cb.toggle();
   	     	        			lina.callOnClick();
   	     	        		}
   	     	        	});
   	        	}else{
   	        		// The two tests above between them cover every non-zero id, so only the id-0
   	        		// folder reaches here. Its row fills centerColumn, which the layout listener
   	        		// made square.
   	        		String [] images = fo.getImages();
   	        		if(!new File(images[0]).exists()){
   	        	 		changed=true;
   	        	 	}
   		        	 Picasso.with(Selimage.this)
	        	 		  .load(new File(images[0]))
	        	 		  .fit()
	        	 		  .into(iv);
   		        	iv.setScaleType(ScaleType.FIT_XY);
   	        		final LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
   	        		child.setLayoutParams(lp);
   	    	         centerColumn.addView(child);
   	    	         tv.setText(fo.getName());
   	    	         tv2.setText(" ("+fo.getcount()+")");
   	    	         
   	    	         lina.setOnClickListener(new OnClickListener(){
   	     	        	public void onClick(View v){
   	     	        		if(cb.isChecked()){

   	     	        			if(selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.remove(fo.getpath());
   	     	        				MainActivity.has2.remove(fo);
   	     	        				MainActivity.has3.remove(fo.getpath());
   	     	        				numofpics=numofpics-Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        			}

   	     	        			cb.setChecked(false);
   	                      		jad.setVisibility(View.INVISIBLE);
   	     	        		}else{

   	     	        		if(!selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.add(fo.getpath());
   	     	        				MainActivity.has2.add(fo);
   	     	        				MainActivity.has3.add(fo.getpath());
   	     	        				numofpics=numofpics+Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        		}
   	     	        		cb.setChecked(true);
   	                      		jad.setVisibility(View.VISIBLE);
   	                      		jad.bringToFront();
   	                      		cb.bringToFront();
   	     	        		}
   	     	        		selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");

   	     	        	}});
   	     	        	cb.setOnClickListener(new OnClickListener(){
   	     	        		public void onClick(View v){
   	     	        			cb.toggle();
   	     	        			lina.callOnClick();
   	     	        		}
   	     	        	});
   	        	}
   	        	// A folder already listed in has3 is shown checked and recorded in selectedPaths.
   	        	// Its count is not added to numofpics here.
   	        	if(containsPath(MainActivity.has3, fo.getpath())){
   	        		cb.setChecked(true);
   	        		selectedPaths.add(fo.getpath());
   	        		jad.setVisibility(View.VISIBLE);
   	        		jad.bringToFront();
   	        		cb.bringToFront();
   	        	}
   	        	
   	        	selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");
           }
           // Dismissing the dialog also ends the animation thread's loop.
           if (progressDialog!=null){
               progressDialog.dismiss();    
           }
           // The notice and reload run only after every row has been checked, so one pass can
           // catch both a count mismatch and missing cover images.
           if(changed){
        	   Toast.makeText(Selimage.this, "SD카드에 저장된 사진이 변경된것이 감지되었습니다.", 3000).show();
   				new reload("").execute();
           }
       }
       /**
        * Linear scan comparing each entry with equals. It gives the same answer as list.contains
        * when the list holds no null entries.
        */
       boolean containsPath(ArrayList<String> list, String pickName) {
    	    boolean found=false;
    	    for (String p : list) {
    	        if (p.equals(pickName)) {
    	        	found=true;
    	        }
    	    }
    	    return found;
    	}
  }
   /**
    * Clears the rows and the stored table, rescans the storage and rebuilds the rows, and with
    * them the selection of the folders still in has3.
    */
   private class reload extends AsyncTask <String, Void, String>{
       String para;
       Dialog progressDialog;
       /**
        * Runs on the calling UI thread. It empties the three columns, the stored folder table and
        * the selection (selectedPaths, has2, numofpics) before the background pass, so onPostExecute
        * rebuilds every row from MainActivity.has and selects again the rows whose path is in has3.
        */
       public reload(String content) {
    	   	leftColumn.removeAllViews();
	    	rightColumn.removeAllViews();
	    	centerColumn.removeAllViews();
			mDb.deleteAll();
			selectedPaths.clear();
			MainActivity.has2.clear();
			numofpics=0;
			MainActivity.numofpic=numofpics;
           this.para=content;
           progressDialog= new Dialog(Selimage.this);
           progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           progressDialog.setContentView(R.layout.loading);	        	
           progressDialog.setTitle("");
           final ImageView loadingImage = (ImageView) progressDialog.findViewById(R.id.imageView1);
           
           loadingImage.setImageResource(R.drawable.loading02);
           progressDialog.show();
           

           // Alternates the two loading frames every 800 ms while the dialog shows. The swap is
           // posted to the UI thread because views may only be changed there. whichnow is shared
           // by both loaders.
           new Thread(new Runnable() {
               public void run() {
                   while (progressDialog.isShowing()){
                	   try{
                		   Thread.sleep(800);
                		   runOnUiThread(new Runnable() {
                			   public void run() {
                				   if(whichnow==0){
                					   loadingImage.setImageResource(R.drawable.loading02);
                					   whichnow=1;
                				   }else if(whichnow==1){
                					   loadingImage.setImageResource(R.drawable.loading01);
                					   whichnow=0;
                				   }
                			   }
                		   }
                		   );
                		   
                	   }catch(Exception e){
                		   continue;
                	   }
                   }
               }
           }).start();
       }
       /**
        * Repeats FolderLoader's storage choice and grouping, but always rescans and has no
        * stored-table check. Every group is written into the table that the constructor emptied.
        */
       @Override
       protected String doInBackground(String... para) {
       	// Always rescans, from empty file and group lists.
       	fileList.clear();
       	groupPaths.clear();

            MainActivity.has = new ArrayList<folders>();
            
            // Same storage choice as FolderLoader: the extSdCard camera folder, or else the
            // sdcard0 one, and both roots when extSdCard exists, otherwise the camera folder and
            // root of the default external storage.
            root = Environment.getExternalStorageDirectory(); 
            
            String rot=root.getPath();
            File sdcard0=new File("/storage/sdcard0");
            File extSdCard= new File("/storage/extSdCard");
            if(extSdCard.exists()){
            File cameraDir=new File("/storage/extSdCard/DCIM/Camera/");
            if(cameraDir.exists()){
            	getfile2(cameraDir);	
            }else{
            	File sdcard0CameraDir= new File("/storage/sdcard0/DCIM/Camera/");
            	getfile2(sdcard0CameraDir);
            }
            getfile(extSdCard);
            getfile(sdcard0);	
            }else{
	            if(rot.endsWith("/")){
	            	rot=rot+"DCIM/Camera/";
	            }else{
	            	rot=rot+"/DCIM/Camera/";
	            }
	            File cameraDir= new File(rot);
	            getfile2(cameraDir);
                getfile(root); 
            }   
            
            
            // Same run-by-parent grouping as FolderLoader, with ids starting at 0 again, because
            // the table and MainActivity.has were both emptied.
            int count=1;
            int id=0;
            String prev="";
            for (int i = 0; i<fileList.size(); i++) {

             if(prev.equals(fileList.get(i).getParent())){	             			 
         		groupPaths.add(fileList.get(i).getPath());
         		count++;
             }else{
         	if(prev.equals("")){
         		groupPaths.add(fileList.get(i).getPath());
         	}else{
             String[] bits = prev.split("/");
             String lastOne = bits[bits.length-1];
         		String []stockArr = new String[groupPaths.size()];
         		stockArr = groupPaths.toArray(stockArr);
         		folders ha = new folders(id, lastOne, stockArr,Integer.toString(count),prev );
         		id++;
         		mDb.insertFolder(Integer.toString(ha.getid()), ha.getName(), ha.getImages(),ha.getcount(),ha.getpath());
         		MainActivity.has.add(ha);
         		groupPaths.clear();
         		groupPaths.add(fileList.get(i).getPath());
         		count=1;
         	}
         }
           prev=fileList.get(i).getParent();
       }
       
       // Closes the last run. When the scan found nothing, MainActivity.has stays empty and no
       // rows are built.
       if(groupPaths.size()!=0){
    	   String[] bits = prev.split("/");
           String lastOne = bits[bits.length-1];
       String []stockArr = new String[groupPaths.size()];
       stockArr = groupPaths.toArray(stockArr);
   	folders ha = new folders(id, lastOne, stockArr,Integer.toString(count),prev );
       MainActivity.has.add(ha);
       mDb.insertFolder(Integer.toString(ha.getid()), ha.getName(), ha.getImages(),ha.getcount(),ha.getpath());
       }
       
            
           return "";
       }

 
       /**
        * Same three-column layout and tap handlers as FolderLoader. No cover-image existence check
        * is made here, so this pass never sets changed.
        */
       @Override
       //this method will be running on UI thread
       protected void onPostExecute(String result) {

       	int numbofhas=MainActivity.has.size();
           for (final folders fo : MainActivity.has) {
        	          		
        	    // Each new row starts unchecked. Selection is restored further down from has3, not
        	    // from the old rows, which the constructor removed.
        	    final View child = getLayoutInflater().inflate(R.layout.row,  null);

        	    final LinearLayout lina;
           	 	lina=(LinearLayout) child.findViewById(R.id.lina);
           	 	final LinearLayout jad;
           	 	jad=(LinearLayout) child.findViewById(R.id.jad);
           	 	
           	 	final CheckBox cb=(CheckBox)child.findViewById(R.id.checkBox1);
           	 	ImageView iv=(ImageView) child.findViewById(R.id.imageView1);
           	 	TextView tv=(TextView) child.findViewById(R.id.textView1);
           	 	TextView tv2=(TextView) child.findViewById(R.id.textView2);
	        	 	
   	        	if(fo.getid()<=numbofhas/2&&fo.getid()!=0){
   	        		
   	        			String [] images = fo.getImages();
   		        	 	Picasso.with(Selimage.this)
   		        	 		  .load(new File(images[0]))
   		        	 		  .fit()
   		        	 		  .into(iv);
   		        	 	iv.setScaleType(ScaleType.FIT_XY);
   	        	 	
   	        	 	tv.setText(fo.getName());
   	        	 	tv2.setText(" ("+fo.getcount()+")");
       	        		
   	        	 	// Same width rule as the first load, two sevenths of screenHeight.
   	        	 	LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(screenHeight*2/7, LayoutParams.MATCH_PARENT);
                      	child.setLayoutParams(lp);
                      
   	    	         leftColumn.addView(child);
   	    	         
   	    	         lina.setOnClickListener(new OnClickListener(){
   	     	        	public void onClick(View v){
   	     	        		if(cb.isChecked()){

   	     	        			if(selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.remove(fo.getpath());
   	     	        				MainActivity.has2.remove(fo);
   	     	        				MainActivity.has3.remove(fo.getpath());
   	     	        				numofpics=numofpics-Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        			}  
   	     	        			
   	     	        			cb.setChecked(false);
   	     	        			jad.setVisibility(View.INVISIBLE);
   	     	        		}else{

   	     	        		if(!selectedPaths.contains(fo.getpath())){

   	     	        				MainActivity.has2.add(fo);
   	     	        				MainActivity.has3.add(fo.getpath());
   	     	        				selectedPaths.add(fo.getpath());
   	     	        				numofpics=numofpics+Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        		}
   	     	        		cb.setChecked(true);
                      		jad.setVisibility(View.VISIBLE);
                      		jad.bringToFront();
                      		cb.bringToFront();
          	     	        		}
   	     	        		selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");

   	     	        	}});
   	     	        	cb.setOnClickListener(new OnClickListener(){
   	     	        		public void onClick(View v){
   	     	        			cb.toggle();
   	     	        			lina.callOnClick();
   	     	        		}
   	     	        	});
   	        	}else if(fo.getid()>numbofhas/2&&fo.getid()!=0){
   	        		String [] images = fo.getImages();
   	        	 Picasso.with(Selimage.this)
   	        	 		  .load(new File(images[0]))
   	        	 		  .fit()
   	        	 		  .into(iv);
   	        	 iv.setScaleType(ScaleType.FIT_XY);
   	  	        	final LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(screenHeight*2/7, LayoutParams.MATCH_PARENT);
   	  	        	child.setLayoutParams(lp);
   	    	         rightColumn.addView(child);
   	    	         tv.setText(fo.getName());
   	    	         tv2.setText(" ("+fo.getcount()+")");
   	    	         
   	    	         lina.setOnClickListener(new OnClickListener(){
   	     	        	public void onClick(View v){
   	     	        		if(cb.isChecked()){

   	     	        			if(selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.remove(fo.getpath());
   	     	        				MainActivity.has2.remove(fo);
   	     	        				MainActivity.has3.remove(fo.getpath());
   	     	        				numofpics=numofpics-Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        			}

   	     	        			cb.setChecked(false);
                      		jad.setVisibility(View.INVISIBLE);
          	     	        	
   	     	        		}else{

   	     	        		if(!selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.add(fo.getpath());
   	     	        				MainActivity.has2.add(fo);
   	     	        				MainActivity.has3.add(fo.getpath());
   	     	        				numofpics=numofpics+Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        		}
   	     	        		cb.setChecked(true);
                      		jad.setVisibility(View.VISIBLE);
                      		jad.bringToFront();
                      		cb.bringToFront();
          	     	        		}
   	     	        		selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");

   	     	        	}});
   	     	        	cb.setOnClickListener(new OnClickListener(){
   	     	        		public void onClick(View v){
   	     	        			cb.toggle();
   	     	        			lina.callOnClick();
   	     	        		}
   	     	        	});
   	        	}else{
   	        		String [] images = fo.getImages();
	        	 	Picasso.with(Selimage.this)
	        	 		  .load(new File(images[0]))
	        	 		  .fit()
	        	 		  .into(iv);
   		        	iv.setScaleType(ScaleType.FIT_XY);
   	        		final LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
   	        		child.setLayoutParams(lp);
   	    	         centerColumn.addView(child);
   	    	         tv.setText(fo.getName());
   	    	         tv2.setText(" ("+fo.getcount()+")");
   	    	         
   	    	         lina.setOnClickListener(new OnClickListener(){
   	     	        	public void onClick(View v){
   	     	        		if(cb.isChecked()){

   	     	        			if(selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.remove(fo.getpath());
   	     	        				MainActivity.has2.remove(fo);
   	     	        				MainActivity.has3.remove(fo.getpath());
   	     	        				numofpics=numofpics-Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        			}

   	     	        			cb.setChecked(false);
   	                      		jad.setVisibility(View.INVISIBLE);
   	     	        		}else{

   	     	        		if(!selectedPaths.contains(fo.getpath())){
   	     	        				selectedPaths.add(fo.getpath());
   	     	        				MainActivity.has2.add(fo);
   	     	        				MainActivity.has3.add(fo.getpath());
   	     	        				numofpics=numofpics+Integer.parseInt(fo.getcount());
   	     	        				MainActivity.numofpic=numofpics;
   	     	        		}
   	     	        		cb.setChecked(true);
   	                      		jad.setVisibility(View.VISIBLE);
   	                      		jad.bringToFront();
   	                      		cb.bringToFront();
   	     	        		}
   	     	        		selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");

   	     	        	}});
   	     	        	cb.setOnClickListener(new OnClickListener(){
   	     	        		public void onClick(View v){
   	     	        			cb.toggle();
   	     	        			lina.callOnClick();
   	     	        		}
   	     	        	});
   	        	}
   	        	// A row whose path is in has3 is selected again as a tap would select it, with the
   	        	// new folder object and its new count.
   	        	if(containsPath(MainActivity.has3, fo.getpath())){
   	        		cb.setChecked(true);
   	        		selectedPaths.add(fo.getpath());
   	        		MainActivity.has2.add(fo);
   	        		// numofpics was reset to 0 in the constructor, so this sum is the total of the
   	        		// reselected folders at their fresh counts. Example: has3 paths now counting
   	        		// 12 and 5 give 17.
   	        		numofpics=numofpics+Integer.parseInt(fo.getcount());
   	        		MainActivity.numofpic=numofpics;
   	        		jad.setVisibility(View.VISIBLE);
   	        		jad.bringToFront();
   	        		cb.bringToFront();
   	        	}
   	        	
   	        	selectionText.setText(selectedPaths.size()+"개 폴더 선택"+" "+"(현재 "+numofpics +"장/최소 "+MainActivity.howmany+"장 필요)");
           }
           // Cleared after the rebuild so the stale mismatch does not carry over.
           changed=false;
           if (progressDialog!=null){
               progressDialog.dismiss();    
           }
       }
       
       /**
        * Same linear scan as FolderLoader's containsPath, used to reselect folders still listed in
        * has3.
        */
       boolean containsPath(ArrayList<String> list, String pickName) {
  	    boolean found=false;
  	    for (String p : list) {
  	        if (p.equals(pickName)) {
  	        	found=true;
  	        }
  	    }
  	    return found;
  	}
       
  }

   /**
    * Adds the visible image files directly in dir without getfile's DCIM and EXIF checks, so
    * camera pictures without an EXIF date are kept. Subdirectories are passed to getfile and go
    * through both checks.
    */
   public ArrayList<File> getfile2(File dir){

           // A missing camera folder gives a null listing and adds nothing.
           File listFile[] = dir.listFiles();

           if (listFile != null && listFile.length > 0) {    
               for (int i = 0; i < listFile.length; i++) {
                  if (listFile[i].isDirectory()) {
                	  getfile(listFile[i]);
                   } else {
                           if (listFile[i].getName().endsWith(".png")
                               || listFile[i].getName().endsWith(".jpg")
                               || listFile[i].getName().endsWith(".jpeg")
                               || listFile[i].getName().endsWith(".gif"))
                           {
                              //선택한 확장자 형식의 파일들을 리스트에 추가
                        	  String array[] = listFile[i].getPath().split("/");
                        	   boolean hidden =false;
                        	   for (String element : array) {
                        		   if(element.startsWith(".")){
                        			   hidden=true;
                        		   }
                        	   }
                               // Uses the same hidden-path and duplicate tests as getfile before
                               // adding to the shared fileList.
                               if(!fileList.contains(listFile[i])&&!hidden){
						       fileList.add(listFile[i]);

                               }
                               
                           }
                   }
               }
           }
        return fileList;
    }
	/**
	 * Back sets MainActivity's shared fields to fixed values, empties its three folder lists, and
	 * finishes both MainActivity.con, which must be an Activity for the cast, and this screen.
	 * Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	MainActivity.which=2;
	    	MainActivity.howmany=0;
	    	MainActivity.numofpic=0;
	    	MainActivity.which2=2;
	    	MainActivity.which3=1;
            MainActivity.has.clear();
            MainActivity.has2.clear();
            MainActivity.has3.clear();
    		((Activity) MainActivity.con).finish();
	    	finish();
	        result = true;
	    }
	    else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}


	/**
	 * Adds a single Refresh entry whose item id 0 is matched in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
	        menu.add(Menu.NONE, 0, Menu.NONE, "Refresh");
	        return true;
	}

	/**
	 * Item id 0 starts reload, which clears and rebuilds every row. The method returns false in
	 * every case, including after handling Refresh.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	        switch (item.getItemId()) {
	        case 0:             
	                new reload("").execute();
	        break;
	        }
	        return false;
	}
}
