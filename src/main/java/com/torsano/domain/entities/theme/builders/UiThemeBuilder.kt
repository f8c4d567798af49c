/*
 * Holds a light and a dark ThemeBuilder, which the light and dark DSL blocks edit in place, and
 * resolves both into a UiTheme whose two slots depend on the ThemeType.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

@UiThemeDsl
@Serializable
class UiThemeBuilder {

    var name: String? = null
    var light: ThemeBuilder = ThemeBuilder()
    var dark: ThemeBuilder = ThemeBuilder()

    fun build(themeType: ThemeType = ThemeType.LIGHT_AND_DARK): UiTheme {
        val light = this.light.resolveTheme(false, "light")
        val dark = this.dark.resolveTheme(true, "dark")
        // Both variants are resolved every time, and LIGHT_ONLY or DARK_ONLY reuses the single
        // resolved theme for both slots.
        return when (themeType) {
            ThemeType.LIGHT_ONLY -> UiTheme(light, light, name)
            ThemeType.DARK_ONLY -> UiTheme(dark, dark, name)
            ThemeType.LIGHT_AND_DARK -> UiTheme(light, dark, name)
        }
    }

    fun dark(block: ThemeBuilder.() -> Unit) {
        dark.block()
    }

    fun light(block: ThemeBuilder.() -> Unit) {
        light.block()
    }

}
