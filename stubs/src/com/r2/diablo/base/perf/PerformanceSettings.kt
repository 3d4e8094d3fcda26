// Stand-in for the base SDK's performance monitor settings: a plain holder of the pages it skips and watches.
package com.r2.diablo.base.perf

class PerformanceSettings private constructor(val blackPages: List<String>, val whitePages: List<String>) {
    class Builder {
        private val blackPages = mutableListOf<String>()
        private val whitePages = mutableListOf<String>()

        fun addBlackPage(page: String) = apply { blackPages += page }

        fun addWhitePage(page: String) = apply { whitePages += page }

        fun build() = PerformanceSettings(blackPages, whitePages)
    }
}
