// Stand-in for the platform SDK's game parameters.
package cn.gundam.sdk.shell.open

class ParamInfo {
    var gameId = 0
    var orientation: UCOrientation? = null
}

enum class UCOrientation { LANDSCAPE, PORTRAIT }
