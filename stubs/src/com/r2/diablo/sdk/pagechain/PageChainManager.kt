// Stand-in for the page chain SDK: holds the page in the foreground.
package com.r2.diablo.sdk.pagechain

class PageNode(val manualSpmA: String?, val pageName: String?)

object PageChainManager {
    fun getInstance() = this

    var currentPageNode: PageNode? = null
}
