/*
 * Extends the remote data service with a local fallback. Each successful fetch of the experiment
 * data file is converted to protobuf and written to a CacheStorage, and when the fetch fails, the
 * last stored copy is read back instead. Registering for updates also adds a listener, once per
 * registration cycle, that rewrites storage from the client's current cache whenever experiment
 * metadata changes.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.android.client.CacheStorage;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.android.proto.ConvertEntity;
import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.exceptions.IXPException;

import java.io.IOException;

import timber.log.Timber;

public class FileStorageExperimentDataService extends DefaultExperimentDataService {
  private final CacheStorage cacheStoreManager;
  /**
   * Keeps the storage listener from being added twice; deRegisterFromUpdates resets it, so the
   * next registration adds the listener again.
   */
  boolean storageListenerAdded = false;
  private ObjectMapper mapper;

  public FileStorageExperimentDataService(IXPConfig config, CacheStateChangeListener cacheStateChangeListener, CacheStorage cacheStoreManager) {
    super(config, cacheStateChangeListener);
    this.cacheStoreManager = cacheStoreManager;
  }

  @Override
  public CachePrimingObject getActiveExperiments() throws IXPClientInitializationException {
    CachePrimingObject cachePrimingObject;
    try {
      // Goes through the parent's CDN fetch with a fixed file name, under its retry and
      // circuit-breaker policies.
      cachePrimingObject = getActiveExperimentsInternalWithCDN("out_5.data");
      // A storage failure is logged and flagged but does not fail the call, and the fetched data
      // is still returned.
      try {
        EntitiesProto.CachePrimingObject proto = ConvertEntity.cachePrimingObjectToProtoMapper(cachePrimingObject);
        cacheStoreManager.store(proto);
        cacheStoreManager.setStoreStatus(true);
      } catch (Exception e2) {
        Timber.e("event=GET_ACTIVE_EXPERIMENTS ,message=CACHE_INIT_STORE_FAILED");
        Timber.e(IXPException.getStackTrace(e2));
        cacheStoreManager.setStoreStatus(false);
      }
    } catch (Exception e) {
      Timber.e("event=GET_ACTIVE_EXPERIMENTS ,message=CACHE_INIT_FROM_SERVICE_FAILED, dataServiceURI=" + config.getRemoteExperimentDataServiceURI());
      Timber.e(IXPException.getStackTrace(e));
      // Only an IOException from storage fails the call, and the resulting exception carries the
      // fetch error as its cause, not the storage error.
      try {
        // Fall back to the locally persisted cache
        cachePrimingObject = ConvertEntity.fromProto(cacheStoreManager.retrieve());
      } catch (IOException e1) {
        throw new IXPClientInitializationException("Failed to initialize cache from persistent store", e);
      }
    }
    return cachePrimingObject;
  }

  @Override
  public synchronized void registerForUpdates(ExperimentDataChangeListener callback) {
    // The caller's callback and the storage listener are both attached to the same connector.
    this.dataConnector.getUpdates(callback);
    if (!storageListenerAdded) {
      setupListener();
      storageListenerAdded = true;
    }
  }

  @Override
  public synchronized void deRegisterFromUpdates() {
    this.dataConnector.stopUpdates();
    this.storageListenerAdded = false;
  }

  private void setupListener() {
    ExperimentDataChangeListener experimentDataChangeListener = new ExperimentDataChangeListener() {
      @Override
      public void experimentMetadataChanged(CachePrimingObject entity) {
        // Stores the client's cache snapshot, parsed from JSON, rather than the entity passed in.
        String s = IXPClientImpl.peekIntoCache();
        try {
          // The mapper is created on the first change and reused for later ones.
          if (mapper == null) {
            mapper = new ObjectMapper();
          }
          CachePrimingObject cachePrimingObject = mapper.readValue(s, CachePrimingObject.class);
          cacheStoreManager.store(ConvertEntity.cachePrimingObjectToProtoMapper(cachePrimingObject));
          cacheStoreManager.setStoreStatus(true);
        } catch (IOException e) {
          // Parse or write I/O errors mark the store as failed, and nothing is rethrown to the
          // connector.
          cacheStoreManager.setStoreStatus(false);
          Timber.e(IXPException.getStackTrace(e));
        }
      }
    };

    this.dataConnector.getUpdates(experimentDataChangeListener);
  }

}
