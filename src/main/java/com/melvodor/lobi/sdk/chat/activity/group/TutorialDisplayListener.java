package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.TutorialUtil;

class TutorialDisplayListener implements TutorialUtil.CommonTutorial.Tutorial.OnDismissListener {
	final GroupListActivity activity;
	final TutorialUtil.CommonTutorial.Tutorial tutorial;
	
	TutorialDisplayListener(GroupListActivity groupListActivity, TutorialUtil.CommonTutorial.Tutorial tutorial) {
		activity = groupListActivity;
		this.tutorial = tutorial;
	}
	
	@Override
	public void onDismiss() {
		tutorial.display();
	}
}
