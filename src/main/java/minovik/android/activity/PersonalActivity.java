/*
 * Personal home screen with a profile header, counters, profit figures and links to related
 * screens. onCreate sends two independent requests: a user summary behind a loading dialog, and
 * profit data, each with its own listeners that receive this activity. Pull-down refresh goes
 * through PersonalRefreshListener. Clicks on the header, title-bar icon, counter rows, look-more
 * rows and coin button all reach onClick and are told apart by view id. A public static handler
 * built from PersonalHandler gives other code a way to reach this screen.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.User;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.view.CircleImageView;
import minovik.android.view.HistoryChartView;

public class PersonalActivity extends SwipeLayoutBaseActivity {

	final static Logger log = LoggerFactory.getLogger("PersonalActivity");
	/**
	 * Ten grade labels, indexed 0 to 9.
	 */
	final static String[] levelNames = { "新手", "一段", "二段", "三段", "四段", "五段",
			"六段", "七段", "八段", "九段" };
	TextView gradeText, moneyText, holdsText, traceText, followText, fansText;
	TextView totalProfitRatioText, monthProfitRatioText, weekProfitRatioText,
			rankText, startDateText, endDateText;
	PullToRefreshScrollView scrollView;
	LinearLayout chartLayout;
	private LinearLayout followLayout, followedLayout, traceLayout;
	HistoryChartView chartView;
	User user;
	private RelativeLayout profileLayout;
	private Button obtainCoinsButton;
	CircleImageView avatar;
	TextView nicknameText, signText;
	List<Integer> levelIndexes = new ArrayList<Integer>();
	List<Double> profitRatios = new ArrayList<Double>();
	/**
	 * Public and static, and replaced by every onCreate.
	 */
	public static Handler handler;

	/**
	 * Sends no parameters. The dialog is always created, shown only when asked, cannot be closed
	 * by an outside tap, and is handed to both listeners.
	 */
	void loadUserSummary(boolean dialog) {
		Dialog loadingDialog = LoadingDialog.create(PersonalActivity.this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		if (dialog) {
			loadingDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		ParrotRequest request = new ParrotRequest(ServerUrls.user_summary(),
				params, new PersonalUserResponseListener(PersonalActivity.this,
						loadingDialog), new PersonalUserErrorListener(
						PersonalActivity.this, loadingDialog));
		AppState.requestQueue.add(request);
	}

	private void initViews() {

		obtainCoinsButton = (Button) this
				.findViewById(R.id.Button_obtaincoins);
		followLayout = (LinearLayout) this.findViewById(R.id.follow_linear);
		followedLayout = (LinearLayout) findViewById(R.id.followed_linear);
		traceLayout = (LinearLayout) this.findViewById(R.id.mytrace_linear);
		// This activity is the click listener for every one of these views, so all their clicks
		// come to onClick.
		followLayout.setOnClickListener(this);
		followedLayout.setOnClickListener(this);
		traceLayout.setOnClickListener(this);
		RelativeLayout lookMoreForCompetetion = (RelativeLayout) findViewById(R.id.lookmorebtn_competetion);
		RelativeLayout lookMoreBtn_task = (RelativeLayout) findViewById(R.id.lookmorebtn_task);

		lookMoreForCompetetion.setOnClickListener(this);
		lookMoreBtn_task.setOnClickListener(this);
		obtainCoinsButton.setOnClickListener(this);
		chartLayout = (LinearLayout) findViewById(R.id.chartimage);
		profileLayout = (RelativeLayout) this
				.findViewById(R.id.top_relativelayout);
		profileLayout.setOnClickListener(this);
		avatar = (CircleImageView) this.findViewById(R.id.iv_avatar);
		nicknameText = (TextView) this.findViewById(R.id.nickname);
		signText = (TextView) this.findViewById(R.id.sign_tv);
		gradeText = (TextView) this.findViewById(R.id.gradename);
		moneyText = (TextView) this.findViewById(R.id.money);
		holdsText = (TextView) this.findViewById(R.id.holdstv);
		traceText = (TextView) this.findViewById(R.id.genzongtv);
		followText = (TextView) this.findViewById(R.id.guanzhutv);
		fansText = (TextView) this.findViewById(R.id.fensitv);
		totalProfitRatioText = (TextView) this
				.findViewById(R.id.total_proft_ratio);
		monthProfitRatioText = (TextView) this
				.findViewById(R.id.month_proft_ratio);
		weekProfitRatioText = (TextView) this
				.findViewById(R.id.week_proft_ratio);
		rankText = (TextView) this.findViewById(R.id.paiming);
		startDateText = (TextView) this.findViewById(R.id.startdate);
		endDateText = (TextView) this.findViewById(R.id.enddate);
		scrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.listview);
		// Only pulling from the top refreshes here, unlike the list screens, which also pull from
		// the bottom.
		scrollView.setMode(Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(new PersonalRefreshListener(
				PersonalActivity.this));
	}

	/**
	 * No dialog and no parameters. It runs alongside the summary request, and the two responses
	 * may arrive in either order.
	 */
	final void loadUserProfit() {
		Map<String, String> params = new HashMap<String, String>();
		ParrotRequest request = new ParrotRequest(ServerUrls.user_profit(),
				params, new PersonalProfitResponseListener(this),
				new PersonalProfitErrorListener(this));
		AppState.requestQueue.add(request);
	}

	/**
	 * Sends no parameters. Each button press sends one more request, answered by the reward
	 * listeners.
	 */
	private void claimDailyCoins() {
		Map<String, String> params = new HashMap<>();
		ParrotRequest request = new ParrotRequest(ServerUrls.obtain_daily(),
				params, new PersonalRewardResponseListener(this),
				new PersonalRewardErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// CENTER_INSIDE scales the settings icon down to fit the title-bar image without cropping
		// it.
		rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightImage.setImageResource(R.drawable.minovik_icon_setting);
		rightImage.setOnClickListener(this);
		setTitleBarContent(getString(R.string.tab_personal), "", "", View.GONE,
				View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_relativelayout: {
			Bundle bundle = new Bundle();
			// Passes whatever the user field holds at click time, possibly null;
			// PersonalInfoActivity reads it back under the same "user" key.
			bundle.putSerializable("user", user);
			startActivityWithBundle(PersonalInfoActivity.class, bundle, false);
			break;
		}
		case R.id.iv_title_right:
			startActivityWithBundle(MinovikSettingActivity.class, null, false);
			break;
		case R.id.Button_obtaincoins:
			claimDailyCoins();
			break;
		case R.id.mytrace_linear:
			startActivityWithBundle(MyTraceHoldsActivity.class, null, false);
			break;
		case R.id.follow_linear:
			startActivityWithBundle(MyFollowHoldsActivity.class, null, false);
			break;
		case R.id.followed_linear:
			startActivityWithBundle(FollowedHoldsActivity.class, null, false);
			break;
		case R.id.lookmorebtn_competetion:
			startActivityWithBundle(
					UserJoinedCompetetionActivity.class, null, false);
			break;
		case R.id.lookmorebtn_task:
			startActivityWithBundle(GoldCoinsTaskActivity.class, null, false);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off the swipe-back gesture, so this screen cannot be closed by swiping.
		swipeBackLayout.setEnableGesture(false);
		// The handler is set before the layout and requests, so it already exists while they are
		// set up.
		handler = new PersonalHandler(this);
		setContentViewWithLayout(R.layout.layout_activity_personal);
		initTitleBar();
		initViews();
		// The summary loads with the dialog and the profit loads without one.
		loadUserSummary(true);
		loadUserProfit();
	}

}
