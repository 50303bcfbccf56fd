package com.cydero;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * Tells that too few photos are chosen for the viewing time and interval.
 */
public class dia2 extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dia2);
		((TextView)findViewById(R.id.tv)).setText("선택한 감상 시간과 간격에 필요한 사진이 부족합니다. 사진이 최소 "+MainActivity.howmany+"장 이상 필요합니다.");
		findViewById(R.id.okbt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
