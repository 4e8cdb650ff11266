/*
 * Handles callbacks from the Baidu Frontia push library and connects them to the app's server.
 * onBind keeps the push user and channel ids in AppState, sets the bind flag on success and
 * uploads both ids to the push_upload_channel endpoint; onUnbind clears the flag and asks the
 * server to drop the channel. onMessage parses each pass-through message as JSON and posts a
 * custom notification whose tap target depends on the custom_content field t. Most callbacks also
 * append a timestamped line to the shared PushHelper.log.
 */
package minovik.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.fentalin.minovik.R;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import minovik.android.AppState;
import minovik.android.activity.ContestRankingActivity;
import minovik.android.activity.FollowedHoldsActivity;
import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.MainActivity;
import minovik.android.activity.RoundItemDetailActivity;
import minovik.android.activity.StockGodDetail;
import minovik.android.activity.TracedHoldsActivity;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * Builds the next log text from PushHelper.log. A newline goes before the entry only when the
     * log already holds text, and each entry is prefixed with the current local time as HH-mm-ss,
     * for example "14-03-09: message".
     */
    private void appendLog(Context context, String message) {
        Log.d("PushMessageReceiver", "updateContent");
        String log = PushHelper.log;
        // Concatenating "" turns a null log into the text "null" rather than throwing.
        String logText = log + "";

        if (!logText.equals("")) {
            logText += "\n";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date()) + ": ";
        logText += message;
        PushHelper.log = logText;
    }

    /**
     * Fills the notification_custom_builder layout with the title, the description and the current
     * HH:mm time, then picks from custom_content the Activity to open on tap.
     */
    private void showNotification(Context context, String title, String description, JSONObject custom_content){
        String notification_time = new SimpleDateFormat("HH:mm").format(new Date());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        // Sound, vibration and lights all use the system defaults.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //设置通知在状态栏显示的图标
        notification.icon = R.drawable.icon;

        //设置通知的内容
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_custom_builder);
        contentView.setTextViewText(R.id.custom_notification_title, title);
        contentView.setTextViewText(R.id.custom_notification_content,
                description);
        contentView.setTextViewText(R.id.custom_notification_time,
                notification_time);
        notification.contentView = contentView;

        //点击消息后处理的Intent，按推送类型t选择跳转页面
        Intent intent = new Intent();
        // optInt returns 0 when t is missing or not numeric. That falls to the default branch and
        // opens IshangGuMainActivity, the same screen as type 10.
        switch(custom_content.optInt("t")){
            case 1:
                String userId = custom_content.optString("h");
                
                intent.setClass(AppState.application, MainActivity.class);
                break;
            case 2:
                String holderId = custom_content.optString("gsd");
                // Only r equal to 1 counts as real trading; a missing r reads as 0 and gives
                // false.
                int realTrade = custom_content.optInt("r");
                
                intent.setClass(AppState.application, StockGodDetail.class);
                intent.putExtra("userId", holderId);
                intent.putExtra("realTrade", realTrade == 1);
                break;
            case 3:
            case 4:
                String holder_id = custom_content.optString("gsd");
                String article_id = custom_content.optString("wzd");
                
                // Types 3 and 4 both open the article detail, passing only wzd as articleId.
                intent.setClass(AppState.application, RoundItemDetailActivity.class);
                intent.putExtra("articleId", article_id);
                break;
            case 5:
                holderId = custom_content.optString("gsd");
                
                intent.setClass(AppState.application, FollowedHoldsActivity.class);
                break;
            case 6:
                holderId = custom_content.optString("gsd");
                intent.setClass(AppState.application, TracedHoldsActivity.class);
                break;
            case 7:
            case 8:
            case 9:
                String competition_id = custom_content.optString("bsd");
                // For types 7 to 9, a ct of 0 or a missing ct opens the ranking for competition
                // bsd. Any other ct opens the main screen without extras.
                if (custom_content.optInt("ct") == 0) {
                    intent.setClass(AppState.application, ContestRankingActivity.class);
                    intent.putExtra("competitionId", competition_id);
                }else{
                    intent.setClass(AppState.application, IshangGuMainActivity.class);
                }
                break;
            case 10:
                intent.setClass(AppState.application, IshangGuMainActivity.class);
                break;
            default:
                intent.setClass(AppState.application, IshangGuMainActivity.class);
        }
        
        // Needed because the activity is started from outside an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten by the newest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // Tapping the notification dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // With the fixed id 0, a new notification replaces the one already shown instead of
        // stacking.
        notificationManager.notify(0, notification);
    }
    
    /**
     * @param context Push服务的执行环境
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid 百度应用id
     * @param userId 当返回值为0时，该参数表示百度push的user id
     * @param channelId channel id
     * @param requestId 本次请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d("PushMessageReceiver", responseString);

        // Stored before errorCode is checked, so these fields are overwritten even when binding
        // failed.
        AppState.pushToken = userId;
        AppState.pushAlias = channelId;
        
        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
            PushHelper.saveBindFlag(context, true);
        }

        // The upload is queued on every bind callback, success or not. UploadChannelListener then
        // loads the server's push settings into AppState.switchPush.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("channel_id", channelId);
        params.put("os", "Android");
        ParrotRequest request = new ParrotRequest(ServerUrls.push_upload_channel(), params, new UploadChannelListener(
                PushMessageReceiver.this), new UploadChannelErrorListener(PushMessageReceiver.this));
        AppState.requestQueue.add(request);
    }

    /**
     * 接收透传消息的函数
     * 
     * @param context
     *            上下文
     * @param message
     *            透传消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d("PushMessageReceiver", messageString);

        // Empty or null messages skip parsing but are still logged below.
        if (!TextUtils.isEmpty(message)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(message);
                
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("description");
                // getJSONObject throws JSONException when custom_content is missing or is not an
                // object. Such messages reach the outer catch and show no notification.
                JSONObject custom_content = jsonObject.getJSONObject("custom_content");
                
                if (custom_content != null) {
                    // Any failure while building or posting the notification is caught here, so
                    // the message is still logged.
                    try {
                        showNotification(context, title, description, custom_content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }        
        }

        appendLog(context, messageString);
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        // Only logs. Notifications built in showNotification open their Activity through their own
        // contentIntent instead.
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d("PushMessageReceiver", notifyString);
        appendLog(context, notifyString);
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // The tag callbacks only log; nothing else reads their results.
        Log.d("PushMessageReceiver", responseString);
        appendLog(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d("PushMessageReceiver", responseString);
        appendLog(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        // Unlike the other tag callbacks, this one leaves requestId out of the logged line.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d("PushMessageReceiver", responseString);
        appendLog(context, responseString);
    }

    /**
     * 解绑定的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d("PushMessageReceiver", responseString);
        // Only a successful unbind resets bind_flag to "not".
        if (errorCode == 0) {
            // 解绑定成功，设置未绑定flag
            PushHelper.saveBindFlag(context, false);
        }
        // The removal request carries no parameters and is queued whatever errorCode is.
        // RemoveChannelListener only logs the outcome.
        HashMap<String, String> params = new HashMap<String, String>();
        ParrotRequest request = new ParrotRequest(ServerUrls.remove_channel(), params, new RemoveChannelListener(
                PushMessageReceiver.this), new RemoveChannelErrorListener(PushMessageReceiver.this));
        AppState.requestQueue.add(request);
        appendLog(context, responseString);
    }
}
