/*
 * Handles messages that change the owning GameDetailPanel's introduction view. Message 10 sets
 * that view's height to the panel's introHeight, and message 11 flips the panel's expanded flag;
 * other message codes are ignored.
 */
package com.game.sdk.gamepanel;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class DetailHandler extends Handler {
    final GameDetailPanel owner;
    private RelativeLayout.LayoutParams params;

    DetailHandler(GameDetailPanel panel) {
        owner = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // The cast requires the introduction view to sit inside a RelativeLayout.
                params = (RelativeLayout.LayoutParams) owner.introduceView.getLayoutParams();
                params.height = owner.introHeight;
                owner.introduceView.setLayoutParams(params);
                break;
            case 11:
                if (owner.expanded) {
                }
                owner.expanded = !owner.expanded;
                break;

        }
    }
}
