// Stand-in for the game network library's protocol data: the game id, set by the app's start.
package com.ninegame.pre.lib.network.protocol

object GameData {
    private var gameId = 0

    fun instance() = this

    fun gameID() = gameId

    fun setGameID(id: Int) {
        gameId = id
    }
}
