/*
 * Fetches one game's details off the UI thread, then fills the owning GameDetailPanel's views.
 * doInBackground stores the result of getGameDetail, called for the current account and the
 * panel's gameId, directly in owner.gameDetail. onPostExecute dismisses the loading dialog and, if
 * a detail arrived, sets the text views and the icon.
 */
package com.game.sdk.gamepanel;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.game.sdk.TTWAppService;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.ImageCache;

class GameDetailTask extends AsyncTask<Void, Void, Void> {
    final GameDetailPanel owner;

    GameDetailTask(GameDetailPanel panel) {
        owner = panel;
    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.gameDetail = GetDataImpl.getInstance(GameDetailPanel.activity).getGameDetail(TTWAppService.account, owner.gameId);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Dismissal is wrapped so that an exception there does not stop the views from being
            // filled.
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result leaves the views unchanged; the dialog is still dismissed above.
        if (owner.gameDetail != null) {
            owner.nameView.setText(owner.gameDetail.name);
            owner.sizeView.setText("大小：" + owner.gameDetail.size);
            owner.versionView.setText("版本：" + owner.gameDetail.version);
            owner.introduceView.setText(owner.gameDetail.introduce);
            // A bitmap returned here is shown at once. The callback also sets the icon whenever it
            // later receives a non-null bitmap.
            Bitmap bitmap = ImageCache.getBitmap(owner.gameDetail.iconUrl, GameDetailPanel.activity, new DetailImageCallback(this));
            if (bitmap != null) {
                owner.iconView.setImageBitmap(bitmap);
            }
        }
    }
}
