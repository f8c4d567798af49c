/*
 * Abstract base for ad keys. Only ClipsScope subclasses expose data, through getDetail (their
 * category) and getTitle (their collection id). Every other key yields null from getDetail and a
 * fixed fallback title from getTitle.
 */
package com.torsano.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdsKey {
  // Marker constructor used by generated subclasses.
  public AdsKey(int i) {
    this();
  }

  @Nullable
  public final String getDetail() {
    String detail;
    if (this instanceof ClipsScope) {
      detail = ((ClipsScope) this).getCategory();
    } else {
      detail = null;
    }

    return detail;
  }

  @NotNull
  public final String getTitle() {
    String title;
    if (this instanceof ClipsScope) {
      title = ((ClipsScope) this).getCollectionId();
    } else {
      title = "";
    }

    return title;
  }

  public AdsKey() {}
}
