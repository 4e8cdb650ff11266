/*
 * Shows one article: a header view inside the list holds the article itself, and the rows below
 * page through its comments ten at a time, with more loaded only by pulling from the end. onCreate
 * reads articleId from the intent extras, then queues the article detail request and the first
 * comment page. Their results go to listener objects given this activity and a loading dialog.
 * Taps on the bottom bar and on the comment popup's buttons pass through one onClick switch keyed
 * by view id, and each acts on the screen's articleId field.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.klinker.android.link_builder.LinkConsumableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.CommentsAdapter;
import minovik.android.adapter.PhotoPathAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.Comments;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;

/**
 * Only OnItemClickListener is implemented. onPraiseClick and onCommentClick here are plain methods
 * that onClick calls for the bottom bar.
 */
public class RoundItemDetailActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener {

    static final Logger logger = LoggerFactory.getLogger("RoundItemDetailActivity");

    CommentsAdapter adapter;
    List<Comments> comments = new ArrayList<Comments>();
    List<Comments> cachedComments = new ArrayList<Comments>();

    PullToRefreshListView listView;
    private View headerView;

    int page = 1;
    int pageSize = 10;
    /**
     * pageSize is declared first, so it is already 10 when this runs: page 1 gives offset 0, and
     * page 2 would give 10.
     */
    int offset = pageToOffset(page);

    int praiseCount;
    int unusedOffset;

    LinkConsumableTextView contentText;
    TextView nameText;
    TextView signText;
    ImageView avatarImage;

    private LinearLayout zanLayout;
    private LinearLayout commentLayout;

    ImageView zanIcon;
    TextView bottomLeftText;
    TextView praiseCountText;
    TextView commentCountText;
    private GridView imageGrid;
    LinearLayout gridParentLayout;

    private List<com.klinker.android.link_builder.Link> linkBuilders = new ArrayList<com.klinker.android.link_builder.Link>();

    /**
     * Turns a 1-based page into a zero-based row offset. With pageSize 10, page 3 gives (3 - 1) *
     * 10 = 20.
     */
    int pageToOffset(int page) {
        return (page - 1) * pageSize;
    }

    /**
     * Requests pageSize comments for articleId starting at offset. The dialog goes to both
     * listeners but is shown only when initFlag is true. articleId must already be set, which
     * onCreate does before calling this.
     */
    void loadComments(int offset, int pageSize, boolean initFlag) {
        Dialog loading = LoadingDialog.create(RoundItemDetailActivity.this, null);
        loading.setCanceledOnTouchOutside(false);
        if (initFlag) {
            loading.show();
        }
        Map<String, String> params = new HashMap();
        params.put("articleId", articleId);
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(pageSize));

        ParrotRequest commentsReq = new ParrotRequest(ServerUrls.article_comments(), params,
                new CommentListResponseListener(RoundItemDetailActivity.this, loading),
                new CommentListErrorListener(RoundItemDetailActivity.this, loading));

        AppState.requestQueue.add(commentsReq);
    }

    /**
     * Requests the detail of the given article and always shows the loading dialog while the
     * request is pending.
     */
    private void appendTimestamp(String articleId) {
        Dialog loading = LoadingDialog.create(RoundItemDetailActivity.this, null);
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        Map<String, String> params = new HashMap();
        params.put("articleId", articleId);
        ParrotRequest timestampReq = new ParrotRequest(ServerUrls.article_detail(), params,
                new ArticleDetailResponseListener(RoundItemDetailActivity.this, loading),
                new ArticleDetailLoadErrorListener(RoundItemDetailActivity.this, loading));

        AppState.requestQueue.add(timestampReq);
    }

    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithLayout(R.layout.activity_layout_round_detail);

        Bundle bundle = this.getIntent().getExtras();
        // When extras exist but lack the key, the given default is used. Without any extras,
        // articleId stays null and is still sent in the requests below.
        if (bundle != null) {
            articleId = bundle.getString("articleId", "");
        }

        initTitleBar();

        initHeader();

        appendTimestamp(articleId);

        loadComments(offset, pageSize, true);
    }

    EditText commentEditText;

    PopupWindow commentPopup;

    private Button sendButton;

    /**
     * Posts the text in commentEditText as a comment on articleId, always with a visible dialog.
     */
    private void submitComment(String articleId) {
        Dialog submitloading = LoadingDialog.create(RoundItemDetailActivity.this, null);
        submitloading.setCanceledOnTouchOutside(false);
        submitloading.show();
        Map<String, String> params1 = new HashMap();
        params1.put("articleId", articleId);
        params1.put("text", commentEditText.getText().toString());
        ParrotRequest submitReq = new ParrotRequest(ServerUrls.comment(), params1,
                new DetailCommentPostResponseListener(RoundItemDetailActivity.this, submitloading),
                new DetailCommentPostErrorListener(RoundItemDetailActivity.this, submitloading));

        AppState.requestQueue.add(submitReq);
    }

    /**
     * Built on first use and reused afterwards. The height leaves room for the status bar: for
     * example, a 1920 px screen with a 72 px bar gives 1848 px. The popup is anchored at the
     * bottom of the window.
     */
    private void showCommentPopup(String articleId) {
        if (commentPopup == null) {
            commentPopup = new PopupWindow(RoundItemDetailActivity.this);
            View popView = getLayoutInflater().inflate(R.layout.pop_comment_layout, null);

            commentEditText = (EditText) popView.findViewById(R.id.edit_text);
            sendButton = (Button) popView.findViewById(R.id.send_btn);
            Button cancelButton = (Button) popView.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);


            commentPopup.setContentView(popView);
            commentPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            commentPopup.setHeight(screenHeight - DisplayUtils.getStatusBarHeight(RoundItemDetailActivity.this));
            commentPopup.setFocusable(true);
            commentPopup.setOutsideTouchable(true);
            commentPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        sendButton.setTag(articleId);
        commentPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    private void initHeader() {
        headerView = (View) getLayoutInflater().inflate(R.layout.headerlayout_round_detail, null);
        // The header is added as not selectable, but it still takes a list position. Together with
        // the pull-to-refresh header, this is why onItemClick subtracts 2.
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView, null, false);

        imageGrid = (GridView) headerView.findViewById(R.id.main_grid);
        gridParentLayout = (LinearLayout) headerView.findViewById(R.id.gridparent_linear);
        adapter = new CommentsAdapter(RoundItemDetailActivity.this, comments);
        avatarImage = (ImageView) headerView.findViewById(R.id.iv_avatar);
        nameText = (TextView) headerView.findViewById(R.id.top_textview1);
        signText = (TextView) headerView.findViewById(R.id.top_sign_tv);
        contentText = (LinkConsumableTextView) headerView.findViewById(R.id.top_textview2);
        zanIcon = (ImageView) headerView.findViewById(R.id.image_zan);
        praiseCountText = (TextView) headerView.findViewById(R.id.praise_number);
        commentCountText = (TextView) headerView.findViewById(R.id.comment_number);
        bottomLeftText = (TextView) headerView.findViewById(R.id.bottom_left_tv);

        // These two bars belong to the activity layout, not the list header, so they stay in place
        // while the list scrolls.
        zanLayout = (LinearLayout) findViewById(R.id.bottom_ll_zan);
        zanLayout.setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.bottom_ll_comment);
        commentLayout.setOnClickListener(this);


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Only pulling up from the end triggers DetailRefreshListener; there is no pull-down
        // refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView.setOnRefreshListener(new DetailRefreshListener(RoundItemDetailActivity.this));
    }

    ArrayList<String> pictures = new ArrayList<String>();

    /**
     * Sizes the picture grid by the number of pictures and fills it.
     */
    final void layoutImages() {

        // The grid's parent is made visible every time pictures are laid out.
        gridParentLayout.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams pms = imageGrid.getLayoutParams();

        pms.height = DisplayUtils.dipToPx(activityContext, 280);
        pms.width = DisplayUtils.dipToPx(activityContext, 280);

        // A single picture gets one column 260 dp wide and 160 dp high.
        if (pictures.size() == 1) {
            pms.height = DisplayUtils.dipToPx(activityContext, 160);
            pms.width = DisplayUtils.dipToPx(activityContext, 260);
            imageGrid.setNumColumns(1);
        } else {
            // Two or four pictures use two columns 186 dp wide with 93 dp per row: 2 pictures give
            // 93 dp and 4 give 186 dp.
            if (pictures.size() == 4 || pictures.size() == 2) {
                switch (pictures.size()) {
                    case 2:
                        pms.height = DisplayUtils.dipToPx(activityContext, 93);
                        break;
                    case 4:
                        pms.height = DisplayUtils.dipToPx(activityContext, 186);
                        break;
                }
                pms.width = DisplayUtils.dipToPx(activityContext, 186);
                imageGrid.setNumColumns(2);
            } else {
                // Any other count uses three columns, and the width stays at the default 280 dp.
                // For height, 3 gives 93 dp, 5 or 6 give 186 dp, and any other count, including 0
                // or 7 to 9, gives 280 dp.
                imageGrid.setNumColumns(3);
                switch (pictures.size()) {
                    case 3:
                        pms.height = DisplayUtils.dipToPx(activityContext, 93);
                        break;
                    case 5:
                    case 6:
                        pms.height = DisplayUtils.dipToPx(activityContext, 186);
                        break;
                    default:
                        pms.height = DisplayUtils.dipToPx(activityContext, 280);
                }

            }
        }

        // A new adapter is built on each call, over the current pictures list.
        PhotoPathAdapter photoAdapter = new PhotoPathAdapter(RoundItemDetailActivity.this, pictures);
        imageGrid.setAdapter(photoAdapter);
    }


    /**
     * Queues a praise request with no loading dialog. Unlike the list screen, the tapped view is
     * not passed to the listener.
     */
    public void onPraiseClick(final String articlId, final View view) {
        Map<String, String> params = new HashMap();
        params.put("articleId", articlId);
        ParrotRequest praiseReq = new ParrotRequest(ServerUrls.praise(), params,
                new DetailPraiseResponseListener(RoundItemDetailActivity.this),
                new DetailErrorListener(RoundItemDetailActivity.this));
        AppState.requestQueue.add(praiseReq);
    }

    public void onCommentClick(String articledId, View view) {
        showCommentPopup(articledId);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBarContent("\u6587\u7ae0\u8be6\u60c5", "", "", 0, View.GONE);
        // These clicks go through onClick; no case there matches, so only super.onClick can act on
        // them.
        rightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel:
                commentPopup.dismiss();
                commentEditText.setText("");
                break;
            case R.id.send_btn:
                if (StringUtils.isEmpty(commentEditText.getText().toString())) {
                    showToast("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                } else {
                    // Comments on the screen's articleId field; the tag set on the send button is
                    // not read here.
                    submitComment(articleId);
                }
                break;
            case R.id.bottom_ll_zan:
                onPraiseClick(articleId, view);
                break;
            case R.id.bottom_ll_comment:
                onCommentClick(articleId, view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two rows are the refresh header and the article header
        if (position > 1) {
            Comments comment = comments.get(position - 2);
            // Only comments with a creation date open the commenter's profile; for other rows the
            // tap does nothing.
            if (comment.getDateCreated() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", comment.getUserId());
                bundle.putBoolean("realTrade", false);
                startActivityWithBundle(StockGodDetail.class, bundle, false);
            }
        }
    }

}
