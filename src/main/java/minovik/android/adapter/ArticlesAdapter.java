/*
 * Binds RoundArticles into feed rows and turns article text into tappable links. getItemView fills
 * each row and picks one of three layouts from the class passed as targetClass. It sizes the
 * picture grid by photo count. It also attaches click listener objects that forward avatar, praise
 * and comment taps, with the row's ids, to the ArticleActionListener. linkifyText adds stock,
 * topic and @-mention spans whose handlers call back into the static openStockDetail and
 * openTopicDetail, which start the detail activities. Picture lists and praise widgets are kept in
 * maps keyed by row index, and getPraiseViews exposes the praise widgets to callers.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.klinker.android.link_builder.LinkConsumableTextView;
import com.melreno.quote.ui.fragment.home.StockDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import minovik.android.AppState;
import minovik.android.activity.RoundSingleFriendActivity;
import minovik.android.activity.TopicsArticleActivity;
import minovik.android.domain.RoundArticles;
import minovik.android.domain.Topics;
import minovik.android.fragment.RoundCompactFragment;
import minovik.android.fragment.RoundTimelineFragment;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;
import minovik.android.view.CircleImageView;

public class ArticlesAdapter extends BaseListAdapter<RoundArticles> {

    /**
     * Package-private so the avatar, praise and comment listener classes can forward taps through
     * owner.actionListener.
     */
    ArticleActionListener actionListener;
    /**
     * Maps a row position to that row's picture URL list; the entry is replaced each time the
     * position is bound.
     */
    private HashMap<Integer, ArrayList<String>> pictureUrls;
    /**
     * Compared by identity in getItemView to pick the row layout: RoundSingleFriendActivity or
     * RoundTimelineFragment, RoundCompactFragment, or any other class.
     */
    private Class<?> targetClass;
    /**
     * Maps a row position to {praise icon, praise count, comment count}, in that order, and is
     * refreshed each time the position is bound.
     */
    private SparseArray<View[]> praiseViews;

    public ArticlesAdapter(Activity context, List<RoundArticles> items, ArticleActionListener actionListener, Class<?> targetClass) {
        super(context, items);
        this.targetClass = targetClass;
        this.actionListener = actionListener;
        pictureUrls = new HashMap<>();
        praiseViews = new SparseArray<>();
    }

    /**
     * 根据股票标签打开股票详情页
     */
    public static void openStockDetail(String match, Activity activity) {
        // 清除缓存股票
        AppState.application.pageStocks.clear();
        Intent intent = new Intent();
        intent.setClass(activity, StockDetailActivity.class);
        // For a clicked match "$ABC(SH600000)$", '(' is at 4 and ')' at 13. The code is then chars
        // 7 to 12, "600000"; the name is chars 1 to 3, "ABC"; and the market is the two chars
        // right after '(', "SH". The market prefix is read as exactly two characters.
        String stockCode = match.substring(match.indexOf("(") + 3, match.indexOf(")"));
        String stockName = match.substring(1, match.indexOf("("));
        boolean stockMarket = false;
        String market = match.substring(match.indexOf("(") + 1, match.indexOf("(") + 3);
        if (!TextUtils.isEmpty(market)) {
            // Only a prefix containing SH sends market 1; any other prefix sends 0.
            stockMarket = market.contains("SH");
        }
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("market", stockMarket ? 1 : 0);
        intent.putExtra("stockname", stockName);
        activity.startActivity(intent);
    }

    /**
     * 绑定文章链接点击事件
     */
    public static void linkifyText(RoundArticles article, Activity activity, TextView text) {
        // Stock links are always added. Topic and @-mention links are added only when the article
        // carries a topic id or an at-user id, so # or @ text in other articles stays plain.
        List<com.klinker.android.link_builder.Link> allLinks = new ArrayList<>();
        //匹配股票链接
        allLinks.add(new com.klinker.android.link_builder.Link(java.util.regex.Pattern.compile("\\$([^\\$]*)\\((\\w+)(\\d{6})\\)\\$")).setOnClickListener(new StockLinkHandler(activity)));
        //话题
        String topicId = article.getTopicId();
        if (!TextUtils.isEmpty(topicId)) {
            allLinks.add(new com.klinker.android.link_builder.Link(java.util.regex.Pattern.compile("#([^#]+)#")).setOnClickListener(new TopicLinkHandler(activity)));
        }
        String uId = article.getAtUserId();
        if (!TextUtils.isEmpty(uId)) {
            allLinks.add(new com.klinker.android.link_builder.Link(java.util.regex.Pattern.compile("@([^#$\\s]+)[\\s]*")).setOnClickListener(new UserLinkHandler()));
        }
        // The spans are built over the text already in the view, which is why getItemView sets the
        // content before calling this; TouchableMovementMethod lets the spans receive taps.
        com.klinker.android.link_builder.LinkBuilder.on(text).addLinks(allLinks).build();
        text.setMovementMethod(com.klinker.android.link_builder.TouchableMovementMethod.getInstance());
    }

    /**
     * 根据话题标签打开话题详情页
     */
    public static void openTopicDetail(String match, Activity activity) {
        // A tag with no entry in topicsByName does nothing; the same string serves as both cache key
        // and topic title.
        if (AppState.application.topicsByName.containsKey(match)) {
            Topics topic = AppState.application.topicsByName.get(match);
            Intent intent = new Intent();
            intent.setClass(activity, TopicsArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topic.getId());
            bundle.putBoolean("follow", topic.isFollow());
            bundle.putString("topicTitle", match);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Lets callers that hold only a row position update that row's praise icon and counts without
     * rebinding it.
     */
    public SparseArray<View[]> getPraiseViews() {
        return praiseViews;
    }

    // 元素创建提供
    @Override
    public View getItemView(int index, View view, ViewGroup arg2) {
        // Rows are recycled, and a passed-in view still shows the previous row, so texts, tags and
        // listeners are set again on each bind.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_round_item, null);
        }
        ArrayList<String> urls = new ArrayList<String>();
        RoundArticles article = items.get(index);
        final String userId = article.getUserId();
        final String articleId = article.getArticleId();
        // 头像
        CircleImageView mCIV = (CircleImageView) ViewUtils.findView(view, R.id.iv_avatar);
        View mLeftV = ViewUtils.findView(view, R.id.grid_left_view);
        TextView mSign = (TextView) ViewUtils.findView(view, R.id.top_sign_tv);
        mSign.setText(article.getSign());
        TextView mNick = (TextView) ViewUtils.findView(view, R.id.top_textview1);
        LinkConsumableTextView mContent = (LinkConsumableTextView) ViewUtils.findView(view, R.id.top_textview2);
        mNick.setText(article.getNickname());
        mContent.setText(article.getText());
        // 设置链接
        linkifyText(article, activity, mContent);
        LinearLayout mTL = (LinearLayout) ViewUtils.findView(view, R.id.lefttime_linearlayout);
        TextView mDay = (TextView) ViewUtils.findView(view, R.id.tv_day);
        TextView mMonth = (TextView) ViewUtils.findView(view, R.id.tv_month);
        // Style 4 output is split on '-' below, with the first part shown as month and the second
        // as day, so the result needs at least two parts.
        String datetime = DisplayUtils.formatTimestamp(Double.valueOf(article.getDateCreated()), 4);
        RelativeLayout mBL = (RelativeLayout) ViewUtils.findView(view, R.id.bottom_linear);
        View mBot = ViewUtils.findView(view, R.id.round_line_divider);
        // Timeline-style screens show the left date column and hide the avatar, nickname,
        // signature, left spacer and divider; their bottom bar is INVISIBLE, so it keeps its
        // space. The compact screen hides both the date column and the bottom bar. Any other
        // target shows the bottom bar.
        if (RoundSingleFriendActivity.class == targetClass ||
                RoundTimelineFragment.class == targetClass) {
            mTL.setVisibility(View.VISIBLE);
            mBL.setVisibility(View.INVISIBLE);
            mCIV.setVisibility(View.GONE);
            mNick.setVisibility(View.GONE);
            mSign.setVisibility(View.GONE);
            mLeftV.setVisibility(View.GONE);
            mBot.setVisibility(View.GONE);
        } else if (RoundCompactFragment.class == targetClass) {
            mTL.setVisibility(View.GONE);
            mBL.setVisibility(View.GONE);
        } else {
            mTL.setVisibility(View.GONE);
            mBL.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(datetime)) {
            String[] timeString = datetime.split("-");
            mDay.setText(timeString[1]);
            mMonth.setText(timeString[0]);
        }
        // Row-index tags on the avatar, grid, praise and comment views let code that holds only
        // the tapped view recover its position.
        mCIV.setTag(index);
        // Each bind creates a new listener that captures this row's userId and index, replacing
        // the one left from the view's previous row.
        mCIV.setOnClickListener(new AvatarClickListener(this, userId, index));
        // 图片
        GridView gridview = (GridView) ViewUtils.findView(view, R.id.main_grid);
        gridview.setTag(index);
        if (article.getPictures() != null && article.getPictures().length > 0) {
            for (int m = 0; m < article.getPictures().length; m++) {
                urls.add(article.getPictures()[m]);
            }
        }
        // The list is stored before the grid's tag is read back, so both lookups below return the
        // list just built. With no pictures the list is empty and the grid is hidden.
        pictureUrls.put(index, urls);
        gridview.setAdapter(new PhotoPathAdapter(activity, pictureUrls.get((Integer) gridview.getTag())));
        int size = pictureUrls.get((Integer) gridview.getTag()).size();
        // Sizes in dp: 1 photo gets 260×160 in one column. 2 and 4 photos get 186 wide in two
        // columns, 93 or 186 tall. 3 photos get 280×93, 5 or 6 get 280×186, and 7 or more get
        // 280×280, all in three columns. For example, 5 photos fill two rows of three, so the
        // height is two 93 rows.
        if (size > 0) {
            gridview.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = gridview.getLayoutParams();
            layoutParams.height = DisplayUtils.dipToPx(activity, 280);
            layoutParams.width = DisplayUtils.dipToPx(activity, 280);
            if (size == 1) {
                layoutParams.height = DisplayUtils.dipToPx(activity, 160);
                layoutParams.width = DisplayUtils.dipToPx(activity, 260);
                gridview.setNumColumns(1);
            } else if (size == 4 || size == 2) {
                switch (size) {
                    case 2:
                        layoutParams.height = DisplayUtils.dipToPx(activity, 93);
                        break;
                    case 4:
                        layoutParams.height = DisplayUtils.dipToPx(activity, 186);
                        break;
                }
                layoutParams.width = DisplayUtils.dipToPx(activity, 186);
                gridview.setNumColumns(2);
            } else {
                gridview.setNumColumns(3);
                switch (size) {
                    case 3:
                        layoutParams.height = DisplayUtils.dipToPx(activity, 93);
                        break;
                    case 5:
                    case 6:
                        layoutParams.height = DisplayUtils.dipToPx(activity, 186);
                        break;
                    default:
                        layoutParams.height = DisplayUtils.dipToPx(activity, 280);
                        break;
                }
            }
        } else {
            gridview.setVisibility(View.GONE);
        }
        imageLoader.displayImage(article.getPicture(), mCIV);
        TextView mPraiseCount = (TextView) ViewUtils.findView(view, R.id.praise_number);
        View mPraiseView = mPraiseCount;
        int pc = article.getPraiseCount();
        mPraiseCount.setText(pc + "");
        TextView mCommentCount = (TextView) ViewUtils.findView(view, R.id.comment_number);
        int cc = article.getCommentCount();
        View mCommentView = mCommentCount;
        mCommentCount.setText(cc + "");
        TextView mTime = (TextView) ViewUtils.findView(view, R.id.bottom_left_tv);
        // getDateCreated is treated here as epoch milliseconds to match System.currentTimeMillis;
        // the same value is widened to double above for the date column.
        long delta = System.currentTimeMillis() - (long) article.getDateCreated();
        mTime.setText(DisplayUtils.formatElapsed(delta));
        ImageView mImgPraise = (ImageView) ViewUtils.findView(view, R.id.image_zan);
        View mImgPraiseView = mImgPraise;
        // 点赞
        LinearLayout mPraiseLinear = (LinearLayout) ViewUtils.findView(view, R.id.linear_praise);
        mPraiseLinear.setTag(index);
        // The array order is index 0 icon, 1 praise count, 2 comment count; the icon is then set
        // from isPraised.
        praiseViews.put(index, new View[]{mImgPraiseView, mPraiseView, mCommentView});
        if (article.isPraised()) {
            mImgPraise.setImageResource(R.drawable.round_praise_yes);
        } else {
            mImgPraise.setImageResource(R.drawable.round_praise_no);
        }
        // The listeners capture the article id rather than the position, so a tap reports the
        // article this binding showed.
        mPraiseLinear.setOnClickListener(new PraiseClickListener(this, articleId));
        // 评论
        LinearLayout mCommentLinear = (LinearLayout) ViewUtils.findView(view, R.id.linear_comment);
        mCommentLinear.setTag(index);
        mCommentLinear.setOnClickListener(new CommentClickListener(this, articleId));
        return view;
    }

}
