package com.cydero;

import android.app.Activity;
import android.media.ExifInterface;
import android.os.Bundle;
import android.widget.TextView;

import java.io.IOException;

/**
 * Photo info, opened by a long press in the slideshow: the path from the "pa" extra and the date
 * the photo was taken (its EXIF DateTime).
 */
public class favdia extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favdia);

		String pa=getIntent().getStringExtra("pa");
		String date=null;
		try {
			date=new ExifInterface(pa).getAttribute(ExifInterface.TAG_DATETIME);
		} catch (IOException e) {
			e.printStackTrace();
		}
		((TextView)findViewById(R.id.pathtv)).setText(pa);
		((TextView)findViewById(R.id.datetv)).setText("촬영 날짜: "+(date==null?"알 수 없음":date));
	}
}
