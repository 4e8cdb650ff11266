/*
 * List adapter for simulated program-trading plans. Each row shows the creation time, total
 * profit, a status label, and the name and code of the plan's first stock.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.StockInfo;
import com.melreno.quote.util.PriceFormatter;

import java.util.List;

import minovik.android.domain.ProgramTrading;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

public class ProgramTradingAdapter extends BaseListAdapter<ProgramTrading> {

	public ProgramTradingAdapter(Activity context, List<ProgramTrading> items) {
		super(context, items);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_program_trading_item,
					null);
		}
		ProgramTrading item = items.get(position);

		TextView item_starttime = (TextView) ViewUtils.findView(convertView, R.id.item_starttime);
		TextView item_proft = (TextView) ViewUtils.findView(convertView, R.id.item_proft);
		TextView item_status = (TextView) ViewUtils.findView(convertView, R.id.trade_strategy);
		TextView item_status1 = (TextView) ViewUtils.findView(convertView, R.id.item_status);
		
		TextView stock_name_tv = (TextView) ViewUtils.findView(convertView,
                R.id.stock_name);
        TextView stock_code_tv = (TextView) ViewUtils.findView(convertView,
                R.id.stock_code);
		// The creation time uses formatTimestamp style 5, and total profit is formatted by
		// PriceFormatter.
		item_starttime.setText(DisplayUtils.formatTimestamp(item.getDateCreated(),5));
		item_proft.setText(PriceFormatter.formatPrice(item.getTotalProfit()));
		
		String status = item.getStatus();
		// Statuses NEW, RUNNING and STOPPED each get a label; a null or any other status sets no
		// text on the status view.
		if(status!=null){
			if(status.equals("NEW")){
				item_status1.setText("模拟开始");
		    }else if(status.equals("RUNNING")){
		    	item_status1.setText("模拟运行中");
			}else if(status.equals("STOPPED")){
				item_status1.setText("模拟停止");
			}
		}
		List<StockInfo> stockInfos = item.getStocks();
		// Only the first stock is shown. With a null or empty stock list, the name and code views
		// are not written.
		if(stockInfos != null && stockInfos.size() > 0){
		    stock_name_tv.setText(stockInfos.get(0).getName());
		    stock_code_tv.setText(stockInfos.get(0).getCode());
		}
		return convertView;
	}

}
