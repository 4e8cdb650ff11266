/*
 * Shows eight push-notification switches and keeps them in step with the shared
 * AppState.switchPush object. On start every switch is turned on, then takes its stored value from
 * switchPush if that object exists. The toggle callback a writes each change back into switchPush,
 * and tapping a row reaches its switch through the row's tag. When the screen is destroyed and
 * switchPush, the push token and the alias are all set, the eight flags are turned into JSON and
 * sent to the server through the shared request queue.
 */
package minovik.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.fentalin.minovik.R;

import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class MinovikSettingPushMessageActivity extends SwipeLayoutBaseActivity implements com.zcw.togglebutton.e{
	
	private ToggleButton tradeSwitch ;
	private ToggleButton messageSwitch ;
	private ToggleButton replySwitch ;
	private ToggleButton fansSwitch ;
	private ToggleButton traceSwitch ;

	private ToggleButton competitionStartedSwitch;
	private ToggleButton competitionEndSwitch;
	private ToggleButton competitionRankSwitch;

	private RelativeLayout tradeRow;
	private RelativeLayout messageRow ;
	private RelativeLayout replyRow ;
	private RelativeLayout fansRow ;
	private RelativeLayout traceRow ;

	private RelativeLayout competitionStartedRow ;
	private RelativeLayout competitionEndRow ;
	private RelativeLayout competitionRankRow ;

	/**
	 * Parallel arrays: switchRows[i] is the row that holds switches[i], so both must list their
	 * views in the same order.
	 */
	private ToggleButton[] switches;
	private RelativeLayout[] switchRows;
	
	
	private void initScreenAndDialogs(){


		tradeRow = (RelativeLayout)findViewById(R.id.rl_switch_trade);
		messageRow = (RelativeLayout)findViewById(R.id.rl_switch_message);
		replyRow = (RelativeLayout)findViewById(R.id.rl_switch_reply);
		fansRow = (RelativeLayout)findViewById(R.id.rl_switch_fans);
		traceRow = (RelativeLayout)findViewById(R.id.rl_switch_trace);

		competitionStartedRow = (RelativeLayout)findViewById(R.id.rl_switch_competitionStarted);
		competitionEndRow = (RelativeLayout)findViewById(R.id.rl_switch_competitionEnd);
		competitionRankRow = (RelativeLayout)findViewById(R.id.rl_switch_competitionRank);


		tradeSwitch = (ToggleButton)findViewById(R.id.switch_trade);
		messageSwitch=(ToggleButton)findViewById(R.id.switch_message);
		replySwitch = (ToggleButton)findViewById(R.id.switch_reply);
		fansSwitch = (ToggleButton)findViewById(R.id.switch_fans);
		traceSwitch = (ToggleButton)findViewById(R.id.switch_trace);
		competitionStartedSwitch = (ToggleButton)findViewById(R.id.switch_competitionStarted);
		competitionEndSwitch = (ToggleButton)findViewById(R.id.switch_competitionEnd);
		competitionRankSwitch = (ToggleButton)findViewById(R.id.switch_competitionRank);

		switches = new ToggleButton[] {tradeSwitch, messageSwitch, replySwitch,
				fansSwitch, traceSwitch, competitionStartedSwitch, competitionEndSwitch, competitionRankSwitch};

		// Same order as switches above, so a row and its switch always share an index.
		switchRows = new RelativeLayout[] {tradeRow, messageRow, replyRow,
				fansRow, traceRow, competitionStartedRow, competitionEndRow, competitionRankRow};

		// each row toggles its own switch when clicked
		for(int i=0; i<switches.length; i++) {
			switches[i].setOnToggleChanged(this);
			// Every switch defaults to on, which is what stays on screen when AppState.switchPush
			// is null.
			switches[i].setChecked(true);

			switchRows[i].setOnClickListener(this);
			// Storing the switch as the row's tag lets onClick reach it without a second id
			// lookup.
			switchRows[i].setTag(switches[i]);
		}

		if(AppState.switchPush!=null){
			tradeSwitch.setChecked(AppState.switchPush.isTrade());
			messageSwitch.setChecked(AppState.switchPush.isNewArticle());
			replySwitch.setChecked(AppState.switchPush.isCommentArticle());
			fansSwitch.setChecked(AppState.switchPush.isFollow());
			traceSwitch.setChecked(AppState.switchPush.isTrace());
			competitionStartedSwitch.setChecked(AppState.switchPush.isCompetitionStarted());
			competitionEndSwitch.setChecked(AppState.switchPush.isCompetitionEnd());
			competitionRankSwitch.setChecked(AppState.switchPush.isCompetitionRank());
		}
	}

	/**
	 * The caller must make sure AppState.switchPush is non-null. Some JSON keys differ from the
	 * switch ids: the fans switch is sent as "follow", message as "newArticle" and reply as
	 * "commentArticle". If put throws, setting stays "" and an empty string is returned instead of
	 * JSON.
	 */
	private String buildSettingJson(){
		JSONObject jsonObject = new JSONObject();
		String setting = "";
		try {
			jsonObject.put("follow", AppState.switchPush.isFollow());
			jsonObject.put("trace", AppState.switchPush.isTrace());
			jsonObject.put("commentArticle", AppState.switchPush.isCommentArticle());
			jsonObject.put("newArticle", AppState.switchPush.isNewArticle());
			jsonObject.put("competitionStarted", AppState.switchPush.isCompetitionStarted());
			jsonObject.put("competitionEnd", AppState.switchPush.isCompetitionEnd());
			jsonObject.put("competitionRank", AppState.switchPush.isCompetitionRank());
			jsonObject.put("trade", AppState.switchPush.isTrade());
			setting = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return setting;
	}

	private void uploadSettings(){
		// user_id carries the push token and channel_id the push alias, so both must be non-null,
		// as onDestroy checks.
		Map<String, String> map = new HashMap<>();
		map.put("user_id", AppState.pushToken);
		map.put("channel_id", AppState.pushAlias);
		map.put("os", "Android");
		map.put("setting", buildSettingJson());

		ParrotRequest pushChannelRequest = new ParrotRequest(ServerUrls.push_upload_channel(), map
				, new PushChannelListener(this), new PushChannelErrorListener(this));
		// The request is only queued here; its result arrives later through the two listener
		// objects.
		AppState.requestQueue.add(pushChannelRequest);

	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();

		// The upload runs on every exit that passes this check, whether or not a switch changed.
		if(AppState.switchPush!=null && AppState.pushToken!=null && AppState.pushAlias!=null){
			uploadSettings();
		}
	}

	@Override
	protected void initTitleBar(){
		super.initTitleBar();
		setTitleBarContent("推送设置", "", "", View.VISIBLE, View.GONE);
	}

	/**
	 * Toggle callback from every switch. It maps the switch id to the matching flag in switchPush.
	 * When switchPush is null the change is dropped, so it shows on screen but is never uploaded.
	 */
	@Override
	public void a(View view, boolean isToggleOn) {
		if (AppState.switchPush == null) return;
		switch (view.getId()) {
			case R.id.switch_trade:
				AppState.switchPush.setTrade(isToggleOn);
				break;
			case R.id.switch_message:
				AppState.switchPush.setNewArticle(isToggleOn);
				break;
			case R.id.switch_reply:
				AppState.switchPush.setCommentArticle(isToggleOn);
				break;
			case R.id.switch_fans:
				AppState.switchPush.setFollow(isToggleOn);
				break;
			case R.id.switch_trace:
				AppState.switchPush.setTrace(isToggleOn);
				break;
			case R.id.switch_competitionStarted:
				AppState.switchPush.setCompetitionStarted(isToggleOn);
				break;
			case R.id.switch_competitionEnd:
				AppState.switchPush.setCompetitionEnd(isToggleOn);
				break;
			case R.id.switch_competitionRank:
				AppState.switchPush.setCompetitionRank(isToggleOn);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Only the eight rows are registered here as RelativeLayout click targets. Their tag is
		// the paired switch, and its a() is called.
		if (v instanceof RelativeLayout) {
			ToggleButton switchButton = (ToggleButton)v.getTag();
			switchButton.a();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_layout_plutussetting_pushmessage);
		initTitleBar();
		initScreenAndDialogs();
	}



}
