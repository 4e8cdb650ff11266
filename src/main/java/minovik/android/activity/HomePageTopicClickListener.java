/*
 * Opens the articles of the tapped hot topic, passing its id and its name wrapped in '#', e.g.
 * "Gold" becomes "#Gold#"; position must be a valid index into rmTopics.
 */
package minovik.android.activity;

import android.os.Bundle;

import minovik.android.domain.Topics;
import minovik.android.view.TopicItemClickListener;

class HomePageTopicClickListener implements TopicItemClickListener {

	final HomePageActivity activity;

	HomePageTopicClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicClick(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("topicId", ((Topics) activity.rmTopics.get(position))
				.getId());
		bundle.putString("topicTitle",
				"#" + ((Topics) activity.rmTopics.get(position)).getName()
						+ "#");
		activity.startActivityWithBundle(
				TopicsArticleActivity.class, bundle, false);
	}

}
