/*
 * Rotates the charge page's banner text by one character for each message with what 0, ignoring
 * other messages.
 */
package com.game.sdk.gamepanel;

import android.os.Handler;
import android.os.Message;

/**
 * 文字滚动的handler
 */
class MarqueeHandler extends Handler
{
	final ChargePage page;

	MarqueeHandler(ChargePage page)
	{
		this.page = page;
	}
	public void handleMessage(Message msg)
	{
		String text=page.marqueeText+" ";
		// In landscape, non-empty text under 600 characters gets runs of spaces added on both
		// sides.
		if(!page.portrait&&!"".equals(page.marqueeText))
			if(page.marqueeText.length()<600)
		text="                                             "+text+"                                 ";
		switch (msg.what)
		{
		default:
			return;
		case 0:
			// For a 3-character text the offset cycles 0, 1, 2, 3 and then back to 0.
			if (this.page.marqueeOffset == text.length() )
				this.page.marqueeOffset = 0;
			else
				this.page.marqueeOffset = (1 + this.page.marqueeOffset);
			String shown = text.substring(this.page.marqueeOffset,  text.length())+text.substring(0,  this.page.marqueeOffset);
			this.page.marqueeView.setText(shown);
			return;
		}
	}
}
