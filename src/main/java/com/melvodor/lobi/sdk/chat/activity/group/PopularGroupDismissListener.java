package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.DialogInterface;

class PopularGroupDismissListener implements DialogInterface.OnDismissListener {
	final GroupListActivity activity;
	
	PopularGroupDismissListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.mPopularGroupDialogShowing = false;
		activity.startIntroductionHintChain();
	}
}
