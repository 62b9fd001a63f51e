/*
 * Serves two fixed pages, the group list and then the community groups, from an array that getPage
 * also exposes so the host reaches the live instances.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityGroupsFragment;

class GroupPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Positions 0 and 1 are the only valid ones; any other position throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final GroupListBase[] mPages = {new GroupListFragment(), new CommunityGroupsFragment()};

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

	// After a recreate the FragmentManager hands back the pages that were on screen
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Stores whatever instance the superclass returns, so getItem and getPage agree with the
		// fragment that is actually attached.
		mPages[position] = (GroupListBase) super.instantiateItem(container, position);
		return mPages[position];
	}

	@Override
	public int getCount() {
		return mPages.length;
	}
}
