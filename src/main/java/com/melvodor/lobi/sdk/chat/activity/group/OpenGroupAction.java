package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.net.CoreAPI;

import java.util.HashMap;
import java.util.Map;

class OpenGroupAction {
	final OpenGroupClickListener clickListener;

	OpenGroupAction(OpenGroupClickListener openGroupClickListener) {
		clickListener = openGroupClickListener;
	}

	// Asks the server for the group; for an invitation the server makes the user a member first
	void start() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", clickListener.user.getToken());
		params.put("uid", clickListener.item.group.getUid());
		CoreAPI.getGroup(params, new OpenGroupCallback(this, clickListener.host.fragment.activity));
	}
}
