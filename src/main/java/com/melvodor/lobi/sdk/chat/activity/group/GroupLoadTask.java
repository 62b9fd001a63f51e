package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.APISync;
import com.melvodor.lobi.libnakamap.value.CategoryValue;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupLoadTask implements Runnable {
	final GroupListFragment fragment;
	final UserValue user;
	final boolean refreshFirstPage;
	List invited;
	
	GroupLoadTask(GroupListFragment groupListFragment, UserValue userValue, boolean refresh) {
		fragment = groupListFragment;
		user = userValue;
		refreshFirstPage = refresh;
	}
	
	@Override
	public void run() {
		try {
			fragment.loadPrivateCategory();
			List allGroups = new ArrayList();
			CategoryValue.Builder groups = null;
			int page = 1;
			// Fetch pages of 20 until a short page marks the end
			while (true) {
				Map<String, String> params = new HashMap<>();
				params.put("token", this.user.getToken());
				params.put("count", String.valueOf(20));
				params.put("page", String.valueOf(page));
				APIRes.GetGroups out = APISync.getGroupsV3(params);
				if (page == 1 && refreshFirstPage) {
					fragment.hideRefreshing();
				}
				if (groups == null) {
					groups = new CategoryValue.Builder(out.categories.get(0));
					invited = GroupListBase.createItems(fragment.activity, GroupListBase.wrapGroupDetails(out.categories.get(1).getGroupDetails()), "TYPE_INVITED_GROUP");
				}
				List<GroupDetailValue> groupDetails = out.categories.get(0).getGroupDetails();
				if (groupDetails != null) {
					allGroups.addAll(groupDetails);
				}
				if (groupDetails == null || groupDetails.size() < 20) {
					break;
				} else {
					++page;
				}
			}
			groups.setGroupDetails(allGroups);
			TransactionDatastore.deleteCategories("private", this.user.getUid());
			TransactionDatastore.setCategory(groups.build(), this.user.getUid());
			List group = GroupListBase.createItems(fragment.activity, GroupListBase.wrapGroupDetails(allGroups), "TYPE_GROUP");
			fragment.activity.runOnUiThread(new ShowGroupsRunnable(this, group));
		} catch (APISync.APISyncException e) {
			e.printStackTrace();
			fragment.activity.runOnUiThread(new LoadFailedRunnable(this));
		} finally {
			fragment.hideRefreshing();
		}
	}
}
