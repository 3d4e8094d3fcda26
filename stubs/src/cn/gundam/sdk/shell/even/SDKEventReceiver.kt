// Stand-in for the platform SDK's event types: a receiver's methods subscribe to events by number.
package cn.gundam.sdk.shell.even

abstract class SDKEventReceiver

@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val event: Int)
