/*
 * Reloads the groups when the over-scrolled list springs back after a pull that went past the
 * threshold.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.components.ListOverScroller;

class GroupListSpringBackListener implements ListOverScroller.OnSpringBackListener {
	final GroupListFragment fragment;

	GroupListSpringBackListener(GroupListFragment groupListFragment) {
		fragment = groupListFragment;
	}

	@Override
	public void onSpringBack(boolean pastThreshold) {
		// A release short of the threshold triggers nothing.
		if (pastThreshold) {
			fragment.loadGroups(true);
		}
	}
}
