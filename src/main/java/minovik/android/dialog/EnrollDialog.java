/*
 * Builds a centered two-button confirmation dialog whose layout is inflated in the constructor, so
 * the text setters can be called before the dialog is shown. A click on either button first
 * dismisses the dialog and then calls the matching listener. The confirm listener comes from the
 * constructor, while the cancel listener is optional and set afterwards. A touch outside the
 * window does not close the dialog. A Back-key cancel goes through Dialog's own cancel path rather
 * than onClick, so the cancel listener is not called then.
 */
package minovik.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.fentalin.minovik.R;

public class EnrollDialog extends Dialog implements android.view.View.OnClickListener {

    private Button cancelButton, confirmButton;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    private TextView topTextView;
    private View bottomDivider;
    private String topText;
    private TextView messageView;
    private String message;

    public EnrollDialog(Context context, Integer layoutResID, ConfirmListener confirmListener) {
        // The dialog style comes from R.style.dialog; the layoutResID argument plays no part in
        // which layout is inflated.
        super(context, R.style.dialog);
        this.confirmListener = confirmListener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent drops the root's layout_* attributes, so the window
        // attributes set below decide the dialog's size.
        View layout = inflater.inflate(R.layout.contest_enroll_dialog, null);
        cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        topTextView = (TextView) layout.findViewById(R.id.top_textview);
        messageView = (TextView) layout.findViewById(R.id.message_tv);
        bottomDivider = layout.findViewById(R.id.bottom_divider_line);

        // The content must be set before the window attributes are adjusted, since the
        // wrap-content sizing applies to this view.
        this.setContentView(layout);
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        // Darkens whatever is behind the dialog to half strength.
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // 触屏外不取消Dialog
        setCanceledOnTouchOutside(false);

    }

    /**
     * The text is stored in a field and also shown at once, because the view already exists from
     * the constructor.
     */
    public void setMessage(String message) {
        this.message = message;
        this.messageView.setText(message);
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setBottomDividerVisible(boolean isVisible) {
        // GONE removes the divider from the layout so it takes no space; INVISIBLE would keep its
        // gap.
        if (isVisible)
            bottomDivider.setVisibility(View.VISIBLE);
        else
            bottomDivider.setVisibility(View.GONE);
    }

    public void setTopText(String topText) {
        this.topText = topText;
        topTextView.setText(topText);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this object as their click listener, so every other id
        // falls through without effect.
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Dismissing first means the listener runs with this dialog already closed.
                this.dismiss();
                if (this.cancelListener != null)
                    this.cancelListener.onCancel();
                break;
            case R.id.btn_confirm:
                this.dismiss();
                this.confirmListener.onConfirm();
                break;
        }
    }
}
