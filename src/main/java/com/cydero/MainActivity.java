package com.cydero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Home screen. Its static fields hold the state that every screen of the flow shares; the start
 * values are the ones each Back key resets them to.
 */
public class MainActivity extends Activity {
	static int which=2;
	static int which2=2;
	static int which3=1;
	static int howmany=0;
	static int numofpic=0;
	static ArrayList<folders> has=new ArrayList<folders>();
	static ArrayList<folders> has2=new ArrayList<folders>();
	static ArrayList<String> has3=new ArrayList<String>();
	static Context con;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		con=this;

		Button startButton=(Button)findViewById(R.id.startbt);
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(MainActivity.this, Cho_t.class);
				i.putExtra("from", "1");
				startActivity(i);
			}
		});
	}
}
