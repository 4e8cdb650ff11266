/*
 * Shows the articles of one topic and offers follow, publish, praise and comment actions. The
 * topic id comes from the "topicId" extra, or from the text after the first '=' when the intent
 * has a data URI. Both onCreate and onNewIntent then fire two independent requests: one for a page
 * of articles and one for the topic's details. The left label of the bottom bar also holds the
 * follow state, because onClick reads its text to choose between follow and unfollow. Comments go
 * through a full-screen popup that is built on first use; its send button carries the target
 * article's adapter position as its tag.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * 话题下的文章列表
 */
public class TopicsArticleActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener, ArticleActionListener {
	static final Logger logger = LoggerFactory.getLogger("TopicsArticleActivity");
	PullToRefreshListView listView;
	ArticlesAdapter adapter;
	List<RoundArticles> articles = new ArrayList<RoundArticles>();
	List<RoundArticles> cachedArticles = new ArrayList<RoundArticles>();
	int page = 1;
	int pageSize = 10;
	/**
	 * Set to 0 when the object is built. onNewIntent reassigns it from offset(page) before
	 * reloading.
	 */
	int offset = (page - 1) * pageSize;
	public static Handler articleHandler;
	TextView followButton;
	private TextView publishButton;
	private LinearLayout bottomLayout;
	/**
	 * Only seeds the follow label in initViews. After that, onClick consults the label text, not
	 * this field.
	 */
	boolean followed;
	private String topicId = "";
	String topicTitle = "";
	
	PopupWindow commentPopup;
	EditText commentEditText;
	private Button sendButton;

	/**
	 * For example, page 2 with pageSize 10 gives 10.
	 */
	int offset(int page) {

		return (page - 1) * pageSize;
	}

	/**
	 * Shows a non-cancelable dialog and posts topicId to the follow API. The clicked view and the
	 * dialog are handed to both listeners.
	 */
	private void followTopic(View view) {

		final Dialog progressDialog = LoadingDialog.create(activityContext, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("topicId", topicId);
		ParrotRequest request = new ParrotRequest(ServerUrls.api_topic_follow(), params, new FollowTopicListener(this, view,
				progressDialog), new FollowTopicErrorListener(this, progressDialog, view));
		AppState.requestQueue.add(request);
	}

	/**
	 * Same flow as followTopic, but against the unfollow API.
	 */
	private void unfollowTopic(View view) {

		final Dialog progressDialog = LoadingDialog.create(activityContext, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("topicId", topicId);
		ParrotRequest request = new ParrotRequest(ServerUrls.api_topic_unfollow(), params, new UnfollowTopicListener(this, view,
				progressDialog), new ArticlePraiseErrorListener(this, progressDialog, view));
		AppState.requestQueue.add(request);
	}

	/**
	 * position is the adapter index taken from the send button's tag. The article id is read from
	 * the adapter at that index and the text from the popup's edit field, so the popup must
	 * already have been built.
	 */
	private void sendComment(int position) {

		final Dialog progressDialog = LoadingDialog.create(this, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("articleId", ((RoundArticles) adapter.getItem(position)).getArticleId());
		params.put("text", commentEditText.getText().toString());
		ParrotRequest request = new ParrotRequest(ServerUrls.comment(), params, new CommentPostListener(this, position,
				progressDialog), new TopicsCommentPostErrorListener(this, progressDialog));
		AppState.requestQueue.add(request);

	}

	private void showCommentPopup(int position) {

		// The popup and its views are created once and then reused. Later calls only retag the
		// send button and show the popup again.
		if (commentPopup == null) {

			commentPopup = new PopupWindow(this);
			LayoutInflater inflater = this.getLayoutInflater();
			View contentView = inflater.inflate(R.layout.pop_comment_layout, null);
			commentEditText = (EditText) contentView.findViewById(R.id.edit_text);
			sendButton = (Button) contentView.findViewById(R.id.send_btn);
			Button cancel = (Button) contentView.findViewById(R.id.cancel);
			cancel.setOnClickListener(this);
			sendButton.setOnClickListener(this);
			RelativeLayout topTitle = (RelativeLayout) contentView.findViewById(R.id.top_title);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					DisplayUtils.dipToPx(activityContext, 50.0F));
			Rect frame = new Rect();
			// The top of the window's visible display frame becomes the title bar's top margin.
			// This keeps the popup title below any area above that frame, such as the status bar.
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			layoutParam.topMargin = frame.top;
			topTitle.setLayoutParams(layoutParam);
			commentPopup.setWidth(LayoutParams.MATCH_PARENT);
			commentPopup.setHeight(LayoutParams.MATCH_PARENT);
			commentPopup.setContentView(contentView);
			commentPopup.setFocusable(true);
			commentPopup.setOutsideTouchable(true);
			// A background drawable is set because, on older Android versions, a PopupWindow
			// without one ignores outside touches and the back key.
			commentPopup.setBackgroundDrawable(new BitmapDrawable());

		}
		// The tag is reassigned on every show, so sending always targets the article that was
		// tapped most recently.
		sendButton.setTag(position);
		commentPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, 0);

	}

	private void initViews() {

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		bottomLayout.setVisibility(View.VISIBLE);
		followButton = (TextView) findViewById(R.id.bottom_left_tv);
		if (followed) {
			followButton.setText("取消关注");
		} else {
			followButton.setText("关注");
		}
		followButton.setOnClickListener(this);
		publishButton = (TextView) findViewById(R.id.bottom_right_tv);
		publishButton.setOnClickListener(this);
		adapter = new ArticlesAdapter(this, articles, this,getClass());
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setMode(Mode.BOTH);
		listView.setEmptyView(createCenteredTextView("与该话题相关的列表为空!"));
		// Image loading pauses during flings but not during ordinary scrolling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
		((ListView) listView.getRefreshableView()).setDivider(new ColorDrawable(this.getResources()
				.getColor(R.color.line)));
		((ListView) listView.getRefreshableView()).setDividerHeight(DisplayUtils.dipToPx(activityContext, 10.0F));
		((ListView) listView.getRefreshableView()).setHeaderDividersEnabled(false);
		((ListView) listView.getRefreshableView()).setFooterDividersEnabled(false);
		listView.setOnRefreshListener(new TopicsArticlePullToRefreshListener(this));
	}

	/**
	 * Sends the current offset, pageSize and topicId field values, so callers must set offset
	 * before calling.
	 */
	final void loadArticles() {

		final Dialog progressDialog = LoadingDialog.create(this, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(pageSize));
		params.put("topicId", topicId);
		ParrotRequest request = new ParrotRequest(ServerUrls.api_topic_articles(), params, 
				new TopicListListener(this, progressDialog), new TopicListErrorListener(this, progressDialog));
		AppState.requestQueue.add(request);

	}
	

	@Override
	public void onPraiseClick(String articleId, View view) {
		
		// Unlike the other requests, praising shows no loading dialog; the tapped view goes to the
		// response listener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("articleId", articleId);
		ParrotRequest request = new ParrotRequest(ServerUrls.praise(), params, new ArticlePraiseResponseListener(this, view),
				new TopicsArticleErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	public void onCommentClick(String articleId, View view) {
		
		// The view's tag must hold an Integer adapter position, or the cast fails. articleId is
		// not used here, because sendComment reads the id from the adapter.
		showCommentPopup((Integer) view.getTag());
	}

	@Override
	public void onAvatarClick(String userId, View view, int position) {
		
		// Opens the user's detail page with realTrade set to false and fromRoundActivity set to
		// true.
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putBoolean("realTrade", false);
		bundle.putBoolean("fromRoundActivity", true);
		startActivityWithBundle(StockGodDetail.class, bundle, false);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Uses topicTitle, so onCreate reads the extras before calling this method.
		setTitleBarContent(topicTitle, "", "",
				0, View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.cancel:
			// Clearing the text means the next time the popup opens, it starts empty.
			commentPopup.dismiss();
			commentEditText.setText("");
			break;
		case R.id.send_btn:
			// Blank input shows a toast and sends no request.
			if (StringUtils.isEmpty(commentEditText.getText().toString())) {
				showToast("评论内容不能为空");
			} else {
				sendComment((Integer) view.getTag());
			}
			break;
		case R.id.bottom_left_tv:
			// The button is disabled before the request so that repeated taps cannot queue a
			// second one. A label of exactly "关注" means the topic is not yet followed; any other
			// label, such as "取消关注", leads to unfollow.
			view.setEnabled(false);
			if(((TextView)view).getText().equals("关注")){
				followTopic(view);
			}else{
				unfollowTopic(view);
			}
			break;
		case R.id.bottom_right_tv:
			Bundle bundle = new Bundle();
			bundle.putString("topicId", topicId);
			bundle.putString("topicTitle", topicTitle);
			startActivityWithBundle(PublishedActivity.class, bundle, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception here is swallowed, leaving topicId as "" and followed as false. A key
		// missing from a present bundle makes getString return null.
		try {//可能会抛异常
			Bundle topicsArticleBundle = this.getIntent().getExtras();
			if (topicsArticleBundle != null) {
				topicId = topicsArticleBundle.getString("topicId");
				topicTitle = topicsArticleBundle.getString("topicTitle");
				followed = topicsArticleBundle.getBoolean("follow");
			}
			String url = this.getIntent().getDataString();
			if(!TextUtils.isEmpty(url)){
				// A data string ending in "topicId=42" yields "42". With no '=' present, indexOf
				// returns -1, so the whole string is kept.
				topicId = url.substring(url.indexOf("=")+1, url.length());
			}
		} catch (Exception e) {}
		
		// The order matters: the title bar needs topicTitle and initViews needs followed, and both
		// are set above. The two loads come last.
		setContentViewWithLayout(R.layout.layout_activity_topics);
		initTitleBar();
		initViews();
		loadArticles();
		loadTopicInfo();
		// This is static, so it always points at the most recently created instance.
		articleHandler = new TopicsArticleRefreshHandler(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Bundle bundle = new Bundle();
		// position - 1 maps the list position to an index into articles. The pictures are copied
		// into an ArrayList because a Bundle stores string lists only as ArrayList; the key is
		// left out when there are no pictures.
		String[] articlePics = articles.get(position - 1).getPictures();
		if (articlePics != null) {
			ArrayList<String> pictures = new ArrayList<String>();
			pictures.addAll(Arrays.asList(articlePics));
			bundle.putStringArrayList("picList", pictures);
		}
		bundle.putString("articleId", articles.get(position - 1).getArticleId());
		startActivityWithBundle(RoundItemDetailActivity.class, bundle, false);
	}

	private void loadTopicInfo() {

		// Fetches topic details with no dialog; it runs independently of loadArticles.
		Map<String, String> params = new HashMap<String, String>();
		params.put("topicId", topicId);
		ParrotRequest request = new ParrotRequest(ServerUrls.api_topic_info(), params, new TopicsArticleDetailListener(this),
				new TopicsArticleSimpleErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		try {//可能会抛出异常
			Bundle topicsArticleBundle = intent.getExtras();
			// With no extras, topicId and title are kept from the previous intent unless the URI
			// below supplies a topicId.
			if (topicsArticleBundle != null) {
				topicId = topicsArticleBundle.getString("topicId");
				topicTitle = topicsArticleBundle.getString("topicTitle");
				followed = topicsArticleBundle.getBoolean("follow");
			}
			String url = intent.getDataString();
			if(!TextUtils.isEmpty(url)){
				topicId = url.substring(url.indexOf("=")+1, url.length());
			}
		} catch (Exception e) {}
		
		// The offset field does not follow page, so it is recomputed here. Without this step, the
		// new topic would be requested starting from the old offset.
		page = 1;
		offset = offset(page);
		loadArticles();
		loadTopicInfo();
	}

}
