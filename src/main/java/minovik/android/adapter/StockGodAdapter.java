/*
 * Sectioned adapter for a pinned-header list of traders. Each HolderDetail is a section whose
 * header shows an avatar, nickname, real-trade flag and the getWeekRate value as a percentage, and
 * whose rows are its holdings. Rows open the stock detail screen through StockDetailClickListener.
 * A footer opens TracedStockGodActivity through TracedStockGodClickListener for traders who are
 * not the current user and not yet traced. activity and holdDetails are package-visible so those
 * listeners can read them.
 */
package minovik.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.HolderDetail;
import minovik.android.domain.HolderHolds;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;
import minovik.android.view.CircleImageView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class StockGodAdapter extends SectionedBaseAdapter{

	Activity activity;
	List<HolderDetail> holdDetails;
	private ImageLoader imageLoader;

	public StockGodAdapter(List<HolderDetail> holdDetails,
                           ImageLoader imageLoader, Activity activity) {
		this.holdDetails=holdDetails;
		this.activity=activity;
		this.imageLoader=imageLoader;
	}

	@Override
	public int getSectionCount() {
		// There is one section per HolderDetail entry.
		return holdDetails.size();
	}

	@Override
	public int getCountForSection(int groupPosition) {
		// The row count is the size of that trader's holds list, so getHolds must not return null
		// here.
		return holdDetails.get(groupPosition).getHolds().size();
	}

	@Override
	public Object getItem(int groupPosition, int childPosition) {
		// Returns the section's HolderDetail for any child position, not the individual holding.
		return holdDetails.get(groupPosition);
	}

	@Override
	public long getItemId(int groupPosition, int childPosition) {
		// Ids are the section index, so every row of a section shares one id.
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getItemView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// When no recycled view is available, the row is inflated from the parent's context
			// with a null root.
			convertView = ((LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.listview_mystockgod_list_item, null);
		}
		List<HolderHolds> holderHoldList=holdDetails.get(groupPosition).getHolds(); 
		TextView stocknametv=(TextView)ViewUtils.findView(convertView, R.id.stockname);
		View footTextView=ViewUtils.findView(convertView,R.id.footerview);
		
		TextView costpricetv=(TextView)ViewUtils.findView(convertView, R.id.costprice);
		TextView currentpricetv=(TextView)ViewUtils.findView(convertView, R.id.currentprice);
		TextView propotiontv=(TextView)ViewUtils.findView(convertView, R.id.holdpositionratio);

		LinearLayout child_linearlayout=(LinearLayout)ViewUtils.findView(convertView, R.id.child_linearlayout);
		// The listener captures the holds list and the child index; the holding itself is read
		// only when the row is clicked.
		child_linearlayout.setOnClickListener(new StockDetailClickListener(this, holderHoldList, childPosition));
		if(holderHoldList!=null&&holderHoldList.size()>0){
			HolderHolds holderhold=holderHoldList.get(childPosition);
			// The footer is hidden for the current user's own section and for traders already
			// traced. It is shown only for other traders who are not yet traced.
			if(holdDetails.get(groupPosition).getUserId()
					.equals(AppState.currentUser.getUserId())){
				footTextView.setVisibility(View.GONE);
			}else if(holdDetails.get(groupPosition).isTraced()==false){
				footTextView.setVisibility(View.VISIBLE);
			}else{
				footTextView.setVisibility(View.GONE);
			}
			// The footer listener is rebound with the section index on every bind.
			footTextView.setOnClickListener(new TracedStockGodClickListener(this, groupPosition));
			stocknametv.setText(holderhold.getStockName());
			costpricetv.setText(DisplayUtils.formatDecimal(holderhold.getCostPrice()+""));
			currentpricetv.setText(DisplayUtils.formatDecimal(holderhold.getCurrentPrice()+""));
			// The position ratio is a fraction: 0.25 is multiplied to 25 before formatting and
			// shown with a percent sign.
			propotiontv.setText(DisplayUtils.formatDecimal((holderhold
					.getPositionRatio()*100)+"")+"%");
		}
		
		return convertView;
	}

	@SuppressLint("InflateParams") @Override
	public View getSectionHeaderView(int groupPosition, View convertView, 
			ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.listview_mystockgod_header_item, null);
		}
		// Nothing is bound when holdDetails is null or empty.
		if(holdDetails!=null&&holdDetails.size()>0){
			HolderDetail detail=holdDetails.get(groupPosition);
			  
			ImageView stock_operation_flag_img=(ImageView)ViewUtils.findView(convertView, R.id.stock_operation_flag_img);
			// Real-trade traders show the real flag. Others get the simulated image, but it is set
			// INVISIBLE, so the slot still takes layout space.
			if(detail.isRealTrade()){
				stock_operation_flag_img.setImageResource(R.drawable.stock_opreate_real_img);
				stock_operation_flag_img.setVisibility(View.VISIBLE);
			}else{
				stock_operation_flag_img.setImageResource(R.drawable.simulate_flag_img);
				stock_operation_flag_img.setVisibility(View.INVISIBLE);
			}
			TextView nicknametv=(TextView)ViewUtils.findView(convertView, R.id.stockgodnametv);
			nicknametv.setText(detail.getNickname());
			// The nickname size is forced to 15sp on every bind.
			nicknametv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			
			CircleImageView iv_avatar=(CircleImageView)ViewUtils.findView(convertView, R.id.iv_avatar);
			imageLoader.displayImage(detail.getPicture(), iv_avatar);
			
			TextView priod_proft=(TextView)ViewUtils.findView(convertView, R.id.priod_proft);
			priod_proft.setText("7天收益");
			
			TextView proftratiotv=(TextView)ViewUtils.findView(convertView, R.id.proft_ratio);
			// A weekly rate of 0.031 becomes 3.1 before formatting, followed by a percent sign.
			proftratiotv.setText(DisplayUtils.formatDecimal(detail.getWeekRate()*100+"")+"%");
			
			LinearLayout holdslinearlayout=(LinearLayout)ViewUtils.findView(convertView, R.id.holdslinearlayout);
			TextView holdstv=(TextView)ViewUtils.findView(convertView, R.id.holdstv);
			List<HolderHolds> holdList=detail.getHolds();
			// When the trader has holdings, the holdings block is shown and the empty-state text
			// is hidden; when there are none, the reverse.
			if(holdList!=null&&holdList.size()>0){
				holdslinearlayout.setVisibility(View.VISIBLE);
				holdstv.setVisibility(View.GONE);
			}else{
				holdslinearlayout.setVisibility(View.GONE);
				holdstv.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
