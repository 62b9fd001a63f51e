package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final GroupListActivity activity;
	
	CloseClickListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
