/*
 * Runs a full-screen slideshow of image files from the intent's string list. A Handler runnable
 * moves the pager one page every intervalMillis, and a one-second CountDownTimer shows the time
 * left. The fields timerval and positionq tie these together. The manual buttons move the pager
 * and add or subtract one interval from timerval. Play restarts both the runnable and a fresh
 * timer from whatever timerval holds, and pause and resume go through the stop and play handlers.
 * The slide count, the interval choice and the reset state come from MainActivity's static fields.
 */
package com.cydero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class slideshowview extends Activity
{

    /**
     * Exposes setPagingEnabled, which the image tap handler uses to lock swiping while the control
     * bar is shown.
     */
    CustomViewPager viewPager;
    /**
     * Reassigned for every page the adapter builds, so it holds the most recently instantiated
     * page, which may be a neighbour of the visible one.
     */
    ImageView imageView;
    ImagePagerAdapter adapter;
    Button menuButton, rewindButton, playButton, stopButton, fastButton,previousButton,nextButton,rangeButton;
    TextView timeText, numberText;
    LinearLayout controlLayout;
    /**
     * isRunning is true while the advance runnable and countdown are scheduled; wasRunning carries
     * that state from onPause to onResume.
     */
    boolean isRunning=false, wasRunning=false;
    CountDownTimer cdt;
    /**
     * Target pixel height for scaled images: the display height at first, then recomputed by the
     * layout listener.
     */
    int height=0;
    /**
     * timerval is the remaining milliseconds of the whole show, written by each tick and each
     * manual move; positionq is the page index the runnable advances from.
     */
    int timerval=0, positionq;
    /**
     * Each entry holds fields separated by ";;;;;", and the second field is the image file path.
     */
    ArrayList<String> paths = new ArrayList<String>();
    int intervalMillis=3000;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slideshowview);

        // The intent must carry the list under "ka"; getStringArrayListExtra returns null when it
        // is absent, and the adapter reads its size.
        paths=getIntent().getStringArrayListExtra("ka");
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        controlLayout=(LinearLayout) findViewById(R.id.lineara);
        menuButton=(Button)findViewById(R.id.button1);
        rangeButton=(Button)findViewById(R.id.button2);
        previousButton=(Button)findViewById(R.id.button3);
        nextButton=(Button)findViewById(R.id.button4);
        rewindButton=(Button)findViewById(R.id.rewinbt);
        playButton=(Button)findViewById(R.id.playbt);
        stopButton=(Button)findViewById(R.id.stopbt);
        fastButton=(Button)findViewById(R.id.fastbt);
        timeText=(TextView)findViewById(R.id.timetv);
        numberText=(TextView)findViewById(R.id.numtv);
        // The control bar stays hidden until an image is tapped.
        controlLayout.setVisibility(View.INVISIBLE);

        // Keeps the display awake for the length of the show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        height = size.y;

        // Runs on every layout pass, so the image scaling sees the latest value. It sets height to
        // the display height minus the absolute gap between location[0] and the visible frame's
        // top.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                Window wind = getWindow();
                wind.getDecorView().getWindowVisibleDisplayFrame(r);
                int statusBarHeight = r.top;
                int contentViewTop =
                        wind.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                int titleBarHeight= Math.abs(statusBarHeight - contentViewTop);
                int[] location=new int[2];
                viewPager.getLocationOnScreen(location);
                Display display =
                        getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int actionbarheight=Math.abs(location[0]-statusBarHeight);
                height=size.y-actionbarheight;
            }
        });

        // The label starts on the first slide out of MainActivity.howmany.
        numberText.setText("  1장/"+ MainActivity.howmany+"장");

        // Maps the stored choice to a per-slide interval; any value not listed, such as 3, keeps
        // the default of 3000 ms.
        if(MainActivity.which2==1){
            intervalMillis=2200;
        }else if(MainActivity.which2==2){
            intervalMillis=2500;
        }else if(MainActivity.which2==4){
            intervalMillis=3000;
        }else if(MainActivity.which2==5){
            intervalMillis=4000;
        }else if(MainActivity.which2==6){
            intervalMillis=5000;
        }

        // For example, 10 slides at 2500 ms give 25000 ms for the whole show.
        int totalMillis=MainActivity.howmany*intervalMillis;

        // Formats the total through a Calendar, so for 25000 ms the seconds field reads 25; the
        // same total seeds timerval for the countdown.
        timeText.setText(getDate(totalMillis,"  mm분 ss초"));
        timerval=totalMillis;
        adapter = new ImagePagerAdapter();
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(adapter);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets MainActivity's static selection state, then finishes the instance held in
                // MainActivity.con and this activity before starting a fresh MainActivity.
                MainActivity.which=2;
                MainActivity.howmany=0;
                MainActivity.numofpic=0;
                MainActivity.which2=2;
                MainActivity.which3=1;
                MainActivity.has.clear();
                MainActivity.has2.clear();
                MainActivity.has3.clear();
                ((Activity)MainActivity.con).finish();
                startActivity(new Intent(slideshowview.this,MainActivity.class));
                finish();
            }
        });

        rangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for Range with "from" set to "5", the same target the back key uses.
                startActivity(new Intent(slideshowview.this,Range.class).putExtra("from","5"));
                finish();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPage = viewPager.getCurrentItem();
                // The label shows the new page's one-based number, which equals the old index:
                // moving from index 3 to 2 shows 3.
                if(currentPage!=0) {
                    viewPager.setCurrentItem(currentPage - 1);
                    numberText.setText("  " + (currentPage) + "장/" + MainActivity.howmany + "장");
                    // Going back a slide adds one interval to the remaining total, the reverse of
                    // the forward buttons. positionq follows the page, so the next advance starts
                    // from it.
                    timerval += intervalMillis;
                    positionq = viewPager.getCurrentItem();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPage = viewPager.getCurrentItem();
                // Does nothing on the last page. Otherwise the label shows the new page's
                // one-based number, the old index plus two: moving from index 2 to 3 shows 4.
                if (currentPage!=adapter.getCount()-1) {
                    numberText.setText("  " + (currentPage + 2) + "장/" + MainActivity.howmany + "장");
                    viewPager.setCurrentItem(currentPage + 1);
                    // Takes effect on the next play; while a countdown runs, its next tick sets
                    // timerval again from its own clock.
                    timerval -= intervalMillis;
                    positionq = viewPager.getCurrentItem();
                }
            }
        });

        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the previous button.
                int currentPage = viewPager.getCurrentItem();
                if(currentPage!=0) {
                    viewPager.setCurrentItem(currentPage - 1);
                    numberText.setText("  " + (currentPage) + "장/" + MainActivity.howmany + "장");
                    timerval += intervalMillis;
                    positionq = viewPager.getCurrentItem();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while running; the show starts running in onCreate, so stop must be
                // pressed before play has any effect.
                if(!isRunning) {
                    playButton.setBackground(getResources().getDrawable(R.drawable.play_basic));
                    stopButton.setBackground(getResources().getDrawable(R.drawable.stop_press));
                    positionq = viewPager.getCurrentItem();
                    // Waits only for what is left of the current slide's interval: with 7400 ms
                    // remaining at 3000 ms per slide, the first advance comes after 1400 ms.
                    handler.postDelayed(runnable,timerval%intervalMillis);

                    isRunning=true;
                    // Each tick writes the time left back into timerval, so stop leaves it holding
                    // the remaining time for the next play.
                    cdt=new CountDownTimer(timerval, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // For example, 65000 ms splits into 1 minute and 5 seconds, shown as "
                            // 01분 5초".
                            final int seconds = (int) (millisUntilFinished / 1000) % 60;
                            final int minutes = (int) ((millisUntilFinished / 1000) / 60);
                            timerval=(int) millisUntilFinished;
                            timeText.setText("  0" + minutes + "분 " + seconds + "초");
                        }

                        public void onFinish() {
                            // Only resets the text; the advance runnable keeps posting until stop
                            // or onPause removes it.
                            timeText.setText("  00분 00초");
                        }
                    }.start();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cdt is non-null here because onCreate starts a timer and sets isRunning before
                // any click can arrive.
                if(isRunning) {
                    playButton.setBackground(getResources().getDrawable(R.drawable.play_press));
                    stopButton.setBackground(getResources().getDrawable(R.drawable.stop_basic));
                    if(handler != null)
                        handler.removeCallbacks(runnable);
                    isRunning=false;
                    cdt.cancel();
                }
            }
        });

        // These backgrounds match the running state that onCreate sets up below.
        playButton.setBackground(getResources().getDrawable(R.drawable.play_basic));
        stopButton.setBackground(getResources().getDrawable(R.drawable.stop_press));

        fastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the next button.
                int currentPage = viewPager.getCurrentItem();
                if(currentPage!=adapter.getCount()-1) {
                    numberText.setText("  " + (currentPage + 2) + "장/" + MainActivity.howmany + "장");
                    viewPager.setCurrentItem(currentPage + 1);
                    timerval -= intervalMillis;
                    positionq = viewPager.getCurrentItem();
                }
            }
        });

        // The show starts on its own: the first advance from page 0 comes one full interval after
        // creation.
        positionq = viewPager.getCurrentItem();
        handler.postDelayed(runnable,intervalMillis);

        isRunning=true;
        // The same countdown the play button builds, started with the full total.
        cdt=new CountDownTimer(timerval, 1000) {

            public void onTick(long millisUntilFinished) {
                final int seconds = (int) (millisUntilFinished / 1000) % 60;
                final int minutes = (int) ((millisUntilFinished / 1000) / 60);
                timerval=(int) millisUntilFinished;
                timeText.setText("  0" + minutes + "분 " + seconds + "초");
            }

            public void onFinish() {
                timeText.setText("  00분 00초");
            }
        }.start();
    }

    /**
     * Returns null when the file is missing; decodeFile can also return null for data it cannot
     * decode.
     */
    public Bitmap getbita(String path){
        File imgFile = new File(path);
        if(imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getPath());
        }
        return null;
    }

    /**
     * The first decode pass only fills outWidth and outHeight. The second decodes with
     * inSampleSize 4, so a 4000x3000 photo becomes about 1000x750 in memory.
     */
    private Bitmap decodeAtQuarter(String PATH) {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(PATH, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Decode at a fixed quarter scale
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = 4;
        bmOptions.inPurgeable = true;
        return BitmapFactory.decodeFile(PATH, bmOptions);

    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input)
    {
        // Base64.decode throws IllegalArgumentException for input with bad padding, before any
        // bitmap decoding happens.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=true;
        // The back key opens Range like the range button and returns true, so the system does not
        // also handle it.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this,Range.class).putExtra("from","5"));
            finish();
        }else   {
            result=super.onKeyDown(keyCode,event);
        }
        return  result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes pending advances so the pager does not move while the activity is paused, and
        // stops the countdown with them, as the stop button does. onResume plays on from there.
        if(handler != null)
            handler.removeCallbacks(runnable);
        // Must be read before the stop click below, which sets isRunning to false.
        wasRunning=isRunning;
        stopButton.callOnClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Play resumes from the remaining timerval, so the first advance comes after timerval
        // modulo intervalMillis.
        if(wasRunning)
            playButton.callOnClick();
    }

    /**
     * Supplies one page per paths entry; each page is an ImageView that is also its own key
     * object.
     */
    class ImagePagerAdapter extends PagerAdapter
    {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj)
        {
            return v == obj;
        }



        public int getItemPosition(Object obj)
        {
            // POSITION_NONE makes the pager discard and rebuild its pages whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            Context context = slideshowview.this;
            imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            if(imageView.getDrawable() != null) {
                BitmapDrawable drawable=(BitmapDrawable)imageView.getDrawable();
                Bitmap bit=drawable.getBitmap();
                bit.recycle();
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paging is disabled while the controls are visible and enabled again when
                    // they are hidden.
                    if(controlLayout.getVisibility() == View.INVISIBLE) {
                        controlLayout.bringToFront();
                        controlLayout.setVisibility(View.VISIBLE);
                        viewPager.setPagingEnabled(false);
                    }else if(controlLayout.getVisibility() == View.VISIBLE) {
                        controlLayout.setVisibility(View.INVISIBLE);
                        viewPager.setPagingEnabled(true);
                    }
                }
            });

            imageView.setLongClickable(true);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // Stops the show before opening the detail screen. The path comes from the
                    // pager's current item, not from this page's position.
                    stopButton.callOnClick();
                    infodia(paths.get(viewPager.getCurrentItem()).split(";;;;;")[1]);
                    return false;
                }
            });

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Every entry must contain the separator; an entry without it makes index 1 throw
            // ArrayIndexOutOfBoundsException.
            String thepath=paths.get(position).split(";;;;;")[1];

            // Both branches build the same height-fitting transform and load it the same way.
            if(intervalMillis<1000) {
                Transformation transformation = new Transformation() {

                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Scales to the target height and keeps the aspect ratio: a 4000x3000
                        // image with height 1800 becomes 2400x1800.
                        final int targetHeight=height;
                        double aspectRatio = (double) source.getWidth() / (double) source.getHeight();
                        int targetWidth = (int) (targetHeight * aspectRatio);
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso expects a transform that returns a new bitmap to recycle its
                        // input; when the size already matches, the same bitmap is returned.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation" + " desiredWidth";
                    }
                };
                // Picasso decodes the file off the main thread and shows the platform error icon
                // if loading fails.
                Picasso.with(slideshowview.this).load(new File(thepath)).error(android.R.drawable.stat_notify_error).transform(transformation).into(imageView);
            }else{
                Transformation transformation = new Transformation() {

                    @Override
                    public Bitmap transform(Bitmap source) {
                        final int targetHeight=height;
                        double aspectRatio = (double) source.getWidth() / (double) source.getHeight();
                        int targetWidth = (int) (targetHeight * aspectRatio);
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation" + " desiredWidth";
                    }
                };
                Picasso.with(slideshowview.this).load(new File(thepath)).error(android.R.drawable.stat_notify_error).transform(transformation).into(imageView);
            }

            // The view is returned as the page object that isViewFromObject compares against.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((ImageView) object);
        }

    }

    /**
     * Opens favdia with the image path passed under "pa".
     */
    public void infodia(String path){
        Intent intent=new Intent(slideshowview.this,favdia.class);
        intent.putExtra("pa",path);
        startActivity(intent);
    }

    /**
     * Builds a new formatter on each call and reads the milliseconds through a Calendar in the
     * default time zone.
     */
    public static String getDate(long milliSeconds, String dateFormat){
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // On the last index positionq stops growing, so later runs keep showing the last page;
            // the runnable re-posts itself every interval until stop or onPause removes it.
            if (positionq< paths.size()-1) {
                positionq++;
            }
            viewPager.setCurrentItem(positionq, true);
            int currentPage = viewPager.getCurrentItem();
            if (currentPage!= adapter.getCount()) {
                // Shows positionq plus one, the one-based number of the page just moved to, out of
                // MainActivity.howmany.
                numberText.setText("  " + (positionq + 1) + "장/" + MainActivity.howmany + "장");
            }
            handler.postDelayed(runnable, intervalMillis);
        }
    };
}
