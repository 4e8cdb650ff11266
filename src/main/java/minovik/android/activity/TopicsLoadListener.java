/*
 * Loads topics from a successful reply into the application's shared map under "#name#" keys,
 * where a repeated name overwrites the earlier entry. A failed reply or a null list changes
 * nothing.
 */
package minovik.android.activity;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.Topics;
import minovik.android.network.ResponseMessage;

class TopicsLoadListener implements Response.Listener {

    public void handleTopicsResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            List<Topics> topicsList = response.getListData(Topics.class);
            if (topicsList == null) {
                return;
            }

            for (Topics item : topicsList) {
                AppState.application.topicsByName.put("#" + item.getName() + "#", item);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleTopicsResponse((ResponseMessage) response);
    }

}
