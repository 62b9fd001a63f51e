package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.PathRouter;

class CreateGroupClickListener implements View.OnClickListener {
	final GroupListFragment fragment;

	CreateGroupClickListener(GroupListFragment groupListFragment) {
		fragment = groupListFragment;
	}

	@Override
	public void onClick(View v) {
		PathRouter.startPath("/grouplist/create");
	}
}
