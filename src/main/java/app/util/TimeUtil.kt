/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package app.util

object TimeUtil {
    fun currentTime(): Long = System.currentTimeMillis()
}
