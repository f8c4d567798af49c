/*
 * Groups the stories data model with the page-merging use case for injection.
 */
package com.torsano.usecases

import com.torsano.ads.StoriesDataModel

class PagesWithAdsDependencies(
        val storiesDataModel: StoriesDataModel,
        val mergePagesWithAdsUseCase: MergePagesWithAdsUseCase
)
