/*
 * One callback per popup button: pick a photo, take a photo, or cancel.
 */
package minovik.android.view;

/**
 * The choices of an ActionPopupWindow.
 */
public interface PopupActionListener {

    void onPickPhoto();

    void onTakePhoto();

    void onCancel();
}
