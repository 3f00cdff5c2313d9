/*
 * Backs the account dropdown with the builder's shared accounts list, so the count and the rows
 * follow that list as AccountDeleteListener edits it. Each row shows a userId and has a delete
 * icon wired to a listener for that row's position.
 */
package com.game.sdk.gamepanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.MResource;

class AccountListAdapter extends BaseAdapter{

    
    private ImageView deleteButton;
    final LoginLayoutBuilder builder;

    AccountListAdapter(LoginLayoutBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public int getCount() {
        return builder.accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return builder.accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Layout and view ids are looked up by name through MResource; a recycled convertView
            // skips inflation.
            convertView = builder.inflater.inflate(MResource.getIdByName(LoginLayoutBuilder.activity, "layout", "ttw_pw_list_item"), null);
        }
        TextView usernameView = (TextView) convertView.findViewById(MResource.getIdByName(LoginLayoutBuilder.activity, "id", "tv_username"));
        deleteButton = (ImageView) convertView.findViewById(MResource.getIdByName(LoginLayoutBuilder.activity, "id", "ib_delete"));
        // A new listener is attached on every bind, so after notifyDataSetChanged each icon
        // deletes the entry now at its position.
        deleteButton.setOnClickListener(new AccountDeleteListener(this, position));
        usernameView.setText(builder.accounts.get(position).userId);
        return convertView;
    }

}
