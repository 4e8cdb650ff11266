/*
 * List adapter for the user's order entrustments, with a cancel button on each row. Each row shows
 * the time, direction, stock, status, price and amount. The cancel button carries its row position
 * in its tag and sends clicks to this adapter. onClick opens a confirmation dialog whose
 * CancelOrderConfirmListener calls cancelOrder, which shows a loading dialog and queues a cancel
 * request. CancelOrderResponseListener or CancelOrderErrorListener then updates the list and
 * closes that dialog.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.dialog.EnrollDialog;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.Entrustment;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

public class EntrustmentAdapter extends BaseListAdapter<Entrustment> implements View.OnClickListener{

    public EntrustmentAdapter(Activity activity, List<Entrustment> items) {
        super(activity, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_mineentrustment_item,
                    null);
        }
        Entrustment item = (Entrustment) items.get(position);
        TextView topTimeTV = (TextView) ViewUtils.findView(convertView, R.id.toptv);
        TextView directionTV = (TextView) ViewUtils.findView(convertView, R.id.direaction);
        // The direction codes BUY and SELL map to their labels; any other value leaves the label
        // empty.
        if (item.getDirection().equals("BUY")) {
            directionTV.setText("买入:");
        } else if (item.getDirection().equals("SELL")) {
            directionTV.setText("卖出:");
        } else {
            directionTV.setText("");
        }
        topTimeTV.setText(DisplayUtils.formatTimestamp(item.getEntrustTime(),0));
        ((TextView) ViewUtils.findView(convertView, R.id.lefttoptv)).setText(item.getStockName() + "("
                + item.getStockCode() + ")");
        TextView leftDownTV = (TextView) ViewUtils.findView(convertView, R.id.leftbottomtv);
        // Statuses NEW, COMMITTED, COMPLETED and CANCELED each get a label; any other status shows
        // an empty string.
        String status = "";
        if (item.getStatus().equals("NEW")) {
            status = "未报";
        } else if (item.getStatus().equals("COMMITTED")) {
            status = "已报";
        } else if (item.getStatus().equals("COMPLETED")) {
            status = "已成";
        } else if (item.getStatus().equals("CANCELED")) {
            status = "已撤";
        }
        leftDownTV.setText(status);
        ((TextView) ViewUtils.findView(convertView, R.id.righttoptv)).setText(DisplayUtils
                .formatDecimal(item.getEntrustPrice() + ""));
        ((TextView) ViewUtils.findView(convertView, R.id.rightbottomtv)).setText(item.getEntrustAmount()
                + "");
        
        Button cancelBtn = (Button) ViewUtils.findView(convertView, R.id.button_chedan);
        // The row position is stored on the button so the shared onClick can find the entrustment.
        // It is rewritten on every bind because rows are recycled.
        cancelBtn.setTag(position);
        cancelBtn.setOnClickListener(this);

        return convertView;
    }
    
    @Override
    public void onClick(View view) {
        // Reads the position that getItemView put in the tag.
        int pos = (Integer) view.getTag();
        Entrustment entrustment = items.get(pos);
        final String tradeId = entrustment.getTradeId();
        // Entries without a trade id open no dialog, so they cannot be cancelled from the list.
        if (!TextUtils.isEmpty(tradeId)) {
            EnrollDialog dialog = new EnrollDialog(context, R.style.PopDialogStyle,
                    new CancelOrderConfirmListener(this, tradeId, view));
            dialog.setTopText("您确定撤销该委托码?");
            dialog.show();
        }
    }
    
    /**
     * Called from CancelOrderConfirmListener after the user confirms. The waiting dialog cannot be
     * dismissed by touching outside it. It is handed to both response listeners, and they are the
     * ones that close it. The request carries only the tradeId parameter and goes onto the
     * app-wide Volley queue.
     */
    final void cancelOrder(String tradeId, int pos) {
        final Dialog waitingDialog = LoadingDialog.create(context, null);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("tradeId", tradeId);
        ParrotRequest request = new ParrotRequest(ServerUrls.cancel(),
                param, new CancelOrderResponseListener(this, pos, waitingDialog),
                new CancelOrderErrorListener(this, waitingDialog));
        AppState.requestQueue.add(request);
    }

}
