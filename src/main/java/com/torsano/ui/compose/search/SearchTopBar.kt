/*
 * Renders a search bar row made of a back button, a rounded field with a search icon and an
 * optional clear button, and a trailing slot that stacks a text search button over a filters icon.
 * The field keeps its own TextFieldValue locally and reports edits, focus changes, clear taps and
 * IME search to the caller as SearchAction values through searchEventCallback. Three
 * SearchViewModel flows drive it from outside: clear requests drop focus and hide the keyboard,
 * clear events empty the field, and search events load a given text with the caret at its end.
 * When searchUiState.searchText differs from the field, the field is replaced so the two stay in
 * step.
 */
package com.torsano.ui.compose.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import coil.compose.rememberAsyncImagePainter
import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchViewModel
import kotlinx.coroutines.launch

/**
 * Holds no search logic of its own: every user action becomes a SearchAction for
 * searchEventCallback, and searchUiState only decides what is shown (clear button, search button,
 * filters icon) and, through searchText, what the field holds.
 */
@Composable
internal fun SearchTopBar(
    modifier: Modifier = Modifier,
    theme: UiTheme.Theme,
    searchViewModel: SearchViewModel,
    searchUiState: SearchUiState,
    searchEventCallback: (SearchAction) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    // Kept with plain remember, so it does not survive recreation; the searchText effect further
    // down refills it from searchUiState on the next first composition.
    val searchTextFieldState = remember { mutableStateOf(TextFieldValue("")) }
    // Saveable so the flag outlives recreation: the field grabs focus on the first entry only, not
    // again after a configuration change.
    val isInitialFocusRequested = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(key1 = Unit) {
        if (!isInitialFocusRequested.value) {
            focusRequester.requestFocus()
            isInitialFocusRequested.value = true
        }
    }
    //region events
    LaunchedEffect(Unit) {
        // The collectors run in the composition's remembered scope, not the effect's own, and each
        // gets its own launch because collect suspends until its flow ends, which would block any
        // collector placed after it.
        coroutineScope.launch {
            searchViewModel.clearRequested.collect {
                focusManager.clearFocus()
                // The insets controller can be null, in which case the ime hide is skipped and
                // only focus is cleared.
                ViewCompat.getWindowInsetsController(view)
                    ?.hide(WindowInsetsCompat.Type.ime())
            }
        }
        coroutineScope.launch {
            searchViewModel.clearEvents.collect {
                searchTextFieldState.value = TextFieldValue("")
            }
        }

        coroutineScope.launch {
            searchViewModel.searchEvents.collect { data ->
                focusRequester.requestFocus()
                // The selection puts the caret after the last character, e.g. data "cats" gives
                // TextRange(4). Setting the value in code does not call onValueChange, so no
                // SearchTextChanged is sent from here.
                searchTextFieldState.value =
                    TextFieldValue(data).copy(selection = TextRange(data.length))
            }
        }
    }
    LaunchedEffect(key1 = searchUiState.searchText) {
        // The check keeps the user's caret: after typing "abc" the callback echoes "abc" back, the
        // texts match and nothing is replaced. Replacing would build TextFieldValue(text), whose
        // selection starts at 0, so the caret would jump to the start.
        if (searchUiState.searchText != searchTextFieldState.value.text) {
            searchTextFieldState.value = TextFieldValue(searchUiState.searchText)
        }
    }

    // Dark mode takes the white palette and light mode the black one; primary colors the typed
    // text and buttons, tertiary the hint.
    val themeColor =
        if (theme.isDarkMode) theme.colors.white else theme.colors.black
    val tertiaryColor = themeColor.tertiary
    val primaryColor = themeColor.primary
    val backIcon = theme.search.backIcon

    // Picks the back icon from the theme: a remote file is loaded with Coil, with a bundled
    // chevron given as its fallback painter, while a resource is drawn directly.
    val painter = when (backIcon) {
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> {
            rememberAsyncImagePainter(
                model = backIcon.url,
                fallback = painterResource(R.drawable.storyteller_ic_new_chevron_left),
            )
        }

        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> {
            painterResource(id = backIcon.drawable)
        }
    }

    val composeFontFamily = getComposeFontFamily(theme.font)

    Row(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .padding(start = 8.dp, top = 4.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        IconButton(
            onClick = {
                searchEventCallback.invoke(SearchAction.BackButton)
            },
            modifier = Modifier.size(48.dp)

        ) {
            Icon(
                painter = painter,
                contentDescription = stringResource(id = R.string.storyteller_accessibility_closeBtn),
                tint = Color(theme.getBackIconTint(view.context))
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Weight 1 lets the field box take whatever width is left after the back button, spacer
        // and trailing slot.
        Box(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .background(
                    color = colorResource(id = R.color.storyteller_search_background_light),
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.storyteller_ic_search_small),
                    contentDescription = stringResource(id = R.string.storyteller_accessibility_searchBtn),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp),
                    tint = Color(theme.getSearchIconColor(view.context))
                )

                // onValueChange keeps the whole value, selection included, so the caret survives
                // recomposition, but reports only the text to the caller.
                BasicTextField(
                    value = searchTextFieldState.value,
                    onValueChange = { value ->
                        searchTextFieldState.value = value
                        searchEventCallback(SearchAction.SearchTextChanged(searchTextFieldState.value.text))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged {
                            // Fires on every focus gain and loss, including the automatic focus
                            // requested on first entry.
                            searchEventCallback(
                                SearchAction.OnFocusChanged(
                                    it.isFocused
                                )
                            )
                        }
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .padding(horizontal = 2.dp)
                        .background(Color.Transparent),
                    textStyle = TextStyle.Default.copy(
                        color = Color(primaryColor),
                        fontSize = 18.sp,
                        fontFamily = composeFontFamily,
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            searchEventCallback(SearchAction.OnSearchTriggered)
                        }
                    ),
                    singleLine = true,
                    decorationBox = @Composable { innerTextField ->
                        if (searchTextFieldState.value.text.isEmpty()) {
                            // The hint is composed only while the field is empty; innerTextField
                            // is always called after it, since without it the field shows no text
                            // or caret.
                            Text(
                                text = stringResource(R.string.storyteller_search_search),
                                color = Color(tertiaryColor),
                                style = LocalTextStyle.current.copy(
                                    color = Color(
                                        tertiaryColor
                                    ), fontSize = 18.sp, fontFamily = composeFontFamily
                                )
                            )
                        }
                        innerTextField()
                    }
                )

                if (searchUiState.clearButtonVisibility) {
                    // Empties the local field at once instead of waiting for a clearEvents
                    // emission, then tells the caller through ClearClick.
                    IconButton(
                        onClick = {
                            searchTextFieldState.value =
                                TextFieldValue("")
                            searchEventCallback(SearchAction.ClearClick)
                        },

                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(20.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.storyteller_ic_clear_small),
                            contentDescription = stringResource(id = R.string.storyteller_accessibility_clearBtn),
                            tint = Color(theme.getSearchIconColor(view.context))
                        )
                    }
                }
            }
        }

        // One interaction source serves both clickables in the trailing slot; with indication null
        // neither shows a press effect.
        val interactionSource = remember { MutableInteractionSource() }

        // Both children sit centred in the same box and are hidden by alpha, not removed, so the
        // slot keeps its size whichever one shows. A hidden child gets no clickable and cannot be
        // tapped.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp)
        ) {
            // Even when visible, the tap is disabled while searchText is empty: with
            // searchBtnVisible true and empty text, tapping does nothing, and IME search stays the
            // other way to trigger OnSearchTriggered.
            Text(
                text = stringResource(R.string.storyteller_search_search),
                color = Color(primaryColor),
                modifier = Modifier
                    .align(Alignment.Center)
                    .alpha(if (searchUiState.searchBtnVisible) 1f else 0f)
                    .then(
                        if (searchUiState.searchBtnVisible) Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = searchUiState.searchText.isNotEmpty(),
                            onClick = {
                                searchEventCallback(SearchAction.OnSearchTriggered)
                            }) else Modifier
                    ),
            )

            // Tinted with the same primary color as the text button, so both trailing controls
            // follow the dark or light palette chosen above.
            Image(
                painter = painterResource(id = R.drawable.storyteller_ic_new_filters_icon),
                contentDescription = stringResource(R.string.storyteller_accessibility_searchFilterBtn),
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
                    .alpha(if (searchUiState.searchFilters) 1f else 0f)
                    .then(
                        if (searchUiState.searchFilters) Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                searchEventCallback(SearchAction.OnSearchFiltersClick)
                            }) else Modifier
                    ),
                colorFilter = ColorFilter.tint(Color(primaryColor))
            )
        }
    }
}
