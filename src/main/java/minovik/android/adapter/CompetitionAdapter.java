/*
 * List adapter that renders one row per UserCompetitions entry: the title, a start-to-end date
 * range and the user's rank. It reuses the recycled row view when the list supplies one.
 */
package minovik.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.UserCompetitions;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

public class CompetitionAdapter extends BaseListAdapter<UserCompetitions> {

    public CompetitionAdapter(Context context, List<UserCompetitions> items) {
        super(context, items);
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no view to recycle. It is inflated with a null
        // parent, which is what the InflateParams suppression covers.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_personal_item,
                    null);
        }
        // When items is null or empty, filling is skipped and the blank inflated row is returned.
        if (items != null && items.size() > 0) {
            // Both dates use formatTimestamp style 1 and are joined with a hyphen. The numeric
            // rank is turned into text by concatenation.
            UserCompetitions contestitem = items.get(position);
            ((TextView) ViewUtils.findView(convertView, R.id.contestname)).setText(contestitem
                    .getTitle());
            ((TextView) ViewUtils.findView(convertView, R.id.contesttime)).setText(DisplayUtils.formatTimestamp(
                    contestitem.getStartDate(), 1)
                    + "-" + DisplayUtils.formatTimestamp(contestitem.getEndDate(), 1));
            ((TextView) ViewUtils.findView(convertView,R.id.today_paiming)).setText(contestitem.getRank() + "");
        }
        return convertView;
    }
}
