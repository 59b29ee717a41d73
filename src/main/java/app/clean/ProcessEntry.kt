package app.clean

import app.scan.ScanRequest

/**
 * A process found by a scan: its pid and the packages to stop with it.
 */
class ProcessEntry(
    scanRequest: ScanRequest,
    val pid: Int,
    processName: String,
    val packageNames: List<String>,
) {

    var flags: Int = 0

    var selected = true

    /**
     * No-op when the value is unchanged; entries start out selected.
     */
    fun select(selected: Boolean) {
        if (this.selected == selected) return
        this.selected = selected
    }
}
