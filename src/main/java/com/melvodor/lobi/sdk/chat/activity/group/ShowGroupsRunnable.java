/*
 * Applies a finished group load to the fragment, setting the invited items before the groups, then
 * stores the refresh time for the task's user.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.utils.TimeUtil;

import java.util.List;

class ShowGroupsRunnable implements Runnable {
	final GroupLoadTask task;
	final List items;

	ShowGroupsRunnable(GroupLoadTask groupLoadTask, List groups) {
		task = groupLoadTask;
		items = groups;
	}

	@Override
	public void run() {
		// Once the fragment's view is gone, nothing is applied and the refresh time is not stored.
		if (task.fragment.getView() == null) {
			return;
		}
		task.fragment.adapter.setInvitedItems(task.invited);
		task.fragment.setGroups(items);
		TransactionDatastore.setKKValue("LAST_GROUPS_REFRESH_AT", task.user.getUid(),
				TimeUtil.getLongTime(System.currentTimeMillis()));
	}
}
