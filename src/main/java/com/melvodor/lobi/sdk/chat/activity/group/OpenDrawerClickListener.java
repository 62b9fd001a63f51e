package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.Gravity;
import android.view.View;

class OpenDrawerClickListener implements View.OnClickListener {
	final GroupListActivity activity;
	
	OpenDrawerClickListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mDrawerLayout.openDrawer(Gravity.START);
	}
}
