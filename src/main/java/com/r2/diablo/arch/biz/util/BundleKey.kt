/*
 * Reads a string from a bundle, giving null for a null bundle.
 */
package com.r2.diablo.arch.biz.util

import android.os.Bundle

object BundleKey {
    fun getString(bundle: Bundle?, key: String): String? = bundle?.getString(key)
}
