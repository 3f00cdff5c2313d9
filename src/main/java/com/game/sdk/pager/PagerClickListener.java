/*
 * Click listener bound to one VerticalViewPager held in a final field; onClick takes no action.
 */
package com.game.sdk.pager;

import android.view.View;

class PagerClickListener implements android.view.View.OnClickListener{

    @Override
    public void onClick(View v) {
    } 
    
    PagerClickListener (VerticalViewPager pager) { 
    	this.pager = pager;
    	
    }
   
    final VerticalViewPager pager;
}
