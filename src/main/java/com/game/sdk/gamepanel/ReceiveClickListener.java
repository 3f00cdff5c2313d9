/*
 * Handles a gift row's receive button. It reads the row's holder from the button's tag and the
 * gift name from a keyed tag on receiveLayout. If preferences hold a code under that name, it
 * shows that code. Otherwise, when the network is up, it starts GiftCodeTask with the gift's card
 * id from receiveLayout's plain tag.
 */
package com.game.sdk.gamepanel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;

class ReceiveClickListener implements View.OnClickListener {
    final GiftPanel owner;
    /**
     * Created on first need here or in GiftCodeTask, then kept so that one dialog shows every
     * code.
     */
    Dialog dialog;

    ReceiveClickListener(GiftPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than tv_receive are ignored.
        if (v.getId() == MResource.getIdByName(GiftPanel.activity, "id", "tv_receive")) {
            GiftItemHolder giftItem = (GiftItemHolder) v.getTag();
            String appName = (String) giftItem.receiveLayout.getTag(MResource.getIdByName(GiftPanel.activity, "string", "app_name"));
            final TextView codeView = giftItem.codeView;
            final TextView nameView = giftItem.nameView;
            Logger.msg("game==" + nameView.getText());
            // A saved code skips the network entirely, so GiftPanel.downloadUrl is not refreshed
            // on this path.
            String saved = owner.prefs.getString(appName, null);
            if (saved != null) {
                if (dialog == null) {
                    dialog = new Dialog(GiftPanel.activity, MResource.getIdByName(GiftPanel.activity, "style", "customDialog"));
                }
                owner.showGiftCodeDialog(dialog, saved, nameView.getText().toString());

            } else {
                if (!NetworkImpl.isNetWorkConneted(GiftPanel.activity)) {
                    Toast.makeText(GiftPanel.activity, "网络链接错误！请检查当前网络状态！", Toast.LENGTH_SHORT).show();
                } else {
                    // The plain tag must hold an Integer, which is sent as a decimal string; for
                    // example, 42 becomes "42".
                    int cardId = (Integer) giftItem.receiveLayout.getTag();
                    new GiftCodeTask(this, codeView, appName, nameView).execute(cardId+"");
                }
            }

        }
    }
}
