/*
 * Handles taps on a GroupListFragment's rows. It maps the list position to the adapter's item and
 * opens an ordinary group at once through OpenGroupClickListener with the current user. For an
 * invitation it first shows a CustomDialog whose OK button carries that opener and whose Cancel
 * button carries a CancelDismissClickListener.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.components.CustomDialog;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.chat.R;

class GroupListActivityHost implements AdapterView.OnItemClickListener {
	final GroupListFragment fragment;

	GroupListActivityHost(GroupListFragment groupListFragment) {
		fragment = groupListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's first two rows are the pull-down header and the "create group" row
		GroupListBase.GroupListItem item = fragment.adapter.getItemAt(position - 2);
		// Positions with no item do nothing.
		if (item == null) {
			return;
		}
		if (!"TYPE_INVITED_GROUP".equals(item.type)) {
			// null in place of a dismiss listener, since no dialog is shown on this path.
			new OpenGroupClickListener(this, item, AccountDatastore.getCurrentUser(), null).onClick(view);
			return;
		}
		// An invitation is joined only once the user confirms
		CustomDialog dialog = new CustomDialog(fragment.activity,
				fragment.getString(R.string.lobi_join_group, item.group.getName()));
		// The current user is read when the dialog is built, not when OK is tapped.
		dialog.setPositiveButton(fragment.getString(android.R.string.ok), new OpenGroupClickListener(this, item,
				AccountDatastore.getCurrentUser(), new ConfirmDismissClickListener(this, dialog)));
		dialog.setNegativeButton(fragment.getString(android.R.string.cancel), new CancelDismissClickListener(this, dialog));
		dialog.show();
	}
}
