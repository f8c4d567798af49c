/*
 * Builds a card data source either from an XML node or from a content type and path, then fills an
 * item deque when load is called and hands items out through extractItems. load picks a
 * SourceLoader fetch by content type and usually narrows the result with trim, using the start and
 * end indices held in SourceParameters. load only appends, so items must be loaded before
 * extraction, and repeated loads pile up. Persistent sources hand out the same leading items on
 * every extraction, while others remove what they return.
 */
package com.belravel.nba.mobile.home.sources

import android.content.Context
import com.google.android.gms.common.internal.Objects
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.DataConverter
import com.belravel.nba.mobile.home.cards.SourceLoader
import com.belravel.nba.mobile.home.data.ScheduleGameList
import java.util.ArrayDeque
import java.util.Deque
import kotlin.math.max
import kotlin.math.min

class Source {
    val id: String
    val parameters: SourceParameters
    val contentType: Card.ContentType

    /**
     * When true, extractItems reads items by position and leaves the deque unchanged.
     */
    private val persistent: Boolean
    /**
     * Holds loaded items in arrival order; nothing in this class ever clears it.
     */
    private var _data = ArrayDeque<Any>()

    constructor(node: Node) {
        id = node.getTextForChild("ID")
        parameters = SourceParameters(node.getChildWithName("Parameters"))

        // valueOf throws IllegalArgumentException for a name with no matching constant, which is
        // mapped to Unknown.
        contentType = try {
            Card.ContentType.valueOf(node.getAttributeWithName("ContentType"))
        } catch (e: IllegalArgumentException) {
            Card.ContentType.Unknown
        }

        persistent = when (contentType) {
            Card.ContentType.GameBox, Card.ContentType.PlayerStats, Card.ContentType.TeamStats, Card.ContentType.Loyalty,
            Card.ContentType.CoachDetail, Card.ContentType.CheerleaderDetail, Card.ContentType.PersonalizedJersey,
            Card.ContentType.SSOProfile, Card.ContentType.DeviceProfile, Card.ContentType.WeatherCluster,
            Card.ContentType.EventCalendar, Card.ContentType.LoyaltyAchievementsGroups, Card.ContentType.LoyaltyAchievementDetail,
            Card.ContentType.StatsPlayer, Card.ContentType.GameSport -> true
            else -> false
        }
    }

    /**
     * The id comes from keyForContentType, so two sources built this way with the same type are
     * equal. This persistent set also includes ScheduleList, which the node constructor's set does
     * not.
     */
    constructor(contentType: Card.ContentType, path: String) {
        id = keyForContentType(contentType)
        this.contentType = contentType
        parameters = SourceParameters(path)

        persistent = when (contentType) {
            Card.ContentType.GameBox, Card.ContentType.PlayerStats, Card.ContentType.TeamStats, Card.ContentType.Loyalty,
            Card.ContentType.CoachDetail, Card.ContentType.CheerleaderDetail, Card.ContentType.ScheduleList,
            Card.ContentType.PersonalizedJersey, Card.ContentType.SSOProfile, Card.ContentType.DeviceProfile,
            Card.ContentType.WeatherCluster, Card.ContentType.EventCalendar, Card.ContentType.LoyaltyAchievementsGroups,
            Card.ContentType.LoyaltyAchievementDetail, Card.ContentType.StatsPlayer, Card.ContentType.GameSport-> true
            else -> false
        }
    }

    suspend fun load(context: Context) {
        val sourceLoader = SourceLoader(DataConverter())
        when(contentType) {
            Card.ContentType.InlineAd -> {
                // The count is capped at 50 items and starts from the start index. For example,
                // start 2 and end 11 give min(50, 11) - max(0, 2) = 9, while the default end of
                // Int.MAX_VALUE gives 50 - start.
                val limit = min(50, parameters.sourceEndIndex) - max(0, parameters.sourceStartIndex)
                _data.addAll(sourceLoader.fetchInlineAdsData(parameters.path, limit, context))
            }

            Card.ContentType.EventMedia -> {
                val path = parameters.path
                // With no path, saved event items are added without trimming.
                if (path.isNotEmpty()) {
                    _data.addAll(trim(sourceLoader.fetchDataFromNetwork(path, contentType, context)))
                } else {
                    data.addAll(sourceLoader.fetchSavedEventItems(context))
                }
            }

            Card.ContentType.SavedItems -> {
                data.addAll(sourceLoader.fetchSavedMediaItems(context))
            }

            Card.ContentType.FirebaseMessages -> {
                _data.addAll(trim(sourceLoader.fetchMessages(context)))
            }

            Card.ContentType.SavedOffers -> {
                data.addAll(sourceLoader.fetchSavedPromotionOffers(context))
            }

            Card.ContentType.FirebaseNotificationTags -> {
                _data.addAll(trim(sourceLoader.fetchNotificationTags()))
            }

            Card.ContentType.ScheduleList -> {
                // No context is passed here, unlike the other network fetches.
                _data.addAll(updateScheduleList(sourceLoader.fetchDataFromNetwork(parameters.path, contentType)))
            }

            else -> {
                _data.addAll(trim(sourceLoader.fetchDataFromNetwork(parameters.path, contentType, context)))
            }
        }
    }

    /**
     * Passes the index window to the first ScheduleGameList in the list, if there is one, before
     * trimming the list itself.
     */
    private fun <T>updateScheduleList(list: List<T>): List<T> {
        val first = list.firstOrNull({it is ScheduleGameList})
        if (first is ScheduleGameList) {
            first.setIndices(parameters.sourceStartIndex, parameters.sourceEndIndex)
        }
        return trim(list)
    }

    val data: Deque<Any>
        get() = _data

    /**
     * For a persistent source, each call returns the first howMany items again. Otherwise it polls
     * them off, so 5 items and howMany 3 return three items and leave two. A howMany of 0 or less
     * makes the range empty and returns nothing.
     */
    fun extractItems(howMany: Int): List<Any> {
        val returnItems = mutableListOf<Any>()
        for (i in 1..howMany) {
            if (!_data.isEmpty()) {
                // Persistent sources keep their items; others hand each item out once.
                val o = if (persistent) data.elementAtOrNull(i - 1) else data.pollFirst()
                o?.let { returnItems.add(it) }
            }
        }
        return returnItems;
    }

    private fun <T>trim(list: List<T>): List<T> {
        // The start is clamped to the list's end, so a start past the end yields nothing. With
        // start 5 and end 10 on a 3-item list, the bounds are 3 and 3, giving no item.
        // An empty list gives 0 and 0, which is empty.
        val lowerBound = min(parameters.sourceStartIndex, list.size)
        val upperBound = min(list.size, parameters.sourceEndIndex)
        // A start beyond the end, such as start 4 and end 2 on a 10-item list, gives bounds 4 and
        // 2, so the result is empty.
        return if (lowerBound <= upperBound) {
            list.subList(lowerBound, upperBound)
        } else {
            emptyList()
        }
    }

    class SourceParameters {
        val path: String
        val sourceStartIndex: Int
        val sourceEndIndex: Int

        constructor(node: Node) {
            path = node.getTextForChild("Path")
            sourceStartIndex = node.getIntChildWithName("SourceStartIndex", 0)
            // SourceEndIndex is read as inclusive and made exclusive for subList, so 9 becomes 10
            // and covers items 0 through 9. The default of Int.MAX_VALUE - 1 becomes Int.MAX_VALUE
            // without overflow.
            sourceEndIndex = node.getIntChildWithName("SourceEndIndex", Int.MAX_VALUE - 1) + 1
        }
        constructor(path: String) {
            this.path = path
            this.sourceStartIndex = 0
            // The window covers the whole list.
            this.sourceEndIndex = Int.MAX_VALUE
        }
    }

    /**
     * Equality depends only on id. Null or a non-Source gives a null id here, which never matches
     * the non-null id.
     */
    override fun equals(other: Any?): Boolean {
        val source = other as? Source
        return this.id == source?.id
    }

    override fun hashCode(): Int {
        // Hashes the id alone, which keeps it consistent with equals.
        return Objects.hashCode(this.id)
    }

    companion object {
        fun keyForContentType(type: Card.ContentType) : String {
            // For example, GameBox gives "GameBoxUrl".
            return "${type}Url"
        }
    }
}
