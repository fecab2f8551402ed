/*
 * Gives the device's brand name as the system build reports it.
 */
package app.endpoint

import android.os.Build

object BrandNames {
    fun currentBrand(): String = Build.BRAND
}
