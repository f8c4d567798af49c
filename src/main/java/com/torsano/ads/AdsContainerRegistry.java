package com.torsano.ads;

import java.util.List;

import com.torsano.components.ScopeContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registry handing out ScopeContainer instances per AdsKey, each tied to a ScopeHandle owner.
 */
public interface AdsContainerRegistry {

  List<ScopeContainer> allComponents();

  /** The ad listeners that a pager page, at pageIndex, hands to its view model. */
  List<AdsListener> getListenersForPager(int pageIndex);

  void use(ScopeHandle owner, AdsKey key, Function1<? super ScopeContainer, Unit> block);

  ScopeContainer containerOf(AdsKey key, ScopeHandle owner);

  ScopeContainer existingContainerOf(AdsKey key);

  void releaseWithWarning(ScopeHandle owner);

  boolean release(ScopeHandle owner);

}
