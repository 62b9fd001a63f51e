package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.components.FixedTab;

class TabPositionListener implements FixedTab.OnPositionChangeListener {
	final GroupListActivity activity;
	
	TabPositionListener(GroupListActivity groupListActivity) {
		activity = groupListActivity;
	}

	@Override
	public void onPositionChange(int position) {
		activity.mViewPager.setCurrentItem(position);
	}
}
