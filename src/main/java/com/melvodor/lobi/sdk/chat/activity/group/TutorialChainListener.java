package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.TutorialUtil;

class TutorialChainListener implements TutorialUtil.CommonTutorial.Tutorial.OnDismissListener {
	final GroupListActivity activity;
	final TutorialUtil.CommonTutorial.Tutorial tutorial;
	
	TutorialChainListener(GroupListActivity groupListActivity, TutorialUtil.CommonTutorial.Tutorial tutorial) {
		activity = groupListActivity;
		this.tutorial = tutorial;
	}
	
	@Override
	public void onDismiss() {
		this.tutorial.display();
	}
}
