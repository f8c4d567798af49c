/*
 * Groups the stories data model with a merge use case for injection.
 */
package com.torsano.usecases

import com.torsano.ads.StoriesDataModel

class StoriesWithAdsDependencies(
        val storiesDataModel: StoriesDataModel,
        val mergeStoriesWithAdsUseCase: MergePagesWithAdsUseCase
)
