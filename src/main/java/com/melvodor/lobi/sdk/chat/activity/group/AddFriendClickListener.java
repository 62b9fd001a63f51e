package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.sdk.utils.SDKBridge;

class AddFriendClickListener implements View.OnClickListener {
	final GroupListActivity activity;
	final boolean friendsMode;
	
	AddFriendClickListener(GroupListActivity groupListActivity, boolean friendsState) {
		activity = groupListActivity;
		friendsMode = friendsState;
	}
	
	@Override
	public void onClick(View v) {
		if (!friendsMode) {
			SDKBridge.startAddFriendFromGroupList();
		} else {
			PathRouter.startPath("/community");
		}
	}
}
