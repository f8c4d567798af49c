/*
 * Limits marked builder blocks to their innermost marked receiver.
 */
package com.torsano.domain.entities.theme.builders

@DslMarker
annotation class UiThemeDsl
