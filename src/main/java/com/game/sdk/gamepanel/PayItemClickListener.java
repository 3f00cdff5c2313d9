/*
 * Switches the charge pager to the page indexed by the clicked item's id; negative ids are
 * ignored.
 */
package com.game.sdk.gamepanel;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

class PayItemClickListener implements AdapterView.OnItemClickListener
{
	final ChargePage owner;
	PayItemClickListener(ChargePage page)
	{
		this.owner = page;
	} 
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{  
		if(id>=0){
			int page=(int)id;
				 // In landscape only ids 0 and 5 set adjust-nothing and other ids leave the mode
				 // alone; in portrait id 5 sets adjust-nothing and every other id sets
				 // adjust-resize.
				 if (!owner.portrait) {
				      if ((page == 5) || (page == 0)) {
				        owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
				      }
				 }else {
				      owner.activity.getWindow().setSoftInputMode(page != 5 ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
				    }
				 
				 	owner.contentPager.setCurrentItem(page);//切换到对应的支付页面
		}
		
	}
}
