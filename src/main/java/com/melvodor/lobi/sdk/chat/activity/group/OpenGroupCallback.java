package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Context;
import android.os.Bundle;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.GroupValueUtils;
import com.melvodor.lobi.libnakamap.value.GroupValue;

class OpenGroupCallback extends CoreAPI.DefaultAPICallback {
	final OpenGroupAction outer;

	OpenGroupCallback(OpenGroupAction openGroupAction, Context context) {
		super(context);
		outer = openGroupAction;
	}
	
	public void handleGroupResponse(APIRes.GetGroup out) {
		super.onResponse(out);
		runOnUiThread(new GroupRefreshRunnable(this));
		GroupValue group = out.group;
		TransactionDatastore.setGroupDetail(GroupValueUtils.convertToGroupDetailValue(group), outer.clickListener.user.getUid());
		Bundle extras = new Bundle();
		extras.putString("path", "/grouplist/chat");
		extras.putParcelable("GroupDetailValue", GroupValueUtils.convertToGroupDetailValue(group));
		extras.putString("gid", group.getUid());
		extras.putString("streamHost", group.getStreamHost());
		PathRouter.removePathsGreaterThan("/");
		PathRouter.startPath(extras);
	}
	
	@Override
	public void onResponse(Object out) {
		handleGroupResponse((APIRes.GetGroup) out);
	}
}
