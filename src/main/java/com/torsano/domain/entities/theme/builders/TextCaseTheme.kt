/*
 * Three text case settings a theme can choose from: lower, upper or default.
 */
package com.torsano.domain.entities.theme.builders

enum class TextCaseTheme {
    LOWER, UPPER, DEFAULT
}
