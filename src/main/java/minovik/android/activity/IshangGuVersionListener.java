/*
 * Turns the version-check reply into either an update prompt or an error toast. On success it
 * reads versionCode, versionName and fileName from the response JSON, saves all three in the
 * "plututsconfig" store, then asks the activity to show the update dialog for that file. On
 * failure it shows a generic error toast only when the server sent no message.
 */
package minovik.android.activity;

import android.app.Activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.ConfigStore;
import minovik.android.utils.DisplayUtils;

class IshangGuVersionListener implements Response.Listener {

    final IshangGuMainActivity activity;

    private final Activity context;

    IshangGuVersionListener(IshangGuMainActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    public void handleVersionResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            String versionCode = (String) DisplayUtils.getJsonValue(
                    response.getResponse(), "versionCode");
            String versionName = (String) DisplayUtils.getJsonValue(
                    response.getResponse(), "versionName");
            String fileName = (String) DisplayUtils.getJsonValue(
                    response.getResponse(), "fileName");
            // All three values are stored before showUpdateDialog runs, so they are already saved
            // whenever the dialog appears.
            ConfigStore configStore = new ConfigStore(
                    "plututsconfig", context);
            configStore.putValue("versionCode",
                    versionCode);
            configStore.putValue("versionName",
                    versionName);
            configStore.putValue("fileName",
                    fileName);
            activity.showUpdateDialog(fileName, context);
        } else {
            ResponseMessage.Result result = response.getResult();
            // Only a missing message is reported here
            if (result == null || StringUtils.isEmpty(result.getMsg())) {
                String error = AppState.application
                        .getString(R.string.error_unkown);
                // A null result yields just the generic text; otherwise the result code is
                // appended, giving for example "<error text>:500".
                error = result == null ? error : error + ":" + result.getCode();
                activity.showToast(error);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleVersionResponse((ResponseMessage) response);
    }
}
