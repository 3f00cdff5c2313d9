package com.game.sdk.gamepanel;

import android.os.Handler;
import android.os.Message;

/**
 * 文字滚动的handler
 */
class MarqueeHandler extends Handler
{
	final ChargePage page;

	MarqueeHandler(ChargePage paramChargePage)
	{
		page = paramChargePage;
	}
	public void handleMessage(Message paramMessage)
	{
		String str=page.marqueeText+" ";
		if(!page.portrait&&!"".equals(page.marqueeText))
			if(page.marqueeText.length()<600)
		str="                                             "+str+"                                 ";
		switch (paramMessage.what)
		{
		default:
			return;
		case 0:
			if (this.page.marqueeOffset == str.length() )
				this.page.marqueeOffset = 0;
			else
				this.page.marqueeOffset = (1 + this.page.marqueeOffset);
			String str1 = str.substring(this.page.marqueeOffset,  str.length())+str.substring(0,  this.page.marqueeOffset);
			this.page.addView.setText(str1);
			return;
		}
	}
}
