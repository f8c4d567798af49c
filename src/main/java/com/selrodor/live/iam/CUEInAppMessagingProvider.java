/*
 * Exposes an in-app messaging token as observable LiveData.
 */
package com.selrodor.live.iam;

import androidx.lifecycle.LiveData;

public interface CUEInAppMessagingProvider {
    LiveData<String> getToken();
}
