package com.melvodor.lobi.sdk.chat.activity.community;

import android.widget.Toast;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APISync;
import com.melvodor.lobi.sdk.chat.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Asks the groups call for the public groups and shows them
class CommunityLoadTask implements Runnable {
	final CommunityGroupsFragment fragment;
	List items;

	CommunityLoadTask(CommunityGroupsFragment communityGroupsFragment) {
		fragment = communityGroupsFragment;
	}

	@Override
	public void run() {
		// The fragment has left its activity, so there is nothing to show into.
		if (fragment.getActivity() == null) {
			return;
		}
		// The same task runs twice: on a worker thread it loads, then it is posted to the UI
		// thread with items set, and there it only hands them over.
		if (items != null) {
			fragment.adapter.setItems(items);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AccountDatastore.getCurrentUser().getToken());
		params.put("count", "20");
		params.put("page", "1");
		try {
			items = GroupListBase.createItems(fragment.activity, GroupListBase.wrapGroupDetails(
					APISync.getGroupsV3(params).categories.get(2).getGroupDetails()), "TYPE_GROUP");
			fragment.activity.runOnUiThread(this);
		} catch (APISync.APISyncException e) {
			fragment.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(fragment.activity, R.string.lobi_group_load_failed, Toast.LENGTH_LONG).show();
				}
			});
		} finally {
			// Runs on success and on failure; the UI-thread pass returns before reaching it.
			fragment.hideRefreshing();
		}
	}
}
