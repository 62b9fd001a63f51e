/*
 * Exercises GroupListActivity as a whole under Robolectric against a LobiServer started per test:
 * tabs and pager following each other and choosing what the footer opens, switching accounts from
 * the account popup, the notice's unread-chat popup, and a recreated activity still updating its
 * groups page. It also covers the first-run dialog followed by the hint chain, a REFRESH broadcast
 * and the close button. Helpers for signing up, waiting, and reading names and started intents
 * come from GroupListTest.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import static com.melvodor.lobi.sdk.chat.activity.group.GroupListTest.names;
import static com.melvodor.lobi.sdk.chat.activity.group.GroupListTest.nextStarted;
import static com.melvodor.lobi.sdk.chat.activity.group.GroupListTest.signUp;
import static com.melvodor.lobi.sdk.chat.activity.group.GroupListTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.server.LobiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GroupListScreenTest {
	LobiServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = new LobiServer();
		System.setProperty("lobi.server", mServer.url());
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/**
	 * setup takes the activity through create, start and resume, so its pages exist and the first
	 * loads have begun.
	 */
	static GroupListActivity open() {
		return Robolectric.buildActivity(GroupListActivity.class).setup().get();
	}

	/**
	 * Null until some popup window has been shown in this application.
	 */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void aTabTapAndASwipeMoveEachOtherAndSwitchTheFooter() throws Exception {
		signUp("player");
		GroupListActivity activity = open();
		View footer = activity.findViewById(R.id.lobi_group_list_footer);
		// Tapping the second tab moves the pager and the footer then opens the community path;
		// moving the pager back selects the first tab and the footer opens the add-friend path.
		activity.mTab.getChildAt(1).performClick();
		assertEquals(1, activity.mViewPager.getCurrentItem());
		footer.performClick();
		assertEquals("/community", nextStarted().getStringExtra("path"));
		activity.mViewPager.setCurrentItem(0);
		assertTrue(activity.mTab.getChildAt(0).isSelected());
		footer.performClick();
		assertEquals("/addfriend", nextStarted().getStringExtra("path"));
	}

	@Test
	public void switchingTheAccountShowsItsGroupsAndTheNoticeTellsUnreadChats() throws Exception {
		UserValue alice = signUp("alice");
		// Each user belongs to one private group, and the public group must stay out of the
		// private list.
		mServer.join(mServer.addGroup("alice's", 1000L, false), alice.getUid());
		UserValue bob = signUp("bob");
		mServer.join(mServer.addGroup("bob's", 1000L, false), bob.getUid());
		mServer.addGroup("public", 500L, true);
		AccountDatastore.setCurrentUser(alice);
		GroupListActivity activity = open();
		GroupListFragment groups = (GroupListFragment) activity.mAdapter.getPage(0);
		// The unread count stored for alice marks the first load as done, so the list is not
		// checked while it is still running.
		waitUntil(() -> TransactionDatastore.getKKValue("UNREAD_PRIVATE_CHATS_COUNT", alice.getUid()) != null);
		assertEquals("alice's", names(groups));

		activity.mAccountButton.performClick();
		assertTrue(activity.mUserAccountPopupWindow.isShowing());
		// Rows follow the order of getAccounts, so bob's row is his index there.
		int row = AccountDatastore.getAccounts().indexOf(bob);
		((ListView) activity.mUserAccountPopupWindow.getContentView().findViewById(R.id.lobi_user_account_list))
				.performItemClick(null, row, row);
		// Choosing a row closes the popup, makes bob current and must reload the groups page with
		// his group.
		assertFalse(activity.mUserAccountPopupWindow.isShowing());
		assertSame(bob, AccountDatastore.getCurrentUser());
		waitUntil(() -> "bob's".equals(names(groups)));

		View notice = activity.findViewById(R.id.lobi_action_bar_notice);
		// The notice stays visible after the switch, and its popup reports the unread chat of the
		// account that is no longer current.
		assertEquals(View.VISIBLE, notice.getVisibility());
		notice.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(((TextView) latestPopup().getContentView()).getText().toString().contains("alice: 1 unread chats"));
	}

	@Test
	public void afterARecreateAnAccountSwitchReachesTheGroupsPageOnScreen() throws Exception {
		UserValue alice = signUp("alice");
		UserValue bob = signUp("bob");
		mServer.join(mServer.addGroup("bob's", 1000L, false), bob.getUid());
		AccountDatastore.setCurrentUser(alice);
		// recreate replaces the activity, so page 0 is taken from the new one's adapter; the
		// account switch has to reach that fragment.
		GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class).setup().recreate().get();
		GroupListFragment groups = (GroupListFragment) activity.mAdapter.getPage(0);

		activity.mAccountButton.performClick();
		int row = AccountDatastore.getAccounts().indexOf(bob);
		((ListView) activity.mUserAccountPopupWindow.getContentView().findViewById(R.id.lobi_user_account_list))
				.performItemClick(null, row, row);
		waitUntil(() -> "bob's".equals(names(groups)));
	}

	@Test
	public void hintsRunOnceAfterTheCommunityDialogRefreshReloadsAndCloseFinishes() throws Exception {
		UserValue user = signUp("carol");
		String gid = mServer.addGroup("carol's", 1000L, false);
		mServer.join(gid, user.getUid());
		GroupListActivity activity = open();
		GroupListFragment groups = (GroupListFragment) activity.mAdapter.getPage(0);
		waitUntil(() -> groups.adapter.getCount() == 1);

		// The popular-group dialog opens first and no hint popup shows while it is up; dismissing
		// it with the negative button starts the hint chain.
		assertTrue(activity.mPopularGroupDialogShowing);
		assertEquals(null, latestPopup());
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.mPopularGroupDialogShowing);
		// Each tap on the current hint popup moves on to the next; three taps end the chain.
		for (int i = 0; i < 3; i++) {
			assertTrue(activity.mHintChainShowing);
			latestPopup().getContentView().performClick();
		}
		assertFalse(activity.mHintChainShowing);
		// The chain is recorded as shown, so starting it again opens no new popup and the latest
		// one stays the same.
		assertTrue(TutorialUtil.isShown("INTRO_HINT_CHAIN_SHOWN"));
		PopupWindow last = latestPopup();
		activity.startIntroductionHintChain();
		assertSame(last, latestPopup());

		// The group was opened elsewhere: a REFRESH shows it read
		TransactionDatastore.setGroupDetail(new GroupDetailValue(gid, "carol's", "", 1000L, 1, 0, false), user.getUid());
		// After the broadcast the first item must pick up the stored lastSeenChatAt of 1000.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(
				new Intent("com.melvodor.lobi.libnakamap.activity.group.REFRESH"));
		waitUntil(() -> ((GroupListBase.GroupListItem) groups.adapter.getItem(0)).lastSeenChatAt == 1000L);

		// The close button must finish the activity.
		activity.findViewById(R.id.lobi_action_bar_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
