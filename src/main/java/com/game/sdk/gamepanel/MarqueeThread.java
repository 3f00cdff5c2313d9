package com.game.sdk.gamepanel;

/**
 * 滚动的线程，每250毫秒通知一次handler
 */
class MarqueeThread extends Thread
{
	final ChargePage owner;
	MarqueeThread(ChargePage paramChargePage)
	{
		this.owner = paramChargePage;
	} 
	
	public void run()
	{
		while (true)
		{
			try 
			{
				Thread.currentThread().sleep(250L);
			}
			catch (InterruptedException localInterruptedException) 
			{
				localInterruptedException.printStackTrace();
			}
			this.owner.marqueeHandler.sendEmptyMessage(0);
		}
	}
}
