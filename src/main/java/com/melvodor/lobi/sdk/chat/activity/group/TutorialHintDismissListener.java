package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityGroupsFragment;

class TutorialHintDismissListener implements TutorialUtil.CommonTutorial.Tutorial.OnDismissListener {
	final GroupListActivity activity;
	
	TutorialHintDismissListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}
	
	@Override
	public void onDismiss() {
		TutorialUtil.setIsShown("INTRO_HINT_CHAIN_SHOWN");
		CommunityGroupsFragment fragment = (CommunityGroupsFragment) activity.mAdapter.getPage(1);
		if (fragment != null) {
			if (activity.mPage == 1) {
				fragment.showTutorialIfNeeded();
			}
		}
		activity.mHintChainShowing = false;
	}
}
