package com.melvodor.lobi.sdk.chat.activity.group;

import android.support.v4.view.ViewPager;

import com.melvodor.lobi.libnakamap.components.FixedTab;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GroupListActivity activity;
	final FixedTab tab;
	
	PageChangeListener(GroupListActivity groupListActivity, FixedTab fixedTab) {
		activity = groupListActivity;
		tab = fixedTab;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.mPage = position;
		tab.setPosition(position);
		activity.setGroupFooter(position != 0);
		activity.mAdapter.getPage(position).onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
