/*
 * Stores the captured value as the owner fragment's promoteInfo and returns Unit. Both kind
 * branches do the same thing. A value that is not a PromoteInfo throws ClassCastException, while
 * null is stored as it is.
 */
package app.ui3;

import com.garlatia.tvhome.ui.home.PromoteInfo;

import app.home.collectors.BaseHomeFragment;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PromoteInfoSetter implements Function0 {

    public final int kind;
    public final ContainerFragment owner;
    /**
     * Held as Object and cast only when invoke runs, so a wrong type shows up then and not at
     * construction.
     */
    public final Object value;

    public PromoteInfoSetter(ContainerFragment owner, Object value, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object result;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                LinkedHashMap map = ContainerFragment.cache;
                BaseHomeFragment fragment = this.owner;
                PromoteInfo info = (PromoteInfo) this.value;
                // Overwrites whatever promoteInfo the fragment held before.
                fragment.promoteInfo = info;
                result = unit;
                break;
            default:
                LinkedHashMap map2 = ContainerFragment.cache;
                BaseHomeFragment fragment2 = this.owner;
                PromoteInfo info2 = (PromoteInfo) this.value;
                fragment2.promoteInfo = info2;
                result = unit;
        }
        return result;
    }
}
