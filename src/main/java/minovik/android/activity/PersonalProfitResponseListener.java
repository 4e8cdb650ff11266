/*
 * Fills the personal screen's profit section from a UserProfit reply: the weekly rank, three rate
 * labels and a history chart. Rates arrive as fractions and are shown as percentages. The chart is
 * rebuilt from levelIndexes and profitRatios, two activity lists that are emptied and refilled
 * here on each usable reply. Failures only show a toast.
 */
package minovik.android.activity;

import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.UserProfit;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.HistoryChartView;

final class PersonalProfitResponseListener implements Response.Listener<ResponseMessage> {

	final PersonalActivity activity;

	PersonalProfitResponseListener(PersonalActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			UserProfit profit = response.getSimpleData(UserProfit.class);
			if (profit != null) {
				activity.levelIndexes.clear();
				activity.profitRatios.clear();
				// Appending to an empty StringBuilder turns the numeric rank into its text form.
				activity.rankText.setText(new StringBuilder().append(profit.getWeekRank()).toString());
				// A rate of 0.0523 becomes 5.23 before DisplayUtils.formatDecimal shapes it, then
				// a percent sign is added; the week and month labels below follow the same steps.
				activity.totalProfitRatioText.setText(new StringBuilder(String.valueOf(DisplayUtils.formatDecimal(new StringBuilder(String
						.valueOf(profit.getYearRate() * 100)).toString()))).append("%").toString());
				activity.weekProfitRatioText.setText(new StringBuilder(String.valueOf(DisplayUtils.formatDecimal(new StringBuilder(String
						.valueOf(profit.getWeekRate() * 100)).toString()))).append("%").toString());
				activity.monthProfitRatioText.setText(new StringBuilder(String.valueOf(DisplayUtils.formatDecimal(new StringBuilder(String
						.valueOf(profit.getMonthRate() * 100)).toString()))).append("%").toString());

				List<UserProfit.Figures> figures = profit.getFigures();
				// The dates and the chart need at least two points. With zero or one figure the
				// lists stay empty and the chart already in chartLayout is left in place.
				if (figures != null && figures.size() > 1) {
					activity.startDateText.setText(DisplayUtils.formatTimestamp(figures.get(0).getDate(), 5));
					activity.endDateText.setText(DisplayUtils.formatTimestamp(figures.get(figures.size() - 1).getDate(), 5));

					for (UserProfit.Figures figure : figures) {
						activity.profitRatios.add(figure.getProfitRate() * 100);
						// Scaled by 10000 and cast, which truncates toward zero: 0.012345 gives
						// 123, and -0.00015 gives -1.
						activity.levelIndexes.add((int) (figure.getProfitRate() * 10000));
					}

					activity.chartView = new HistoryChartView(activity, activity.levelIndexes, activity.profitRatios);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					activity.chartView.setLayoutParams(lp);
					activity.chartView.setAnimation(AnimationUtils.loadAnimation(activity.activityContext,
							R.anim.pop_enter));

					// Old views are removed first so that only the new chart is shown.
					activity.chartLayout.removeAllViews();
					activity.chartLayout.addView(activity.chartView);
				}
			}
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				StringBuilder message = new StringBuilder(
						AppState.application.getString(R.string.error_unkown));
				if (result != null) {
					message.append(":").append(result.getCode());
				}
				activity.showToast(message.toString());
			}
		}
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
