/*
 * Implements a Kotlin no-argument callback whose three constructor-set fields decide what each
 * invoke does: show one of three APK-related toasts, stay quiet, or pass a result to a float
 * window. Every call returns Unit.
 */
package app.feedback;

import com.garlatia.tvhome.R;
import app.resources.AppContextHolder;

import com.garlatia.tvhome.MainApplication;

import kotlin.Unit;

import floating.FloatWindow;

import kotlin.jvm.functions.Function0;

import app.utils.ToastUtils;

public final class DeferredAction implements Function0 {
    public final int kind;
    /**
     * Read only in the default branch, where it is cast to FloatWindow; any other type there
     * throws ClassCastException, and null throws NullPointerException.
     */
    public final Object target;
    public final boolean silent;

    public DeferredAction(int kindCode, Object targetObj, boolean silentFlag) {
        this.kind = kindCode;
        this.target = targetObj;
        this.silent = silentFlag;
    }

    // Kinds 0-2 show a toast unless silent; any other kind hands the flag to the float window.
    @Override
    public final Object invoke() {
        // Every branch returns this same Unit instance, because Function0 callers expect a value
        // back.
        Unit unit = Unit.INSTANCE;
        boolean z = this.silent;
        Object obj = this.target;
        // For example, kind 1 with silent false shows the install-start string, while kind 5 never
        // shows a toast.
        switch (kind) {
            case 0:
                if (!z) {
                    MainApplication mainApplication = MainApplication.instance;
                    ToastUtils.showToast(AppContextHolder.getContext(), R.string.apk_download_start);
                    return unit;
                }
                return unit;
            case 1:
                if (!z) {
                    MainApplication mainApplication2 = MainApplication.instance;
                    ToastUtils.showToast(AppContextHolder.getContext(), R.string.apk_install_start);
                    return unit;
                }
                return unit;
            case 2:
                if (!z) {
                    MainApplication mainApplication3 = MainApplication.instance;
                    ToastUtils.showToast(AppContextHolder.getContext(), R.string.apk_download_fail);
                    return unit;
                }
                return unit;
            default:
                ((FloatWindow) obj).handleResult(z);
                return unit;
        }
    }
}
