/*
 * Stand-in for androidx.viewbinding.ViewBinding (AndroidX view-binding runtime, served by no registry
 * here): a class that holds a layout's views.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
