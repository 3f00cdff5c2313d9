/*
 * ListView subclass whose every constructor attaches a GestureDetector driven by a GestureListener
 * on this view. A touch is intercepted only when both the list's own decision and the detector
 * return true. Only the two-argument constructor also sets the fading-edge length to zero.
 */
package com.game.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyNoFocusListView  extends ListView {

	public MyNoFocusListView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(new GestureListener(this));
	}
	  private GestureDetector mGestureDetector;
	  View.OnTouchListener mGestureListener;	
	public MyNoFocusListView (Context context, AttributeSet attrs) {

		super(context, attrs);
		mGestureDetector = new GestureDetector(new GestureListener(this));
		this.setFadingEdgeLength(0); 
	}
	public MyNoFocusListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(new GestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector receives only the events the list would already
		// intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
	  
}
