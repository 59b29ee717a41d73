package com.garlatia.tvhome.data.kv

import java.io.IOException

/** Runs shell commands on the box. */
object ShellUtils {
    /** Runs [command] through sh and returns its output; a failing command throws IOException. */
    fun executeCommand(command: String): String {
        val process = ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        val code = process.waitFor()
        if (code != 0) throw IOException("$command exited with $code: $output")
        return output
    }
}
