/*
 * Base for fragments that show groups in a ListView topped by a PullDownOverScrollComponent. The
 * public fields are not filled in here, so showRefreshing, hideRefreshing and initHeader need
 * pullDownHeader, and hideRefreshing also needs activity, set first. The static helpers build list
 * rows in two steps. wrapGroupDetails pairs each group with the last chat time stored for it under
 * the current user. createItems then turns those pairs into GroupListItem rows that all carry one
 * type.
 */
package com.melvodor.lobi.common.group;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.melvodor.lobi.libnakamap.components.ListOverScroller;
import com.melvodor.lobi.libnakamap.components.PullDownOverScrollComponent;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;

import java.util.ArrayList;
import java.util.List;

// A page of group lists: the list with its pull-down header, and the groups as list items
public abstract class GroupListBase extends Fragment {
	/**
	 * One list row. The type string is what click handling compares, e.g. against
	 * "TYPE_INVITED_GROUP".
	 */
	public static class GroupListItem {
		public final GroupDetailValue group;
		public final long lastSeenChatAt;
		public final String type;

		GroupListItem(GroupDetailValue group, long lastSeenChatAt, String type) {
			this.group = group;
			this.lastSeenChatAt = lastSeenChatAt;
			this.type = type;
		}
	}

	public FragmentActivity activity;
	public ListView listView;
	public View emptyView;
	public PullDownOverScrollComponent pullDownHeader;
	public ListOverScroller overScroller;

	protected abstract void reloadGroups();

	public abstract void loadGroups(boolean refreshFirstPage);

	public void showRefreshing() {
		// Runs on the calling thread, so unlike hideRefreshing it must be called from the UI
		// thread.
		pullDownHeader.setRefreshing(true);
	}

	// Called from worker threads too: reaches the UI thread itself
	public void hideRefreshing() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pullDownHeader.setRefreshing(false);
			}
		});
	}

	public void initHeader() {
		// Hides the spinner and sets the header's top padding back to 0.
		pullDownHeader.setRefreshing(false);
		pullDownHeader.setPullDistance(0);
	}

	/**
	 * Does nothing here; a subclass may override it to react when its page is selected.
	 */
	public void onPageSelected(int page) {
	}

	// Each group with the last chat time it had when the user last opened it (0 if never)
	public static List wrapGroupDetails(List details) {
		// Needs a current user: getCurrentUser is null before any setCurrentUser, and getUid would
		// then throw NullPointerException.
		String uid = AccountDatastore.getCurrentUser().getUid();
		List wrapped = new ArrayList();
		for (Object o : details) {
			GroupDetailValue group = (GroupDetailValue) o;
			// The lookup is per group uid and per user uid, so each account keeps its own seen
			// time. A group stored at 5000 and now listed at 9000 pairs with 5000.
			GroupDetailValue seen = TransactionDatastore.getGroupDetail(group.getUid(), uid);
			wrapped.add(new Pair<GroupDetailValue, Long>(group, (seen == null) ? 0L : seen.getLastChatAt()));
		}
		return wrapped;
	}

	public static List createItems(Context context, List wrapped, String type) {
		List items = new ArrayList();
		for (Object o : wrapped) {
			// Unchecked cast: each element must be a Pair built by wrapGroupDetails, or a
			// ClassCastException follows. Rows keep the input order.
			Pair<GroupDetailValue, Long> pair = (Pair<GroupDetailValue, Long>) o;
			items.add(new GroupListItem(pair.first, pair.second, type));
		}
		return items;
	}
}
