package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.components.PullDownOverScrollComponent;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.activity.group.GroupListFragment;

// The community page: the public groups
public class CommunityGroupsFragment extends GroupListBase {
	GroupListFragment.GroupAdapter adapter;

	@Override
	public void reloadGroups() {
		loadGroups(false);
	}

	@Override
	public void loadGroups(boolean refreshFirstPage) {
		if (refreshFirstPage) {
			showRefreshing();
		}
		CoreAPI.getExecutorService().submit(new CommunityLoadTask(this));
	}

	@Override
	public void onPageSelected(int page) {
		super.onPageSelected(page);
		if (TutorialUtil.isShown("INTRO_HINT_CHAIN_SHOWN")) {
			showTutorialIfNeeded();
		}
	}

	public void showTutorialIfNeeded() {
		if (TutorialUtil.isShown("COMMUNITY_HINT_SHOWN")) {
			return;
		}
		TutorialUtil.setIsShown("COMMUNITY_HINT_SHOWN");
		new TutorialUtil.CommonTutorial.Tutorial(activity, listView, getString(R.string.lobi_hint_community)).display();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View v = inflater.inflate(R.layout.lobi_group_list_fragment, container, false);
		listView = (ListView) v.findViewById(R.id.lobi_group_list);
		emptyView = v.findViewById(R.id.lobi_group_list_no_groups);
		emptyView.setVisibility(View.GONE);
		pullDownHeader = new PullDownOverScrollComponent(activity);
		listView.addHeaderView(pullDownHeader);
		initHeader();
		adapter = new GroupListFragment.GroupAdapter(activity);
		listView.setAdapter(adapter);
		loadGroups(true);
		return v;
	}
}
