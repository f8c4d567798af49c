/*
 * Shows the empty state for category results: a centred column with an image above a bold 22sp
 * message. Both the image's content description and the visible message come from the same string
 * resource. Only the theme is read from the passed state, and it sets the text colour.
 */
package com.torsano.ui.compose.categories.results

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsano.R
import com.torsano.ui.compose.categories.CategoriesUiState

@Composable
internal fun NoCategoriesFound(categoriesUiState: CategoriesUiState) {
    // fillMaxWidth then wrapContentSize(Center) makes the column span the width while its content
    // is centred in that space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = R.drawable.storyteller_ic_no_content_found),
            contentDescription = stringResource(R.string.storyteller_no_content_found),
            modifier = Modifier.wrapContentSize()
        )

        // A fixed 12dp gap separates the image from the message.
        Spacer(modifier = Modifier.height(12.dp))
        val text = stringResource(R.string.storyteller_no_content_found)
        Text(
            text = text,
            color = Color(if(categoriesUiState.theme.isDarkMode) categoriesUiState.theme.colors.white.primary else categoriesUiState.theme.colors.black.primary),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
