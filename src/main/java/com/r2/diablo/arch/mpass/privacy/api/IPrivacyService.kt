package com.r2.diablo.arch.mpass.privacy.api

/**
 * LauncherApplication registers this with Axis, and LauncherActivity reads it through Axis.
 */
interface IPrivacyService {
    /** True while the user has not given privacy consent. */
    fun canShowPrivacy(): Boolean

    /** Stores the user's consent. */
    fun agree()
}
