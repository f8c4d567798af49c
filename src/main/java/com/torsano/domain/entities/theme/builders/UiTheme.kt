/*
 * Holds a fully resolved theme: one Theme for light mode and one for dark, with activeTheme
 * choosing between them for a list's style. Theme groups its values into nested data classes per
 * area (colors, layout sizes and resource choices), and only fonts, some images and gradients stay
 * nullable. Every class is @Serializable and most properties have no default, so decoding needs
 * all of them present; only Gradient's positions and UiTheme.name may be left out.
 */
package com.torsano.domain.entities.theme.builders

import android.content.Context
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.support.isDarkMode
import kotlinx.serialization.Serializable

/**
 * A resolved theme for light and dark mode, as UiThemeBuilder.build makes it.
 */
@Serializable
data class UiTheme(val light: Theme, val dark: Theme, val name: String? = null) {

    /**
     * The theme for the style: AUTO follows the system's night mode.
     */
    internal fun activeTheme(context: Context, style: StorytellerListViewStyle): Theme = when (style) {
        StorytellerListViewStyle.LIGHT -> light
        StorytellerListViewStyle.DARK -> dark
        // AUTO is evaluated on each call, not cached; the choice depends only on which slot a
        // theme sits in, never on the Theme's own isDarkMode.
        StorytellerListViewStyle.AUTO -> if (context.isDarkMode) dark else light
    }

    /**
     * The values for one mode; isDarkMode is stored in the theme itself, apart from the light or
     * dark slot the theme fills.
     */
    @Serializable
    data class Theme(
        val colors: ColorsTheme,
        val isDarkMode: Boolean,
        val font: StorytellerFont?,
        val name: String,
        val primitives: PrimitivesTheme,
        val lists: ListsTheme,
        val storyTiles: StoryTilesTheme,
        val player: PlayerTheme,
        val buttons: ButtonsTheme,
        val instructions: InstructionsTheme,
        val engagementUnits: EngagementUnitsTheme,
        val search: SearchTheme,
        val home: HomeTheme,
    ) {
        // The name the list and category screens read the mode under.
        val isDark: Boolean get() = isDarkMode

        /**
         * By default a gradient runs from the middle of the left edge to the middle of the right
         * edge, left to right.
         */
        @Serializable
        data class Gradient(
            val startColor: Int,
            val endColor: Int,
            val startPosition: GradientPosition = GradientPosition.CenterLeft,
            val endPosition: GradientPosition = GradientPosition.CenterRight,
        ) {
            /**
             * The nine anchor points of a three-by-three grid over the drawn area.
             */
            enum class GradientPosition {
                TopLeft, TopCenter, TopRight, CenterLeft, CenterCenter, CenterRight, BottomLeft, BottomCenter, BottomRight
            }
        }

        @Serializable
        data class ColorsTheme(
            val primary: Int,
            val success: Int,
            val alert: Int,
            val white: TextColorsSetTheme,
            val black: TextColorsSetTheme,
        ) {
            /**
             * The same three-shade set is used for both white and black text.
             */
            @Serializable
            data class TextColorsSetTheme(val primary: Int, val secondary: Int, val tertiary: Int)
        }

        @Serializable
        data class PrimitivesTheme(val cornerRadius: Int)

        @Serializable
        data class ListsTheme(
            val row: RowTheme,
            val grid: GridTheme,
            val title: TitleTheme,
            val backgroundColor: Int,
            val animateTilesOnReorder: Boolean,
        ) {
            @Serializable
            data class RowTheme(val tileSpacing: Int, val startInset: Int, val endInset: Int)
            @Serializable
            data class GridTheme(val tileSpacing: Int, val columns: Int, val topInset: Int, val bottomInset: Int)
            /**
             * The list title style; HomeTheme reuses this type for the home title.
             */
            @Serializable
            data class TitleTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textCase: TextCaseTheme,
                val textColor: Int,
            )
        }

        /**
         * The live chip for tiles, with read and unread variants; its images and unread gradient
         * are optional.
         */
        @Serializable
        data class LiveChipTheme(
            val unreadBackgroundColor: Int,
            val readBackgroundColor: Int,
            val readTextColor: Int,
            val unreadTextColor: Int,
            val readImage: StorytellerDrawable?,
            val unreadImage: StorytellerDrawable?,
            val unreadBackgroundGradient: Gradient?,
        )

        @Serializable
        data class StoryTilesTheme(
            val title: TitleTheme,
            val chip: ChipTheme,
            val circular: CircularTileTheme,
            val rectangular: RectangularTileTheme,
        ) {
            /**
             * displayTitle turns tile titles on or off.
             */
            @Serializable
            data class TitleTheme(val textSize: Int, val lineHeight: Int, val alignment: Int, val displayTitle: Boolean)
            @Serializable
            data class ChipTheme(val textSize: Int, val display: Boolean)
            /**
             * Inside this class, TitleTheme resolves to the nested read and unread colors below,
             * not to StoryTilesTheme.TitleTheme.
             */
            @Serializable
            data class CircularTileTheme(
                val title: TitleTheme,
                val unreadIndicatorColor: Int,
                val readIndicatorColor: Int,
                val unreadBorderWidth: Int,
                val readBorderWidth: Int,
                val liveChipData: LiveChipTheme,
                val unreadIndicatorGradient: Gradient?,
            ) {
                @Serializable
                data class TitleTheme(val unreadTextColor: Int, val readTextColor: Int)
            }

            /**
             * Its own TitleTheme and ChipTheme shadow StoryTilesTheme's, so title holds only a
             * text color and chip only an alignment.
             */
            @Serializable
            data class RectangularTileTheme(
                val title: TitleTheme,
                val chip: ChipTheme,
                val liveChipData: LiveChipTheme,
                val unreadIndicatorData: UnreadIndicatorTheme,
                val tileSpacing: Int,
            ) {
                @Serializable
                data class TitleTheme(val textColor: Int)
                @Serializable
                data class ChipTheme(val alignment: Int)
                /**
                 * image may be null, but the colors and the text size are always set.
                 */
                @Serializable
                data class UnreadIndicatorTheme(
                    val image: StorytellerDrawable?,
                    val backgroundColor: Int,
                    val textColor: Int,
                    val textSize: Int,
                )
            }
        }

        @Serializable
        data class PlayerTheme(
            val showStoryIcon: Boolean,
            val showTimestamp: Boolean,
            val showShareButton: Boolean,
            val showLikeButton: Boolean,
            val icons: IconsTheme,
            val liveChip: LiveChipPlayerTheme,
        ) {
            /**
             * Player icons are required drawables here, unlike the nullable ones in the builder.
             */
            @Serializable
            data class IconsTheme(
                val share: StorytellerDrawable,
                val refresh: StorytellerDrawable,
                val close: StorytellerDrawable,
                val like: LikeTheme,
            )

            /**
             * In the constructor, liked comes first and initial second, the reverse of
             * LikeBuilder's order.
             */
            @Serializable
            data class LikeTheme(val liked: StorytellerDrawable, val initial: StorytellerDrawable)
            /**
             * The player's live chip has one state: a text color, a required background color, and
             * an optional image and gradient.
             */
            @Serializable
            data class LiveChipPlayerTheme(
                val textColor: Int,
                val image: StorytellerDrawable?,
                val backgroundGradient: Gradient?,
                val backgroundColor: Int,
            )
        }

        /**
         * This cornerRadius is separate from PrimitivesTheme.cornerRadius.
         */
        @Serializable
        data class ButtonsTheme(val backgroundColor: Int, val textColor: Int, val textCase: TextCaseTheme, val cornerRadius: Int)

        /**
         * Values for the instruction screen; show decides whether it appears at all.
         */
        @Serializable
        data class InstructionsTheme(
            val show: Boolean,
            val headingColor: Int,
            val subheadingColor: Int,
            val backgroundColor: Int,
            val icons: IconsTheme,
            val button: Button,
        ) {
            @Serializable
            data class IconsTheme(
                val forward: StorytellerDrawable,
                val pause: StorytellerDrawable,
                val back: StorytellerDrawable,
                val move: StorytellerDrawable,
            )

            /**
             * Button takes textColor first and backgroundColor second, the reverse of
             * InstructionsBuilder.ButtonBuilder's order.
             */
            @Serializable
            data class Button(val textColor: Int, val backgroundColor: Int)
        }

        @Serializable
        data class EngagementUnitsTheme(val poll: PollTheme, val triviaQuiz: TriviaQuizTheme) {
            /**
             * selectedAnswerBorderImage is optional, while the border color beside it is required.
             */
            @Serializable
            data class PollTheme(
                val answerTextColor: Int,
                val percentBarColor: Int,
                val selectedAnswerBorderColor: Int,
                val answeredMessageTextColor: Int,
                val selectedAnswerBorderImage: StorytellerDrawable?,
                val showVoteCount: Boolean,
            )

            @Serializable
            data class TriviaQuizTheme(val correctColor: Int, val incorrectColor: Int)
        }

        /**
         * searchTextInput holds the text style of the search field; backIcon holds the image for
         * its back button.
         */
        @Serializable
        data class SearchTheme(val searchTextInput: SearchTextTheme, val backIcon: StorytellerDrawable) {
            @Serializable
            data class SearchTextTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textCase: TextCaseTheme,
            )
        }

        /**
         * Reuses ListsTheme.TitleTheme, so the home title carries the same font, size, line
         * height, case and color as a list title.
         */
        @Serializable
        data class HomeTheme(val title: ListsTheme.TitleTheme)
    }
}
