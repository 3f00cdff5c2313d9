/*
 * Plain ViewPager subclass with only the context constructor, adding nothing else.
 */
package com.game.sdk.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class DirectionalViewPager extends ViewPager {

	public DirectionalViewPager(Context context) {
		super(context);
	}
}
