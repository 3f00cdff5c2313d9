package com.game.sdk.gamepanel;

import android.view.View;
import android.widget.AdapterView;

class PayItemClickListener implements AdapterView.OnItemClickListener
{
	final ChargePage owner;
	PayItemClickListener(ChargePage paramChargePage)
	{
		this.owner = paramChargePage;
	} 
	
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{  
		if(paramLong>=0){
			int length=(int)paramLong;
				 if (!owner.portrait) {
				      if ((length == 5) || (length == 0)) {
				        owner.activity.getWindow().setSoftInputMode(48);
				      }
				 }else {
				      owner.activity.getWindow().setSoftInputMode(length != 5 ? 16 : 48);
				    }
				 
				 	owner.contentPager.setCurrentItem(length);//切换到对应的支付页面
		}
		
	}
}
