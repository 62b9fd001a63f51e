package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.activity.group.sdk.UserAccountAdapter;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final GroupListActivity activity;
	final UserAccountAdapter adapter;
	
	AccountItemClickListener(GroupListActivity groupListActivity, UserAccountAdapter userAccountAdapter) {
		activity = groupListActivity;
		adapter = userAccountAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.mUserAccountPopupWindow.dismiss();
		UserValue user = (UserValue) adapter.getItem(position).first;
		AccountDatastore.setCurrentUser(user);
		adapter.setCurrentUser(user);
		adapter.notifyDataSetChanged();
		activity.onAccountChange();
	}
}
