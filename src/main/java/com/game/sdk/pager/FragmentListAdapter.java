/*
 * Serves a caller-supplied list of Fragment objects to a pager and logs each page request; the
 * list gives both the page count and the pages.
 */
package com.game.sdk.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.game.sdk.util.Logger;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

	private List items;

	public FragmentListAdapter(FragmentManager fm, List items) {
		super(fm);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Fragment getItem(int position) {
		Logger.msg("pay page "+position);
		// The cast is unchecked, so any element that is not a Fragment throws ClassCastException.
		return (Fragment) items.get(position);
	}
	

	@Override
	public int getItemPosition(Object object) {
		Logger.msg("pay page position of "+object);
		// Only adds logging; the position policy itself is the default one.
		return super.getItemPosition(object);
	}
}
