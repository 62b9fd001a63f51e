package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.NotificationUtil;

class OpenPopupRunnable implements Runnable {
	final GroupListActivity activity;
	
	OpenPopupRunnable(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void run() {
		NotificationUtil.openPopup(activity.mContext, activity.mActionBar);
	}
}
