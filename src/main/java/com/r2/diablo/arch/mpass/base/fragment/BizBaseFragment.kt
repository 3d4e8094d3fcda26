package com.r2.diablo.arch.mpass.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.sdk.pagechain.PageChainManager
import com.r2.diablo.sdk.pagechain.PageNode

abstract class BizBaseFragment : Fragment(), INotify {

    val bundleArguments: Bundle?
        get() = arguments

    abstract fun getResLayoutId(): Int

    /** Called with the inflated layout of getResLayoutId(). */
    abstract fun inflateView(inflater: LayoutInflater, mRootView: View?)

    fun `$`(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getResLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateView(layoutInflater, view)
    }

    override fun onResume() {
        super.onResume()
        PageChainManager.getInstance().currentPageNode = PageNode(getModuleName(), getPageName())
    }

    /** The extras of a new intent to the activity that shows this page. */
    open fun onNewIntent(bundle: Bundle?) {}

    override fun onNotify(notification: Notification?) {}

    open fun getModuleName(): String? = null

    open fun getPageName(): String? = null
}
