package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.common.group.GroupListBase;

import java.util.Comparator;

class ChatTimeComparator implements Comparator {
	final GroupListFragment.GroupAdapter adapter;
	
	ChatTimeComparator(GroupListFragment.GroupAdapter groupAdapter) {
		adapter = groupAdapter;
	}
	
	public int compareChatTime(GroupListBase.GroupListItem lhs, GroupListBase.GroupListItem rhs) {
		if (lhs.group.getLastChatAt() < rhs.group.getLastChatAt()) {
			return 1;
		} else if (lhs.group.getLastChatAt() > rhs.group.getLastChatAt()) {
			return -1;
		} else {
			return 0;
		}
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareChatTime((GroupListBase.GroupListItem) lhs, (GroupListBase.GroupListItem) rhs);
	}
}
