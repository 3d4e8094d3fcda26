/*
 * Implements LauncherProvider, adding no members of its own.
 */
package com.r2.diablo.arch.mpass.launcher.startup

import com.norrirel.superlaunch.provider.LauncherProvider

class AppLauncherProvider : LauncherProvider
