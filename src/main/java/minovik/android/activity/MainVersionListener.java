/*
 * Handles the version-check reply for MainActivity. On a successful reply it pulls versionCode,
 * versionName and fileName from the JSON and saves them in the "plututsconfig" store before
 * showing the update dialog for fileName. A failed reply that carries no server message produces a
 * short toast on the given context with a generic error.
 */
package minovik.android.activity;

import android.app.Activity;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.ConfigStore;
import minovik.android.utils.DisplayUtils;

class MainVersionListener implements Response.Listener {

    final MainActivity activity;

    private final Activity context;

    MainVersionListener(MainActivity activity, Activity context) {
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
            ConfigStore configStore = new ConfigStore(
                    "plututsconfig", context);
            configStore.putValue("versionCode",
                    versionCode);
            configStore.putValue("versionName",
                    versionName);
            configStore.putValue("fileName",
                    fileName);
            // The dialog is shown only after all three values have been saved.
            activity.showUpdateDialog(fileName, context);
        } else {
            ResponseMessage.Result result = response.getResult();
            // Only a missing message is reported here
            if (result == null || StringUtils.isEmpty(result.getMsg())) {
                String error = AppState.application
                        .getString(R.string.error_unkown);
                // The code is appended only when a result exists, giving for example "<error
                // text>:500"; a null result shows the bare generic text.
                if (result != null) {
                    error = error + ":" + result.getCode();
                }
                // The toast uses the passed context directly rather than an activity helper.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleVersionResponse((ResponseMessage) response);
    }
}
