package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.sdk.activity.group.sdk.UserAccountAdapter;

class UnreadStateListener implements UserAccountAdapter.OnHasUnread {
	final GroupListActivity activity;
	
	UnreadStateListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onHasUnread(boolean unread) {
		if (unread) {
			activity.mActionBarcontent.setNoticeVisibility(View.VISIBLE);
		}
	}
}
