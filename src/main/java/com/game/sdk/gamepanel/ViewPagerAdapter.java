/*
 * Adapts a list of Views to a ViewPager, attaching each page View directly and using the View
 * itself as the page key.
 */
package com.game.sdk.gamepanel;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description 用户中心的ViewPager适配器，固定为三页
 */
class ViewPagerAdapter extends PagerAdapter {
	final AccountPage owner;

	public ViewPagerAdapter(AccountPage owner, List pages) {
		this.owner=owner;
		this.pages = pages;
	}

	public List pages;

	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)this.pages.get(position));
	}

	public void finishUpdate(View view){}

	public int getCount() {
		// The count is fixed, so pages must hold at least three Views or the final get in
		// instantiateItem throws.
		return 3;
	}

	public Object instantiateItem(View container, int position) {
		try {
			// A View can have only one parent, so a page still attached elsewhere is detached
			// before being added.
			if (((View)this.pages.get(position)).getParent() == null) {
				((ViewPager)container).addView((View)this.pages.get(position), 0);
			} else {
				((ViewGroup)((View)this.pages.get(position)).getParent()).removeView((View)this.pages.get(position));
				((ViewPager)container).addView((View)this.pages.get(position), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this.pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	public Parcelable saveState() {
		// No pager state is saved or restored.
		return null;
	}

	public void startUpdate(View view) {

	}
}
