/*
 * Forwards adapter data-set notifications to its VerticalViewPager, where a change and an
 * invalidation both call dataSetChanged, so the pager handles them alike.
 */
package com.game.sdk.pager;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver{

    @Override
    public void onChanged() {
    	pager.dataSetChanged();
    }

    @Override
    public void onInvalidated()
    {
        pager.dataSetChanged();
    }

    PagerDataSetObserver(VerticalViewPager verticalviewpager)
    {
    	super();
        pager =verticalviewpager ;
    }
    	
    	final VerticalViewPager pager;
}
