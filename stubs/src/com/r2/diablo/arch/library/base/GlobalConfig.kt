// Stand-in for the base library's global configuration.
package com.r2.diablo.arch.library.base

object GlobalConfig {
    @JvmField
    var APPLICATION_PACKAGE_NAME: String? = null
}
