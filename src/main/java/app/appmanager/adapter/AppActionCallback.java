/*
 * Receives the outcome of an app action dialog: a bare cancel or confirm, or an action on the
 * chosen AppBean.
 */
package app.appmanager.adapter;

import com.garlatia.tvhome.data.model.AppBean;

public interface AppActionCallback {
    void onCancel();

    void onConfirm();

    void onHide(AppBean appBean);

    void onOpen(AppBean appBean);

    void onPin(AppBean appBean);

    void onRemove(AppBean appBean);
}
