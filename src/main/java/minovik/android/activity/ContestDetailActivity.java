/*
 * Shows one contest and lets the user enroll in it. onCreate takes the competition id from the
 * intent extras or, when the intent carries a data string, from the text after its first '='. It
 * then builds the views and requests the contest info. bindContest fills the views and the enroll
 * button from a Contest and prepares confirmMessage, which onClick shows in an EnrollDialog for
 * paid contests; free contests skip the dialog and call enroll directly.
 */
package minovik.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.dialog.EnrollDialog;
import minovik.android.domain.Contest;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;

/**
 * The Class ContestDetailActivity.
 */
public class ContestDetailActivity extends SwipeLayoutBaseActivity {
	
	/** The contest id. */
	private String contestId;

	/** The contest. */
	Contest contest;

	/** The picture view. */
	private ImageView pictureView;
	
	/** The title view. */
	private TextView titleView;
	
	/** The time view. */
	private TextView timeView;
	
	/** The prize view. */
	private TextView prizeView;
	
	/** The rule view. */
	private TextView ruleView;
	
	/** The players view. */
	private TextView playersView;

	/** The enroll button. */
	Button enrollButton;

	/** The confirm message. */
	private String confirmMessage;

	/**
	 * Bind contest.
	 * 
	 * @param contest
	 *            the contest
	 */
	void bindContest(final Contest contest) {
		imageLoader.displayImage(contest.getPicture(), pictureView);
		titleView.setText(contest.getTitle());
		// The start and end timestamps are parsed as doubles, formatted with
		// DisplayUtils.formatTimestamp using style 6, and joined by a fixed separator character
		// before going into the string resource.
		timeView.setText(getString(
				R.string.bisaishijian,
				(new StringBuilder(String.valueOf(DisplayUtils.formatTimestamp(
						Double.valueOf(contest.getStartDate()), 6))))
						.append("\u4E00").append(
								DisplayUtils.formatTimestamp(
										Double.valueOf(contest.getEndDate()),
										6)).toString()));
		prizeView.setText(contest.getPrize());
		ruleView.setText(contest.getRule());
		playersView.setText(getString(R.string.baomingrenshu,
				contest.getPlayers()));

		// A joined contest gets a fixed label and a disabled button. Otherwise the label depends
		// on the fee: a fixed text when it is 0, or else the fee number followed by a fixed
		// suffix.
		if (contest.isJoined()) {
			enrollButton.setText("已报名");
			enrollButton.setEnabled(false);
		} else {
			if (contest.getRaceFeeGoldcoins() == 0) {
				enrollButton.setText("立即报名");
			} else {
				enrollButton.setText((new StringBuilder(String.valueOf(contest
						.getRaceFeeGoldcoins()))).append("\u91D1\u5E01\u62A5\u540D").toString());
			}
			enrollButton.setEnabled(true);
		}
		// This is set whichever branch ran, so confirmMessage always carries the fee of the last
		// bound contest.
		confirmMessage = getString(R.string.confirm_enroll,
				contest.getRaceFeeGoldcoins());
	}

	/**
	 * Inits the views.
	 */
	private void initScreenAndDialogs() {
        pictureView = (ImageView)findViewById(R.id.contest_image);
		titleView = (TextView) findViewById(R.id.item_left_top);
		timeView = (TextView) findViewById(R.id.item_left_bottom);
		prizeView = (TextView) findViewById(R.id.jpsz_tv);
		ruleView = (TextView) findViewById(R.id.gzsm_tv);
		playersView = (TextView) findViewById(R.id.baoming_rs);
		enrollButton = (Button) findViewById(R.id.baoming_btn);
		enrollButton.setOnClickListener(this);
	}

	/**
	 * Enroll.
	 */
	final void enroll() {
		// No request is sent when contestId is null or empty.
		if (!TextUtils.isEmpty(contestId)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("competitionId", contestId);
			ParrotRequest request = new ParrotRequest(
					ServerUrls.enroll(), params,
					new ContestDetailSignupListener(this),
					new ContestDetailErrorListener(this));
			AppState.requestQueue.add(request);
		}
	}

	/**
	 * Load contest info.
	 */
	final void loadContestInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("competitionId", contestId);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.contest_info(), params,
				new ContestDetailResponseListener(this),
				new ContestDetailQuietErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("", "", "", 0, View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.baoming_btn: {
			if (contest.getRaceFeeGoldcoins() == 0) {
                // The button is disabled before the request is queued, so a second tap cannot send
                // another enroll while the first is pending.
                enrollButton.setEnabled(false);
				enroll();
			} else {
				// Paid contests ask for confirmation first; ContestDetailCallback receives the
				// dialog's outcome.
				EnrollDialog enrollDialog = new EnrollDialog(activityContext,
						R.style.PopDialogStyle, new ContestDetailCallback(this));
				enrollDialog.setTopText(confirmMessage);
				enrollDialog.show();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception here is swallowed, leaving contestId as it was, possibly null.
		try {
			Bundle bundle = (this.getIntent().getExtras());
			if (bundle != null) {
				contestId = bundle.getString("competitionId");
			}
			// The extras are read first, and a data string, when present, overrides the id found
			// there.
			String schemeUrl = this.getIntent().getDataString();
			if (!TextUtils.isEmpty(schemeUrl)) {
				// Takes everything after the first '='. For "...?competitionId=42" this gives
				// "42"; with no '=', indexOf returns -1 and the whole string is used.
				int index = schemeUrl.indexOf("=");
				contestId = schemeUrl.substring(index + 1,
						schemeUrl.length());
			}
		} catch (Exception e) {

		}

		setContentViewWithLayout(R.layout.layout_contest_detail);

		initTitleBar();
		initScreenAndDialogs();
		loadContestInfo();
	}
}
