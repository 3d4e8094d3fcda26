/*
 * Stores consent as one boolean, false by default, in a private preferences file, so
 * canShowPrivacy holds until agree is called.
 */
package com.r2.diablo.arch.mpass.privacy

import android.content.Context
import com.r2.diablo.arch.mpass.privacy.api.IPrivacyService

/**
 * Keeps the privacy consent on the device.
 */
class PrivacyService(context: Context) : IPrivacyService {

    private val prefs = context.getSharedPreferences("privacy", Context.MODE_PRIVATE)

    override fun canShowPrivacy() = !prefs.getBoolean("agreed", false)

    /**
     * apply saves in the background, while reads see true at once.
     */
    override fun agree() = prefs.edit().putBoolean("agreed", true).apply()
}
