/*
 * A post-composing screen: the user writes text, attaches photos and inserts topic and stock tags,
 * and the result is sent as one multipart request. Photos are shared with ShowImageActivity
 * through its static selectedImages list, which this screen copies into photoItems and clears on
 * leave or success. Topic and stock tags come back from TopicsActivity and SearchActivity through
 * onActivityResult and are merged into the text. On publish, stock tags are pulled from the text
 * with a regex, photos are rescaled into cache files, and onPublishSuccess cleans up and signals
 * other screens' handlers.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.StockInfo;
import com.melreno.quote.ui.fragment.home.SearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.PhotoAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.PhotoItem;
import minovik.android.fragment.StockRoundFragment;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.FileUtils;
import minovik.android.utils.ImageUtils;
import minovik.android.utils.ViewUtils;
import minovik.android.view.MinovikEditText;

public class PublishedActivity extends SwipeLayoutBaseActivity implements OnItemClickListener,
        OnItemLongClickListener{
    static final Logger logger = LoggerFactory.getLogger("PublishedActivity");
    private MinovikEditText contentEdit;
    private String topicTitle;
    /**
     * Static, so it is rewritten on every onCreate and read later by submitPost when naming the
     * rescaled JPEG files.
     */
    private static String uploadTempDir;
    private File tempDir;
    public static String pageName = "publishedActivity";
    private String topicId;
    private String atUserId;
    private GridView mainGrid;
    /**
     * Holds the selected photos followed by one placeholder item with an empty path, which the
     * grid shows as the add-photo cell.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    private PhotoAdapter photoAdapter;

    private TextView bottomLeftText;
    private TextView bottomMiddleText;
    private TextView bottomRightText;
    private LinearLayout bottomLinear;
    private String stockCode;
    private String stockName;
    private String marketStockCode;
    private ArrayList<String> picturePaths = new ArrayList<String>();
    private int fromTag;
    private int stockMarket;
    /**
     * Filled from the post text just before submitPost; each entry is one whole "$name(XXcode)$"
     * match, parsed later by appendTimestamp.
     */
    private List<String> stockTags = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                stockCode = bundle.getString("stockCode");
                stockName = bundle.getString("stockName");
                stockMarket = bundle.getInt("stockMarket");
                fromTag = bundle.getInt("fromtag");
                topicId = bundle.getString("topicId");
                topicTitle = bundle.getString("topicTitle");
                atUserId = bundle.getString("atUserId");
                // Market 1 gives an "SH" prefix and any other value, including the default 0 when
                // the extra is absent, gives "SZ".
                if (stockMarket == 1) {
                    marketStockCode = "SH" + stockCode;
                } else {
                    marketStockCode = "SZ" + stockCode;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.setContentViewWithLayout(R.layout.activity_layout_publish);
        // cache dir
        uploadTempDir = this.getCacheDir() + "/uploadtemp/";
        // The directory is created up front so submitPost can write files into it without
        // checking.
        tempDir = new File(uploadTempDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared selection here means the next compose screen starts with no photos.
        if (ShowImageActivity.selectedImages != null) {
            ShowImageActivity.selectedImages.clear();
        }
    }

    private void initViews() {
        // Must run before the adapter is built, because the adapter is given this same list.
        loadPhotoItems();
        photoAdapter = new PhotoAdapter(this, photoItems);
        contentEdit = (MinovikEditText) this
                .findViewById(R.id.publish_content);
        // fromTag 1 pre-fills a stock tag in the same "$name(SH600000)$" form that the publish
        // regex later extracts.
        if (fromTag == 1) {
            contentEdit.setText("$" + stockName + "(" + marketStockCode + ")$");
        } else {
            if (!TextUtils.isEmpty(topicTitle)) {
                contentEdit.setText(topicTitle);
            } else if (!TextUtils.isEmpty(atUserId)) {
                contentEdit.setText(atUserId);
            } else {
                contentEdit.setText("");
            }
        }

        // Places the cursor after any pre-filled text.
        contentEdit.setSelection(contentEdit.getText().length());
        mainGrid = (GridView) this.findViewById(R.id.main_grid);
        mainGrid.setAdapter(photoAdapter);
        mainGrid.setOnItemClickListener(this);
        mainGrid.setOnItemLongClickListener(this);

        bottomLinear = (LinearLayout) findViewById(R.id.bottom_linear);
        bottomLeftText = (TextView) findViewById(R.id.bottom_left_tv);
        bottomLeftText.setOnClickListener(this);
        bottomMiddleText = (TextView) findViewById(R.id.bottom_middle_tv);
        bottomMiddleText.setOnClickListener(this);
        bottomRightText = (TextView) findViewById(R.id.bottom_right_tv);
        bottomRightText.setOnClickListener(this);
    }

    /**
     * Rebuilds the list from the shared selection and always ends it with the empty-path
     * placeholder, so an empty selection still yields one cell.
     */
    private void loadPhotoItems() {
        photoItems.clear();
        if (ShowImageActivity.selectedImages != null
                && ShowImageActivity.selectedImages.size() > 0) {
            photoItems.addAll(ShowImageActivity.selectedImages);
        }

        PhotoItem cellItem = new PhotoItem();
        // 空路径表示最后一格为添加图片
        cellItem.setPhotopath("");
        photoItems.add(cellItem);

    }

    /**
     * description: title bar
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        rightImage.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        setTitleBarContent("发布文章", "", "发布", View.VISIBLE, View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String content = "";
        // Request code 2 returns a topic and its id, and 3 returns stock text; with no data,
        // content stays empty and the append below does nothing.
        if (data != null) {
            switch (requestCode) {
            case 2:
                content = data.getStringExtra("topicTitle");
                topicId = data.getStringExtra("topicId");
                break;
            case 3:
                content = data.getStringExtra("stock");
                break;

            default:
                break;
            }

        }

        // If the text already holds a #topic# and the returned content also has one, the first
        // existing topic is replaced by the whole content; for example "hi #A#" with "#B#" becomes
        // "hi #B#", otherwise the content is appended.
        Pattern pattern = Pattern.compile("#([^#]+)#");
        Matcher matcher = pattern.matcher(contentEdit.getText().toString());
        Matcher matcher1 = pattern.matcher(content);

        if (matcher.find() && matcher1.find()) {
            String topic1 = matcher.group();
            String text = contentEdit.getText().toString().replace(topic1,
                    content);
            contentEdit.setText(text);
        } else {
            contentEdit.append(content);
        }

        contentEdit.setSelection(contentEdit.getText().length());
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.linear_title_left:
            if (ShowImageActivity.selectedImages != null) {
                ShowImageActivity.selectedImages.clear();
            }
            this.goBack();
            break;
        case R.id.bottom_middle_tv:
            Bundle bundle1 = new Bundle();
            bundle1.putString("fromPage", pageName);
            startActivityForResultWithExtras(TopicsActivity.class, bundle1, 2);

            break;
        case R.id.bottom_right_tv:
            Bundle bundle = new Bundle();
            bundle.putString("fromPage", pageName);
            startActivityForResultWithExtras(SearchActivity.class, bundle, 3);
            break;
        case R.id.btn_title_right:
            // Disabled to block repeated taps while a post is in flight; only the empty-text
            // branch here turns it back on.
            rightButton.setEnabled(false);
            if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                // Matches tags like "$Foo(SH600000)$": any name, a letter prefix, then exactly six
                // digits before ")$".
                String regex2 = "\\$([^\\$]*)\\((\\w+)(\\d{6})\\)\\$";
                Pattern pattern1 = Pattern.compile(regex2);
                Matcher matcher1 = pattern1.matcher(contentEdit.getText()
                        .toString());

                stockTags.clear();
                while (matcher1.find()) {
                    String stringstock = matcher1.group();
                    stockTags.add(stringstock);
                }
                this.submitPost();
            } else {
                showToast("发布内容不允许为空");
                rightButton.setEnabled(true);
            }
            break;

        default:
            break;

        }

    }

    /**
     * Shows a non-dismissable loading dialog, builds text, topic, at-user and stock params plus
     * picture files, and queues one request whose listeners receive the dialog.
     */
    private void submitPost() {
        // 提交发布信息dialog
        final Dialog dialog = LoadingDialog.create(this, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String url = ServerUrls.publish_message();
        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();
        params.put("type", "TEXT");
        params.put("text", contentEdit.getText().toString());

        if (topicId != null) {
            params.put("topicId", topicId);
        }
        if (atUserId != null) {
            params.put("atUserId", atUserId);
        }

        try {
            JSONArray stocksArray = new JSONArray();
            // The stocks param is sent only when at least one tag was found, as a JSON array of
            // code and market objects.
            if (stockTags.size() > 0) {
                for (String element : stockTags) {
                    StockInfo stock = appendTimestamp(element);
                    JSONObject stockJson = new JSONObject();
                    stockJson.put("stockCode", stock.getCode());
                    stockJson.put("stockMarket", stock.getStockMarket());
                    stocksArray.put(stockJson);
                }
                params.put("stocks", stocksArray.toString());
            }

        } catch (JSONException e1) {
            e1.printStackTrace();

        }

        picturePaths.clear();
        if (photoItems.size() > 0) {
            int i = 0;

            for (PhotoItem item : photoItems) {
                // The empty-path placeholder is skipped, so only real photos are rescaled.
                if (!item.getPhotopath().equals("")) {
                    i++;
                    Bitmap bitmap = ImageUtils.decodeScaledBitmap(
                            item.getPhotopath().replace("file://", ""), 300f,
                            200f);
                    try {
                        // Names include the running index and the decoded size, e.g. the first
                        // photo at 300x200 becomes "1_300x200.jpg".
                        File file = new File(uploadTempDir + i + "_"
                                + bitmap.getWidth() + "x" + bitmap.getHeight()
                                + ".jpg");
                        FileOutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                        fOut.flush();
                        fOut.close();
                        picturePaths.add(file.getAbsolutePath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // Keys are numbered from picturePaths, so they stay picture_1, picture_2 and so on
            // with no gaps even when a photo failed to be written while the file-name index i
            // still advanced.
            for (int j = 0; j < picturePaths.size(); j++) {
                files.put("picture_" + (j + 1), new File(picturePaths.get(j)));
            }
        }

        ParrotRequest request = new ParrotRequest(url, params, files,
                new PublishListener(this, dialog), new PublishErrorListener(this,
                        dialog));
        AppState.requestQueue.add(request);
    }

    /**
     * Deletes the rescaled files, clears the shared selection, closes the screen and sends message
     * 100 to each registered handler that is not null.
     */
    final void onPublishSuccess() {
        showToast("发布消息成功");
        FileUtils.deleteFiles(tempDir);
        if (ShowImageActivity.selectedImages != null) {
            ShowImageActivity.selectedImages.clear();
        }
        this.finish();
        if (RoundActivity.mHandler != null) {
            RoundActivity.mHandler.sendEmptyMessage(100);
        }
        if (GoldCoinsTaskActivity.refreshHandler != null) {
            GoldCoinsTaskActivity.refreshHandler.sendEmptyMessage(100);
        }

        // 发贴后通知圈子刷新
        if (StockRoundFragment.handler != null) {
            StockRoundFragment.handler.sendEmptyMessage(100);
        }

        // 发贴后通知话题刷新
        if (TopicsArticleActivity.articleHandler != null) {
            TopicsArticleActivity.articleHandler.sendEmptyMessage(100);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Tapping the trailing placeholder removes it, copies the remaining photos into the shared
        // selection and opens the picker; tapping a photo marked for deletion only clears the
        // mark.
        if (position == photoItems.size() - 1
                && photoItems.get(position).getPhotopath().equals("")) {
            ShowImageActivity.selectedImages.clear();
            photoItems.remove(photoItems.size() - 1);
            ShowImageActivity.selectedImages.addAll(photoItems);

            startActivity(new Intent(this, ShowImageActivity.class));
        } else {
            PhotoItem nn = (PhotoItem) parent.getItemAtPosition(position);
            if (nn.isIsdelete()) {
                nn.setIsdelete(false);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the picker returns with "complete", the list is reloaded from the shared selection;
        // the placeholder is then re-added if missing and a new adapter is set so the grid
        // redraws.
        if (intent.getBooleanExtra("complete", false)) {
            loadPhotoItems();
        }
        if (photoItems.size() < 1
                || !photoItems.get(photoItems.size() - 1).getPhotopath().equals("")) {
            PhotoItem cellItem = new PhotoItem();
            cellItem.setPhotopath("");
            photoItems.add(cellItem);
        }
        photoAdapter = new PhotoAdapter(this, photoItems);
        mainGrid.setAdapter(photoAdapter);
    }

    /*
     * 长按图片时标记为待删除并显示删除图标
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The last position is the placeholder, so it can never be marked; the event is always
        // consumed by returning true.
        if (photoItems.size() > 0 && position != photoItems.size() - 1) {
            PhotoItem nn = (PhotoItem) parent.getItemAtPosition(position);
            nn.setIsdelete(true);
            ImageView deleteImage = (ImageView) ViewUtils.findView(view,
                    R.id.delete_img);
            if (nn.isIsdelete()) {
                deleteImage.setVisibility(View.VISIBLE);
            } else {
                deleteImage.setVisibility(View.INVISIBLE);
            }
        }
        return true;
    }

    /**
     * Parses one stock tag by position: for "$Foo(SH600000)$" the code is "600000" (from three
     * past "(" to ")"), the two characters after "(" give "SH" and market 1, and any other prefix
     * gives 0; the name is extracted but not stored.
     */
    private StockInfo appendTimestamp(String stockTag) {
        StockInfo stock = new StockInfo();
        String stockCodeTag = stockTag.substring(stockTag.indexOf("(") + 3, stockTag.indexOf(")"));
        String stockNameTag = stockTag.substring(1, stockTag.indexOf("("));
        String stockMarketTag = stockTag.substring(stockTag.indexOf("(") + 1, stockTag.indexOf("(") + 3);
        int stockMarketInt = 0;
        if (!TextUtils.isEmpty(stockMarketTag)) {
            if (stockMarketTag.contains("SH")) {
                stockMarketInt = 1;
            }
        }

        stock.setCode(stockCodeTag);
        stock.setStockMarket(stockMarketInt);
        return stock;
    }
}
