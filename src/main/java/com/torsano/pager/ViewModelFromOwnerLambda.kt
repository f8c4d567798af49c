/*
 * Casts the owner's tracker to StorytellerComponent and returns its settingsHolder value as
 * SettingsHolder; mismatched types throw ClassCastException.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent

internal class ViewModelFromOwnerLambda(
    private val owner: BasePagerActivity
) : Function0<SettingsHolder> {
    override fun invoke(): SettingsHolder =
        (owner.trackerLazy.value as StorytellerComponent).settingsHolder.get() as SettingsHolder
}
