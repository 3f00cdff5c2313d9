/*
 * Loads the gift list in the background into the owning GiftPanel's giftItems, then dismisses the
 * loading dialog and binds the list. The first completion creates the GiftListAdapter and its
 * scroll listener; later runs keep that adapter and call notifyDataSetChanged.
 */
package com.game.sdk.gamepanel;

import android.os.AsyncTask;

import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.Logger;

class GiftLoadTask extends AsyncTask<Void, Void, Void> {
    final GiftPanel owner;

    GiftLoadTask(GiftPanel panel) {
        owner = panel;
    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.giftItems = GetDataImpl.getInstance(GiftPanel.activity).getGameGiftItems();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);

        // Checking the adapter first keeps a reload from attaching a second adapter and a second
        // scroll listener.
        if (owner.adapter == null) {
            owner.adapter = new GiftListAdapter(owner);
            owner.listView.setAdapter(owner.adapter);
            owner.listView.setOnScrollListener(new GiftScrollListener(owner, owner.adapter));
        } else {
            Logger.msg("gift list reloaded");
            owner.adapter.notifyDataSetChanged();
        }
    }
}
