/*
 * Sets up a server where one player belongs to three groups, has one invitation and can see two
 * public groups, then drives GroupListActivity under Robolectric. The test prints the groups page,
 * taps a row and reads the Intent it started, switches to the second tab, and picks the other
 * account from the account popup. It then recreates the activity and switches back. Accounts live
 * process-wide in AccountDatastore, so signUp both adds and selects a user, and the popup rows are
 * located by the order of getAccounts. After each UI action settle() is called before any rows are
 * read.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.server.LobiServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The Lobi group list screen, started for a player signed up on the Lobi server stand-in.
@RunWith(RobolectricTestRunner.class)
public class GroupListExample {
	LobiServer mServer;

	/**
	 * Relies on the callback running before signupWithBaseName returns; otherwise user[0] is still
	 * null and setCurrentUser(null) clears the current user.
	 */
	UserValue signUp(String name) {
		// A one-element array lets the anonymous callback hand its result back to this method.
		final UserValue[] user = new UserValue[1];
		LobiCoreAPI.signupWithBaseName(name, new LobiCoreAPI.APICallback() {
			@Override
			public void onResult(int code, JSONObject json) {
				user[0] = new UserValue(json.optString("uid"), json.optString("token"), json.optString("name"));
			}
		});
		AccountDatastore.setCurrentUser(user[0]);
		return user[0];
	}

	// Lets the list's background work and the UI thread run for a while
	static void settle() throws InterruptedException {
		// 20 rounds of a 50 ms wait make about one second in all. The latch is never counted down,
		// so await only sleeps, and each round then runs what worker threads posted to the main
		// looper.
		for (int i = 0; i < 20; i++) {
			new CountDownLatch(1).await(50, TimeUnit.MILLISECONDS);
			ShadowLooper.idleMainLooper();
		}
	}

	static void printRows(String title, GroupListBase page) {
		System.out.println(title);
		// The list's adapter is wrapped because the list has header rows; getWrappedAdapter
		// reaches the fragment's own GroupAdapter.
		HeaderViewListAdapter list = (HeaderViewListAdapter) page.listView.getAdapter();
		for (Object o : ((GroupListFragment.GroupAdapter) list.getWrappedAdapter()).getVisibleItems()) {
			GroupListBase.GroupListItem item = (GroupListBase.GroupListItem) o;
			// A row is marked unread when the group's last chat time is later than the one
			// recorded when it was last opened. wrapGroupDetails records 0 for a group never
			// opened, so any such group with a chat time above 0 reads as unread.
			System.out.println("  " + item.group.getName() + " (" + item.type + ", " + item.group.getTotalUsers()
					+ " members" + (item.group.getLastChatAt() > item.lastSeenChatAt ? ", unread" : "") + ")");
		}
	}

	@Test
	public void run() throws Exception {
		mServer = new LobiServer();
		System.setProperty("lobi.server", mServer.url());
		// second signs up first, so it sits before player in the account list and is no longer
		// current after player signs up.
		UserValue second = signUp("second");
		mServer.join(mServer.addGroup("Second's clan", 10000L, false), second.getUid());
		UserValue player = signUp("player");
		String[] names = {"Guild", "Raid team", "Friends"};
		for (int i = 0; i < names.length; i++) {
			// (i + 1) * 60000 gives 60000, 120000 and 180000 for the three groups.
			mServer.join(mServer.addGroup(names[i], (i + 1) * 60000L, false), player.getUid());
		}
		mServer.invite(mServer.addGroup("Weekend quest", 30000L, false), player.getUid());
		mServer.addGroup("Speedrunners", 90000L, true);
		mServer.addGroup("Beginners' corner", 45000L, true);

		ActivityController<GroupListActivity> controller = Robolectric.buildActivity(GroupListActivity.class).setup();
		GroupListActivity activity = controller.get();
		GroupListFragment fragment = (GroupListFragment) activity.mAdapter.getPage(0);
		settle();
		printRows("GroupListActivity shows:", fragment);
		// GroupListActivityHost subtracts 2 for the header rows, so position 3 reaches item 1, the
		// same item the print below reads with getItemAt(1).
		fragment.listView.performItemClick(null, 3, 3);
		settle();
		// Robolectric records started activities; this takes the one the tap started, so its path
		// and gid extras can be shown.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("Tapped " + fragment.adapter.getItemAt(1).group.getName() + ": " + intent
				+ " path=" + intent.getStringExtra("path") + " gid=" + intent.getStringExtra("gid"));

		activity.mTab.getChildAt(1).performClick();
		settle();
		printRows("Community tab (page " + activity.mPage + ") shows:", activity.mAdapter.getPage(1));

		activity.mAccountButton.performClick();
		ListView accounts = (ListView) activity.mUserAccountPopupWindow.getContentView()
				.findViewById(R.id.lobi_user_account_list);
		// The row is the account's index in AccountDatastore's list; second was added first, so
		// the index is 0.
		int row = AccountDatastore.getAccounts().indexOf(second);
		accounts.performItemClick(null, row, row);
		settle();
		printRows("Switched to " + AccountDatastore.getCurrentUser().getName() + ", the groups page shows:", fragment);

		// recreate rebuilds the activity as a configuration change does, so the account button,
		// popup and page are read again from the new instance.
		activity = controller.recreate().get();
		activity.mAccountButton.performClick();
		// player was added after second, so the index is 1.
		row = AccountDatastore.getAccounts().indexOf(player);
		((ListView) activity.mUserAccountPopupWindow.getContentView().findViewById(R.id.lobi_user_account_list))
				.performItemClick(null, row, row);
		settle();
		printRows("Turned the screen, switched back to " + AccountDatastore.getCurrentUser().getName()
				+ ", the groups page shows:", activity.mAdapter.getPage(0));
		mServer.stop();
	}
}
