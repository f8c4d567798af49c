/*
 * Holds the ThemeResolver it receives, exposed as themeHolder.
 */
package com.torsano.poll

import com.torsano.context.ThemeResolver

class PollThemeHolder(val themeHolder: ThemeResolver)
