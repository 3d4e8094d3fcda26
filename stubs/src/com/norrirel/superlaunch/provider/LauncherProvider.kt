// Stand-in for the launch framework's provider type.
package com.norrirel.superlaunch.provider

interface LauncherProvider
