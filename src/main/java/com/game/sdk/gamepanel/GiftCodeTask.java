/*
 * Requests one gift's code in the background and shows it. doInBackground calls getCodeByinfoid
 * with the current account and the gift id, then parses the JSON reply. It stores field "a" as the
 * panel's downloadUrl and returns field "b" as the code. onPostExecute writes the code to the row,
 * saves it under the gift name in preferences and opens the code dialog, or shows a busy toast
 * when the result is null.
 */
package com.game.sdk.gamepanel;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

class GiftCodeTask extends AsyncTask<String, Void, String> {
    final TextView codeView, nameView;
    final String giftName;
    final ReceiveClickListener parent;

    GiftCodeTask(ReceiveClickListener listener, TextView codeTextView, String giftName, TextView nameTextView) {
        parent = listener;
        codeView = codeTextView;
        this.giftName = giftName;
        nameView = nameTextView;
    }

    @Override
    protected String doInBackground(String... params) {
        // A null id, a null reply and JSON that fails to parse all return null, which
        // onPostExecute turns into a busy toast.
        if (params[0] == null) {
            return null;
        }
        String content = GetDataImpl.getInstance(GiftPanel.activity).getCodeByinfoid(TTWAppService.account, params[0]);
        if (content == null) return null;
        String code = "";
        try {
        	JSONObject jObject = new JSONObject(content);
            // This is written from the background thread. A missing or JSON-null "a" becomes an
            // empty string, which DownloadClickListener treats as having no URL.
            parent.owner.downloadUrl = jObject.isNull("a") ? "" : jObject.getString("a");
            // Likewise, a missing "b" yields an empty code, which is still shown and saved.
            code = jObject.isNull("b") ? "" : jObject.getString("b");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return code;

    }

    @Override
    protected void onPostExecute(String code) {
        if (code != null) {
            codeView.setText(code);
            parent.owner.saveValue(giftName, code);
            // The dialog is kept on the listener, so later codes reuse it.
            if (parent.dialog == null) {
                parent.dialog = new Dialog(GiftPanel.activity, MResource.getIdByName(GiftPanel.activity, "style", "customDialog"));
            }
            parent.owner.showGiftCodeDialog(parent.dialog,code,nameView.getText().toString());
        } else {
            Toast.makeText(GiftPanel.activity, "服务器繁忙！请稍候再试！", Toast.LENGTH_SHORT).show();
        }
        
    }
}
