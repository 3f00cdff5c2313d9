package com.game.sdk.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Takes the mostly vertical moves, so the list scrolls and its pager keeps the sideways ones. */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyNoFocusListView listView;

	GestureListener(MyNoFocusListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}
}
