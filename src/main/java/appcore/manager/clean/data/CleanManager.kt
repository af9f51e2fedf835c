/*
 * One shared instance holds a junk size and an elapsed time. scan adds up the byte length of every
 * file under the internal cache directory and, if present, the external one. It stores the result
 * as whole megabytes, rounded down: 3,000,000 bytes give 2.
 */
package appcore.manager.clean.data

import android.content.Context

class CleanManager private constructor() {

    // junk size in MB
    var size: Int = 0
    private var elapsedTime: Long = 0

    fun getWasteSize(): Int = size

    fun getElapsed(): Long = elapsedTime

    fun setElapsed(elapsed: Long) {
        elapsedTime = elapsed
    }

    fun scan(context: Context) {
        val bytes = listOfNotNull(context.cacheDir, context.externalCacheDir)
            .sumOf { dir -> dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } }
        size = (bytes / (1024 * 1024)).toInt()
    }

    companion object {
        private val instance = CleanManager()

        fun getInstance(): CleanManager = instance
    }
}
