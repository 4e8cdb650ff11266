/*
 * Fixes the follow flag to false, so FollowSuccessListener marks the topic unfollowed, sets the
 * button back to 关注 and shows the unfollow toast.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.view.View;

import minovik.android.domain.Topics;

/**
 * Reply to a topic unfollow request from TopicsAdapter: FollowSuccessListener's handling, with the
 * topic and its button changed back.
 */
class UnfollowSuccessListener extends FollowSuccessListener {

	UnfollowSuccessListener(TopicsAdapter adapter, Topics topic, Dialog dialog, View button) {
		super(adapter, topic, dialog, button, false);
	}
}
