package com.belravel.nba.mobile.picks.model.leaderboard

import com.belravel.common.android.xml.Node

/** One row of a picks leaderboard: {@code <User Id Rank Score Name HeadshotUrl/>}. */
class LeaderboardUser(node: Node) {
    val userId: String = node.getAttributeWithName("Id")
    val rank: Int = node.getAttributeWithName("Rank").toIntOrNull() ?: 0
    val score: Long = node.getAttributeWithName("Score").toLongOrNull() ?: 0
    val name: String = node.getAttributeWithName("Name")
    val headshotImageUrl: String? = node.getAttributeWithName("HeadshotUrl")
}
