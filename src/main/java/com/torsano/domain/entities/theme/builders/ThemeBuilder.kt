/*
 * Holds a mutable, serializable description of one mode's theme as a tree of nested builders,
 * grouped by area: colors, lists, tiles, player, buttons, instructions, engagement units, search
 * and home. Each section property starts as its own fresh builder, so a caller can set a nested
 * value such as tiles.circularTile.title.readTextColor without creating the section first; leaf
 * values start as null. Images and fonts are given as the sealed StorytellerResource, which
 * records whether they come from the app's resources or from a file. Because every builder class
 * is @Serializable, a whole builder tree can be encoded and decoded with kotlinx.serialization.
 */
package com.torsano.domain.entities.theme.builders

import com.torsano.domain.entities.theme.builders.UiTheme.Theme.Gradient
import kotlinx.serialization.Serializable

/**
 * One mode's theme as the integrating app sets it: every value left null takes the default that
 * resolveTheme gives it.
 */
@UiThemeDsl
@Serializable
class ThemeBuilder {
    /**
     * Each ThemeBuilder creates its own ColorsBuilder, so setting a color on one builder never
     * changes another's.
     */
    var colors: ColorsBuilder = ColorsBuilder()
    /**
     * The font for the whole mode; list titles, the home title and search text each have their own
     * font field besides this one.
     */
    var font: StorytellerResource.StorytellerFont? = null
    var primitives: PrimitivesBuilder = PrimitivesBuilder()
    var lists: ListsBuilder = ListsBuilder()
    var tiles: TilesBuilder = TilesBuilder()
    var player: PlayerBuilder = PlayerBuilder()
    var buttons: ButtonsBuilder = ButtonsBuilder()
    var instructions: InstructionsBuilder = InstructionsBuilder()
    var engagementUnits: EngagementUnitsBuilder = EngagementUnitsBuilder()
    var search: SearchBuilder = SearchBuilder()
    /**
     * The home title reuses the lists' TitleTextBuilder, so it takes the same five settings as a
     * list title.
     */
    var home: HomeBuilder = HomeBuilder()

    /**
     * An image or font, from the app's resources or from a file.
     */
    @Serializable
    sealed class StorytellerResource {
        // Serialized through its sealed hierarchy, so the encoded form records which subclass it
        // is, and decoding restores a DrawableFile or a DrawableResource to match.
        @Serializable
        sealed class StorytellerDrawable : StorytellerResource() {
            @Serializable
            data class DrawableFile(val url: String) : StorytellerDrawable()

            /**
             * drawable holds an app resource id; DrawableFile points at a url instead.
             */
            @Serializable
            data class DrawableResource(val drawable: Int) : StorytellerDrawable()

            companion object {
                /**
                 * Returns the sealed StorytellerDrawable type, so the result can be assigned to
                 * any drawable field of the builders.
                 */
                fun drawableRes(drawable: Int): StorytellerDrawable = DrawableResource(drawable)
            }
        }

        // Either a set of asset files keyed by weight or a single font resource id.
        @Serializable
        sealed class StorytellerFont : StorytellerResource() {
            /**
             * Font files under path in the app's assets, one per weight.
             */
            @Serializable
            data class FontFile(val path: String, val fonts: Map<StorytellerFontWeight, String>) : StorytellerFont()

            @Serializable
            data class FontResource(val resource: Int) : StorytellerFont()

            /**
             * weight is the numeric font weight, from 400 for REGULAR up to 900 for BLACK; there
             * is no entry for 800.
             */
            enum class StorytellerFontWeight(val weight: Int) {
                REGULAR(400),
                MEDIUM(500),
                SEMI_BOLD(600),
                BOLD(700),
                BLACK(900),
            }
        }
    }

    @Serializable
    class ColorsBuilder {
        var primary: Int? = null
        var success: Int? = null
        var alert: Int? = null
        /**
         * white and black each get a separate TextColorsBuilder with primary, secondary and
         * tertiary shades.
         */
        var white: TextColorsBuilder = TextColorsBuilder()
        var black: TextColorsBuilder = TextColorsBuilder()

        @Serializable
        class TextColorsBuilder {
            var primary: Int? = null
            var secondary: Int? = null
            var tertiary: Int? = null
        }
    }

    @Serializable
    class PrimitivesBuilder {
        /**
         * One corner radius for the mode; ButtonsBuilder keeps its own cornerRadius apart from
         * this one.
         */
        var cornerRadius: Int? = null
    }

    @Serializable
    class ListsBuilder {
        var grid: GridBuilder = GridBuilder()
        var row: RowBuilder = RowBuilder()
        var title: TitleTextBuilder = TitleTextBuilder()
        var backgroundColor: Int? = null
        var animateTilesOnReorder: Boolean? = null

        @Serializable
        class GridBuilder {
            var tileSpacing: Int? = null
            var columns: Int? = null
            var topInset: Int? = null
            var bottomInset: Int? = null
        }

        @Serializable
        class RowBuilder {
            var tileSpacing: Int? = null
            var startInset: Int? = null
            var endInset: Int? = null
        }

        @Serializable
        class TitleTextBuilder {
            var font: StorytellerResource.StorytellerFont? = null
            var lineHeight: Int? = null
            var textSize: Int? = null
            var textCase: TextCaseTheme? = null
            var textColor: Int? = null
        }
    }

    /**
     * Holds tile settings common to both shapes (title and chip), plus one builder for each tile
     * shape.
     */
    @Serializable
    class TilesBuilder {
        var title: TitleBuilder = TitleBuilder()
        var circularTile: CircularTileBuilder = CircularTileBuilder()
        var rectangularTile: RectangularTileBuilder = RectangularTileBuilder()
        var chip: ChipBuilder = ChipBuilder()

        /**
         * Title text settings common to all tiles; show decides whether titles appear.
         */
        @Serializable
        class TitleBuilder {
            var textSize: Int? = null
            var lineHeight: Int? = null
            var alignment: Int? = null
            var show: Boolean? = null
        }

        @Serializable
        class ChipBuilder {
            var textSize: Int? = null
            var show: Boolean? = null
        }

        /**
         * Live chip colors and images for tiles, split into read and unread states; PlayerBuilder
         * has a different LiveChipBuilder with only one state.
         */
        @Serializable
        class LiveChipBuilder {
            var unreadBackgroundColor: Int? = null
            var unreadBackgroundGradient: Gradient? = null
            var readBackgroundColor: Int? = null
            var readTextColor: Int? = null
            var unreadTextColor: Int? = null
            var readImage: StorytellerResource.StorytellerDrawable? = null
            var unreadImage: StorytellerResource.StorytellerDrawable? = null
        }

        /**
         * Inside this class, TitleBuilder means the nested class below, with read and unread text
         * colors, not TilesBuilder.TitleBuilder.
         */
        @Serializable
        class CircularTileBuilder {
            var title: TitleBuilder = TitleBuilder()
            var unreadIndicatorColor: Int? = null
            var readIndicatorColor: Int? = null
            var unreadBorderWidth: Int? = null
            var readBorderWidth: Int? = null
            var liveChip: LiveChipBuilder = LiveChipBuilder()
            /**
             * The unread indicator can take a gradient as well as unreadIndicatorColor.
             */
            var unreadIndicatorGradient: Gradient? = null

            @Serializable
            class TitleBuilder {
                var unreadTextColor: Int? = null
                var readTextColor: Int? = null
            }
        }

        /**
         * Here TitleBuilder and ChipBuilder resolve to this builder's own nested classes, so chip
         * sets only alignment, while TilesBuilder.chip sets text size and visibility.
         */
        @Serializable
        class RectangularTileBuilder {
            var title: TitleBuilder = TitleBuilder()
            var unreadIndicator: UnreadIndicatorBuilder = UnreadIndicatorBuilder()
            var chip: ChipBuilder = ChipBuilder()
            var liveChip: LiveChipBuilder = LiveChipBuilder()
            var padding: Int? = null

            @Serializable
            class TitleBuilder {
                var textColor: Int? = null
            }

            @Serializable
            class UnreadIndicatorBuilder {
                var image: StorytellerResource.StorytellerDrawable? = null
                var backgroundColor: Int? = null
                var textColor: Int? = null
                var textSize: Int? = null
            }

            @Serializable
            class ChipBuilder {
                var alignment: Int? = null
            }
        }
    }

    @Serializable
    class PlayerBuilder {
        var showStoryIcon: Boolean? = null
        var showTimestamp: Boolean? = null
        var showShareButton: Boolean? = null
        var showLikeButton: Boolean? = null
        var showMoreButton: Boolean? = null
        var icons: IconsBuilder = IconsBuilder()
        var liveChip: LiveChipBuilder = LiveChipBuilder()

        @Serializable
        class IconsBuilder {
            var share: StorytellerResource.StorytellerDrawable? = null
            var refresh: StorytellerResource.StorytellerDrawable? = null
            var close: StorytellerResource.StorytellerDrawable? = null
            var more: StorytellerResource.StorytellerDrawable? = null
            // The like icon has two images, one before liking and one after.
            var like: LikeBuilder = LikeBuilder()

            @Serializable
            class LikeBuilder {
                var initial: StorytellerResource.StorytellerDrawable? = null
                var liked: StorytellerResource.StorytellerDrawable? = null
            }
        }

        /**
         * A single-state live chip for the player, with an optional image and gradient beside a
         * plain background color.
         */
        @Serializable
        class LiveChipBuilder {
            var textColor: Int? = null
            var image: StorytellerResource.StorytellerDrawable? = null
            var backgroundGradient: Gradient? = null
            var backgroundColor: Int? = null
        }
    }

    @Serializable
    class ButtonsBuilder {
        var backgroundColor: Int? = null
        var cornerRadius: Int? = null
        var textColor: Int? = null
        var textCase: TextCaseTheme? = null
    }

    /**
     * The instruction screen: whether it shows, its text and background colors, four icons and its
     * button colors.
     */
    @Serializable
    class InstructionsBuilder {
        var show: Boolean? = null
        var headingColor: Int? = null
        var subheadingColor: Int? = null
        var backgroundColor: Int? = null
        var icons: IconsBuilder = IconsBuilder()
        var button: ButtonBuilder = ButtonBuilder()

        @Serializable
        class IconsBuilder {
            var forward: StorytellerResource.StorytellerDrawable? = null
            var pause: StorytellerResource.StorytellerDrawable? = null
            var back: StorytellerResource.StorytellerDrawable? = null
            var move: StorytellerResource.StorytellerDrawable? = null
        }

        @Serializable
        class ButtonBuilder {
            var backgroundColor: Int? = null
            var textColor: Int? = null
        }
    }

    @Serializable
    class EngagementUnitsBuilder {
        var poll: PollBuilder = PollBuilder()
        var triviaQuiz: TriviaQuizBuilder = TriviaQuizBuilder()

        @Serializable
        class PollBuilder {
            var answerTextColor: Int? = null
            var percentBarColor: Int? = null
            var selectedAnswerBorderColor: Int? = null
            var answeredMessageTextColor: Int? = null
            // An optional image for the border of the chosen answer, beside
            // selectedAnswerBorderColor.
            var selectedAnswerBorderImage: StorytellerResource.StorytellerDrawable? = null
            var showVoteCount: Boolean? = null
        }

        @Serializable
        class TriviaQuizBuilder {
            var correctColor: Int? = null
            var incorrectColor: Int? = null
        }
    }

    @Serializable
    class SearchBuilder {
        var backIcon: StorytellerResource.StorytellerDrawable? = null
        var heading: SearchTextBuilder = SearchTextBuilder()

        @Serializable
        class SearchTextBuilder {
            var font: StorytellerResource.StorytellerFont? = null
            var textSize: Int? = null
            var lineHeight: Int? = null
            var textCase: TextCaseTheme? = null
        }
    }

    @Serializable
    class HomeBuilder {
        var title: ListsBuilder.TitleTextBuilder = ListsBuilder.TitleTextBuilder()
    }
}
