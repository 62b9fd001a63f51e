/*
 * Plays one of two animations on the pull-down header's hint view whenever the list reports a
 * pull: fadeOut once the pull is past the threshold, fadeIn otherwise.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.animation.Animation;

import com.melvodor.lobi.libnakamap.components.ListOverScroller;

class GroupListPullDownListener implements ListOverScroller.OnPullDownListener {
	final GroupListFragment fragment;
	final Animation fadeOut;
	final Animation fadeIn;

	GroupListPullDownListener(GroupListFragment groupListFragment, Animation out, Animation in) {
		fragment = groupListFragment;
		fadeOut = out;
		fadeIn = in;
	}

	@Override
	public void onPullDown(boolean pastThreshold) {
		// Each call starts an animation on the hint view, replacing whatever was running there.
		fragment.pullDownHeader.getHintView().startAnimation(pastThreshold ? fadeOut : fadeIn);
	}
}
