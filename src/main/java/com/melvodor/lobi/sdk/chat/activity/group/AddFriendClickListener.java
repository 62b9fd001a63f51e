package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.sdk.utils.SDKBridge;

class AddFriendClickListener implements View.OnClickListener {
	final GroupListActivity activity;
	final boolean communityMode;
	
	AddFriendClickListener(GroupListActivity groupListActivity, boolean community) {
		activity = groupListActivity;
		communityMode = community;
	}
	
	@Override
	public void onClick(View v) {
		if (!communityMode) {
			SDKBridge.startAddFriendFromGroupList();
		} else {
			PathRouter.startPath("/community");
		}
	}
}
