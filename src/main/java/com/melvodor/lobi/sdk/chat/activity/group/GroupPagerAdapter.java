package com.melvodor.lobi.sdk.chat.activity.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvodor.lobi.common.group.GroupListBase;

class GroupPagerAdapter extends FragmentPagerAdapter {
	final GroupListBase[] mPages = {new GroupListFragment()};

	GroupPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	GroupListBase getPage(int position) {
		return mPages[position];
	}

	@Override
	public Fragment getItem(int position) {
		return mPages[position];
	}

	@Override
	public int getCount() {
		return mPages.length;
	}
}
