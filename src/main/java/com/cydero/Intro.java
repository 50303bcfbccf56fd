package com.cydero;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class Intro extends Activity {
	Handler mHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.intro);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The thread sleeps 3 seconds, then signals mHandler. mHandler is created on the UI
		// thread, so handleMessage runs there. A null mHandler, as onDestroy leaves it, is caught
		// and logged, so a splash that was left opens nothing.
		Thread welcomeThread = new Thread() {

			@Override
			public void run() {
				try {
					// An interrupted sleep is logged, and the message is still sent.
					sleep(3000); // Delay of 3 seconds
				} catch (Exception e) {

					Log.e("Welcome Exception :", e.toString());

				}
				try {
					Message msg = mHandler.obtainMessage();
					mHandler.sendMessage(msg);
				} catch (NullPointerException e) {

					Log.e("Handler Exception :", e.toString());

				}
			}
		};
		welcomeThread.start();// Thread Starts

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				Intent i = new Intent(Intro.this, MainActivity.class);
				startActivity(i);
				// Finishing keeps the splash screen off the back stack.
				finish();
			}
		};

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left by Back or recreated opens no MainActivity of its own.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
	}
}
