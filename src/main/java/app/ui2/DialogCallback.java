/*
 * Two-outcome listener that the dialog buttons invoke before dismissing.
 */
package app.ui2;

/**
 * 弹窗回调
 * */
public interface DialogCallback {
    void onCancel();
    void onConfirm();
}
