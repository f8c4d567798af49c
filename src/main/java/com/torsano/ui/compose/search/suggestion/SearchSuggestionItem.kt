/*
 * Renders one row of a search-suggestion list in Compose: a search glyph, the suggestion text with
 * the typed query bolded, and a trailing fill-in icon. The row and the icon each forward a
 * different SearchAction through the same searchEventCallback, both carrying the current
 * searchText and this suggestion. Colours come from the theme's dark-mode flag, and that one
 * primary colour is shared by the plain text, the bold span and the icon tint.
 */
package com.torsano.ui.compose.search.suggestion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.search.DrawableImage
import com.torsano.ui.compose.search.SearchAction

@Composable
internal fun SearchSuggestionItem(
    modifier: Modifier,
    theme: UiTheme.Theme,
    suggestion: String,
    searchEventCallback: (SearchAction) -> Unit,
    searchText: String
) {
    // Dark mode takes the white palette and light mode the black one, so the text and icon
    // contrast with the background.
    val uiColor = if (theme.isDarkMode) theme.colors.white else theme.colors.black
    val fontColor = uiColor.primary

    // Bolds the first case-insensitive match of the search text within the suggestion
    val suggestionText = remember(searchText, suggestion) {
        // The keyed remember rebuilds this string only when the query or the suggestion changes.
        // With an empty query or no match, the suggestion is shown unstyled.
        buildAnnotatedString {
            if (searchText.isNotEmpty() && suggestion.contains(searchText, ignoreCase = true)) {
                // The match is found without regard to case, and its length is taken from
                // searchText. Example: suggestion "Pizza Hut" with query "hut" gives startIndex 6
                // and endIndex 9, so the result is "Pizza " plain, "Hut" bold and "" after.
                val startIndex = suggestion.indexOf(searchText, ignoreCase = true)
                val endIndex = startIndex + searchText.length
                append(suggestion.substring(0, startIndex))
                withStyle(SpanStyle(color = Color(fontColor), fontWeight = FontWeight.Bold)) {
                    append(suggestion.substring(startIndex, endIndex))
                }
                append(suggestion.substring(endIndex))
            } else {
                append(suggestion)
            }
        }
    }

    // Tapping anywhere on the row reports SuggestionSelected. Passing a null indication means no
    // ripple or press highlight is drawn.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(38.dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                searchEventCallback(
                    SearchAction.SuggestionSelected(
                        searchText = searchText,
                        suggestion = suggestion
                    )
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DrawableImage(
            modifier = Modifier.size(36.dp),
            drawableId = R.drawable.storyteller_ic_search_round,
            theme = theme,
            size = 36.dp
        )
        Text(
            text = suggestionText,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = Color(fontColor),
            textAlign = TextAlign.Start
        )
        // This icon has its own clickable, so a tap on it sends FillInSuggestion to its own
        // handler instead of selecting the row, again with no visual indication.
        Icon(
            painter = painterResource(id = R.drawable.storyteller_ic_fill_in),
            contentDescription = "Fill Icon",
            modifier = Modifier
                .size(36.dp)
                .padding(4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    searchEventCallback(
                        SearchAction.FillInSuggestion(
                            searchText = searchText,
                            suggestion = suggestion
                        )
                    )
                },
            tint = Color(fontColor)
        )
    }
}
