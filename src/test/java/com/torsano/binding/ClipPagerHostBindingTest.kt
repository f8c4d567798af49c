package com.torsano.binding

import android.view.LayoutInflater
import com.torsano.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipPagerHostBindingTest {

    @Test
    fun inflatesThePackagedLayoutWithTheFirstCommitsIds() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ClipPagerHostBinding.inflate(LayoutInflater.from(context))

        assertEquals(0x7f0b13f0, R.id.storyteller_storyPager_container)
        assertEquals(R.id.storyteller_storyPager_container, binding.container.id)
        assertEquals("id/storyteller_storyPager_container",
            context.resources.getResourceName(binding.container.id).substringAfter(':'))
        assertEquals("layout/storyteller_clip_pager_host",
            context.resources.getResourceName(R.layout.storyteller_clip_pager_host).substringAfter(':'))
    }
}
