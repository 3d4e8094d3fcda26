/*
 * Request body holding the game id, zero until set.
 */
package com.norrirel.ninegame.modules.main.index.model.dto

class PreInstallConfigReqDTO {
    var gameId: Int = 0
}
