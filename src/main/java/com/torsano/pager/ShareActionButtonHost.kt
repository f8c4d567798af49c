package com.torsano.pager

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torsano.R

/**
 * The story player's share button, shown while the theme's player.showShareButton is on; a tap
 * shares the current page.
 */
@Composable
internal fun ShareActionButtonHost(viewModel: StoryPageViewModel, color: Color, showShareButton: Boolean) {
    if (!showShareButton) return
    IconButton(onClick = { viewModel.shareCurrentPage(false) }) {
        Icon(
            painter = painterResource(R.drawable.storyteller_ic_share_white),
            contentDescription = stringResource(R.string.storyteller_accessibility_shareBtn),
            tint = color,
        )
    }
}
