/*
 * Declares a marker annotation that is kept only in source.
 */
package com.torsano.domain.entities.theme.builders

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
internal annotation class TitleAlignment
