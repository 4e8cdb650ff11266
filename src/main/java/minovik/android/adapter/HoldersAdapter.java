/*
 * Fills holder rows from RecommendHolders: avatar, nickname, signature, rate as a percent, and
 * rank. The HoldersMode given at construction applies to every row and decides which widgets show
 * and what the right-hand labels and icons say. Rows are recycled from the passed-in view, and
 * each mode sets only the widgets its case names.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.RecommendHolders;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;
import minovik.android.view.CircleImageView;

public class HoldersAdapter extends BaseListAdapter<RecommendHolders> {
    /**
     * Must not be null: getItemView switches on it, and a switch on a null enum throws
     * NullPointerException.
     */
    private HoldersMode mode;

    public HoldersAdapter(Activity context, List<RecommendHolders> items, HoldersMode mode) {
        super(context, items);
        this.mode = mode;
    }

    @Override
    public View getItemView(int index, View view, ViewGroup arg2) {
        if (view == null) {
            view = inflater.inflate(R.layout.listview_recommstockgod_item, null);
        }
        final CircleImageView mCIV = (CircleImageView) ViewUtils.findView(view, R.id.iv_avatar);
        final LinearLayout rightLinearLayout = (LinearLayout) ViewUtils.findView(view, R.id.right_linearlayout);
        TextView mLeftTopTV = (TextView) ViewUtils.findView(view, R.id.item_left_top);
        View mBottomLine = ViewUtils.findView(view, R.id.bottom_line);
        TextView mLeftButtonTv = (TextView) ViewUtils.findView(view, R.id.item_left_bottom);
        TextView mRightTopTv = (TextView) ViewUtils.findView(view, R.id.item_right_top);
        TextView mRightBottomTv = (TextView) ViewUtils.findView(view, R.id.item_right_bottom);
        ImageView mOpreateIV = (ImageView) ViewUtils.findView(view, R.id.operate_flag_img);
        TextView mContestTv = (TextView) ViewUtils.findView(view, R.id.contest_rank_tv);
        TextView mExpireTv = (TextView) ViewUtils.findView(view, R.id.show_expire_tv);
        ImageView mRightIV = (ImageView) ViewUtils.findView(view, R.id.right_flag_img);
        final RecommendHolders holder = items.get(index);
        imageLoader.displayImage(holder.getPicture(), mCIV);
        mLeftTopTV.setText(holder.getNickname());
        mLeftButtonTv.setText(holder.getSign());
        // A rate of 0.5 becomes 50.0, is passed to formatDecimal as the string "50.0", and has a
        // percent sign appended.
        mRightTopTv.setText(DisplayUtils.formatDecimal(holder.getRate() * 100.0 + "") + "%");
        int rank = holder.getRank();
        // Ranks 1 to 4 get orange text and all others, including 0 or negatives, get grey. The
        // rank text is set in every mode, though only Contest shows it.
        switch (rank) {
            case 1:
            case 2:
            case 3:
            case 4:
                mContestTv.setTextColor(Color.parseColor("#FF7500"));
                break;
            default:
                mContestTv.setTextColor(Color.parseColor("#6F6F6F"));
                break;
        }
        mContestTv.setText(rank + "");
        boolean isReal = holder.isRealTrade();
        switch (mode) {
            case Home:
                mBottomLine.setVisibility(View.VISIBLE);
                mContestTv.setVisibility(View.GONE);
                mRightIV.setImageResource(R.drawable.minovik_arrow_right);
                // The period picks the label: WEEK gives the 7-day label, MONTH the monthly one
                // and YEAR the yearly one. Empty or null falls back to the 7-day label, and any
                // other value leaves the label's existing text.
                String period = holder.getPeriod();
                if(!TextUtils.isEmpty(period)) {
                    if(period.equals("WEEK")) {
                        mRightBottomTv.setText("7天收益");
                    } else if(period.equals("MONTH")) {
                        mRightBottomTv.setText("月收益");
                    } else if(period.equals("YEAR")) {
                        mRightBottomTv.setText("年收益");
                    }
                } else {
                    mRightBottomTv.setText("7天收益");
                }
                break;
            // Same labels as Home, but the bottom line's visibility is left as the layout or
            // recycled view had it.
            case Recommend:
                mContestTv.setVisibility(View.GONE);
                mRightIV.setImageResource(R.drawable.minovik_arrow_right);
                period = holder.getPeriod();
                if(!TextUtils.isEmpty(period)) {
                    if(period.equals("WEEK")) {
                        mRightBottomTv.setText("7天收益");
                    } else if(period.equals("MONTH")) {
                        mRightBottomTv.setText("月收益");
                    } else if(period.equals("YEAR")) {
                        mRightBottomTv.setText("年收益");
                    }
                } else {
                    mRightBottomTv.setText("7天收益");
                }
                break;
            case Contest:
                mBottomLine.setVisibility(View.VISIBLE);
                mOpreateIV.setVisibility(View.GONE);
                mContestTv.setVisibility(View.VISIBLE);
                mRightBottomTv.setText("收益率");
                mRightIV.setVisibility(View.VISIBLE);
                // This is oldRank minus rank: moving from 5 to 3 gives 2, a rise, shown with the
                // increase icon. No change hides the arrow but keeps its space, and a larger rank
                // number shows the drop icon.
                if (holder.getOldRank() - holder.getRank() > 0) {
                    mRightIV.setImageResource(R.drawable.proftincrease_img);
                } else if (holder.getOldRank() - holder.getRank() == 0) {
                    mRightIV.setVisibility(View.INVISIBLE);
                } else {
                    mRightIV.setImageResource(R.drawable.proftdrop_img);
                }
                break;
            // Search results hide the flag, the rank and the whole right column.
            case SearchHolds:
                mOpreateIV.setVisibility(View.GONE);
                mContestTv.setVisibility(View.GONE);
                rightLinearLayout.setVisibility(View.GONE);
                break;
            case MyTraced:
                // The expire label shows only for holders whose isTraced is false.
                if(holder.isTraced()) {
                    mExpireTv.setVisibility(View.GONE);
                } else {
                    mExpireTv.setVisibility(View.VISIBLE);
                }
                mOpreateIV.setVisibility(View.GONE);
                mContestTv.setVisibility(View.GONE);
                rightLinearLayout.setVisibility(View.GONE);
                break;
        }
        // The flag image is chosen by real versus simulated trading.
        if (isReal) {
            if(mode != HoldersMode.SearchHolds) {
                mOpreateIV.setVisibility(View.INVISIBLE);
            } else {
                mOpreateIV.setVisibility(View.INVISIBLE);
            }
            mOpreateIV.setImageResource(R.drawable.stock_opreate_real_img);
        } else {
            mOpreateIV.setImageResource(R.drawable.simulate_flag_img);
            mOpreateIV.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
