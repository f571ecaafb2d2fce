package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;

/**
 *  ExperimentDataService - Responsible for getting the list of experiments from the data service
 */
public interface ExperimentDataService {

  /**
   * Gets a list of ActiveExperiments for the provided scope and context
   * @param cacheScope
   * @return list of active experiments from the cacheScope
   * @throws IXPClientInitializationException
   */
  public CachePrimingObject getActiveExperiments(final CacheScope cacheScope) throws IXPClientInitializationException;


  /**
   * Registers the provided ExperimentDataChangeListener to detect changes in experiment properties,
   * experiment definitions and perform updates to the Cache
   * @param cacheScope
   * @param eMetaDataChangeListener
   */
  void registerForUpdates(final CacheScope cacheScope, final ExperimentDataChangeListener eMetaDataChangeListener);

  /**
   * DeRegisters any registered updates
   */
  void deRegisterFromUpdates();
}
