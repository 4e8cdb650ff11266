/*
 * Two constants in lower case, with ordinals 0 and 1.
 */
package minovik.android.view;

/**
 * What an ActionPopupWindow offers: photoselect the photo choices and cancel, loginout only cancel.
 */
public enum PhotoPopupType {
    loginout,
    photoselect
}
