/*
 * Passes all three values straight to FollowErrorListener and adds no behaviour.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Failed topic unfollow request from TopicsAdapter: handled as a failed follow request.
 */
class UnfollowErrorListener extends FollowErrorListener {

	UnfollowErrorListener(TopicsAdapter adapter, Dialog dialog, View button) {
		super(adapter, dialog, button);
	}
}
