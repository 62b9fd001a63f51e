package com.melvodor.lobi.sdk.chat.activity.group;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.sdk.chat.R;

public class GroupListActivity extends FragmentActivity {
	ViewPager mViewPager;
	GroupPagerAdapter mAdapter;
	int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PathRouter.init(this);
		setContentView(R.layout.lobi_group_list_activity);
		mViewPager = (ViewPager) findViewById(R.id.lobi_group_list_pager);
		mAdapter = new GroupPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}
}
