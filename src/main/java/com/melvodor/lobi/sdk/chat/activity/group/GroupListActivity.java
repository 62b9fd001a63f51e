package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.components.ActionBarContent;
import com.melvodor.lobi.libnakamap.components.CustomDialog;
import com.melvodor.lobi.libnakamap.components.FixedTab;
import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.sdk.activity.group.sdk.UserAccountAdapter;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityGroupsFragment;
import com.melvodor.lobi.sdk.chat.R;

public class GroupListActivity extends FragmentActivity {
	Context mContext;
	ViewPager mViewPager;
	GroupPagerAdapter mAdapter;
	int mPage;
	FixedTab mTab;
	DrawerLayout mDrawerLayout;
	View mActionBar;
	ActionBarContent mActionBarcontent;
	TextView mAccountButton;
	PopupWindow mUserAccountPopupWindow;
	UserAccountAdapter mUserAccountAdapter;
	AccountChangeReceiver mAccountChangeReceiver;
	boolean mPopularGroupDialogShowing;
	boolean mHintChainShowing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		PathRouter.init(this);
		setContentView(R.layout.lobi_group_list_activity);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.lobi_group_list_drawer);
		mActionBar = findViewById(R.id.lobi_action_bar);
		mActionBarcontent = (ActionBarContent) findViewById(R.id.lobi_action_bar_content);
		mAccountButton = (TextView) findViewById(R.id.lobi_action_bar_account);
		findViewById(R.id.lobi_action_bar_menu).setOnClickListener(new OpenDrawerClickListener(this));
		findViewById(R.id.lobi_action_bar_close).setOnClickListener(new CloseClickListener(this));
		ActionBarClickListener actionBarClick = new ActionBarClickListener(this);
		mAccountButton.setOnClickListener(actionBarClick);
		findViewById(R.id.lobi_action_bar_notice).setOnClickListener(actionBarClick);

		View popup = getLayoutInflater().inflate(R.layout.lobi_user_account_popup, null);
		mUserAccountPopupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mUserAccountAdapter = new UserAccountAdapter(this, new UnreadStateListener(this));
		ListView accounts = (ListView) popup.findViewById(R.id.lobi_user_account_list);
		accounts.setAdapter(mUserAccountAdapter);
		accounts.setOnItemClickListener(new AccountItemClickListener(this, mUserAccountAdapter));
		popup.findViewById(R.id.lobi_user_account_close).setOnClickListener(new DismissPopupClickListener(this));
		showAccounts();

		mViewPager = (ViewPager) findViewById(R.id.lobi_group_list_pager);
		mAdapter = new GroupPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mTab = (FixedTab) findViewById(R.id.lobi_group_list_tab);
		mTab.setOnPositionChangeListener(new TabPositionListener(this));
		mViewPager.setOnPageChangeListener(new PageChangeListener(this, mTab));
		setGroupFooter(false);

		mAccountChangeReceiver = new AccountChangeReceiver(this);
		IntentFilter filter = new IntentFilter("com.melvodor.lobi.libnakamap.activity.group.ON_ACCOUNT_CHANGE");
		filter.addAction("com.melvodor.lobi.libnakamap.activity.group.REFRESH");
		LocalBroadcastManager.getInstance(this).registerReceiver(mAccountChangeReceiver, filter);

		if (!TutorialUtil.isShown("POPULAR_GROUP_DIALOG_SHOWN")) {
			TutorialUtil.setIsShown("POPULAR_GROUP_DIALOG_SHOWN");
			mPopularGroupDialogShowing = true;
			CustomDialog dialog = new CustomDialog(this, getString(R.string.lobi_popular_group_intro));
			dialog.setNegativeButton(getString(R.string.lobi_close), new DismissDialogClickListener(this, dialog));
			dialog.setOnDismissListener(new PopularGroupDismissListener(this));
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mAccountChangeReceiver);
		super.onDestroy();
	}

	// The accounts in the popup, the current one marked, and the action bar's account button
	void showAccounts() {
		mUserAccountAdapter.setCurrentUser(AccountDatastore.getCurrentUser());
		mUserAccountAdapter.setAccounts(AccountDatastore.getAccounts());
		mAccountButton.setText(AccountDatastore.getCurrentUser().getName());
	}

	void setGroupFooter(boolean community) {
		TextView footer = (TextView) findViewById(R.id.lobi_group_list_footer);
		footer.setText(community ? R.string.lobi_find_communities : R.string.lobi_add_friends);
		footer.setOnClickListener(new AddFriendClickListener(this, community));
	}

	void onAccountChange() {
		showAccounts();
		mAdapter.getPage(0).loadGroups(true);
		mAdapter.getPage(1).loadGroups(true);
	}

	void refresh() {
		((GroupListFragment) mAdapter.getPage(0)).reloadGroups();
		((CommunityGroupsFragment) mAdapter.getPage(1)).reloadGroups();
	}

	// Once: hints over the tabs, the account button and the footer, one after the other
	void startIntroductionHintChain() {
		if (mHintChainShowing || TutorialUtil.isShown("INTRO_HINT_CHAIN_SHOWN")) {
			return;
		}
		mHintChainShowing = true;
		TutorialUtil.CommonTutorial.Tutorial tabs = new TutorialUtil.CommonTutorial.Tutorial(this, mTab,
				getString(R.string.lobi_hint_tabs));
		TutorialUtil.CommonTutorial.Tutorial account = new TutorialUtil.CommonTutorial.Tutorial(this, mAccountButton,
				getString(R.string.lobi_hint_account));
		TutorialUtil.CommonTutorial.Tutorial footer = new TutorialUtil.CommonTutorial.Tutorial(this,
				findViewById(R.id.lobi_group_list_footer), getString(R.string.lobi_hint_footer));
		tabs.setOnDismissListener(new TutorialChainListener(this, account));
		account.setOnDismissListener(new TutorialDisplayListener(this, footer));
		footer.setOnDismissListener(new TutorialHintDismissListener(this));
		tabs.display();
	}
}
