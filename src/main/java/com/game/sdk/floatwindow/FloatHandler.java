/*
 * Handles messages for the floating window. Message 1 sets the shared static window params to 0.9
 * alpha and reapplies them to the floating view.
 */
package com.game.sdk.floatwindow;

import android.os.Handler;
import android.os.Message;

class FloatHandler extends Handler {
    
    final FloatWindow floatWindow;

    FloatHandler(FloatWindow floatwindow) {
        super();
        floatWindow = floatwindow;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            FloatWindow.windowParams.alpha = 0.9F;
            // The alpha change only reaches the shown view once updateViewLayout reapplies the
            // params.
            FloatWindow.windowManager.updateViewLayout(FloatWindow.floatView, FloatWindow.windowParams);
            break;
        }
    }
}
