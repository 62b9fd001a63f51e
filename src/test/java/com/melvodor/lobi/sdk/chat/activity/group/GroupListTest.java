/*
 * Tests the groups page of GroupListActivity against a LobiServer started per test, with a fresh
 * player account signed up and made current before each, and provides the helpers
 * GroupListScreenTest reuses. It covers order and new-chat marks over 25 groups, keeping stored
 * groups when the server fails, failure toasts after the screen is gone, opening a group or a
 * confirmed invitation, and reloading after a long enough pull. Answers from background work reach
 * the list through posts to the main looper, so waiting goes through pause, which idles it.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.server.LobiServer;

import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
	LobiServer mServer;
	UserValue mUser;

	@Before
	public void startServer() throws Exception {
		mServer = new LobiServer();
		System.setProperty("lobi.server", mServer.url());
		mUser = signUp("player");
	}

	// Signs up on the server and makes the account the current one
	static UserValue signUp(String name) {
		// user[0] is read as soon as signupWithBaseName returns, so the helper needs the callback
		// to have run by then; otherwise it returns null and makes no user current.
		UserValue[] user = new UserValue[1];
		LobiCoreAPI.signupWithBaseName(name, (code, json) ->
				user[0] = new UserValue(json.optString("uid"), json.optString("token"), name));
		AccountDatastore.setCurrentUser(user[0]);
		return user[0];
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	static void pause(long millis) throws InterruptedException {
		// The latch is never counted down, so await just sleeps for millis; idling then runs what
		// background work posted to the main thread meanwhile.
		new CountDownLatch(1).await(millis, TimeUnit.MILLISECONDS);
		ShadowLooper.idleMainLooper();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 checks 25 ms apart, about five seconds, before the test fails.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 200);
			pause(25);
		}
	}

	static GroupListFragment open(ActivityController<GroupListActivity> controller) {
		// Page 0 of the adapter is the groups fragment the tests inspect.
		return (GroupListFragment) controller.setup().get().mAdapter.getPage(0);
	}

	static String names(GroupListFragment fragment) {
		StringBuilder sb = new StringBuilder();
		// Names of the rows the adapter shows, space-separated in display order.
		for (Object o : fragment.adapter.getVisibleItems()) {
			sb.append(((GroupListBase.GroupListItem) o).group.getName()).append(' ');
		}
		return sb.toString().trim();
	}

	static Intent nextStarted() throws InterruptedException {
		Intent[] started = new Intent[1];
		// Polls until an activity start is recorded and takes it off the queue, so each call
		// returns the next one.
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void showsAllGroupsNewestChatFirstMarksNewChatsAndKeepsThemWhenTheServerFails() throws Exception {
		// Inserting at the front makes expected read group25 first, newest last chat first.
		StringBuilder expected = new StringBuilder();
		for (int i = 1; i <= 25; i++) {
			mServer.join(mServer.addGroup("group" + i, i * 1000L, false), mUser.getUid());
			expected.insert(0, "group" + i + " ");
		}
		// group25 was opened at its last chat, group24 before its last chat
		TransactionDatastore.setGroupDetail(new GroupDetailValue("g25", "group25", "", 25000L, 1, 0, false), mUser.getUid());
		// group24's stored 20000 is before its last chat at 24000, so row 1 shows the new-chat
		// mark, while row 0, seen at its last chat, does not.
		TransactionDatastore.setGroupDetail(new GroupDetailValue("g24", "group24", "", 20000L, 1, 0, false), mUser.getUid());
		GroupListFragment fragment = open(Robolectric.buildActivity(GroupListActivity.class));
		waitUntil(() -> fragment.adapter.getCount() == 25);
		assertEquals(expected.toString().trim(), names(fragment));
		ListView list = new ListView(fragment.activity);
		assertEquals(View.INVISIBLE, fragment.adapter.getView(0, null, list).findViewById(R.id.lobi_group_alert).getVisibility());
		assertEquals(View.VISIBLE, fragment.adapter.getView(1, null, list).findViewById(R.id.lobi_group_alert).getVisibility());

		// With the server failing, a reopened screen must still list the 25 stored groups and say
		// in a toast that the load failed.
		mServer.fail(true);
		GroupListFragment reopened = open(Robolectric.buildActivity(GroupListActivity.class));
		waitUntil(() -> reopened.adapter.getCount() == 25);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(reopened.getString(R.string.lobi_group_load_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(expected.toString().trim(), names(reopened));
	}

	@Test
	public void loadsThatFailAfterTheScreenIsLeftStillSaySo() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		Semaphore asked = new Semaphore(0);
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each request signals asked and then holds until answer opens, ending with a bodiless
		// 500; the cached pool lets several requests wait at once.
		slow.createContext("/", exchange -> {
			asked.release();
			try {
				answer.await();
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		slow.setExecutor(Executors.newCachedThreadPool());
		slow.start();
		ActivityController<GroupListActivity> controller = Robolectric.buildActivity(GroupListActivity.class);
		GroupListFragment groups = open(controller);
		// Waiting on an empty task gives the first load, made against the normal server, its turn
		// on CoreAPI's executor before the address changes.
		CoreAPI.getExecutorService().submit(() -> {}).get();
		System.setProperty("lobi.server", "http://127.0.0.1:" + slow.getAddress().getPort());
		// Page 1's load must have reached the slow server before the groups page loads as well and
		// the activity is destroyed with both pending.
		controller.get().mAdapter.getPage(1).loadGroups(false);
		assertTrue(asked.tryAcquire(10, TimeUnit.SECONDS));
		groups.loadGroups(false);
		controller.pause().stop().destroy();
		// Once both failures are answered and the executor and main looper are drained, each load
		// must have shown its toast although the screen is gone, hence 2.
		answer.countDown();
		CoreAPI.getExecutorService().submit(() -> {}).get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ShadowToast.shownToastCount());
		slow.stop(0);
	}

	@Test
	public void tapOpensAGroupAndAConfirmedInvitationAfterJoiningIt() throws Exception {
		String gid = mServer.addGroup("mine", 2000L, false);
		mServer.join(gid, mUser.getUid());
		String invitation = mServer.addGroup("invited", 1000L, false);
		mServer.invite(invitation, mUser.getUid());
		GroupListFragment fragment = open(Robolectric.buildActivity(GroupListActivity.class));
		waitUntil(() -> fragment.adapter.getCount() == 2);
		// The invitation is listed before the member group even though its last chat is older.
		assertEquals("invited mine", names(fragment));

		// Positions count two rows above the groups, so invited is at 2 and mine at 3; a member
		// group opens its chat at once.
		fragment.listView.performItemClick(null, 3, 3);
		Intent chat = nextStarted();
		assertEquals("/grouplist/chat", chat.getStringExtra("path"));
		assertEquals(gid, chat.getStringExtra("gid"));

		fragment.listView.performItemClick(null, 2, 2);
		// Confirming with the positive button joins the invitation and opens its chat; the list
		// first drops the invitation, and a reload brings it back as a member group, after mine
		// since its last chat is older.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertEquals(invitation, nextStarted().getStringExtra("gid"));
		waitUntil(() -> fragment.adapter.getCount() == 1);
		fragment.loadGroups(false);
		waitUntil(() -> "mine invited".equals(names(fragment)));
	}

	@Test
	public void aPullReleasedPastTheThresholdLoadsAgain() throws Exception {
		GroupListFragment fragment = open(Robolectric.buildActivity(GroupListActivity.class));
		// The stored refresh time marks the first load as done, so the list is empty before the
		// new group is added.
		waitUntil(() -> TransactionDatastore.getKKValue("LAST_GROUPS_REFRESH_AT", mUser.getUid()) != null);
		mServer.join(mServer.addGroup("new", 1000L, false), mUser.getUid());
		// A 20-pixel pull stays below the refresh threshold and nothing loads in half a second; a
		// 1000-pixel pull passes it and the new group arrives.
		pull(fragment.listView, 20);
		pause(500);
		assertEquals(0, fragment.adapter.getCount());
		pull(fragment.listView, 1000);
		waitUntil(() -> fragment.adapter.getCount() == 1);
	}

	static void pull(ListView list, float distance) {
		// A synthetic gesture at x 10: down at the top, a move to distance, and release there, 10
		// ms apart.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, distance, 0));
	}
}
