package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.CustomDialog;

class CancelDismissClickListener implements View.OnClickListener {
	final GroupListActivityHost host;
	final CustomDialog dialog;
	
	CancelDismissClickListener(GroupListActivityHost groupListActivityHost, CustomDialog customDialog) {
		host = groupListActivityHost;
		dialog = customDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
