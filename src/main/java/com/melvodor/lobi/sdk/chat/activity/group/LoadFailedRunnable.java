/*
 * Shows a long toast saying the group load failed, over the activity of the fragment that owns the
 * load task.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.widget.Toast;

import com.melvodor.lobi.sdk.chat.R;

class LoadFailedRunnable implements Runnable {
	final GroupLoadTask task;

	LoadFailedRunnable(GroupLoadTask groupLoadTask) {
		task = groupLoadTask;
	}

	@Override
	public void run() {
		Toast.makeText(task.fragment.activity, R.string.lobi_group_load_failed, Toast.LENGTH_LONG).show();
	}
}
