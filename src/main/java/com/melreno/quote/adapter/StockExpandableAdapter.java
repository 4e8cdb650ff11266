/*
 * Shows stocks in collapsible groups: groups holds the header titles and stockGroups the stocks of
 * the group at the same index. Child rows show name, code, price and a change figure whose form
 * depends on the group position. Each header has a nav image that opens StockTableActivity for
 * that group through ParentClickListener, and that image is visible only while its group is
 * collapsed.
 */
package com.melreno.quote.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

public class StockExpandableAdapter extends BaseExpandableListAdapter {
    private LayoutInflater childInflater;
    private LayoutInflater groupInflater;
    /**
     * Titles by group index; getGroupCount uses this size while getChildrenCount indexes
     * stockGroups, so both lists need the same length.
     */
    private ArrayList<String> groups;
    private ArrayList<List<Stock>> stockGroups;
    Activity activity;

    public StockExpandableAdapter(Activity activity, ArrayList<String> groups, ArrayList<List<Stock>> stockGroups) {
        this.activity = activity;
        this.childInflater = LayoutInflater.from(activity);
        this.groupInflater = LayoutInflater.from(activity);
        this.groups = groups;
        this.stockGroups = stockGroups;
    }

    /**
     * Returns the child position itself rather than a Stock object.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return Integer.valueOf(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Child rows are recycled through the holder kept in the tag; only fresh views are
        // inflated.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = this.childInflater.inflate(R.layout.expandable_list_child, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.TextViewName);
            holder.codeView = (TextView) convertView.findViewById(R.id.TextViewCode);
            holder.priceView = (TextView) convertView.findViewById(R.id.TextViewPrice);
            holder.changeView = (TextView) convertView.findViewById(R.id.TextViewPer);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The size check covers only the outer list; the inner list for groupPosition must still
        // hold at least childPosition + 1 entries.
        if (this.stockGroups != null && this.stockGroups.size() > 0) {
            Stock stock = this.stockGroups.get(groupPosition).get(childPosition);
            holder.nameView.setText(stock.getZqjc());
            holder.codeView.setText(stock.getZqdm());
            holder.priceView.setText(QuoteFormatter.formatDecimal(stock.getZjcj(), 1));
            // Groups 0 and 1 show getZf as a percentage coloured by sign, with black for exactly
            // zero; group 2 shows getZhenf in font_black; any other group leaves the change text
            // as it was.
            if (groupPosition == 0 || groupPosition == 1) {
                double markup = stock.getZf();
                if (markup > 0.0d) {
                    holder.changeView.setTextColor(this.activity.getResources().getColor(R.color.red));
                    // For getZf 0.5 this shows "+" followed by formatDecimal(50.0, 1) and "%";
                    // negatives get their minus sign from the formatted number.
                    holder.changeView.setText("+" + QuoteFormatter.formatDecimal(stock.getZf() * 100.0f, 1) + "%");
                } else if (markup < 0.0d) {
                    holder.changeView.setTextColor(this.activity.getResources().getColor(R.color.green));
                    holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZf() * 100.0f, 1) + "%");
                } else {
                    holder.changeView.setTextColor(this.activity.getResources().getColor(R.color.color_black));
                    holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZf() * 100.0f, 1) + "%");
                }
            } else if (groupPosition == 2) {
                holder.changeView.setTextColor(this.activity.getResources().getColor(R.color.font_black));
                holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZhenf() * 100.0f, 1) + "%");
            }
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return this.stockGroups.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        // Positions double as ids; hasStableIds returns false, so they need not survive data
        // changes.
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // holder is always null here, so a new group view is inflated on every call
        if (holder == null) {
            holder = new GroupViewHolder(this);
            convertView = this.groupInflater.inflate(R.layout.expandable_list_parent, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.TextView01);
            holder.navImage = (ImageView) convertView.findViewById(R.id.nav_image);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_image);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (this.groups != null && this.groups.size() > 0) {
            holder.titleView.setText(this.groups.get(groupPosition));
            // A new ParentClickListener per bind ties the nav image to the group the header now
            // shows.
            holder.navImage.setOnClickListener(new ParentClickListener( this,groupPosition));
            // Expanded groups show one arrow image and hide the nav image; collapsed groups show
            // the other arrow and make the nav image visible again.
            if (isExpanded) {
                holder.arrowImage.setImageResource(R.drawable.arrow);
                holder.navImage.setVisibility(View.INVISIBLE);
            } else {
                holder.arrowImage.setImageResource(R.drawable.arrows);
                holder.navImage.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child is selectable, which lets the list deliver child clicks.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
