/*
 * Runs onTick on the main thread after an initial delay, then repeatedly at a fixed interval until
 * a run limit is hit or stop is called. The public start methods differ only in the delay,
 * interval and limit they pass to scheduleTask. Ticker reposts itself through the main-looper
 * Handler after each tick.
 */
package com.renbedor.sdk.device;

import android.os.Handler;
import android.os.Looper;

public abstract class RepeatTask
{

    private Handler mHandler;
    // 每次延时时间
    private int delayTime;
    // 循环时间
    private int loopTime;
    // 运行中标志
    private boolean running;
    // 计时任务
    private Ticker ticker;
    // 运行次数限制
    private int maxRuns;
    // 运行次数记数
    private int runCount;

    public RepeatTask()
    {
        mHandler = new Handler(Looper.getMainLooper());
        ticker = new Ticker();
    }

    /**
     * 延迟多久启动,循环多久运行
     * 
     * @param delaytime
     * @param looptime
     */
    public void startLooping(int delaytime, int looptime)
    {
        scheduleTask(delaytime, looptime, Integer.MAX_VALUE);
    }

    /**
     * 延迟多久启动,循环多久运行,可运行多少次
     * 
     * @param delaytime
     * @param looptime
     * @param runs
     */
    public void startWithBouts(int delaytime, int looptime, int runs)
    {
        scheduleTask(delaytime, looptime, runs);
    }

    /**
     * 延迟多久后运行一次
     * 
     * @param delaytime
     */
    public void runOnce(int delaytime)
    {
        scheduleTask(delaytime, 0, 1);
    }

    /**
     * 延迟为0开始,循环多久运行
     * 
     * @param looptime
     */
    public void startImmediately(int looptime)
    {
        scheduleTask(0, looptime, Integer.MAX_VALUE);
    }

    /**
     * 延迟为0开始,循环多久运行,限制运行次数
     * 
     * @param looptime
     * @param runs
     */
    public void startLimited(int looptime, int runs)
    {
        scheduleTask(0, looptime, runs);
    }

    private void scheduleTask(int delaytime, int looptime, int runs)
    {
        // Negative times, a limit under 1, or a task that is already running make the call a
        // silent no-op, so stop must be called before rescheduling.
        if (delaytime < 0 || looptime < 0 || runs < 1 || running)
        {
            return;
        }

        running = true;
        maxRuns = runs;
        delayTime = delaytime;
        loopTime = looptime;
        ticker.active = true;
        start();
    }

    private void start()
    {
        runCount = 0;
        mHandler.postDelayed(ticker, delayTime);
    }

    public void stop()
    {
        if (running)
        {
            ticker.active = false;
            mHandler.removeCallbacks(ticker);
            running = false;
        }
    }

    private class Ticker implements Runnable
    {
        public boolean active = true;

        @Override
        public void run()
        {
            // runCount counts ticks started. With startWithBouts(1000, 500, 3), onTick fires at
            // 1000, 1500 and 2000 ms; after the third, the check below fails and stop ends the
            // task.
            if (active && runCount++ < maxRuns)
            {
                onTick(RepeatTask.this);
            }
            mHandler.removeCallbacks(this);
            // Calling stop from inside onTick clears active, so no further post happens. The
            // running check in stop makes the second stop call here do nothing.
            if (active && runCount < maxRuns)
            {
                mHandler.postDelayed(this, loopTime);
            }
            else
            {
                stop();
            }
        }
    }

    public int getRunCount()
    {
        return runCount;
    }

    public abstract void onTick(RepeatTask task);

}
