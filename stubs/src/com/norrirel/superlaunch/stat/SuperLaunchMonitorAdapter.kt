// Stand-in for the launch framework's monitor adapter type.
package com.norrirel.superlaunch.stat

interface SuperLaunchMonitorAdapter
