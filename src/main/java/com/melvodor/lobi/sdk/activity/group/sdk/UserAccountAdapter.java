package com.melvodor.lobi.sdk.activity.group.sdk;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.ArrayList;
import java.util.List;

// The accounts to switch between, each with its count of unread chats
public class UserAccountAdapter extends BaseAdapter {
    public interface OnHasUnread {
        void onHasUnread(boolean unread);
    }

    private final List<Pair<UserValue, Integer>> items = new ArrayList<Pair<UserValue, Integer>>();
    private final LayoutInflater inflater;
    private final OnHasUnread onHasUnread;
    private UserValue currentUser;

    public UserAccountAdapter(Context context, OnHasUnread listener) {
        inflater = LayoutInflater.from(context);
        onHasUnread = listener;
    }

    public void setAccounts(List<UserValue> accounts) {
        items.clear();
        boolean unread = false;
        for (UserValue user : accounts) {
            Object count = TransactionDatastore.getKKValue("UNREAD_PRIVATE_CHATS_COUNT", user.getUid());
            items.add(new Pair<UserValue, Integer>(user, (count == null) ? 0 : (Integer)count));
            unread |= (count != null) && ((Integer)count > 0);
        }
        onHasUnread.onHasUnread(unread);
        notifyDataSetChanged();
    }

    public void setCurrentUser(UserValue user) {
        currentUser = user;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Pair<UserValue, Integer> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Pair<UserValue, Integer> item = items.get(position);
        ((TextView)convertView).setText((item.first == currentUser ? "* " : "") + item.first.getName()
                + (item.second > 0 ? " (" + item.second + ")" : ""));
        return convertView;
    }
}
