/*
 * Abstract data binding base for a search bar. It holds an EditText with clear and filter image
 * buttons, left and right LinearLayouts, a SearchNumView count and a hint TextView. It registers
 * no observable fields and leaves the keyword variable to subclasses through setKeyword.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tv.base.widget.search.SearchNumView;

public abstract class SearchBarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView clearButton;
    public final AppCompatImageView filterButton;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final SearchNumView countView;
    public final EditText searchEditText;
    public final TextView hintView;

    /**
     * A plain field with no dirty tracking here; any rebind on a new keyword has to come from a
     * subclass's setKeyword.
     */
    public String keyword;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameter order differs from field order: the EditText comes right after the root view.
     */
    public SearchBarBinding(DataBindingComponent bindingComponent, View rootView, EditText searchEditText,
            AppCompatImageView clearButton,
            AppCompatImageView filterButton,
            LinearLayout leftLayout,
            LinearLayout rightLayout,
            SearchNumView countView,
            TextView hintView) {
        super(rootView, 0, bindingComponent);
        this.clearButton = clearButton;
        this.filterButton = filterButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.countView = countView;
        this.searchEditText = searchEditText;
        this.hintView = hintView;
    }

    public abstract void setKeyword(String keyword);
}
