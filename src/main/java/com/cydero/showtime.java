/*
 * Lets the user pick a slide interval (0.2, 0.5, 1, 2 or 3 seconds) for a slideshow whose total
 * length is held in the shared static MainActivity.which, where values 1 to 6 match the messages
 * for 30 seconds and 1, 2, 3, 4 and 5 minutes. It then shows how many photos that pairing needs.
 * Each interval button writes that count to MainActivity.howmany and its own code to
 * MainActivity.which2, redraws all five backgrounds so only the chosen one looks pressed, and
 * reveals the hint panel. onCreate replays the stored which2, so a returning user sees the earlier
 * choice recomputed. Next and previous move to Selimage or Cho_t, and Back resets the shared
 * selection state and closes both this screen and the activity held in MainActivity.con.
 */
package com.cydero;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds no selection state of its own: every choice is read from and written to MainActivity's
 * static fields, which is how onCreate can restore the last pick when this screen is created
 * again.
 */
public class showtime extends Activity {
	/**
	 * Panel around the hint text; it becomes visible only once a which value from 1 to 6 has
	 * produced a message.
	 */
	LinearLayout lin;
	/**
	 * Shows the required-photo message in the font loaded from nanum.ttf.
	 */
	TextView tv;
	/**
	 * The view IDs skip a number: Button1, Button2, Button4, Button5 and Button6 are the 0.2, 0.5,
	 * 1, 2 and 3 second buttons, and the which2 code each handler stores equals that ID number (1,
	 * 2, 4, 5, 6), so no handler stores 3.
	 */
	Button prevButton,nextButton,interval02Button,interval05Button,interval1Button,interval2Button,interval3Button;
	
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.showtime);

	        lin=(LinearLayout)findViewById(R.id.lin);
	        tv=(TextView)findViewById(R.id.tv);
	        interval02Button=(Button)findViewById(R.id.Button1);
	        interval05Button=(Button)findViewById(R.id.Button2);
	        interval1Button=(Button)findViewById(R.id.Button4);
	        interval2Button=(Button)findViewById(R.id.Button5);
	        interval3Button=(Button)findViewById(R.id.Button6);
	        
	        // Starts hidden so no stale message shows; it stays hidden if which is outside 1 to 6
	        // or which2 holds none of the five codes.
	        lin.setVisibility(View.INVISIBLE);
	        
	        Typeface font = Typeface.createFromAsset(getAssets(), "nanum.ttf");       
			tv.setTypeface(font);
			
	        // Precondition: the launching intent must carry a "from" string extra, or equals is
	        // called on null and throws NullPointerException. The value "2" selects the
	        // inleft/outleft animations; any other value selects inright/outright.
	        if(getIntent().getStringExtra("from").equals("2")){
	        	overridePendingTransition (R.anim.inleft, R.anim.outleft);
	        }else{
	        	overridePendingTransition (R.anim.inright, R.anim.outright);
	        }
	        
	        // Requested after the transition is chosen; the screen is locked to landscape whatever
	        // the device orientation.
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        
	        nextButton=(Button)findViewById(R.id.nextbt);
			nextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts Selimage with "from" set to "3", the same extra key this screen reads
					// on entry. finish then removes this screen, so Back from the next screen does
					// not return here.
					Intent i= new Intent(showtime.this,Selimage.class);
					i.putExtra("from", "3");
					startActivity(i);
					finish();
				}
			});
	        
			prevButton=(Button)findViewById(R.id.prevbt);
			prevButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirrors the next button but goes to Cho_t, again tagging "from" as "3" and
					// finishing this screen.
					Intent i= new Intent(showtime.this,Cho_t.class);
					i.putExtra("from", "3");
					startActivity(i);
					finish();
				}
			});
			
			// The 0.2 second handler. Each required count is the total length in seconds divided
			// by the interval, e.g. which 3 (2 minutes, 120 s) gives 120 / 0.2 = 600 photos.
			interval02Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// There is no final else, so an unexpected which leaves the text, howmany and
					// panel unchanged while the button below is still highlighted.
					if(MainActivity.which==1){
						tv.setText("0.2초 간격으로 30초간 감상하시려면 사진이 최소 150장 이상 선택되어야합니다.");
						MainActivity.howmany=150;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==2){
						tv.setText("0.2초 간격으로 1분간 감상하시려면 사진이 최소 300장 이상 선택되어야합니다.");
						MainActivity.howmany=300;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==3){
						tv.setText("0.2초 간격으로 2분간 감상하시려면 사진이 최소 600장 이상 선택되어야합니다.");
						MainActivity.howmany=600;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==4){
						tv.setText("0.2초 간격으로 3분간 감상하시려면 사진이 최소 900장 이상 선택되어야합니다.");
						MainActivity.howmany=900;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==5){
						tv.setText("0.2초 간격으로 4분간 감상하시려면 사진이 최소 1200장 이상 선택되어야합니다.");
						MainActivity.howmany=1200;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==6){
						tv.setText("0.2초 간격으로 5분간 감상하시려면 사진이 최소 1500장 이상 선택되어야합니다.");
						MainActivity.howmany=1500;
						lin.setVisibility(View.VISIBLE);
					}
					// All five backgrounds are reset, not just the new one, so the previously
					// pressed button goes back to its basic image and exactly one looks pressed
					// afterwards.
					interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_press));
					interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
					interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
					interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
					interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
					// Set even when which matched no branch, so onCreate will still restore this
					// highlight next time.
					MainActivity.which2=1;
				}
			});
			
			// The 0.5 second handler; e.g. which 6 (5 minutes, 300 s) gives 300 / 0.5 = 600
			// photos.
			interval05Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MainActivity.which==1){
						tv.setText("0.5초 간격으로 30초간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
						MainActivity.howmany=60;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==2){
						tv.setText("0.5초 간격으로 1분간 감상하시려면 사진이 최소 120장 이상 선택되어야합니다.");
						MainActivity.howmany=120;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==3){
						tv.setText("0.5초 간격으로 2분간 감상하시려면 사진이 최소 240장 이상 선택되어야합니다.");
						MainActivity.howmany=240;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==4){
						tv.setText("0.5초 간격으로 3분간 감상하시려면 사진이 최소 360장 이상 선택되어야합니다.");
						MainActivity.howmany=360;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==5){
						tv.setText("0.5초 간격으로 4분간 감상하시려면 사진이 최소 480장 이상 선택되어야합니다.");
						MainActivity.howmany=480;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==6){
						tv.setText("0.5초 간격으로 5분간 감상하시려면 사진이 최소 600장 이상 선택되어야합니다.");
						MainActivity.howmany=600;
						lin.setVisibility(View.VISIBLE);
					}
					interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
					interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_press));
					interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
					interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
					interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
					// Code 2 marks the 0.5 second choice for the restore block in onCreate.
					MainActivity.which2=2;
				}
			});
			
			// The 1 second handler, where the count equals the length in seconds; e.g. which 2 (1
			// minute) gives 60.
			interval1Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MainActivity.which==1){
						tv.setText("1초 간격으로 30초간 감상하시려면 사진이 최소 30장 이상 선택되어야합니다.");
						MainActivity.howmany=30;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==2){
						tv.setText("1초 간격으로 1분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
						MainActivity.howmany=60;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==3){
						tv.setText("1초 간격으로 2분간 감상하시려면 사진이 최소 120장 이상 선택되어야합니다.");
						MainActivity.howmany=120;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==4){
						tv.setText("1초 간격으로 3분간 감상하시려면 사진이 최소 180장 이상 선택되어야합니다.");
						MainActivity.howmany=180;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==5){
						tv.setText("1초 간격으로 4분간 감상하시려면 사진이 최소 240장 이상 선택되어야합니다.");
						MainActivity.howmany=240;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==6){
						tv.setText("1초 간격으로 5분간 감상하시려면 사진이 최소 300장 이상 선택되어야합니다.");
						MainActivity.howmany=300;
						lin.setVisibility(View.VISIBLE);
					}
					interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
					interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
					interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_press));
					interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
					interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
					// Code 4, matching Button4; the restore block in onCreate tests for 4, not 3.
					MainActivity.which2=4;
				}
			});
			
			// The 2 second handler; e.g. which 4 (3 minutes, 180 s) gives 180 / 2 = 90 photos.
			interval2Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MainActivity.which==1){
						tv.setText("2초 간격으로 30초간 감상하시려면 사진이 최소 15장 이상 선택되어야합니다.");
						MainActivity.howmany=15;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==2){
						tv.setText("2초 간격으로 1분간 감상하시려면 사진이 최소 30장 이상 선택되어야합니다.");
						MainActivity.howmany=30;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==3){
						tv.setText("2초 간격으로 2분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
						MainActivity.howmany=60;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==4){
						tv.setText("2초 간격으로 3분간 감상하시려면 사진이 최소 90장 이상 선택되어야합니다.");
						MainActivity.howmany=90;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==5){
						tv.setText("2초 간격으로 4분간 감상하시려면 사진이 최소 120장 이상 선택되어야합니다.");
						MainActivity.howmany=120;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==6){
						tv.setText("2초 간격으로 5분간 감상하시려면 사진이 최소 150장 이상 선택되어야합니다.");
						MainActivity.howmany=150;
						lin.setVisibility(View.VISIBLE);
					}
					interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
					interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
					interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
					interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_press));
					interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
					// Code 5 marks the 2 second choice for the restore block.
					MainActivity.which2=5;
				}
			});
			
			// The 3 second handler; e.g. which 5 (4 minutes, 240 s) gives 240 / 3 = 80 photos.
			interval3Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MainActivity.which==1){
						tv.setText("3초 간격으로 30초간 감상하시려면 사진이 최소 10장 이상 선택되어야합니다.");
						MainActivity.howmany=10;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==2){
						tv.setText("3초 간격으로 1분간 감상하시려면 사진이 최소 20장 이상 선택되어야합니다.");
						MainActivity.howmany=20;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==3){
						tv.setText("3초 간격으로 2분간 감상하시려면 사진이 최소 40장 이상 선택되어야합니다.");
						MainActivity.howmany=40;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==4){
						tv.setText("3초 간격으로 3분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
						MainActivity.howmany=60;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==5){
						tv.setText("3초 간격으로 4분간 감상하시려면 사진이 최소 80장 이상 선택되어야합니다.");
						MainActivity.howmany=80;
						lin.setVisibility(View.VISIBLE);
					}else if(MainActivity.which==6){
						tv.setText("3초 간격으로 5분간 감상하시려면 사진이 최소 100장 이상 선택되어야합니다.");
						MainActivity.howmany=100;
						lin.setVisibility(View.VISIBLE);
					}
					interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
					interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
					interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
					interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
					interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_press));
					// Code 6 marks the 3 second choice for the restore block.
					MainActivity.which2=6;
				}
			});
			
			// Restores the earlier choice on entry, after every listener is attached. Each branch
			// repeats its handler's highlight and message tables, so howmany is recomputed against
			// the current which, which may differ from when which2 was stored. Example: which2 1
			// and which 2 gives the 0.2 second, 1 minute message and howmany 300. If which2 holds
			// none of 1, 2, 4, 5 or 6, nothing here runs: no button looks pressed, the panel stays
			// hidden and howmany keeps its old value.
			if(MainActivity.which2==1){
				interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_press));
				interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
				interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
				interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
				interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
				if(MainActivity.which==1){
					tv.setText("0.2초 간격으로 30초간 감상하시려면 사진이 최소 150장 이상 선택되어야합니다.");
					MainActivity.howmany=150;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==2){
					tv.setText("0.2초 간격으로 1분간 감상하시려면 사진이 최소 300장 이상 선택되어야합니다.");
					MainActivity.howmany=300;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==3){
					tv.setText("0.2초 간격으로 2분간 감상하시려면 사진이 최소 600장 이상 선택되어야합니다.");
					MainActivity.howmany=600;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==4){
					tv.setText("0.2초 간격으로 3분간 감상하시려면 사진이 최소 900장 이상 선택되어야합니다.");
					MainActivity.howmany=900;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==5){
					tv.setText("0.2초 간격으로 4분간 감상하시려면 사진이 최소 1200장 이상 선택되어야합니다.");
					MainActivity.howmany=1200;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==6){
					tv.setText("0.2초 간격으로 5분간 감상하시려면 사진이 최소 1500장 이상 선택되어야합니다.");
					MainActivity.howmany=1500;
					lin.setVisibility(View.VISIBLE);
				}
			}else if(MainActivity.which2==2){
				// which2 2 restores the 0.5 second choice; e.g. which 1 (30 s) gives 30 / 0.5 = 60
				// photos.
				interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
				interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_press));
				interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
				interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
				interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
				if(MainActivity.which==1){
					tv.setText("0.5초 간격으로 30초간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
					MainActivity.howmany=60;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==2){
					tv.setText("0.5초 간격으로 1분간 감상하시려면 사진이 최소 120장 이상 선택되어야합니다.");
					MainActivity.howmany=120;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==3){
					tv.setText("0.5초 간격으로 2분간 감상하시려면 사진이 최소 240장 이상 선택되어야합니다.");
					MainActivity.howmany=240;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==4){
					tv.setText("0.5초 간격으로 3분간 감상하시려면 사진이 최소 360장 이상 선택되어야합니다.");
					MainActivity.howmany=360;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==5){
					tv.setText("0.5초 간격으로 4분간 감상하시려면 사진이 최소 480장 이상 선택되어야합니다.");
					MainActivity.howmany=480;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==6){
					tv.setText("0.5초 간격으로 5분간 감상하시려면 사진이 최소 600장 이상 선택되어야합니다.");
					MainActivity.howmany=600;
					lin.setVisibility(View.VISIBLE);
				}
			}else if(MainActivity.which2==4){
				// which2 4 restores the 1 second choice; e.g. which 4 gives 180 photos.
				interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
				interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
				interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_press));
				interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
				interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
				if(MainActivity.which==1){
					tv.setText("1초 간격으로 30초간 감상하시려면 사진이 최소 30장 이상 선택되어야합니다.");
					MainActivity.howmany=30;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==2){
					tv.setText("1초 간격으로 1분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
					MainActivity.howmany=60;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==3){
					tv.setText("1초 간격으로 2분간 감상하시려면 사진이 최소 120장 이상 선택되어야합니다.");
					MainActivity.howmany=120;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==4){
					tv.setText("1초 간격으로 3분간 감상하시려면 사진이 최소 180장 이상 선택되어야합니다.");
					MainActivity.howmany=180;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==5){
					tv.setText("1초 간격으로 4분간 감상하시려면 사진이 최소 240장 이상 선택되어야합니다.");
					MainActivity.howmany=240;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==6){
					tv.setText("1초 간격으로 5분간 감상하시려면 사진이 최소 300장 이상 선택되어야합니다.");
					MainActivity.howmany=300;
					lin.setVisibility(View.VISIBLE);
				}
			}else if(MainActivity.which2==5){
				// which2 5 restores the 2 second choice; e.g. which 6 (300 s) gives 300 / 2 = 150
				// photos.
				interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
				interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
				interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
				interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_press));
				interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_basic));
				if(MainActivity.which==1){
					tv.setText("2초 간격으로 30초간 감상하시려면 사진이 최소 15장 이상 선택되어야합니다.");
					MainActivity.howmany=15;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==2){
					tv.setText("2초 간격으로 1분간 감상하시려면 사진이 최소 30장 이상 선택되어야합니다.");
					MainActivity.howmany=30;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==3){
					tv.setText("2초 간격으로 2분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
					MainActivity.howmany=60;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==4){
					tv.setText("2초 간격으로 3분간 감상하시려면 사진이 최소 90장 이상 선택되어야합니다.");
					MainActivity.howmany=90;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==5){
					tv.setText("2초 간격으로 4분간 감상하시려면 사진이 최소 120장 이상 선택되어야합니다.");
					MainActivity.howmany=120;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==6){
					tv.setText("2초 간격으로 5분간 감상하시려면 사진이 최소 150장 이상 선택되어야합니다.");
					MainActivity.howmany=150;
					lin.setVisibility(View.VISIBLE);
				}
			}else if(MainActivity.which2==6){
				// which2 6 restores the 3 second choice; e.g. which 1 (30 s) gives 30 / 3 = 10
				// photos.
				interval02Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a02second_basic));
				interval05Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a05second_basic));
				interval1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1second_basic));
				interval2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2second_basic));
				interval3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3second_press));
				if(MainActivity.which==1){
					tv.setText("3초 간격으로 30초간 감상하시려면 사진이 최소 10장 이상 선택되어야합니다.");
					MainActivity.howmany=10;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==2){
					tv.setText("3초 간격으로 1분간 감상하시려면 사진이 최소 20장 이상 선택되어야합니다.");
					MainActivity.howmany=20;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==3){
					tv.setText("3초 간격으로 2분간 감상하시려면 사진이 최소 40장 이상 선택되어야합니다.");
					MainActivity.howmany=40;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==4){
					tv.setText("3초 간격으로 3분간 감상하시려면 사진이 최소 60장 이상 선택되어야합니다.");
					MainActivity.howmany=60;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==5){
					tv.setText("3초 간격으로 4분간 감상하시려면 사진이 최소 80장 이상 선택되어야합니다.");
					MainActivity.howmany=80;
					lin.setVisibility(View.VISIBLE);
				}else if(MainActivity.which==6){
					tv.setText("3초 간격으로 5분간 감상하시려면 사진이 최소 100장 이상 선택되어야합니다.");
					MainActivity.howmany=100;
					lin.setVisibility(View.VISIBLE);
				}
			}
	    }
	   
	   /**
	    * Back here discards the whole selection instead of stepping back one screen: it resets the
	    * shared state and closes this activity and the one in MainActivity.con.
	    */
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean ret = false;
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	        	// Per the tables above, the restored defaults are which 2 and which2 2, i.e. 1
	        	// minute at a 0.5 second interval. howmany and numofpic are zeroed and which3 is
	        	// set to 1.
	        	MainActivity.which=2;
		    	MainActivity.howmany=0;
		    	MainActivity.numofpic=0;
		    	MainActivity.which2=2;
		    	MainActivity.which3=1;
		    	// Empties the three shared collections so the next pass starts with nothing
		    	// carried over.
		    	MainActivity.has.clear();
		    	MainActivity.has2.clear();
		    	MainActivity.has3.clear();
		    	((Activity)MainActivity.con).finish();
		    	// MainActivity.con must be an Activity or the cast above throws
		    	// ClassCastException. Both activities are finished, and returning true consumes
		    	// the key so the default back handling does not also run.
		    	finish();
	            ret = true;
	        }else
	        {
	            // Every key other than Back falls through to the standard Activity handling and
	            // its result.
	            ret = super.onKeyDown(keyCode, event);
	        }
	        return ret;
	    }
	}
