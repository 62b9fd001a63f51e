package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.components.FramedImageLoader;
import com.melvodor.lobi.libnakamap.components.ListOverScroller;
import com.melvodor.lobi.libnakamap.components.PullDownOverScrollComponent;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastoreAsync;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.Log;
import com.melvodor.lobi.libnakamap.utils.TimeUtil;
import com.melvodor.lobi.libnakamap.utils.ViewUtils;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.utils.EmoticonUtil;
import com.melvodor.lobi.sdk.utils.SDKBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GroupListFragment extends GroupListBase {
	GroupAdapter adapter;

	@Override
	protected void reloadGroups() {
		CoreAPI.getExecutorService().submit(new ReloadGroupsTask(this));
	}

	@Override
	public void loadGroups(boolean refreshFirstPage) {
		UserValue user = AccountDatastore.getCurrentUser();
		if (activity == null) {
			return;
		}
		if (refreshFirstPage) {
			showRefreshing();
		}
		CoreAPI.getExecutorService().submit(new GroupLoadTask(this, user, refreshFirstPage));
	}

	final void loadPrivateCategory() {
		TransactionDatastoreAsync.getCategory("private",
				AccountDatastore.getCurrentUser().getUid(),
				new PrivateCategoryCallback(this));
	}

	final void setGroups(List items) {
		if (getView() == null) {
			return;
		}
		adapter.setItems(items);
		if (items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		emptyView.clearAnimation();
		countUnread();
	}

	private void countUnread() {
		List items = adapter.getVisibleItems();
		if (items.size() <= 0) {
			return;
		}
		boolean hasUnreadChat = false;
		int unreadPrivateChatsCount = 0;
		Iterator iterator = items.iterator();
		while (true) {
			if (iterator.hasNext()) {
				GroupListBase.GroupListItem item = (GroupListBase.GroupListItem) iterator.next();
				if (item.group.getLastChatAt() > item.lastSeenChatAt) {
					unreadPrivateChatsCount += 1;
					hasUnreadChat = true;
				}
			} else {
				CoreAPI.getExecutorService().execute(new UnreadCountTask(this, hasUnreadChat, unreadPrivateChatsCount));
				return;
			}
		}
	}

	final void updateUnreadCount(boolean unread, int unreadCount) {
		UserValue user = AccountDatastore.getCurrentUser();
		TransactionDatastore.setKKValue("UNREAD_PRIVATE_CHATS_COUNT", user.getUid(), unreadCount);
		TransactionDatastore.setKKValue("LAST_SEEN_UNREAD_PRIVATE_CHATS_AT", user.getUid(), System.currentTimeMillis());
	}

	@Override
	public void onPageSelected(int page) {
		super.onPageSelected(page);
		if (getActivity() == null) {
			return;
		}
        else if (page == 1) {
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getActivity() == null) {
			return null;
		}
		Log.v("nakamap", "onCreateView");
		activity = getActivity();
		View v = inflater.inflate(R.layout.lobi_group_list_fragment, container, false);
		listView = (ListView) v.findViewById(R.id.lobi_group_list);
		ViewUtils.hideOverscrollEdge(listView);
		emptyView = v.findViewById(R.id.lobi_group_list_no_groups);
		TextView noFriendsText = (TextView) emptyView.findViewById(R.id.lobi_group_list_no_groups_friend);
		noFriendsText.setText(activity.getText(R.string.lobi_sdk_add_friend_button_tutorial));
		pullDownHeader = new PullDownOverScrollComponent(getActivity());
		listView.addHeaderView(pullDownHeader);
		initHeader();
		overScroller = new ListOverScroller(listView, pullDownHeader);
		overScroller.setOnSpringBackListener(new GroupListSpringBackListener(this));
		Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		fadeOut.setFillAfter(true);
		Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		fadeIn.setFillAfter(true);
		overScroller.setOnPullDownListener(new GroupListPullDownListener(this, fadeOut, fadeIn));
		SDKBridge.decorateGroupList(listView, activity, false);
		View headerItem = inflater.inflate(R.layout.lobi_group_list_header_item, null);
		ImageView headerIcon = (ImageView) headerItem.findViewById(R.id.lobi_group_list_header_icon);
		headerIcon.setImageResource(R.drawable.lobi_icn_btn_addgroup);
		TextView headerText = (TextView) headerItem.findViewById(R.id.lobi_group_list_header_text);
		headerText.setText(R.string.lobi_create_group);
		headerItem.setOnClickListener(new CreateGroupClickListener(this));
		listView.addHeaderView(headerItem);
		adapter = new GroupAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupListActivityHost(this));
		UserValue user = AccountDatastore.getCurrentUser();
		Object lastGroupsRefreshAt = TransactionDatastore
				.getKKValue("LAST_GROUPS_REFRESH_AT", user.getUid());
		if (lastGroupsRefreshAt != null) {
			String last = getString(R.string.lobi_last, lastGroupsRefreshAt.toString());
			TextView updateText = pullDownHeader.getUpdateTextView();
			updateText.setText(last);
		} else {
			pullDownHeader.getUpdateTextView().setText("");
		}
		loadGroups(SDKBridge.groupListFragmentShouldLoadFromNetwork(this));
		return v;
	}

	public static class GroupAdapter extends BaseAdapter {
		private final List visibleItems = new ArrayList();
		private final List groupItems = new ArrayList();
		private final List invitedItems = new ArrayList();
		private final Comparator comparator;
		private final LayoutInflater inflater;
		private final Context context;

		public GroupAdapter(Context context) {
			comparator = new ChatTimeComparator(this);
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public GroupListBase.GroupListItem getItemAt(int position) {
			if (position < 0) {
				return null;
			}
			return (GroupListBase.GroupListItem) visibleItems.get(position);
		}

		public void refreshList() {
			visibleItems.clear();
			if (invitedItems != null && invitedItems.size() > 0) {
				visibleItems.addAll(invitedItems);
			}
			if (groupItems != null && groupItems.size() > 0) {
				visibleItems.addAll(groupItems);
			}
			notifyDataSetChanged();
		}

		public void removeItem(GroupListBase.GroupListItem item) {
			if (invitedItems.contains(item)) {
				invitedItems.remove(item);
				refreshList();
			}
		}

		public void setItems(Collection items) {
			groupItems.clear();
			groupItems.addAll(items);
			Collections.sort(groupItems, comparator);
			refreshList();
		}

		public void setInvitedItems(Collection items) {
			invitedItems.clear();
			invitedItems.addAll(items);
		}

		public List getVisibleItems() {
			return visibleItems;
		}

		@Override
		public int getCount() {
			return visibleItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lobi_group_list_item, null);
				convertView.setTag(new GroupViewHolder(convertView));
			}
			GroupListBase.GroupListItem item = getItemAt(position);
			GroupDetailValue group = item.group;
			GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
			holder.loader.loadImage(group.getIcon(), 128);
			holder.loader.setFrame(R.drawable.lobi_frame_list);
			if (group.isOnline()) {
				holder.onlineIcon.setVisibility(View.VISIBLE);
			} else {
				holder.onlineIcon.setVisibility(View.GONE);
			}
			holder.title.setText(EmoticonUtil.getEmoticonSpannedText(context,
					group.getName()));
			holder.timeText.setText(TimeUtil.getLongTime(group
					.getLastChatAt()));
			holder.memberCount.setText(String.valueOf(group
					.getTotalUsers()));
			holder.onlineCount.setText(String.valueOf(group
					.getOnlineUsers()));

			if ("TYPE_GROUP".equals(item.type)) {
				holder.invitedIcon.setVisibility(View.GONE);
				if (group.getLastChatAt() > item.lastSeenChatAt) {
					holder.alertIcon.setVisibility(View.VISIBLE);
					holder.alertIcon.setImageResource(R.drawable.lobi_icn_notice);
				} else {
					holder.alertIcon.setVisibility(View.INVISIBLE);
				}
				holder.baseLayout.setBackgroundResource(R.drawable.lobi_base_list_selector);
			} else if ("TYPE_INVITED_GROUP".equals(item.type)) {
				holder.invitedIcon.setVisibility(View.VISIBLE);
				holder.alertIcon.setVisibility(View.GONE);
				holder.invitedIcon.setImageResource(R.drawable.lobi_icn_invite);
				holder.baseLayout.setBackgroundResource(R.drawable.lobi_base_list_invite);
			}
			return convertView;
		}
	}

	final static class GroupViewHolder {
		final FramedImageLoader loader;
		final TextView title;
		final TextView memberCount;
		final TextView onlineCount;
		final TextView timeText;
		final ImageView alertIcon;
		final ImageView invitedIcon;
		final ImageView onlineIcon;

		final LinearLayout baseLayout;

		GroupViewHolder(View v) {
			loader = (FramedImageLoader) v.findViewById(R.id.lobi_group_list_icon);
			title = (TextView) v.findViewById(R.id.lobi_group_title);
			memberCount = (TextView) ViewUtils.findViewById(v, R.id.lobi_group_list_member_number);
			onlineCount = (TextView) ViewUtils.findViewById(v, R.id.lobi_group_list_online_number);
			timeText = (TextView) ViewUtils.findViewById(v, R.id.lobi_group_list_time);
			alertIcon = (ImageView) ViewUtils.findViewById(v, R.id.lobi_group_alert);
			invitedIcon = (ImageView) ViewUtils.findViewById(v, R.id.lobi_group_invited_alert);
			View container = v.findViewById(R.id.lobi_group_list_online_container);
			onlineIcon = (ImageView) ViewUtils.findViewById(v, R.id.lobi_group_map_ico);
			baseLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.lobi_group_list_base);
			container.setVisibility(View.GONE);
		}
	}
}
