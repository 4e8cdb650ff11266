/*
 * Applies a category picked from the sort menu. The title shows the item's label and the category
 * at the same position is stored. Articles then reload from page 1 and the menu closes.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {

	final RoundActivity activity;

	SortItemClickListener(RoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// 设置标题栏的Text
		activity.titleText2.setText(activity.menuItems[position]);
		activity.category = activity.categories[position];
		// 更新
		activity.page = 1;
		activity.offset = activity.pageToOffset(activity.page);
		activity.loadArticles(activity.offset, activity.pageSize, true);

		// 消失菜单
		activity.dismissMenu();
	}
}
