/*
 * Holds its GiftPanel and receives gift list row clicks, which its onItemClick leaves without any
 * effect.
 */
package com.game.sdk.gamepanel;

import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftPanel owner;

    GiftItemClickListener(GiftPanel panel) {
        owner = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
