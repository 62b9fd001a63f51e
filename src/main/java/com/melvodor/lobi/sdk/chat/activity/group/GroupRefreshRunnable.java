package com.melvodor.lobi.sdk.chat.activity.group;

class GroupRefreshRunnable implements Runnable {
	final OpenGroupCallback owner;
	
	GroupRefreshRunnable(OpenGroupCallback openGroupCallback) {
		owner = openGroupCallback;
	}
	
	@Override
	public void run() {
		// The opened group is no longer an invitation, so drop it from the invited list
		owner.outer.clickListener.host.fragment.adapter.removeItem(owner.outer.clickListener.item);
	}
}
