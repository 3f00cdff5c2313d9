/*
 * Copies a gift code from its text view to the clipboard when clicked, shows a confirmation toast,
 * then closes the dialog that displays the code.
 */
package com.game.sdk.gamepanel;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener {
    final GiftPanel owner;
    final TextView codeView;
    final Dialog dialog;

    CopyClickListener(GiftPanel panel, TextView codeTextView, Dialog dialog) {
        owner = panel;
        codeView = codeTextView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service comes from the panel's static activity, and this
        // ClipboardManager's setText takes plain text.
        ClipboardManager cmb = (ClipboardManager) GiftPanel.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(codeView.getText().toString());
        Toast.makeText(GiftPanel.activity, "复制成功！请粘贴到指定地方", Toast.LENGTH_SHORT).show();
        // Only a dialog that exists and is still showing is dismissed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
