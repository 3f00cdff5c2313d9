/*
 * Shows the shared TTWAppService.payChannels list as one row per pay channel, each row displaying
 * that channel's title. Rows are inflated with the owning ChargePage's inflater and appContext.
 * Each row's label is cached in a ChargeItemHolder set as the view's tag, so a recycled row skips
 * the findViewById lookup.
 */
package com.game.sdk.gamepanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.ChargeItem;
import com.game.sdk.util.MResource;

class ChargeListAdapter extends BaseAdapter {
    final ChargePage owner;

    ChargeListAdapter(ChargePage panel) {
        owner = panel;
    }

    @Override
    public int getCount() {
        // While payChannels is null the list reports zero rows, so getItem and getView are not
        // asked for any position.
        return TTWAppService.payChannels != null ? TTWAppService.payChannels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return TTWAppService.payChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each entry is cast to ChargeItem.
        ChargeItem chargeItem = (ChargeItem) TTWAppService.payChannels.get(position);
        if (convertView == null) {
            // A row is inflated and given a holder only when no recycled view is passed in;
            // recycled views already carry their holder tag.
            convertView = owner.inflater.inflate(MResource.getIdByName(owner.appContext, "layout", "ttw_charge_list"), null);
            ChargeItemHolder holder = new ChargeItemHolder();
            holder.payMethodView = (TextView) convertView.findViewById(MResource.getIdByName(owner.appContext, "id", "tv_paymethod"));
            convertView.setTag(holder);
        }
        ChargeItemHolder holder = (ChargeItemHolder) convertView.getTag();
        // Concatenating with an empty string shows a null title as the text "null" instead of
        // throwing.
        holder.payMethodView.setText("" + chargeItem.title);
        return convertView;
    }
}
