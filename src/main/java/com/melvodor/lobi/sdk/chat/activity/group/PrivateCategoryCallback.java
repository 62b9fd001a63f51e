/*
 * Builds list items from the stored private category on the datastore's thread, then reposts
 * itself so that run hands them to the fragment on the UI thread; items carries them across.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastoreAsync;
import com.melvodor.lobi.libnakamap.value.CategoryValue;

import java.util.List;

class PrivateCategoryCallback implements TransactionDatastoreAsync.DatastoreAsyncCallback<CategoryValue>, Runnable {
	final GroupListFragment fragment;
	List items;

	PrivateCategoryCallback(GroupListFragment groupListFragment) {
		fragment = groupListFragment;
	}

	@Override
	public void onResponse(CategoryValue category) {
		// A missing category or a detached fragment leaves the list as it is.
		if (category == null || fragment.getActivity() == null) {
			return;
		}
		items = GroupListBase.createItems(fragment.activity,
				GroupListBase.wrapGroupDetails(category.getGroupDetails()), "TYPE_GROUP");
		fragment.activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		fragment.setGroups(items);
	}
}
