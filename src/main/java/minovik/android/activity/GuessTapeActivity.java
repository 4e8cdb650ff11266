/*
 * Runs a screen for betting gold coins on whether the market goes up or down. onCreate lays out
 * the views, starts both ripples, embeds a QuoteTrendFragment and requests the current game info.
 * Tapping the up or down label sets betType and opens a reusable bet dialog. Its plus and minus
 * buttons adjust the amount, and confirming checks the amount against minBet and maxBet before
 * requestJoin sends type and bet. startCountDown switches to the in-progress layout and drives a
 * GuessTapeCountDownTimer, which is cancelled before a new one starts and on destroy. Tapping the
 * finished layout returns to the not-started layout and stores the record id.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.GuessGoing;
import minovik.android.fragment.QuoteTrendFragment;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.view.RippleBackground;

public class GuessTapeActivity extends SwipeLayoutBaseActivity {
	static final Logger logger = LoggerFactory.getLogger("GuessTapeActivity");

	private RippleBackground zhangRipple, dieRipple;

	TextView betTimeText;
	TextView bettingTimeValueText;
	TextView betTypeText, betRuleText, winnerText, loserText;
	TextView intervalTimeText;
	TextView endResultText;
	TextView announcedPointText;
	LinearLayout beginLayout;
	LinearLayout guessLayout;
	RelativeLayout unbeginLayout;
	LinearLayout endLayout;

	private CountDownTimer countDownTimer;

	Animation expandAnimation;

	/**
	 * betType is 1 for up and -1 for down. betAmount is the parsed amount sent with the join
	 * request.
	 */
	private int betType, betAmount;// 下注的类型和数值
	private Dialog betDialog;
	private EditText goldCoinsEdit;
	private TextView dieText;
	private TextView zhangText;
	/**
	 * No code in this class assigns these fields. They bound the confirmed amount, cap the plus
	 * button and fill the balance line.
	 */
	int minBet, maxBet;
	int currentGoldCoins;
	GuessGoing guessGoing;

	/**
	 * Returns -1 for empty or non-numeric text, including values too large for an int, so callers
	 * can treat -1 as invalid.
	 */
	private int parseInputAmount(EditText view) {
		int amount = -1;
		String text = view.getText().toString();

		if (!TextUtils.isEmpty(text)) {
			try {
				amount = Integer.parseInt(text);
			} catch (Exception e) {

			}
		}

		return amount;
	}

	private void showBetDialog(int type) {
		// Built once on first use and then reused; later calls only update the title, amount and
		// balance.
		if (betDialog == null) {
			betDialog = new Dialog(this, R.style.PopDialogStyle);
			View dialogView = getLayoutInflater().inflate(
					R.layout.dialog_guesstape, null);
			dialogBalanceText = (TextView) dialogView
					.findViewById(R.id.useable_gold_tv);
			dialogTitle = (TextView) dialogView.findViewById(R.id.guess_title);

			goldCoinsEdit = (EditText) dialogView
					.findViewById(R.id.goldcoinsnumber_edit);

			ImageView zeng = (ImageView) dialogView
					.findViewById(R.id.jiahao_img);
			ImageView jian = (ImageView) dialogView
					.findViewById(R.id.jianhao_img);
			zeng.setOnClickListener(this);
			jian.setOnClickListener(this);
			Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
			Button ok = (Button) dialogView.findViewById(R.id.btn_confirm);
			cancel.setOnClickListener(this);
			ok.setOnClickListener(this);

			betDialog.setContentView(dialogView);
			betDialog.setCanceledOnTouchOutside(false);
			Window window = betDialog.getWindow();
			LayoutParams params = window.getAttributes();
			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.WRAP_CONTENT;
			params.dimAmount = 0.6f;
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
		}

		// type 0 titles the dialog as buying up and any other value as buying down. This parameter
		// is separate from betType, which the caller sets.
		if (type == 0) {
			dialogTitle.setText("确认买涨");
		} else {
			dialogTitle.setText("确认买跌");
		}
		// Each opening resets the amount to minBet and places the cursor after it.
		goldCoinsEdit.setText(String.valueOf(minBet));
		goldCoinsEdit.setSelection(goldCoinsEdit.getText().length());
		// The balance is formatted into a string resource and rendered as HTML.
		dialogBalanceText.setText(Html.fromHtml(getString(
				R.string.current_goldcoins_info, currentGoldCoins)));
		betDialog.show();
	}

	void startCountDown(long l) {
		// Cancels any running timer first so two timers never tick at once.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		// Shows the in-progress layout and hides the finished and not-started layouts.
		guessLayout.setVisibility(View.VISIBLE);
		beginLayout.setVisibility(View.VISIBLE);
		endLayout.setVisibility(View.GONE);
		unbeginLayout.setVisibility(View.GONE);

		// Runs for l plus one second with one-second ticks; for example, l = 30000 gives 31000 ms.
		countDownTimer = new GuessTapeCountDownTimer(this, l + 1000, 1000);

		countDownTimer.start();
	}

	private void startRipple(RippleBackground background) {
		// Starting each ripple is deferred to a pre-draw listener, GuessTapePreDrawListener.
		background.getViewTreeObserver().addOnPreDrawListener(
				new GuessTapePreDrawListener(this, background));

	}

	private void initViews() {
		betTimeText = (TextView) findViewById(R.id.bet_time_tv);
		bettingTimeValueText = (TextView) findViewById(R.id.bettingtimevalue_tv);

		betTypeText = (TextView) findViewById(R.id.bet_type);
		betRuleText = (TextView) findViewById(R.id.guess_rule);
		winnerText = (TextView) findViewById(R.id.winner_tv);
		loserText = (TextView) findViewById(R.id.loser_tv);

		zhangRipple = (RippleBackground) findViewById(R.id.zhang_ripple);
		dieRipple = (RippleBackground) findViewById(R.id.die_ripple);

		startRipple(zhangRipple);
		startRipple(dieRipple);

		beginLayout = (LinearLayout) findViewById(R.id.guess_begin_linear);
		guessLayout = (LinearLayout) findViewById(R.id.guess_linear);
		endLayout = (LinearLayout) findViewById(R.id.guess_end_linear);
		// The finished layout is clickable so onClick can switch back to the not-started state.
		endLayout.setOnClickListener(this);
		unbeginLayout = (RelativeLayout) findViewById(R.id.guess_unbegin_linear);

		intervalTimeText = (TextView) findViewById(R.id.interval_time_tv);
		zhangText = (TextView) findViewById(R.id.zhang_tv);
		dieText = (TextView) findViewById(R.id.die_tv);

		endResultText = (TextView) findViewById(R.id.guess_end_result);
		announcedPointText = (TextView) findViewById(R.id.announced_point_tv);

		zhangText.setOnClickListener(this);
		dieText.setOnClickListener(this);

	}

	/**
	 * 通知后台,确定自己的投注
	 */
	private void confirmBet() {
		// Only delegates; onClick dismisses the bet dialog after this returns.
		requestJoin();
	}

	/**
	 * 联网请求加入游戏
	 */
	private void requestJoin() {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(betType));
		params.put("bet", String.valueOf(betAmount));

		ParrotRequest request = new ParrotRequest(
				ServerUrls.api_join(),
				params,
				new GuessTapeGoingListener(this, dialog),
				new GuessTapeDialogErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	/**
	 * 联网请求游戏信息
	 * */
	final void requestGuessInfo() {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		ParrotRequest request = new ParrotRequest(
				ServerUrls.guesstapeinfo(),
				params,
				new GuessTapeInfoListener(this, dialog),
				new GuessTapeInfoErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	private TextView dialogTitle;
	private TextView dialogBalanceText;

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("猜大盘", "", "", 0, View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();

		switch (id) {

		case R.id.guess_end_linear:
			// 点击结算界面后切换到未开始界面,并保存记录Id
			guessLayout.setVisibility(View.GONE);
			unbeginLayout.setVisibility(View.VISIBLE);
			if (guessGoing != null) {
				// The record id is saved only once game data has arrived in guessGoing.
				configStore.putValue("recordId", guessGoing.getRecordeId());
			}

			break;
		case R.id.zhang_tv:
			betType = 1;
			showBetDialog(0);
			break;
		case R.id.die_tv:
			betType = -1;
			showBetDialog(1);
			break;
		case R.id.btn_cancel:
			betDialog.dismiss();
			break;
		case R.id.btn_confirm:
			// For example, with minBet 10 and maxBet 100, typing 50 sends the bet. Empty text
			// parses to -1 and gets the range toast.
			betAmount = parseInputAmount(goldCoinsEdit);
			if (betAmount >= minBet && betAmount <= maxBet) {
				confirmBet();
				betDialog.dismiss();
			} else {
				showToast("下注的金币数量应在" + minBet + "和" + maxBet + "之间");
			}
			break;
		case R.id.jianhao_img:
			int jianBet = parseInputAmount(goldCoinsEdit);
			// The decrement stops at 0: 1 becomes 0, while 0 and an invalid -1 stay as they are.
			if (jianBet > 0) {
				goldCoinsEdit.setText(String.valueOf((jianBet - 1)));
			}
			break;
		case R.id.jiahao_img:
			int zengBet = parseInputAmount(goldCoinsEdit);
			if (zengBet >= 0) {
				// The increment is capped at currentGoldCoins: with 5 coins, 4 becomes 5 but 5
				// stays.
				if (zengBet < currentGoldCoins) {
					goldCoinsEdit.setText(String.valueOf((zengBet + 1)));
				}
			}
			break;
		default:
			break;
		}

	}

	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_layout_guesstape);
		initTitleBar();
		initViews();

		// The fragment receives a fixed code and market byte through its arguments and replaces
		// the contents of R.id.items.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		QuoteTrendFragment fragment = QuoteTrendFragment.newInstance();
		Bundle data = new Bundle();
		data.putString("code", "000001");
		data.putByte("market", (byte) 1);
		fragment.setArguments(data);
		fragmentTransaction.replace(R.id.items, fragment);
		fragmentTransaction.commit();

		requestGuessInfo();
		expandAnimation = AnimationUtils.loadAnimation(activityContext,
				R.anim.expandable_show);
		// Overrides the duration defined in the animation resource with 500 ms.
		expandAnimation.setDuration(500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ripples and cancels the timer so no further ticks reach the destroyed
		// activity.
		dieRipple.stopRippleAnimation();
		zhangRipple.stopRippleAnimation();

		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
