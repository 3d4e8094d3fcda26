// Stand-in for the platform SDK's exceptions.
package cn.gundam.sdk.shell.exception

class AliLackActivityException : Exception("no activity")

class AliNotInitException : Exception("the SDK is not initialised")
