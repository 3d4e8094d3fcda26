// Stand-in for the framework's notification bus: delivers each notification to its receivers on the main thread.
package com.r2.diablo.arch.componnent.gundamx.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper

interface INotify {
    fun onNotify(notification: Notification?)
}

class Notification(val messageName: String?, val bundleData: Bundle?)

object FrameworkFacade {
    fun getInstance() = this

    val environment = Environment()

    class Environment {
        private val receivers = HashMap<String, MutableSet<INotify>>()

        fun registerNotification(name: String, receiver: INotify) = synchronized(receivers) {
            receivers.getOrPut(name) { LinkedHashSet() }.add(receiver)
        }

        fun unregisterNotification(name: String, receiver: INotify) = synchronized(receivers) {
            receivers[name]?.remove(receiver)
        }

        fun sendNotification(name: String, bundle: Bundle?) {
            val notification = Notification(name, bundle)
            Handler(Looper.getMainLooper()).post {
                synchronized(receivers) { receivers[name]?.toList() }?.forEach { it.onNotify(notification) }
            }
        }
    }
}
