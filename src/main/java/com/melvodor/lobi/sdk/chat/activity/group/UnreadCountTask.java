/*
 * Hands an unread flag and count, fixed at construction, to the fragment's updateUnreadCount when
 * run.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

class UnreadCountTask implements Runnable {
	final GroupListFragment fragment;
	final boolean unread;
	final int unreadCount;

	UnreadCountTask(GroupListFragment groupListFragment, boolean hasUnread, int count) {
		fragment = groupListFragment;
		unread = hasUnread;
		unreadCount = count;
	}

	@Override
	public void run() {
		fragment.updateUnreadCount(unread, unreadCount);
	}
}
