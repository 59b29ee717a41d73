package factory

import com.garlatia.tvhome.data.kv.KvStore

/**
 * Lazy initializer of HomeActivity's values by kind: 8 is the store of the planned reboot, whose
 * "RebootTime" ActionCallback kind 1 reads before it falls back to the server's restart time.
 */
class ValueFactory(private val kind: Int) : () -> KvStore {

    override fun invoke(): KvStore = when (kind) {
        8 -> KvStore("reboot")
        else -> throw IllegalArgumentException("no value of kind $kind")
    }
}
