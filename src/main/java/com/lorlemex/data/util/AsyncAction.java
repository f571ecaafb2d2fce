package com.lorlemex.data.util;

import android.os.Looper;

import com.intuit.service.Log;
import com.intuit.service.ThreadPool;
import com.lorlemex.data.dto.ResponseDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Perform an action on a worker thread but receive
 * results on listeners on the UI thread. Prevents
 * ANRs when doing lengthy work.
 */
public class AsyncAction {

   /**
    * Lists are plain ArrayLists; register, unregister and notifyListeners all check for the UI
    * thread before touching them, and the map itself is concurrent.
    */
   private static Map<Key, List<Listener>> listenerMap = new ConcurrentHashMap<Key, List<Listener>>();

   /**
    * Register listener to get a message when a certain key's
    * data changes after an action completes. Note that this
    * method and unregister+notifyListeners are supposed to
    * happen on the UI thread and so are non-synchronized.
    * @param key Key identifying what we're observing.
    * @param listener Instance observing the data.
    */
   public static void register(Key key, Listener listener) {
      if (key == null) {
         return;
      }
      // Throws off the main looper, except under unit tests, where verifyUiThreadIs always passes.
      if (!verifyUiThreadIs(true)) {
         throw new IllegalStateException("Must be called on UI thread");
      }
      List<Listener> listeners = listenerMap.get(key);
      if (listeners == null) {
         listeners = new ArrayList<Listener>();
         listenerMap.put(key, listeners);
      } else if (listeners.contains(listener)) {
         return;
      }
      listeners.add(listener);
   }

   /**
    * Remove from list of listeners for this key.
    * @param key Key identifying which data is changing
    * @param listener The instance observing changes
    */
   public static void unregister(Key key, Listener listener) {
      if (key == null) {
         return;
      }
      if (!verifyUiThreadIs(true)) {
         throw new IllegalStateException("Must be called on UI thread");
      }
      List<Listener> listeners = listenerMap.get(key);
      if (listeners == null) {
         Log.w("com.lorlemex.data", "No listeners to remove for "+key);
         return;
      }
      if (listeners.contains(listener)) {
         listeners.remove(listener);
      } else {
         Log.w("com.lorlemex.data", listener+" not listening for "+key);
      }
   }

   /**
    * Perform an action in the background, notifying
    * listeners in the UI thread when the action is complete.
    * This can be called from the UI thread or a bg thread.
    * @param key Key identifying what the action is mutating. CANNOT BE NULL.
    * @param actionCode Code to send to listeners when mutation completes.
    * @param bgAction The thing to do in the background.
    */
   public static void launch(final Key key, final int actionCode, final Action bgAction) {
      // From the UI thread this posts itself to the thread pool, and the repeated call then takes
      // the worker branch. Under unit tests the check always passes, so the action runs inline on
      // the caller.
      if (!verifyUiThreadIs(false)) {
         ThreadPool.getInstance().handleBackgroundJob(new Runnable() {
            @Override
            public void run() {
               launch(key, actionCode, bgAction);
            }
         });
      } else {
         ResponseDto result;
         try {
            result = bgAction.run();
            // A null result becomes an empty ResponseDto, so listeners see null only when the
            // action threw.
            if (result == null) {
               result = new ResponseDto();
            }
         } catch (Exception ex) {
            Log.w("com.lorlemex.data", "AsyncAction exception while running action: ", ex);
            // A null response tells listeners that the action failed.
            result = null;
         }
         final ResponseDto finalResponse = result;
         // notifyListeners throws unless this handler delivers on the UI thread.
         com.lorlemex.util.DataUtils.dataHandler.post(new Runnable() {
            @Override
            public void run() {
               notifyListeners(key, actionCode, finalResponse);
            }
         });
      }
   }

   /**
    * Report to listeners for the given key that something has changed.
    * ONLY INVOKE FROM UI THREAD.
    */
   private static void notifyListeners(Key key, int actionCode, ResponseDto response) {
      if (key == null) {
         return;
      }
      if (!verifyUiThreadIs(true)) {
         throw new IllegalStateException("Must be called on UI thread");
      }
      if (listenerMap.get(key) == null || listenerMap.get(key).size() == 0) {
         return;
      }
      // Callbacks run against a snapshot, so registrations or removals made during them do not
      // change this pass.
      List<Listener> listeners = new ArrayList<Listener>(listenerMap.get(key));
      List<Listener> toBeUnregistered = null;
      for (Listener listener : listeners) {
         // Inactive listeners get no callback and are removed once the loop ends.
         if (listener.isActive()) {
            listener.onActionComplete(key, actionCode, response);
         } else {
            if (toBeUnregistered == null) {
               toBeUnregistered = new ArrayList<Listener>();
            }
            toBeUnregistered.add(listener);
            Log.w("com.lorlemex.data", listener+" inactive but still registered");
         }
      }
      if (toBeUnregistered != null) {
         // We can't have the unregister() call happen
         // in the loop above or else we'll get a
         // ConcurrentModificationException.
         for (Listener remove : toBeUnregistered) {
            unregister(key, remove);
         }
      }
   }

   /**
    * Test to see if our current thread is the UI thread.
    * @param wantUiThread True if the UI thread is expected.
    * @return True if the condition is fulfilled; false to show an error message
    */
   private static boolean verifyUiThreadIs(boolean wantUiThread) {
      if (UnitTestContext.isUnitTest()) {
         return true;
      }
      // A thread with no looper gets null here and counts as not the UI thread.
      boolean uiThread = Looper.myLooper() == Looper.getMainLooper();
      return wantUiThread == uiThread;
   }

   static public interface Listener {

      /**
       * Listen for a response to the given action.
       * @param key Key specified when the action was launched.
       * @param actionCode Code specified when the action was launched
       * @param response The response from the action.
       */
      void onActionComplete(Key key, int actionCode, ResponseDto response);
      
      /**
       * Are we listening for this action still. If so, return true.
       * If the object has been destroyed or otherwise should no longer
       * be listening, return false.
       */
      boolean isActive();
   }

   static public interface Action {

      ResponseDto run();
   }

   /**
    * Identity is class plus id. The string form is "className:id", e.g. Key(String.class, 42)
    * gives "java.lang.String:42".
    */
   public static class Key {

      Class<?> klass;
      long id;
      String string;

      public Key(Class<?> klass, long id) {
         this.klass = klass;
         this.id = id;
         string = klass.getName()+":"+id;
      }

      /**
       * Splits at the first colon. A missing colon, a non-numeric id or an unknown class throws.
       */
      private Key(String string) throws Exception {
         int colonIndex = string.indexOf(':');
         String className = string.substring(0, colonIndex);
         long id = Long.parseLong(string.substring(colonIndex+1));
         this.klass = Class.forName(className);
         this.id = id;
         this.string = string;
      }

      public Class<?> getKlass() {
         return klass;
      }

      public long getId() {
         return id;
      }

      @Override
      public boolean equals(Object other) {
         if (other instanceof Key) {
            Key o = (Key)other;
            // Classes are compared by reference.
            return klass == o.klass && id == o.id;
         }
         return false;
      }

      @Override
      public int hashCode() {
         return toString().hashCode();
      }

      @Override
      public String toString() {
         return string;
      }

      /**
       * Returns null for any string the private constructor rejects.
       */
      public static Key fromString(String string) {
         try {
            return new Key(string);
         } catch (Exception ex) {}
         return null;
      }
   }
}
