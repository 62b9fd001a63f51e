package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.CustomDialog;

class ConfirmDismissClickListener implements View.OnClickListener {
	final GroupListActivityHost host;
	final CustomDialog dialog;
	
	ConfirmDismissClickListener(GroupListActivityHost groupListActivityHost, CustomDialog customDialog) {
		host = groupListActivityHost;
		dialog = customDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
