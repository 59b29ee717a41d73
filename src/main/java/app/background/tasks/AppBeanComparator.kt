package app.background.tasks

import com.garlatia.tvhome.data.model.AppBean
import functions.Action2

/**
 * Compares two [AppBean]s for a list diff: [kind] 1 tells whether they are the same entry (the same
 * group, or else the same package), any other kind whether they show the same (equal beans).
 */
class AppBeanComparator(val kind: Int) : Action2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val old = p1 as AppBean
        val new = p2 as AppBean
        return when (kind) {
            1 -> if (old.isGroup || new.isGroup) old.isGroup == new.isGroup && old.groupId == new.groupId else old.pkgName == new.pkgName
            else -> old == new
        }
    }
}
