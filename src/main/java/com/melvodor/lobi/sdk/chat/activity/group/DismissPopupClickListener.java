package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	final GroupListActivity activity;
	
	DismissPopupClickListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mUserAccountPopupWindow.dismiss();
	}
}
