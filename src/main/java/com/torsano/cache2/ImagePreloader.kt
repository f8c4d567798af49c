/*
 * Preloads the images a page shows, with the page type deciding which URIs are fetched. Each URI
 * becomes a Coil request with the memory cache off. Its Disposable is stored in the shared
 * registry under the caller's tag until the request's listener removes it. Every read or write of
 * that map is synchronized on the map itself.
 */
package com.torsano.cache2

import android.content.Context
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import com.torsano.content.Handler2
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import com.torsano.support.DisposableListener
import com.torsano.support.DisposableRegistry

internal class ImagePreloader(
    private val applicationContext: Context,
    private val statusRepo: Handler2,
    val coilRequestWatcher: DisposableRegistry,
    private val imageLoader: ImageLoader,
) : CacheStore {

    /**
     * Each page type is checked on its own, and a type that matches none of the four branches
     * enqueues nothing.
     */
    override fun preloadPage(page: Page, tag: CacheEntryStore) {

        if (page.type == PageType.VIDEO) {
            preloadUrl(page.playCardUri, tag)
        }

        if (page.type == PageType.IMAGE) {
            preloadUrl(page.uri, tag)
        }

        if (page.type == PageType.POLL) {
            val poll = page.engagementData.poll
            (listOf(poll.backgroundUri) + poll.answers.map { it.imageUri }).filter { it != "" }
                .forEach {
                    preloadUrl(it, tag)
                }
        }

        if (page.type == PageType.QUIZ) {
            val quiz = page.engagementData.quiz

            // Only the quiz background is loaded, and it is not filtered for empty strings the way
            // poll URIs are.
            listOf(quiz.backgroundImageUri).forEach {
                preloadUrl(it, tag)
            }
        }
    }

    fun preloadUrl(uri: String, tag: CacheEntryStore) {
        // Once the request is done, its disposable is no longer tracked for the tag
        val listener = DisposableListener { disposable: Disposable ->
            synchronized(coilRequestWatcher.disposablesByTag) {
                coilRequestWatcher.disposablesByTag[tag]?.remove(disposable)
            }
        }
        val request = ImageRequest.Builder(applicationContext)
            .data(uri)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .listener(listener)
            .build()
        val disposable = imageLoader.enqueue(request)
        // The listener can only learn its Disposable after enqueue returns it, so this is set
        // after the request is queued.
        listener.disposable = disposable
        synchronized(coilRequestWatcher.disposablesByTag) {
            // The first request for a tag creates its list, and later requests append to it.
            coilRequestWatcher.disposablesByTag.getOrPut(tag) { mutableListOf() }.add(disposable)
        }
    }
}
