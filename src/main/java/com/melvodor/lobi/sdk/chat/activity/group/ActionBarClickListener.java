package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.sdk.chat.R;

class ActionBarClickListener implements View.OnClickListener {
	final GroupListActivity activity;

	ActionBarClickListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lobi_action_bar_notice) {
			activity.mActionBar.post(new OpenPopupRunnable(activity));
		} else {
			activity.mUserAccountPopupWindow.showAsDropDown(activity.mActionBar);
		}
	}
}
