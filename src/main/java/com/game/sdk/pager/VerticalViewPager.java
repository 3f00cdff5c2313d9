/*
 * A ViewPager subclass that adds an adapter for PageListener and its own LayoutParams, which read
 * layout_gravity.
 */
package com.game.sdk.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** The charge screen's pager of pay pages, driven by the pay-way list. */
public class VerticalViewPager extends ViewPager {
	static final int[] LAYOUT_ATTRS = { android.R.attr.layout_gravity };

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void dataSetChanged() {
		requestLayout();
	}

	/**
	 * This overload wraps a PageListener in a ViewPager.OnPageChangeListener that forwards all
	 * three callbacks unchanged, and hands that wrapper to the inherited setter.
	 */
	public void setOnPageChangeListener(final PageListener listener) {
		setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				listener.onPageScrolled(position, offset, offsetPixels);
			}

			public void onPageSelected(int position) {
				listener.onPageSelected(position);
			}

			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int gravity;
		public boolean isDecor;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray typedarray = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
			// Index 0 is layout_gravity, the only entry of LAYOUT_ATTRS; an absent attribute gives
			// gravity 0. recycle hands the array back, so it must not be read afterwards.
			this.gravity = typedarray.getInteger(0, 0);
			typedarray.recycle();
		}
	}
}
