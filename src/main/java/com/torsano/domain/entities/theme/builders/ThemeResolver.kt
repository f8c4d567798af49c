/*
 * Turns a partially filled ThemeBuilder into a complete UiTheme.Theme by replacing each null
 * builder field with a default. Colors resolve first: the white and black primaries, then their
 * secondary and tertiary shades. The resulting ColorsTheme then supplies defaults for the rest of
 * the theme. Where the natural default differs between light and dark mode, the value goes through
 * one of the two private helpers. They use the builder value when set, otherwise the light default
 * when isDark is false and the dark default when it is true. Most set builder values pass through
 * as they are, but the tile title alignment is always ORed with a fixed bit mask.
 */
package com.torsano.domain.entities.theme.builders

import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.ButtonsTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.ColorsTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.EngagementUnitsTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.HomeTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.InstructionsTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.ListsTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.LiveChipTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.PlayerTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.PrimitivesTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.SearchTheme
import com.torsano.domain.entities.theme.builders.UiTheme.Theme.StoryTilesTheme

/**
 * Converts a builder Theme (partially filled) into a full UiTheme.
 */
internal fun ThemeBuilder.resolveTheme(
    isDark: Boolean,
    name: String
): UiTheme.Theme {
    // Resolved into its own value because it is the base for the white secondary and tertiary
    // shades when those are null. For example, with nothing set, primary becomes #ffffff and
    // secondary becomes that color passed through withAlpha(0.85). If the builder sets only a
    // custom white primary, the 0.85 and 0.7 shades are derived from that custom color instead of
    // #ffffff.
    val whitePrimary = colors.white.primary ?: ofHexCode("#ffffff")
    // Mirrors the white case for the black set. Through the helpers below, black.primary becomes
    // the light-mode default for text (list titles, home title, instruction headings) and the
    // dark-mode default for backgrounds, and white.primary plays the opposite roles.
    val blackPrimary = colors.black.primary ?: ofHexCode("#1A1A1A")
    // Fully resolved colors, used as defaults for the rest of the theme
    val colorsTheme = ColorsTheme(
        primary = colors.primary ?: ofHexCode("#1C62EB"),
        success = colors.success ?: ofHexCode("#3BB327"),
        alert = colors.alert ?: ofHexCode("#E21219"),
        white = ColorsTheme.TextColorsSetTheme(
            primary = whitePrimary,
            secondary = colors.white.secondary
                ?: whitePrimary.withAlpha(0.85),
            tertiary = colors.white.tertiary
                ?: whitePrimary.withAlpha(0.7),
        ),
        black = ColorsTheme.TextColorsSetTheme(
            primary = blackPrimary,
            secondary = colors.black.secondary
                ?: blackPrimary.withAlpha(0.85),
            tertiary = colors.black.tertiary
                ?: blackPrimary.withAlpha(0.7),
        )
    )

    // Each helper call passes isDark.not() as isLightModeEnabled, so the first default listed at a
    // call is the light-mode one. Some fields chain fallbacks across sections: the rectangular
    // unread indicator text size tries its own value, then tiles.chip.textSize, then 11. The
    // button corner radius tries primitives.cornerRadius before 8, and the search font falls back
    // to the theme font. Tile title alignment with nothing set is 1 or 0b00110000, giving 49. Live
    // chip images and gradients stay nullable, with no default. The home title line height
    // defaults to 25, not the 28 used for list titles.
    return UiTheme.Theme(
        colors = colorsTheme,
        isDarkMode = isDark,
        font = font,
        name = name,
        primitives = PrimitivesTheme(
            cornerRadius = primitives.cornerRadius ?: 8,
        ),
        lists = ListsTheme(
            row = ListsTheme.RowTheme(
                tileSpacing = lists.row.tileSpacing ?: 8,
                startInset = lists.row.startInset ?: 12,
                endInset = lists.row.endInset ?: 12,
            ),
            grid = ListsTheme.GridTheme(
                tileSpacing = lists.grid.tileSpacing ?: 8,
                columns = lists.grid.columns ?: 2,
                topInset = lists.grid.topInset ?: 0,
                bottomInset = lists.grid.bottomInset ?: 0
            ),
            title = ListsTheme.TitleTheme(
                font = lists.title.font,
                textSize = lists.title.textSize ?: 22,
                lineHeight = lists.title.lineHeight ?: 28,
                textCase = lists.title.textCase ?: TextCaseTheme.DEFAULT,
                textColor = lists.title.textColor.orDefaultColorByTheme(
                    isDark.not(),
                    colorsTheme.black.primary,
                    colorsTheme.white.primary,
                )
            ),
            backgroundColor = lists.backgroundColor.orDefaultColorByTheme(
                isDark.not(),
                colorsTheme.white.primary,
                colorsTheme.black.primary,
            ),
            animateTilesOnReorder = lists.animateTilesOnReorder ?: false
        ),
        storyTiles = StoryTilesTheme(
            title = StoryTilesTheme.TitleTheme(
                textSize = tiles.title.textSize ?: 11,
                lineHeight = tiles.title.lineHeight ?: 13,
                alignment = ((tiles.title.alignment ?: 1) or 0b00110000),
                displayTitle = tiles.title.show ?: true
            ),
            chip = StoryTilesTheme.ChipTheme(
                textSize = tiles.chip.textSize ?: 11,
                display = tiles.chip.show ?: true
            ),
            circular = StoryTilesTheme.CircularTileTheme(
                title = StoryTilesTheme.CircularTileTheme.TitleTheme(
                    unreadTextColor = tiles.circularTile.title.unreadTextColor.orDefaultColorByTheme(
                        isDark.not(),
                        colorsTheme.black.primary,
                        colorsTheme.white.primary,
                    ),
                    readTextColor = tiles.circularTile.title.readTextColor.orDefaultColorByTheme(
                        isDark.not(),
                        colorsTheme.black.tertiary,
                        colorsTheme.white.tertiary,
                    ),
                ),
                unreadIndicatorColor = tiles.circularTile.unreadIndicatorColor
                    ?: colorsTheme.primary,
                readIndicatorColor = tiles.circularTile.readIndicatorColor
                    ?: ofHexCode("#C1C1C1"),
                unreadBorderWidth = tiles.circularTile.unreadBorderWidth ?: 2,
                readBorderWidth = tiles.circularTile.readBorderWidth ?: 1,
                liveChipData = LiveChipTheme(
                    unreadBackgroundColor = tiles.circularTile.liveChip.unreadBackgroundColor
                        ?: colorsTheme.alert,
                    readBackgroundColor = tiles.circularTile.liveChip.readBackgroundColor
                        ?: colorsTheme.black.tertiary,
                    readTextColor = tiles.circularTile.liveChip.readTextColor ?: colorsTheme.white.primary,
                    unreadTextColor = tiles.circularTile.liveChip.unreadTextColor
                        ?: colorsTheme.white.primary,
                    readImage = tiles.circularTile.liveChip.readImage,
                    unreadImage = tiles.circularTile.liveChip.unreadImage,
                    unreadBackgroundGradient = tiles.circularTile.liveChip.unreadBackgroundGradient
                ),
                unreadIndicatorGradient = tiles.circularTile.unreadIndicatorGradient
            ),
            rectangular = StoryTilesTheme.RectangularTileTheme(
                title = StoryTilesTheme.RectangularTileTheme.TitleTheme(
                    textColor = tiles.rectangularTile.title.textColor
                        ?: colorsTheme.white.primary,
                ),
                chip = StoryTilesTheme.RectangularTileTheme.ChipTheme(
                    alignment = tiles.rectangularTile.chip.alignment ?: 8388613
                ),
                liveChipData = LiveChipTheme(
                    unreadBackgroundColor = tiles.rectangularTile.liveChip.unreadBackgroundColor
                        ?: colorsTheme.alert,
                    readBackgroundColor = tiles.rectangularTile.liveChip.readBackgroundColor
                        ?: colorsTheme.black.tertiary,
                    readTextColor = tiles.rectangularTile.liveChip.readTextColor ?: colorsTheme.white.primary,
                    unreadTextColor = tiles.rectangularTile.liveChip.unreadTextColor
                        ?: colorsTheme.white.primary,
                    readImage = tiles.rectangularTile.liveChip.readImage,
                    unreadImage = tiles.rectangularTile.liveChip.unreadImage,
                    unreadBackgroundGradient = tiles.rectangularTile.liveChip.unreadBackgroundGradient
                ),
                unreadIndicatorData = StoryTilesTheme.RectangularTileTheme.UnreadIndicatorTheme(
                    image = tiles.rectangularTile.unreadIndicator.image,
                    backgroundColor = tiles.rectangularTile.unreadIndicator.backgroundColor
                        ?: colorsTheme.primary,
                    textColor = tiles.rectangularTile.unreadIndicator.textColor
                        ?: colorsTheme.white.primary,
                    textSize = tiles.rectangularTile.unreadIndicator.textSize
                        ?: tiles.chip.textSize ?: 11
                ),
                tileSpacing = tiles.rectangularTile.padding ?: 8,
            ),
        ),
        player = PlayerTheme(
            showStoryIcon = player.showStoryIcon ?: false,
            showTimestamp = player.showTimestamp ?: true,
            showShareButton = player.showShareButton ?: true,
            showLikeButton = player.showLikeButton ?: true,
            icons = PlayerTheme.IconsTheme(
                share = player.icons.share
                    ?: StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_share_white),
                refresh = player.icons.refresh
                    ?: StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_refresh_white),
                close = player.icons.close
                    ?: StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_close_white),
                like = PlayerTheme.LikeTheme(
                    liked = player.icons.like.liked
                        ?: StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_heart_solid),
                    initial = player.icons.like.initial
                        ?: StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_heart),
                )
            ),
            liveChip = PlayerTheme.LiveChipPlayerTheme(
                textColor = player.liveChip.textColor ?: colorsTheme.white.primary,
                image = player.liveChip.image,
                backgroundGradient = player.liveChip.backgroundGradient,
                backgroundColor = player.liveChip.backgroundColor ?: colorsTheme.alert
            )
        ),
        buttons = ButtonsTheme(
            backgroundColor = buttons.backgroundColor ?: colorsTheme.white.primary,
            textColor = buttons.textColor ?: colorsTheme.black.primary,
            textCase = buttons.textCase ?: TextCaseTheme.DEFAULT,
            cornerRadius = buttons.cornerRadius ?: primitives.cornerRadius ?: 8,
        ),
        instructions = InstructionsTheme(
            show = instructions.show ?: true,
            headingColor = instructions.headingColor.orDefaultColorByTheme(
                isDark.not(),
                colorsTheme.black.primary,
                colorsTheme.white.primary,
            ),
            subheadingColor = instructions.subheadingColor.orDefaultColorByTheme(
                isDark.not(),
                colorsTheme.black.secondary,
                colorsTheme.white.secondary,
            ),
            backgroundColor = instructions.backgroundColor.orDefaultColorByTheme(
                isDark.not(),
                colorsTheme.white.primary,
                colorsTheme.black.primary,
            ),
            icons = InstructionsTheme.IconsTheme(
                forward = instructions.icons.forward.orDefaultDrawableByTheme(
                    isDark.not(),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_forward_light),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_forward_dark),
                ),
                pause = instructions.icons.pause.orDefaultDrawableByTheme(
                    isDark.not(),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_pause_light),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_pause_dark),
                ),
                back = instructions.icons.back.orDefaultDrawableByTheme(
                    isDark.not(),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_back_light),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_back_dark),
                ),
                move = instructions.icons.move.orDefaultDrawableByTheme(
                    isDark.not(),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_move_light),
                    StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_move_dark),
                )
            ),
            button = InstructionsTheme.Button(
                textColor = instructions.button.textColor.orDefaultColorByTheme(
                    isDark.not(),
                    colorsTheme.white.primary,
                    colorsTheme.black.primary,
                ),
                backgroundColor = instructions.button.backgroundColor.orDefaultColorByTheme(
                    isDark.not(),
                    colorsTheme.black.primary,
                    colorsTheme.white.primary,
                )
            ),
        ),
        engagementUnits = EngagementUnitsTheme(
            poll = EngagementUnitsTheme.PollTheme(
                answerTextColor = engagementUnits.poll.answerTextColor ?: colorsTheme.black.primary,
                percentBarColor = engagementUnits.poll.percentBarColor ?: ofHexCode("#CDD0DC"),
                selectedAnswerBorderColor = engagementUnits.poll.selectedAnswerBorderColor ?: colorsTheme.primary,
                answeredMessageTextColor = engagementUnits.poll.answeredMessageTextColor ?: colorsTheme.white.primary,
                selectedAnswerBorderImage = engagementUnits.poll.selectedAnswerBorderImage,
                showVoteCount = engagementUnits.poll.showVoteCount ?: true,
            ),
            triviaQuiz = EngagementUnitsTheme.TriviaQuizTheme(
                correctColor = engagementUnits.triviaQuiz.correctColor ?: colorsTheme.success,
                incorrectColor = engagementUnits.triviaQuiz.incorrectColor ?: colorsTheme.alert
            )
        ),
        search = SearchTheme(
            searchTextInput = SearchTheme.SearchTextTheme(
                font = search.heading.font ?: font,
                textSize = search.heading.textSize ?: 22,
                lineHeight = search.heading.lineHeight ?: 28,
                textCase = search.heading.textCase ?: TextCaseTheme.DEFAULT
            ),
            backIcon = search.backIcon ?: StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_new_chevron_left)
        ),
        home = HomeTheme(
            title = ListsTheme.TitleTheme(
                textColor = home.title.textColor.orDefaultColorByTheme(
                    isDark.not(),
                    colorsTheme.black.primary,
                    colorsTheme.white.primary,
                ),
                textSize = home.title.textSize ?: 22,
                textCase = home.title.textCase ?: TextCaseTheme.DEFAULT,
                font = home.title.font,
                lineHeight = home.title.lineHeight ?: 25
            )
        )
    )
}

/**
 * Resolves a nullable color Int for resolveTheme. A non-null receiver is returned as is, and only
 * a null receiver falls through to choosing between the two defaults. For example, with
 * lists.backgroundColor null and isDark false, isLightModeEnabled is true and the result is
 * colorsTheme.white.primary. That is #ffffff unless the builder set a white primary.
 */
private fun Int?.orDefaultColorByTheme(isLightModeEnabled: Boolean, lightModeDefaultValue: Int, darkModeDefaultValue: Int): Int {
    // The Elvis operator takes the whole if-expression as its right side, so the mode check runs
    // only when the receiver is null. A builder color of 0 is non-null and is kept rather than
    // replaced by a default.
    return this ?: if (isLightModeEnabled) {
        // Light-mode default, chosen at the call sites in resolveTheme when isDark is false.
        lightModeDefaultValue
    } else {
        // Dark-mode default, chosen when isDark is true. For instructions.backgroundColor this
        // yields colorsTheme.black.primary, #1A1A1A unless the builder overrode it.
        darkModeDefaultValue
    }
}

/**
 * Drawable counterpart of orDefaultColorByTheme, used in resolveTheme for the four instruction
 * icons (forward, pause, back, move). The caller builds both default StorytellerDrawable values
 * before this runs, whichever is returned. For example, with instructions.icons.forward null and
 * isDark true, the result is the storyteller_ic_forward_dark resource.
 */
private fun StorytellerResource.StorytellerDrawable?.orDefaultDrawableByTheme(
    isLightModeEnabled: Boolean,
    lightModeDefaultValue: StorytellerResource.StorytellerDrawable,
    darkModeDefaultValue: StorytellerResource.StorytellerDrawable
): StorytellerResource.StorytellerDrawable {
    // Same shape as the color helper: a drawable set on the builder always wins, and the light or
    // dark default is consulted only when the receiver is null.
    return this ?: if (isLightModeEnabled) {
        // Returned when isLightModeEnabled is true, i.e. when resolveTheme was called with isDark
        // false.
        lightModeDefaultValue
    } else {
        // Returned for dark mode, when resolveTheme was called with isDark true.
        darkModeDefaultValue
    }
}
