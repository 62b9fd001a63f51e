/*
 * Handles a click on a group row: it runs the optional dismiss listener with the clicked view,
 * then starts an OpenGroupAction that requests the item's group with the user's token.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.value.UserValue;

class OpenGroupClickListener implements View.OnClickListener {
	final GroupListActivityHost host;
	final GroupListBase.GroupListItem item;
	final UserValue user;
	final View.OnClickListener dismiss;

	OpenGroupClickListener(GroupListActivityHost groupListActivityHost, GroupListBase.GroupListItem groupListItem,
			UserValue userValue, View.OnClickListener dismissListener) {
		host = groupListActivityHost;
		item = groupListItem;
		user = userValue;
		dismiss = dismissListener;
	}

	@Override
	public void onClick(View v) {
		// With a null dismiss listener, only the group request runs.
		if (dismiss != null) {
			dismiss.onClick(v);
		}
		new OpenGroupAction(this).start();
	}
}
