/*
 * Shows the empty state for a search with no results: an icon, a headline and a hint, stacked and
 * centered. The theme's dark mode flag picks one color set, whose primary and tertiary values
 * color the two texts, and the theme font is applied to both.
 */
package com.torsano.ui.compose.search.results

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.search.getComposeFontFamily

@Composable
fun NoResultsView(theme: UiTheme.Theme) {

    // Dark mode takes the white color set and light mode the black one, so both texts follow this
    // single choice.
    val color = if (theme.isDarkMode) {
        theme.colors.white
    } else {
        theme.colors.black
    }

    // The tertiary value colors the hint and the primary value colors the headline, each wrapped
    // in Compose's Color constructor.
    val secondaryColor = color.tertiary
    val primaryColor = color.primary

    val fontFamily = getComposeFontFamily(theme.font)

    // Filling the width and then wrapping the content at the center places the column in the
    // middle horizontally, and Arrangement.Top stacks the children from the top.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        Image(
            painter = painterResource(id = R.drawable.storyteller_search_ic_no_results),
            contentDescription = stringResource(id = R.string.storyteller_search_search),
            modifier = Modifier
                .wrapContentSize()
        )

        // The same 12dp gap follows the icon and the headline.
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.storyteller_search_no_results),
            modifier = Modifier
                .wrapContentSize(),
            color = Color(primaryColor),
            fontSize = 22.sp,
            fontFamily = fontFamily
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Only the hint sets centered text and 34dp side padding, so a hint that wraps onto
        // several lines stays centered and clear of the edges.
        Text(
            text = stringResource(R.string.storyteller_search_no_results_hint),
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 34.dp),
            fontSize = 16.sp,
            color = Color(secondaryColor),
            textAlign = TextAlign.Center,
            fontFamily = fontFamily
        )

    }

}
