/*
 * Blocks swiping: while the flag is off, touch handling and interception both return false without
 * calling ViewPager, so no drag reaches the pager. Paging starts enabled.
 */
package com.cydero;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off with setPagingEnabled(false).
 */
public class CustomViewPager extends ViewPager {
	private boolean enabled=true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return enabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return enabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean enabled) {
		// Takes effect from the next touch event, so a drag already in progress stops receiving
		// events.
		this.enabled=enabled;
	}
}
