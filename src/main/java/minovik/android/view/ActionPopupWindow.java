/*
 * Inflates popup_action as the content of a focusable PopupWindow, wires all three buttons to this
 * window's onClick, and turns each click into exactly one PopupActionListener call after
 * dismissing. The caller must still show the window itself.
 */
package minovik.android.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.fentalin.minovik.R;

/**
 * A full-width popup of buttons shown at the bottom of a screen: take a photo, pick one from the
 * album, cancel. Each button tells the listener. With dismissOnOutsideTouch a touch outside
 * closes it.
 */
public class ActionPopupWindow extends PopupWindow implements View.OnClickListener {

    private final PopupActionListener listener;

    public ActionPopupWindow(Activity activity, PopupActionListener listener,
                             boolean dismissOnOutsideTouch, PhotoPopupType type) {
        // The last argument true makes the popup focusable, so it takes key events such as back.
        super(activity.getLayoutInflater().inflate(R.layout.popup_action, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View content = getContentView();
        View takePhoto = content.findViewById(R.id.btn_take_photo);
        View pickPhoto = content.findViewById(R.id.btn_pick_photo);
        takePhoto.setOnClickListener(this);
        pickPhoto.setOnClickListener(this);
        content.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Only the photoselect type keeps the photo buttons; for any other type only cancel is
        // visible.
        if (type != PhotoPopupType.photoselect) {
            takePhoto.setVisibility(View.GONE);
            pickPhoto.setVisibility(View.GONE);
        }
        setOutsideTouchable(dismissOnOutsideTouch);
        // PopupWindow needs a background drawable to handle outside touches on older platform
        // versions; this one is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so a listener that opens another screen or popup
        // finds this one already closed.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_take_photo:
                listener.onTakePhoto();
                break;
            case R.id.btn_pick_photo:
                listener.onPickPhoto();
                break;
            // Any other id, which here can only be btn_cancel, reports onCancel.
            default:
                listener.onCancel();
                break;
        }
    }
}
