package com.melvodor.lobi.sdk.chat.activity.group;

class ReloadGroupsTask implements Runnable {
	final GroupListFragment fragment;

	ReloadGroupsTask(GroupListFragment groupListFragment) {
		fragment = groupListFragment;
	}

	@Override
	public void run() {
		// Shows the stored groups again, without asking the server
		fragment.loadPrivateCategory();
	}
}
