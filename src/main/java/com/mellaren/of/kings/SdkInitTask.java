package com.mellaren.of.kings;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Started by COK once the channel's init has begun (COK.initSDK starts all that the SDK needs).
 */
public class SdkInitTask extends AsyncTask<Object, Void, Void>
{
    @Override
    protected Void doInBackground(Object... params)
    {
        Log.d("COK_XG", "sdk init task");
        return null;
    }
}
