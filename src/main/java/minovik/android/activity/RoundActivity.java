/*
 * Shows a pull-to-refresh list of articles fetched from the server in pages, filtered by the
 * current category string. Loading starts in onCreate. It can be restarted from the first page by
 * posting what 100 to the static mHandler; handleMessage answers by resetting page and offset.
 * Taps go through one onClick switch keyed by view id: the title centre opens the category menu,
 * the right icon opens a publish/search drop-down, and the comment popup's buttons post or discard
 * a comment for the list position stored in the send button's tag. Each network call is queued on
 * AppState.requestQueue with response and error listener objects built from this activity.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.ArticleActionListener;
import minovik.android.adapter.ArticlesAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.RoundArticles;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.AnimatedPopupWindow;

/**
 * The activity is its own Handler callback, list item click listener and ArticleActionListener, so
 * handler messages, row taps and the praise, avatar and comment callbacks all come back into the
 * methods below.
 */
public class RoundActivity extends SwipeLayoutBaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, ArticleActionListener {

    static final Logger logger = LoggerFactory.getLogger("RoundActivity");

    ArticlesAdapter adapter;
    List<RoundArticles> articles = new ArrayList<>();
    List<RoundArticles> cachedArticles = new ArrayList<>();

    PullToRefreshListView listView;

    private LinearLayout centerLayout;

    private LinearLayout titleRightLayout;

    private AnimatedPopupWindow menuPopup;

    private PopupWindow searchPopup;

    private View headerView;

    private ListView menuListView;

    TextView titleText2;
    String[] menuItems;
    
    ImageView arrowImage;

    int page = 1;
    int pageSize = 20;
    /**
     * offset is derived from page, so the two must be changed together. Field initializers run top
     * to bottom, so pageSize is already 20 when this runs: page 1 gives offset 0.
     */
    int offset = pageToOffset(page);
    /**
     * Sent as the "category" request parameter on every article load, including reloads through
     * handleMessage.
     */
    String category = "SQUARE";

    String[] categories = new String[]{"SQUARE", "", "STOCK", "TOPIC", "GENERAL"};

    /**
     * Turns a 1-based page number into a zero-based row offset. With pageSize 20, page 1 gives 0
     * and page 3 gives (3 - 1) * 20 = 40. A page of 0 or less gives a negative offset.
     */
    int pageToOffset(int page) {
        return (page - 1) * pageSize;
    }

    /**
     * Asks the server for pageSize articles starting at offset in the current category. The
     * loading dialog is always created and handed to both listeners, but it is shown only when
     * initFlag is true. A reload sent through handleMessage therefore runs with no visible dialog.
     */
    void loadArticles(int offset, int pageSize, boolean initFlag) {
        Dialog loading = LoadingDialog.create(RoundActivity.this, null);
        loading.setCanceledOnTouchOutside(false);
        if (initFlag) {
            loading.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(pageSize));
        params.put("category", category);
        // The server reads "length" as the page size and "offset" as the starting row.
        ParrotRequest articlesReq = new ParrotRequest(ServerUrls.articles(), params,
                new ArticleListResponseListener(RoundActivity.this, loading),
                new ArticleListErrorListener(RoundActivity.this, loading));

        AppState.requestQueue.add(articlesReq);
    }

    /**
     * Static, and reassigned in every onCreate, so it points at the most recently created
     * instance until that instance is destroyed. Posting what == 100 to it reloads the first page.
     */
    public static Handler mHandler;

    /**
     * Kept apart from the static mHandler so onDestroy can drop this instance's pending messages.
     * onDestroy then clears mHandler only if a newer instance has not already replaced it.
     */
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's swipe-back gesture, so this screen cannot be closed by an
        // edge swipe.
        swipeBackLayout.setEnableGesture(false);
        setContentViewWithLayout(R.layout.layout_activity_round);
        ownHandler = new Handler(this);
        mHandler = ownHandler;

        // initTitleBar fills menuItems, which showMenu later hands to the category menu adapter.
        // It also sets rightImage, which onClick and onStop rely on.
        initTitleBar();
        initListView();
        loadArticles(offset, pageSize, true);
    }

    EditText commentEditText;

    PopupWindow commentPopup;

    /**
     * Posts the text in commentEditText as a comment on the article at this adapter position. The
     * dialog is always shown here. The position is also handed to the response listener.
     */
    private void submitComment(int position) {
        Dialog submitloading = LoadingDialog.create(RoundActivity.this, null);
        submitloading.setCanceledOnTouchOutside(false);
        submitloading.show();
        Map<String, String> params1 = new HashMap();
        params1.put("articleId", ((RoundArticles) adapter.getItem(position)).getArticleId());
        params1.put("text", commentEditText.getText().toString());
        ParrotRequest submitReq = new ParrotRequest(ServerUrls.comment(), params1,
                new CommentPostResponseListener(RoundActivity.this, position, submitloading),
                new CommentPostErrorListener(RoundActivity.this, submitloading));

        AppState.requestQueue.add(submitReq);
    }

    private Button sendButton;

    /**
     * Builds the full-screen comment popup on first use and reuses it afterwards. Each call only
     * retags the send button with the new position, so onClick's send branch comments on the row
     * that was tapped last. Typed text stays in the field between showings unless cancel clears
     * it.
     */
    private void showCommentPopup(int position) {
        if (commentPopup == null) {
            commentPopup = new PopupWindow(RoundActivity.this);
            View popView = getLayoutInflater().inflate(R.layout.pop_comment_layout, null);

            commentEditText = (EditText) popView.findViewById(R.id.edit_text);
            sendButton = (Button) popView.findViewById(R.id.send_btn);
            Button cancelButton = (Button) popView.findViewById(R.id.cancel);
            // Both buttons route to this activity's onClick, which switches on R.id.cancel and
            // R.id.send_btn.
            cancelButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);

            // Keep the popup's title bar below the status bar
            RelativeLayout relativeLayout = (RelativeLayout) popView.findViewById(R.id.top_title);
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(activityContext, 50));
            Rect frame = new Rect();
            // frame.top is the top edge of the visible window area. For example, a 72 px status
            // bar gives a 72 px top margin for the popup's 50 dp title bar.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int topMargin = frame.top;
            relativeParams.topMargin = topMargin;
            relativeLayout.setLayoutParams(relativeParams);

            commentPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            commentPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            commentPopup.setContentView(popView);
            commentPopup.setFocusable(true);
            commentPopup.setOutsideTouchable(true);
            // A non-null background is needed for outside touches and the back key to dismiss the
            // popup on platform levels where PopupWindow requires one.
            commentPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // Read back with an int cast in onClick, so it must stay an Integer.
        sendButton.setTag(position);
        commentPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

    }

    /**
     * Initializes the article list.
     */
    private void initListView() {
        centerLayout = (LinearLayout) findViewById(R.id.center_linear);
        centerLayout.setOnClickListener(this);

        arrowImage = (ImageView) findViewById(R.id.iv_title_arrow);
        headerView = findViewById(R.id.commonheader);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new ArticlesAdapter(this, articles, this, this.getClass());
        listView.setEmptyView(createCenteredTextView("\u5f53\u524d\u5206\u7c7b\u7684\u5217\u8868\u6570\u636e\u4e3a\u7a7a!"));

        listView.setAdapter(adapter);
        // BOTH lets the user pull from the top and from the bottom. RoundListRefreshListener
        // receives both gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments are pauseOnScroll false and pauseOnFling true, so image loading pauses
        // only while the list flings.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
        listView.setOnRefreshListener(new RoundListRefreshListener(RoundActivity.this));
        listView.setOnItemClickListener(this);
    }

    private void openPublish(){
        startActivityWithBundle(PublishedActivity.class, null, false);
    }

    /**
     * Shows the drop-down with the publish and search entries.
     */
    private void showSearchMenu() {
        // Built once. The first entry gets a new icon and label, and its view id
        // searchstock_linear opens the publish screen in onClick. The third entry is hidden. A
        // click on the background view parentrelative just dismisses the popup.
        if (searchPopup == null) {
            View menuView = (View) getLayoutInflater().inflate(R.layout.minovik_search_common, null);
            searchPopup = new AnimatedPopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.R.style.Widget_Spinner_DropDown);
            searchPopup.setOutsideTouchable(true);
            View paretView = menuView.findViewById(R.id.parentrelative);
            ImageView image1vi = (ImageView) menuView.findViewById(R.id.popfirst_iv);
            image1vi.setImageResource(R.drawable.popup_publish);

            TextView text1tv = (TextView) menuView.findViewById(R.id.popfirst_tv);
            text1tv.setText("\u53d1\u5e03\u6587\u7ae0");

            paretView.setOnClickListener(this);
            LinearLayout firlayout = (LinearLayout) menuView.findViewById(R.id.searchstock_linear);
            LinearLayout seclayout = (LinearLayout) menuView.findViewById(R.id.searchholds_linear);
            LinearLayout thilayout = (LinearLayout) menuView.findViewById(R.id.sharetowx);
            thilayout.setVisibility(View.GONE);
            firlayout.setOnClickListener(this);
            seclayout.setOnClickListener(this);
            searchPopup.setOnDismissListener(new DismissRotateAnimListener(RoundActivity.this));
        }

        // Anchored under the common header, so the drop-down opens below the title bar.
        searchPopup.showAsDropDown(headerView);

    }

    /**
     * Shows the category drop-down menu.
     */
    private void showMenu() {
        // Built once from menuItems, so later changes to menuItems do not reach the menu. Row taps
        // go to SortItemClickListener.
        if (menuPopup == null) {
            View menuView = (View) getLayoutInflater().inflate(R.layout.layout_round_dropmenu, null);
            menuListView = (ListView) menuView.findViewById(R.id.menu_listview);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.listview_roundmenu_item, R.id.item_content, menuItems);
            menuListView.setAdapter(arrayAdapter);
            menuListView.setOnItemClickListener(new SortItemClickListener(RoundActivity.this));
            menuPopup = new AnimatedPopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
            menuPopup.setOnDismissListener(new DismissFlipAnimListener(RoundActivity.this));
        }
        // Flip the arrow next to the title
        arrowImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flip_anim));
        menuPopup.showAsDropDown(centerLayout);
    }

    /**
     * Hides the category menu if it is showing.
     */
    final void dismissMenu() {
        // Needs showMenu to have run at least once, because menuPopup stays null until then.
        if (menuPopup.isShowing()) menuPopup.dismiss();
    }

    /**
     * Queues a praise request for the article with no loading dialog. The tapped view goes to
     * PraiseResponseListener.
     */
    @Override
    public void onPraiseClick(final String articlId, final View view) {
        Map<String, String> params = new HashMap();
        params.put("articleId", articlId);
        ParrotRequest praiseReq = new ParrotRequest(ServerUrls.praise(), params,
                new PraiseResponseListener(RoundActivity.this, view),
                new ArticleDetailErrorListener(RoundActivity.this));
        AppState.requestQueue.add(praiseReq);
    }

    @Override
    public void onAvatarClick(String userId, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putBoolean("realTrade", false);
        bundle.putBoolean("fromRoundActivity", true);
        // The extras mark the profile as opened from this screen with realTrade false.
        startActivityWithBundle(StockGodDetail.class, bundle, false);
    }

    @Override
    public void onCommentClick(String articledId, View view) {

        // The comment view's tag must hold the row position as an Integer; a null tag or one of
        // another type throws on this cast.
        int position = (int) view.getTag();
        showCommentPopup(position);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 100 is handled. The method returns false in every case, so Handler then also
        // runs its own handleMessage for the message.
        switch (msg.what) {
            case 100:
                // Reload the first page
                page = 1;
                offset = pageToOffset(page);
                // category is left unchanged, so the reload stays in the current category.
                // initFlag false keeps the dialog hidden.
                loadArticles(offset, pageSize, false);
                break;
        }
        return false;
    }

    @Override
    protected void initTitleBar() {
        menuItems = getResources().getStringArray(R.array.menu_round);
        titleText2 = (TextView) findViewById(R.id.tv_title);
        // The resource array menu_round must have at least one entry.
        titleText2.setText(menuItems[0]);

        rightImage = (ImageView) findViewById(R.id.iv_title_right);
        titleRightLayout = (LinearLayout) findViewById(R.id.linear_title_right);

        rightImage.setImageResource(R.drawable.minovik_roundediter_selector);
        // Right padding is 3/92 of the screen width with integer division. For example, 1080 * 3 /
        // 92 = 3240 / 92 = 35 px.
        titleRightLayout.setPadding(0, 0, screenWidth * 3 / 92, 0);
        rightImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; the switch below then handles this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel:
                commentPopup.dismiss();
                commentEditText.setText("");
                break;
            case R.id.send_btn:
                // If the text is empty, a toast is shown and the popup stays open with nothing
                // sent.
                if (StringUtils.isEmpty(commentEditText.getText().toString())) {
                    showToast("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                } else {
                    int pos = (int) view.getTag();
                    submitComment(pos);
                }
                break;
            case R.id.iv_title_right:
                rightImage.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.rotate));
                showSearchMenu();
                break;
            case R.id.center_linear:
                showMenu();
                break;
            case R.id.parentrelative:
                // These ids belong to views inside searchPopup, so it normally exists here; the
                // null check guards anyway.
                if (searchPopup != null) searchPopup.dismiss();
                break;
            case R.id.searchstock_linear:
                if (searchPopup != null) searchPopup.dismiss();
                openPublish();
                break;
            case R.id.searchholds_linear:
                if (searchPopup != null) searchPopup.dismiss();
                startActivityWithBundle(SearchHoldsActivity.class, null, false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reload messages still queued for this instance.
        ownHandler.removeCallbacksAndMessages(null);
        if (mHandler == ownHandler) {
            mHandler = null;
        }
        // Stores 0 under the "position" key whenever this screen is destroyed.
        configStore.putInt("position", 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position - 1 skips the list's refresh header
        String[] picList = articles.get(position - 1).getPictures();
        // Pictures go into the bundle only when the article has some; the article id is always
        // added.
        if (picList != null) {
            ArrayList<String> picUrls = new ArrayList();
            picUrls.addAll(Arrays.asList(picList));

            bundle.putStringArrayList("picList", picUrls);

        }
        bundle.putString("articleId", articles.get(position - 1).getArticleId());
        startActivityWithBundle(RoundItemDetailActivity.class, bundle, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the rotate animation that onClick starts on rightImage.
        rightImage.clearAnimation();
    }
}
