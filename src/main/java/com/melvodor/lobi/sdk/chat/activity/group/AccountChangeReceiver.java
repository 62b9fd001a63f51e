package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountChangeReceiver extends BroadcastReceiver {
	final GroupListActivity activity;
	
	AccountChangeReceiver(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.melvodor.lobi.libnakamap.activity.group.ON_ACCOUNT_CHANGE".equals(action)) {
			activity.onAccountChange();
		} else if ("com.melvodor.lobi.libnakamap.activity.group.REFRESH".equals(action)) {
			activity.refresh();
		}
	}
}
