// Stand-in for the service locator: a map of services by type.
package com.r2.diablo.arch.componnent.axis

import java.util.concurrent.ConcurrentHashMap

object Axis {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> getService(type: Class<T>): T? = type.cast(services[type])
}
