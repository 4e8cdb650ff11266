/*
 * Base for list adapters that serve items from a shared list and leave row building to subclasses.
 * getView has the subclass build or recycle the row, then attaches click listeners to any child
 * views registered in viewHandlers, each carrying that row's position and item. A subclass must
 * fill getItemView. Other classes may set viewHandlers before rows are drawn.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

import minovik.android.utils.DisplayUtils;

public abstract class BaseListAdapter<E> extends BaseAdapter {
	protected Context context;
	protected Activity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected int screenWidth;

	public List<E> items;

	protected SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM月dd日 HH:mm");

	public LayoutInflater inflater;
	public SparseArray<ItemClickCallback> viewHandlers;

	/**
	 * Sets both context and activity, so subclasses and listeners that start screens through
	 * activity need this constructor.
	 */
	public BaseListAdapter(Activity context, List<E> items) {
		this.context = context;
		this.activity = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context.getBaseContext());
		screenWidth = DisplayUtils.getScreenWidth(context.getBaseContext());
	}

	/**
	 * activity stays null here, so code reached from adapters built this way must use context
	 * instead.
	 */
	public BaseListAdapter(Context context, List<E> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		screenWidth = DisplayUtils.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		// A null list reads as empty, so the list shows no rows rather than failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = this.getItemView(position, convertView, parent);
		// Rebinding on every call matters because convertView may be a recycled row whose
		// listeners still hold an older position and item.
		bindItemClicks(v, Integer.valueOf(position), items.get(position));
		return v;
	}
	
	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	/**
	 * For each view id key in viewHandlers, looks up that child in the row and gives it a listener
	 * with the row, position and item; ids missing from the layout or keys with a null callback
	 * are skipped, and nothing is bound while viewHandlers is null.
	 */
	private void bindItemClicks(View v, Integer position, Object data) {
		if (null != viewHandlers) {
			for (int i = 0; i < viewHandlers.size(); i++) {
				int vivewId = viewHandlers.keyAt(i);
				View childView = v.findViewById(vivewId);
				ItemClickCallback callback = viewHandlers.get(viewHandlers
						.keyAt(i));
				if (null != childView && null != callback) {
					childView.setOnClickListener(new ItemViewClickListener(
							this, callback, v, position, data));
				}
			}
		}
	}
}
