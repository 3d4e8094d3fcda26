package com.r2.diablo.arch.biz.account

class AccountInfo {
    companion object {
        /**
         * One instance per process, created on first use under a lock.
         */
        val instance: AccountInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { AccountInfo() })
    }

    /** Session id of the logged-in user. */
    var sid: String? = null
}
