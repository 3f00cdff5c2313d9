/*
 * Runs doInBackground on a shared cached thread pool and delivers progress and the result back
 * through a Handler to the thread that constructed the task. execute calls onPreExecute
 * synchronously on the caller, then hands a Worker to the pool. publishProgress and the worker
 * post messages that handleMessage turns into onProgressUpdate and onPostExecute calls.
 */
package com.renbedor.sdk.device;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadTask<Params, Progress, Result> implements Handler.Callback
{

    public enum Status
    {
        FINISHED, PENDING, // 等待中
        RUNNING, // 运行中
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_RESULT = 2;

    private volatile Status status;

    private Handler handler;

    public ThreadTask()
    {
        // Handler() binds to the current thread's Looper, so the task must be constructed on a
        // thread with a looper, and that thread is where the callbacks run.
        handler = new Handler(this);
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute()
    {
    }

    protected void onPostExecute(Result result)
    {

    }

    protected void onProgressUpdate(Progress... progresses)
    {

    }

    /**
     * status is null until a worker starts, then becomes RUNNING and then FINISHED. FINISHED is
     * set before onPostExecute runs.
     */
    public final Status getStatus()
    {
        return status;
    }

    private class Worker implements Runnable
    {

        private Params[] params;

        private Worker(Params[] params)
        {
            super();
            this.params = params;
        }

        @Override
        public void run()
        {
            status = Status.RUNNING;

            Result result = doInBackground(params);

            status = Status.FINISHED;

            Message msg = new Message();
            msg.what = MSG_RESULT;
            msg.obj = result;

            handler.sendMessage(msg);
        }

    }

    public final ThreadTask<Params, Progress, Result> execute(Params... params)
    {
        onPreExecute();

        executor.execute(new Worker(params));

        return this;
    }

    protected final void publishProgress(Progress... values)
    {
        Message msg = new Message();
        msg.what = MSG_PROGRESS;
        msg.obj = values;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg == null)
        {
            return false;
        }

        switch (msg.what)
        {
        case MSG_PROGRESS:
            // A null progress array is ignored, and the message is reported as unhandled.
            Progress[] progresses = (Progress[]) msg.obj;
            if (progresses != null)
            {
                onProgressUpdate(progresses);
                return true;
            }
            break;

        case MSG_RESULT:
            Result result = (Result) msg.obj;
            onPostExecute(result);
            return true;

        default:
            break;
        }

        return false;
    }

}
