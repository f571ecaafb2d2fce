/*
 * Persists a protobuf cache-priming object to one app-private file, named at construction, and
 * reads it back. store overwrites the file and prints failures instead of throwing them. retrieve
 * returns null when the file is absent, and otherwise parses the whole file, reporting any read or
 * parse failure as IOException.
 */
package com.intuit.identity.exptplatform.android.engine;

import android.content.Context;

import com.intuit.identity.exptplatform.android.client.CacheStorage;
import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class FileStorage implements CacheStorage {
  private Context context;
  private String filename;

  public FileStorage(Context context, String fileName) {
    this.context = context;
    this.filename = fileName;
  }

  @Override
  public EntitiesProto.CachePrimingObject retrieve() throws IOException {
    // getFileStreamPath resolves the name in the app's private files directory, the same place
    // openFileOutput writes.
    File file = context.getFileStreamPath(filename);
    if (file.exists()) {
      return retrieveFile();
    }
    return null;
  }

  @Override
  public void store(EntitiesProto.CachePrimingObject cachePrimingObject) {
    try {
      FileOutputStream outputStream;
      // MODE_PRIVATE replaces any existing file instead of appending to it.
      outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
      try {
        outputStream.write(cachePrimingObject.toByteArray());
      } finally {
        outputStream.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private EntitiesProto.CachePrimingObject retrieveFile() throws IOException {
    try {
      FileInputStream inputStream = context.openFileInput(filename);
      EntitiesProto.CachePrimingObject cachePrimingObject;
      try {
        cachePrimingObject = EntitiesProto.CachePrimingObject.parseFrom(inputStream);
      } finally {
        inputStream.close();
      }
      return cachePrimingObject;
    } catch (Exception e) {
      Timber.e(e);
      throw new IOException(e.getMessage());
    }
  }

  @Override
  public void setStoreStatus(boolean status) {
    // The status is only logged; it changes no state.
    Timber.i("Store status: %b", status);
  }
}
