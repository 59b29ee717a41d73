/*
 * Leanback adapter whose presenter and listeners depend on which constructor is used. Without a
 * scope it presents items with BindingTypeAdapter(this, 4) and dispatches clicks through
 * ActionDispatcher. With a lifecycle scope it switches to BindingTypeAdapter(this, 8), starts a
 * SelectPathCollector coroutine in that scope and listens for item focus changes.
 */
package ui.list;

import app.home.dispatch.ActionDispatcher;
import app.home.dispatch.BindingTypeAdapter;
import app.leanback.adapter.BaseLeanbackAdapter;
import app.leanback.presenter.ItemPresenter;
import skin.SelectPathCollector;
import theme.dialog.FocusChangeListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.leanback.widget.SinglePresenterSelector;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class ListRowView extends BaseLeanbackAdapter {
  public int selectedPosition = -1;

  // 0 for the no-argument constructor, 1 for the scope-bound one; picks the presenter.
  public final int mode;

  public ListRowView() {
    mode = 0;

    setOnItemClickListener(new ActionDispatcher(5, this));
  }

  public ListRowView(final LifecycleCoroutineScope scope) {
    mode = 1;
    // The base class made its presenter before mode was set: the skin posters' presenter replaces it.
    getAdapter().setPresenterSelector(new SinglePresenterSelector(createPresenter()));

    // The coroutine is tied to the lifecycle scope, so the collector is cancelled when that
    // lifecycle is destroyed.
    BuildersKt.launch(
        scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectPathCollector(this));
    setOnItemFocusChangeListener(new FocusChangeListener(8));
  }

  @Override
  public final ItemPresenter createPresenter() {
    // Any mode value other than 0 falls through to the 8 variant.
    switch(mode) {
      case 0:
        return new BindingTypeAdapter(this, 4);
      default:
        return new BindingTypeAdapter(this, 8);
    }
  }
}
