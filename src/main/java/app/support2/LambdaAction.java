/*
 * Runs one of three deferred actions picked by kind, and receiver, argument and index mean
 * different things in each. Kind 0 posts a runnable built from a ViewPager2 and a position to a
 * Handler. Kind 1 returns Regex.a applied to a regex, an input and an index. Any other kind
 * updates the configured screensaver type and refreshes adapter rows.
 */
package app.support2;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;

import com.garlatia.tvhome.data.kv.TvHomeConfig;

import java.util.Collection;

import kotlin.text.Regex;

import registry.CellRegistry;

import screensaver.ScreenSaverOption;
import screensaver.ScreenSaverOptionHolder;

import functions.Action0;

public final class LambdaAction implements Action0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final int index;

    public LambdaAction(Object receiver, Object argument, int index, int kind) {
        super();
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                ViewPager2 viewPager2 = (ViewPager2) this.argument;
                int position = this.index;
                Handler handler = (Handler) this.receiver;
                // Only queues the work; it runs later on the handler's thread, and invoke returns
                // Unit at once.
                handler.post(new FileListFragment(viewPager2, position, 2));
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                Regex regex = (Regex) this.receiver;
                CharSequence input = (CharSequence) this.argument;
                // The only branch that returns something other than Unit.
                return Regex.a(regex, input, this.index);
            }
            default: {
                Collection cellInfo = (Collection) CellRegistry.entries.getValue();
                ScreenSaverOptionHolder adapterHolder = (ScreenSaverOptionHolder) this.argument;
                int itemPosition = this.index;
                // With registry entries present, the chosen option's type is stored, and both the
                // clicked row and the row at selectedPosition are redrawn.
                if (cellInfo != null) {
                    if (!cellInfo.isEmpty()) {
                        TvHomeConfig.INSTANCE.setScreenSaverType(((ScreenSaverOption) this.receiver).type);
                        adapterHolder.adapter.notifyItemChanged(itemPosition);
                        adapterHolder.adapter.notifyItemChanged(adapterHolder.adapter.selectedPosition);
                        result = Unit.INSTANCE;
                        break;
                    }
                }
                // With no entries, a click on the selected row resets the type to 1 and redraws
                // the row before it and the selected row; other clicks do nothing.
                if (adapterHolder.adapter.selectedPosition == itemPosition) {
                    TvHomeConfig.INSTANCE.setScreenSaverType(1);
                    adapterHolder.adapter.notifyItemChanged(itemPosition - 1);
                    adapterHolder.adapter.notifyItemChanged(adapterHolder.adapter.selectedPosition);
                }
                result = Unit.INSTANCE;
                break;
            }
        }
        return result;
    }
}
