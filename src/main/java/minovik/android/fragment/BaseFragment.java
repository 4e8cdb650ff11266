/*
 * Base for the app's fragments. On attach it keeps the activity as context, inflates a custom
 * toast view, and builds a progress dialog, a date format, a preference store and screen sizes for
 * subclasses to use. On resume and pause it reports page start and end to StatService, keyed by
 * the concrete subclass's simple name. It also offers helpers for a placeholder text view and for
 * opening activities. The click and item-click callbacks are empty, so subclasses override only
 * what they need.
 */
package minovik.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

import minovik.android.AppState;
import minovik.android.ParrotApplication;
import minovik.android.utils.ConfigStore;
import minovik.android.utils.DisplayUtils;

public class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected View rootView;

    protected int screenWidth;

    protected int screenHeight;

    protected SimpleDateFormat dateFormat;

    /**
     * Taken from the image loader's singleton when the fragment is built, so every fragment shares
     * one loader.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public Activity activity;

    public Context context;

    protected ParrotApplication app;

    protected ProgressDialog progressDialog;

    protected ConfigStore prefs;

    /**
     * Static, so one Toast is reused by every fragment instance. It is created lazily with the
     * context of whichever fragment first calls showToast.
     */
    private static Toast sharedToast = null;

    private View toastView;

    private ImageView toastIcon;

    private TextView toastText;

    protected boolean loading = false;

    /**
     * Must run after init has assigned progressDialog. It only sets the message text and lets the
     * dialog be cancelled.
     */
    private void initProgressDialog() {
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u8bf7\u7a0d\u540e...");
        progressDialog.setCancelable(true);
    }

    /**
     * 创建文字视图布局
     */
    protected View createTextView(String str) {
        return createTextView(str, 0);
    }

    /**
     * 创建文字视图布局
     *
     * @param position 0:居中,其他:上部居中
     */
    protected View createTextView(String str, int position) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(str);
        textView.setBackgroundColor(getResources().getColor(R.color.color_white));
        textView.setTextColor(getResources().getColor(R.color.color_black_light));
        if (position == 0) {
            textView.setGravity(Gravity.CENTER);
        } else {
            // The 10dp top gap is converted to pixels for the current screen density, so the gap
            // scales with the display.
            textView.setPadding(0, DisplayUtils.dipToPx(getActivity(), 10), 0, 0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }
        return textView;
    }

    /**
     * Both branches build the same Intent, and extras are attached only when a bundle is given.
     * With finishCurrentActivity, the host activity is finished right after the new one starts, so
     * going back skips it.
     */
    protected void openActivity(Class<?> desclass, Bundle bundle, boolean finishCurrentActivity) {
        Intent intents;
        if (bundle == null) {
            intents = new Intent(getActivity(), desclass);
        } else {
            intents = new Intent(getActivity(), desclass);
            intents.putExtras(bundle);
        }
        if (finishCurrentActivity) {
            startActivity(intents);
            getActivity().finish();
        } else {
            startActivity(intents);
        }
    }

    /**
     * Called from onAttach with the activity. It must run before any use of progressDialog, prefs,
     * dateFormat or the screen fields, which stay null or zero until then.
     */
    public void init(Context context) {
        progressDialog = new ProgressDialog(context);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs = new ConfigStore("plutusconfig", context);
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenWidth(context);
        initProgressDialog();
    }

    /**
     * Requires onAttach to have inflated toastView and found toastText. The shared Toast is
     * pointed at this fragment's toastView on every call, so the text appears in the calling
     * fragment's own toast layout.
     */
    public void showToast(String message) {
        if (sharedToast == null) {
            sharedToast = new Toast(context);
            sharedToast.setDuration(Toast.LENGTH_SHORT);
        }
        sharedToast.setView(toastView);
        toastText.setText(message);
        sharedToast.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
        app = AppState.application;
        // Inflated with no parent because the view is handed to a Toast, not placed in this
        // fragment's layout.
        toastView = LayoutInflater.from(activity).inflate(
                R.layout.minovik_custom_toast_layout, null);
        toastIcon = (ImageView) toastView
                .findViewById(R.id.toast_img);
        toastText = (TextView) toastView
                .findViewById(R.id.toast_msg);
        // init runs last, after activity and context are set.
        init(activity);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the runtime subclass's simple name, so each subclass is reported
        // separately without extra code.
        StatService.onPageEnd(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), getClass().getSimpleName());
    }
}
