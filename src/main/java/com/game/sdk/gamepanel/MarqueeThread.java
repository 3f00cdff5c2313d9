package com.game.sdk.gamepanel;

/**
 * 滚动的线程，每250毫秒通知一次handler, until the charge screen is destroyed or the thread interrupted
 */
class MarqueeThread extends Thread
{
	final ChargePage owner;
	MarqueeThread(ChargePage page)
	{
		this.owner = page;
	} 
	
	public void run()
	{
		// Ticks every 250 ms until the activity is destroyed, or stops at once on interrupt.
		// Activity.isDestroyed needs API 17.
		while (!this.owner.activity.isDestroyed())
		{
			try 
			{
				Thread.sleep(250L);
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
				return;
			}
			// Only sends a message from this thread. The text change itself runs on the handler's
			// thread.
			this.owner.marqueeHandler.sendEmptyMessage(0);
		}
	}
}
