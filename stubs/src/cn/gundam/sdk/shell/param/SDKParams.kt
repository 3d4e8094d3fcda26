// Stand-in for the platform SDK's call parameters: named values.
package cn.gundam.sdk.shell.param

class SDKParams : HashMap<String, Any?>()
