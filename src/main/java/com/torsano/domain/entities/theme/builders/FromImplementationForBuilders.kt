/*
 * Copies one theme builder's settings into another builder of the same type, field by field.
 * ThemeBuilder.from and UiThemeBuilder.from are the entry points. Each from assigns plain
 * properties directly and hands every nested builder to that builder's own from, so the tree is
 * walked top-down and the receiver keeps its own nested builder objects while their values are
 * overwritten. Whatever other holds replaces the receiver's value, null included where a property
 * allows it, and nothing is merged. A property left out of these functions is never copied, so a
 * field added to a builder must be added here too.
 */
package com.torsano.domain.entities.theme.builders

/**
 * Private, and in this file its only caller is ThemeBuilder.from, so button settings are copied
 * only as part of a whole theme.
 */
private fun ThemeBuilder.ButtonsBuilder.from(other: ThemeBuilder.ButtonsBuilder) {
    backgroundColor = other.backgroundColor
    cornerRadius = other.cornerRadius
    textColor = other.textColor
    textCase = other.textCase
}

fun ThemeBuilder.ColorsBuilder.TextColorsBuilder.from(other: ThemeBuilder.ColorsBuilder.TextColorsBuilder) {
    primary = other.primary
    secondary = other.secondary
    tertiary = other.tertiary
}

fun ThemeBuilder.ColorsBuilder.from(other: ThemeBuilder.ColorsBuilder) {
    primary = other.primary
    success = other.success
    alert = other.alert
    // white and black are nested builders. They are filled through the from overload for their own
    // type rather than reassigned, so the receiver keeps its own instances.
    white.from(other.white)
    black.from(other.black)
}

fun ThemeBuilder.EngagementUnitsBuilder.PollBuilder.from(other: ThemeBuilder.EngagementUnitsBuilder.PollBuilder) {
    answerTextColor = other.answerTextColor
    percentBarColor = other.percentBarColor
    selectedAnswerBorderColor = other.selectedAnswerBorderColor
    answeredMessageTextColor = other.answeredMessageTextColor
    selectedAnswerBorderImage = other.selectedAnswerBorderImage
    showVoteCount = other.showVoteCount
}

fun ThemeBuilder.EngagementUnitsBuilder.TriviaQuizBuilder.from(other: ThemeBuilder.EngagementUnitsBuilder.TriviaQuizBuilder) {
    correctColor = other.correctColor
    incorrectColor = other.incorrectColor
}

fun ThemeBuilder.EngagementUnitsBuilder.from(other: ThemeBuilder.EngagementUnitsBuilder) {
    poll.from(other.poll)
    triviaQuiz.from(other.triviaQuiz)
}

fun ThemeBuilder.InstructionsBuilder.ButtonBuilder.from(other: ThemeBuilder.InstructionsBuilder.ButtonBuilder) {
    backgroundColor = other.backgroundColor
    textColor = other.textColor
}

fun ThemeBuilder.InstructionsBuilder.IconsBuilder.from(other: ThemeBuilder.InstructionsBuilder.IconsBuilder) {
    forward = other.forward
    pause = other.pause
    back = other.back
    move = other.move
}

fun ThemeBuilder.InstructionsBuilder.from(other: ThemeBuilder.InstructionsBuilder) {
    show = other.show
    headingColor = other.headingColor
    subheadingColor = other.subheadingColor
    backgroundColor = other.backgroundColor
    icons.from(other.icons)
    button.from(other.button)
}

private fun ThemeBuilder.ListsBuilder.GridBuilder.from(other: ThemeBuilder.ListsBuilder.GridBuilder) {
    tileSpacing = other.tileSpacing
    columns = other.columns
    topInset = other.topInset
    bottomInset = other.bottomInset
}

private fun ThemeBuilder.ListsBuilder.RowBuilder.from(other: ThemeBuilder.ListsBuilder.RowBuilder) {
    tileSpacing = other.tileSpacing
    startInset = other.startInset
    endInset = other.endInset
}

private fun ThemeBuilder.ListsBuilder.TitleTextBuilder.from(other: ThemeBuilder.ListsBuilder.TitleTextBuilder) {
    font = other.font
    lineHeight = other.lineHeight
    textSize = other.textSize
    textCase = other.textCase
}

/**
 * This section entry is public while its grid, row and title helpers are private, so callers can
 * copy a whole lists section but not one of its parts.
 */
fun ThemeBuilder.ListsBuilder.from(other: ThemeBuilder.ListsBuilder) {
    grid.from(other.grid)
    row.from(other.row)
    title.from(other.title)
    backgroundColor = other.backgroundColor
    animateTilesOnReorder = other.animateTilesOnReorder
}

private fun ThemeBuilder.PlayerBuilder.IconsBuilder.LikeBuilder.from(other: ThemeBuilder.PlayerBuilder.IconsBuilder.LikeBuilder) {
    initial = other.initial
    liked = other.liked
}

private fun ThemeBuilder.PlayerBuilder.IconsBuilder.from(other: ThemeBuilder.PlayerBuilder.IconsBuilder) {
    share = other.share
    refresh = other.refresh
    close = other.close
    more = other.more
    like.from(other.like)
}

private fun ThemeBuilder.PlayerBuilder.LiveChipBuilder.from(other: ThemeBuilder.PlayerBuilder.LiveChipBuilder) {
    textColor = other.textColor
    image = other.image
    backgroundGradient = other.backgroundGradient
    backgroundColor = other.backgroundColor
}

/**
 * Private, so player settings are copied only through ThemeBuilder.from. The like icon pair is
 * reached in turn through the icons builder's own from.
 */
private fun ThemeBuilder.PlayerBuilder.from(other: ThemeBuilder.PlayerBuilder) {
    showStoryIcon = other.showStoryIcon
    showTimestamp = other.showTimestamp
    showShareButton = other.showShareButton
    showLikeButton = other.showLikeButton
    showMoreButton = other.showMoreButton
    icons.from(other.icons)
    liveChip.from(other.liveChip)
}

fun ThemeBuilder.PrimitivesBuilder.from(other: ThemeBuilder.PrimitivesBuilder) {
    cornerRadius = other.cornerRadius
}

fun ThemeBuilder.SearchBuilder.SearchTextBuilder.from(other: ThemeBuilder.SearchBuilder.SearchTextBuilder) {
    font = other.font
    textSize = other.textSize
    lineHeight = other.lineHeight
    textCase = other.textCase
}

fun ThemeBuilder.SearchBuilder.from(other: ThemeBuilder.SearchBuilder) {
    backIcon = other.backIcon
    heading.from(other.heading)
}

// Tiles
private fun ThemeBuilder.TilesBuilder.ChipBuilder.from(other: ThemeBuilder.TilesBuilder.ChipBuilder) {
    textSize = other.textSize
    show = other.show
}

private fun ThemeBuilder.TilesBuilder.CircularTileBuilder.TitleBuilder.from(other: ThemeBuilder.TilesBuilder.CircularTileBuilder.TitleBuilder) {
    unreadTextColor = other.unreadTextColor
    readTextColor = other.readTextColor
}

private fun ThemeBuilder.TilesBuilder.CircularTileBuilder.from(other: ThemeBuilder.TilesBuilder.CircularTileBuilder) {
    title.from(other.title)
    unreadIndicatorColor = other.unreadIndicatorColor
    readIndicatorColor = other.readIndicatorColor
    unreadBorderWidth = other.unreadBorderWidth
    readBorderWidth = other.readBorderWidth
    liveChip.from(other.liveChip)
}

/**
 * Keeps separate read and unread variants. All seven values are copied as they are, with no
 * fallback from one state to the other.
 */
private fun ThemeBuilder.TilesBuilder.LiveChipBuilder.from(other: ThemeBuilder.TilesBuilder.LiveChipBuilder) {
    unreadBackgroundColor = other.unreadBackgroundColor
    unreadBackgroundGradient = other.unreadBackgroundGradient
    readBackgroundColor = other.readBackgroundColor
    readTextColor = other.readTextColor
    unreadTextColor = other.unreadTextColor
    readImage = other.readImage
    unreadImage = other.unreadImage
}

/**
 * The rectangular tile's ChipBuilder and TitleBuilder are different types from
 * TilesBuilder.ChipBuilder and TilesBuilder.TitleBuilder, so each needs its own overload.
 */
private fun ThemeBuilder.TilesBuilder.RectangularTileBuilder.ChipBuilder.from(other: ThemeBuilder.TilesBuilder.RectangularTileBuilder.ChipBuilder) {
    alignment = other.alignment
}

private fun ThemeBuilder.TilesBuilder.RectangularTileBuilder.TitleBuilder.from(other: ThemeBuilder.TilesBuilder.RectangularTileBuilder.TitleBuilder) {
    textColor = other.textColor
}

private fun ThemeBuilder.TilesBuilder.RectangularTileBuilder.UnreadIndicatorBuilder.from(other: ThemeBuilder.TilesBuilder.RectangularTileBuilder.UnreadIndicatorBuilder) {
    image = other.image
    backgroundColor = other.backgroundColor
    textColor = other.textColor
    textSize = other.textSize
}

private fun ThemeBuilder.TilesBuilder.RectangularTileBuilder.from(other: ThemeBuilder.TilesBuilder.RectangularTileBuilder) {
    title.from(other.title)
    unreadIndicator.from(other.unreadIndicator)
    chip.from(other.chip)
    liveChip.from(other.liveChip)
}

private fun ThemeBuilder.TilesBuilder.TitleBuilder.from(other: ThemeBuilder.TilesBuilder.TitleBuilder) {
    textSize = other.textSize
    lineHeight = other.lineHeight
    alignment = other.alignment
    show = other.show
}

/**
 * Copies the shared title and chip settings and both tile shapes. Every tile helper is private, so
 * tiles are copied only through ThemeBuilder.from.
 */
private fun ThemeBuilder.TilesBuilder.from(other: ThemeBuilder.TilesBuilder) {
    title.from(other.title)
    circularTile.from(other.circularTile)
    rectangularTile.from(other.rectangularTile)
    chip.from(other.chip)
}

/**
 * font is the only value assigned directly. Each of the nine sections goes through its own from,
 * so this function copies the whole theme tree.
 */
fun ThemeBuilder.from(other: ThemeBuilder) {
    colors.from(other.colors)
    font = other.font
    primitives.from(other.primitives)
    lists.from(other.lists)
    tiles.from(other.tiles)
    player.from(other.player)
    buttons.from(other.buttons)
    instructions.from(other.instructions)
    search.from(other.search)
    engagementUnits.from(other.engagementUnits)
}

/**
 * Copies both the light and the dark theme through ThemeBuilder.from, so every themed value in
 * both modes is replaced.
 */
fun UiThemeBuilder.from(other: UiThemeBuilder) {
    light.from(other.light)
    dark.from(other.dark)
}
