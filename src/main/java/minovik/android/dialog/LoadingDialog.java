package minovik.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

/**
 * Progress dialog whose message defaults to the msg_loading string resource until setMessage
 * changes it.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    private String message = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // The default is read here because the view that displays it does not exist until
        // onCreate.
        message = this.getContext().getResources()
                .getString(R.string.msg_loading);

    }

    /**
     * Creates a dialog with the CustomProgressDialog style, centered and sized to its content; the
     * message argument is not applied to the dialog.
     */
    public static LoadingDialog create(Context context, String message) {
        LoadingDialog loadingDialog = new LoadingDialog(context,
                R.style.CustomProgressDialog);
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The window fits its content in both directions.
        loadingDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        return loadingDialog;
    }

    /**
     * messageView is assigned only in onCreate, so this method may be called only after the dialog
     * has been shown once.
     */
    public void setMessage(String message) {
        this.message = message;
        this.messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once before the first show: it inflates the layout, then pushes the stored message
        // into the new text view.
        this.setContentView(R.layout.view_tips_loading);
        this.messageView = (TextView) this.findViewById(R.id.tips_loading_msg);
        this.messageView.setText(this.message);
    }
}
