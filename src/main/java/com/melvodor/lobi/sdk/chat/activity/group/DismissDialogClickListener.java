package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.CustomDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final GroupListActivity activity;
	final CustomDialog dialog;
	
	DismissDialogClickListener(GroupListActivity groupListActivity, CustomDialog customDialog) {
		activity = groupListActivity;
		dialog = customDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
