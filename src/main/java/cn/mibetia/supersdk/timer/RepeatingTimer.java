/*
 * Abstract timer that calls onTick on the main thread a bounded or unbounded number of times.
 * Every schedule method goes through scheduleInternal, which records the first delay, the interval
 * and the maximum tick count, then posts TickTask. TickTask ticks, counts, and reposts itself
 * after loopTime until the count reaches the limit or stop clears running. In accumulating mode
 * the interval doubles after each tick.
 */
package cn.mibetia.supersdk.timer;

import android.os.Handler;
import android.os.Looper;

public abstract class RepeatingTimer {

	/**
	 * The main looper makes onTick run on the UI thread, whichever thread schedules the timer.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private TickTask tickTask = new TickTask();
	
	private boolean started;
	/**
	 * The tick limit. Unbounded schedules use Integer.MAX_VALUE.
	 */
	private int runBout;
	private int runCount;
	private int delayTime;
	private int loopTime;
	private boolean accumulating;
	
	public void scheduleRepeat(int delaytime, int looptime) {
		this.scheduleInternal(delaytime,looptime,Integer.MAX_VALUE);
	}
	
	/**
	 * Example: delay 100, loop 50, bout 4. The interval doubles before each repost, so ticks fall
	 * at 100, 200, 400 and 800 ms.
	 */
	public void scheduleAccumulating(int delaytime, int looptime, int bout) {
		this.accumulating = true;
		this.scheduleInternal(delaytime, looptime, bout);
	}

	public void scheduleOnce(int delaytime) {
		// With bout 1, runCount reaches 1 after the first tick and TickTask returns without
		// reposting, so the zero interval is never used.
		this.scheduleInternal(delaytime, 0, 1);
	}

	public void scheduleLoop(int looptime) {
		this.scheduleInternal(0, looptime, Integer.MAX_VALUE);
	}

	public void scheduleBounded(int looptime, int runbout) {
		this.scheduleInternal(0, looptime, runbout);
	}
	
	private void scheduleInternal(int delaytime, int looptime, int runbout) {
		// A call that is invalid, or made while already started, is silently ignored. stop must be
		// called before rescheduling.
		if(delaytime<0 || looptime<0 || runbout<1 || started) return;
		this.started = true;
		this.runBout = runbout;
		this.delayTime = delaytime;
		this.loopTime = looptime;
		this.tickTask.running = true;
		this.start();
	}
	
	private void start() {
		this.runCount = 0;
		this.mHandler.postDelayed(tickTask, delayTime);
	}

	public void stop() {
		if(started) {
			this.tickTask.running = false;
			this.loopTime = 0;
			this.mHandler.removeCallbacks(tickTask);
			this.started = false;
			this.accumulating = false;
		}
	}

	/**
	 * The count is incremented before onTick runs, so the first onTick sees 1.
	 */
	public int getRunCount() {
		return this.runCount;
	}
	
	public abstract void onTick(RepeatingTimer timer);
	
	private class TickTask implements Runnable{
		public boolean running = true;
		@Override
		public void run() {
			if(running) {
				// Post-increment compares the old count, so exactly runBout ticks run.
				if(runCount++ < runBout) {
					onTick(RepeatingTimer.this);
				}
			}
			// 已停止或已达到运行次数时不再重发，避免以0间隔空转
			if (!running || runCount >= runBout) {
				return;
			}
			if (accumulating) {
				// Doubles the stored interval itself, so the growth carries into each later
				// repost.
				loopTime += loopTime;
			}
			// Clears any other pending copy before reposting, so at most one tick is queued.
			mHandler.removeCallbacks(this);
			mHandler.postDelayed(this, loopTime);
		}
	}

}
