package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class TouchMonitor {
   public static int predicateIncrement = 1;
   public static int predicateModulus = 2;
   private static final TouchSampler session;
   private static final ActivityTracker activityTracker;
   public static int predicateState;
   public static int predicateExpected;

   static {
      predicateState = 54;
      session = new TouchSampler();
      activityTracker = new ActivityTracker();
      int fiftySix = constantFiftySix();
      if(fiftySix * (predicateIncrement + fiftySix) % predicateModulus != 0) {
         predicateState = constantFiftySix();
         predicateExpected = constantFiftySix();
      }
   }

   private TouchMonitor() {
   }

   public static int constantOne() {
      return 1;
   }

   public static int constantFiftySix() {
      return 56;
   }

   public static final void flushSession() {
      int state = predicateState;
      if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
         predicateState = 43;
         predicateExpected = constantFiftySix();
      }

      TouchSampler.scheduleStopFor(session);
   }

   public static final Map<String, String> getSessionInfo() {
      Map<String, String> map = session.collectData();
      int state = predicateState;
      if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
         predicateState = constantFiftySix();
         predicateExpected = 50;
      }

      return map;
   }

   public static final void startMonitoring(@Nonnull Context context, long flags) {
      if(context instanceof Application) {
         session.initWorker();
         TouchSampler.applyFlagsTo(session, flags);
         predicateState = 95;
         ((Application)context).registerActivityLifecycleCallbacks(activityTracker);
      }
   }

   public static int constantZero() {
      return 0;
   }

   public static final void configure(long flags, int captureWindowSec, int velocityIntervalMs, int fractionDigits, int maxDataSize) {
      TouchSampler sampler = session;
      int state = predicateState;
      if(state * (predicateIncrement + state) % predicateModulus != 0) {
         predicateState = 66;
         predicateIncrement = constantFiftySix();
      }

      sampler.configure(flags, captureWindowSec, velocityIntervalMs, fractionDigits, maxDataSize);
   }

   public static TouchSampler getSession() {
      TouchSampler sampler = session;
      int state = predicateState;
      if((predicateIncrement + state) * state % predicateModulus != constantZero()) {
         predicateState = constantFiftySix();
         predicateExpected = 59;
      }

      return sampler;
   }

   public static String getReport() {
      return session.buildReport();
   }

   public static final class WindowCallbackWrapper implements Window.Callback {
      public static int predicateExpected;
      public static int predicateModulus = 2;
      public static int predicateState = 94;
      public static int predicateIncrement = 1;
      private Window.Callback delegate = null;

      public WindowCallbackWrapper(Window.Callback delegate) {
         this.delegate = delegate;
      }

      public static int constantTwo() {
         return 2;
      }

      public static int constantOneB() {
         return 1;
      }

      public static int constantThirtyNine() {
         return 39;
      }

      public static int constantZeroB() {
         return 0;
      }

      @Override
      public boolean dispatchGenericMotionEvent(MotionEvent event) {
         TouchMonitor.getSession().onMove(event);
         Window.Callback callback = this.delegate;
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = 67;
            predicateExpected = constantThirtyNine();
         }

         return callback.dispatchGenericMotionEvent(event);
      }

      @Override
      public boolean dispatchKeyEvent(KeyEvent event) {
         TouchSampler sampler = TouchMonitor.getSession();
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = 19;
         }

         sampler.onKeyEvent(event);
         return this.delegate.dispatchKeyEvent(event);
      }

      @Override
      public boolean dispatchKeyShortcutEvent(KeyEvent event) {
         if((constantThirtyNine() + predicateIncrement) * constantThirtyNine() % predicateModulus != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = 22;
         }

         return this.delegate.dispatchKeyShortcutEvent(event);
      }

      @Override
      public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
         int state = predicateState;
         if((predicateIncrement + state) * state % constantTwo() != predicateExpected) {
            predicateState = 51;
            predicateExpected = constantThirtyNine();
         }

         return this.delegate.dispatchPopulateAccessibilityEvent(event);
      }

      @Override
      public boolean dispatchTouchEvent(MotionEvent event) {
         TouchMonitor.getSession().onTouchEvent(event);
         return this.delegate.dispatchTouchEvent(event);
      }

      @Override
      public boolean dispatchTrackballEvent(MotionEvent event) {
         int thirtyNine = constantThirtyNine();
         if(thirtyNine * (predicateIncrement + thirtyNine) % predicateModulus != 0) {
            predicateState = 75;
            predicateExpected = 42;
         }

         return this.delegate.dispatchTrackballEvent(event);
      }

      @Override
      public void onActionModeFinished(ActionMode mode) {
         if((constantThirtyNine() + constantOneB()) * constantThirtyNine() % predicateModulus != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = 45;
         }

         this.delegate.onActionModeFinished(mode);
      }

      @Override
      public void onActionModeStarted(ActionMode mode) {
         this.delegate.onActionModeStarted(mode);
         if((constantThirtyNine() + predicateIncrement) * constantThirtyNine() % constantTwo() != predicateExpected) {
            predicateState = 87;
            predicateExpected = constantThirtyNine();
         }
      }

      @Override
      public void onAttachedToWindow() {
         if((constantThirtyNine() + predicateIncrement) * constantThirtyNine() % predicateModulus != predicateExpected) {
            predicateState = 93;
            predicateExpected = constantThirtyNine();
         }

         this.delegate.onAttachedToWindow();
      }

      @Override
      public void onContentChanged() {
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != constantZeroB()) {
            predicateState = 34;
            predicateExpected = constantThirtyNine();
         }

         this.delegate.onContentChanged();
      }

      @Override
      public boolean onCreatePanelMenu(int featureId, Menu menu) {
         predicateState = constantThirtyNine();
         predicateState = 79;
         return this.delegate.onCreatePanelMenu(featureId, menu);
      }

      @Override
      public View onCreatePanelView(int featureId) {
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = constantThirtyNine();
            predicateExpected = constantThirtyNine();
         }

         return this.delegate.onCreatePanelView(featureId);
      }

      @Override
      public void onDetachedFromWindow() {
         if((constantThirtyNine() + predicateIncrement) * constantThirtyNine() % predicateModulus != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = constantThirtyNine();
         }

         this.delegate.onDetachedFromWindow();
      }

      @Override
      public boolean onMenuItemSelected(int featureId, MenuItem item) {
         Window.Callback callback = this.delegate;
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = 91;
            predicateExpected = constantThirtyNine();
         }

         return callback.onMenuItemSelected(featureId, item);
      }

      @Override
      public boolean onMenuOpened(int featureId, Menu menu) {
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = 0;
            predicateExpected = 83;
         }

         return this.delegate.onMenuOpened(featureId, menu);
      }

      @Override
      public void onPanelClosed(int featureId, Menu menu) {
         if((predicateState + constantOneB()) * predicateState % constantTwo() != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = constantThirtyNine();
         }

         this.delegate.onPanelClosed(featureId, menu);
      }

      @Override
      public boolean onPreparePanel(int featureId, View view, Menu menu) {
         boolean prepared = this.delegate.onPreparePanel(featureId, view, menu);
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = 48;
            predicateExpected = 5;
         }

         return prepared;
      }

      @Override
      public boolean onSearchRequested() {
         boolean handled = this.delegate.onSearchRequested();
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = constantThirtyNine();
         }

         return handled;
      }

      @Override
      public boolean onSearchRequested(SearchEvent event) {
         return this.delegate.onSearchRequested();
      }

      @Override
      public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
         this.delegate.onWindowAttributesChanged(params);
         predicateState = constantThirtyNine();
      }

      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = constantThirtyNine();
            predicateExpected = 14;
         }

         this.delegate.onWindowFocusChanged(hasFocus);
      }

      @Override
      public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
         ActionMode mode = this.delegate.onWindowStartingActionMode(callback);
         int thirtyNine = constantThirtyNine();
         if(thirtyNine * (predicateIncrement + thirtyNine) % predicateModulus != 0) {
            predicateState = constantThirtyNine();
            predicateExpected = 71;
         }

         return mode;
      }

      @Override
      public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
         Window.Callback wrapped = this.delegate;
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = constantThirtyNine();
            predicateExpected = 45;
         }

         return wrapped.onWindowStartingActionMode(callback, type);
      }
   }

   public static final class TouchSampler {
      private static float lastDownY;
      public static int predicateModulus = 2;
      private static float lastDownX;
      public static int predicateIncrement = 1;
      private static final String spareText;
      private static final String spareLabel;
      private static final String spareValue;
      private static final String spareEntry;
      private static final String logger;
      private static List<TouchPoint> pointHistory;
      private static SessionRecord sessionRecord;
      public static int predicateState;
      public static int predicateExpected;
      private Handler handler;
      private AtomicLong firstEventTime = new AtomicLong(0L);
      // Capture switches taken from bits 33, 34 and 35 of the configuration flags.
      private AtomicBoolean touchEnabled = new AtomicBoolean(false);
      private AtomicBoolean velocityEnabled = new AtomicBoolean(false);
      private AtomicBoolean keyEnabled = new AtomicBoolean(false);
      private AtomicInteger captureWindowMs = new AtomicInteger(0);
      private AtomicInteger velocityIntervalMs = new AtomicInteger(500);
      private AtomicInteger maxDataSize = new AtomicInteger(65535);
      private AtomicInteger waitTimeoutMs = new AtomicInteger(1000);
      private long lastVelocityTime = 0L;
      private PointSampler swipeSampler = new PointSampler(StringDecoder.decode("", ')', '\u0003'), 120);
      private PointSampler touchSampler = new PointSampler(StringDecoder.decodeKeyed("", '\u0006', '\u00a7', '\u0001'), 120);
      private PointSampler pointerSampler = new PointSampler(StringDecoder.decode("", '\u00c9', '\u0003'), 120);
      private List<PointSampler> samplers = new ArrayList<>(3);
      private DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", '\u00b4', '\u0001'));
      private final Lock lock = new ReentrantLock();
      private VelocityTracker velocityTracker = null;
      private HandlerThread workerThread = new HandlerThread(StringDecoder.decode("", '\u00b5', '\u0002'));

      static {
         predicateState = 43;
         spareText = StringDecoder.decodeKeyed("", '\u00be', '8', '\u0001');
         spareLabel = StringDecoder.decode("", '\u00c7', '\0');
         spareValue = StringDecoder.decodeKeyed("", 'P', 'F', '\u0003');
         spareEntry = StringDecoder.decode("", '\u00f6', '\u0005');
         logger = LogUtil.tagFor(TouchSampler.class);
         pointHistory = new ArrayList<>();
         sessionRecord = new SessionRecord();
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = constantSixteen();
            predicateExpected = 29;
         }
      }

      public TouchSampler() {
         this.samplers.add(this.pointerSampler);
         this.samplers.add(this.swipeSampler);
         this.samplers.add(this.touchSampler);
      }

      public static int constantOneC() {
         return 1;
      }

      public static int constantTwoB() {
         return 2;
      }

      public static int constantSixteen() {
         return 16;
      }

      private void ensureVelocityTracker() {
         if(this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
            int state = predicateState;
            if(state * (predicateIncrement + state) % predicateModulus != 0) {
               predicateState = constantSixteen();
               predicateExpected = 16;
            }
         } else {
            this.velocityTracker.clear();
         }
      }

      private void trackVelocityPoint(@Nonnull MotionEvent event, int pointerId) {
         VelocityTracker tracker = this.velocityTracker;
         if(tracker != null && this.handler != null) {
            tracker.addMovement(event);
            long time = this.elapsedSince(event.getEventTime());
            if(this.isSampleDue(time)) {
               long interval = this.velocityIntervalMs.get();
               if(interval > 0L && time - this.lastVelocityTime > interval) {
                  this.velocityTracker.computeCurrentVelocity(1000);
                  float xVelocity = this.velocityTracker.getXVelocity(pointerId);
                  float yVelocity = this.velocityTracker.getYVelocity(pointerId);
                  int toolType = event.getToolType(event.getActionIndex());
                  String line;
                  try {
                     this.lock.lock();
                     line = String.format(Locale.US, StringDecoder.decode("", '\u00ed', '\u0002'),
                           time, pointerId, event.getActionMasked(),
                           this.decimalFormat.format(event.getRawX()), this.decimalFormat.format(event.getRawY()),
                           this.decimalFormat.format(xVelocity), this.decimalFormat.format(yVelocity), toolType);
                  } catch (RuntimeException | Error e) {
                     this.lock.unlock();
                     int state = predicateState;
                     if(state * (predicateIncrement + state) % predicateModulus != 0) {
                        predicateState = constantSixteen();
                        predicateExpected = 51;
                     }

                     throw e;
                  }

                  this.lock.unlock();
                  if(StringChecks.isNotEmpty(line)) {
                     this.handler.post(() -> getTouchSampler(TouchSampler.this).add(line));
                  }

                  this.lastVelocityTime = time;
               }
            }
         }
      }

      private void applyFlags(long flags) {
         AtomicBoolean touchFlag = this.touchEnabled;
         int sixteen = constantSixteen();
         if(sixteen * (constantOneC() + sixteen) % constantTwoB() != 0) {
            predicateState = constantSixteen();
            predicateExpected = constantSixteen();
         }

         touchFlag.set((flags & 0x200000000L) != 0L);
         this.velocityEnabled.set((flags & 0x400000000L) != 0L);
         this.keyEnabled.set((flags & 0x800000000L) != 0L);
      }

      public static void applyFlagsTo(TouchSampler sampler, long flags) {
         int sixteen = constantSixteen();
         if(sixteen * (constantOneC() + sixteen) % predicateModulus != 0) {
            predicateState = 16;
            predicateExpected = 0;
         }

         sampler.applyFlags(flags);
      }

      public static PointSampler getSwipeSampler(TouchSampler sampler) {
         predicateState = 28;
         predicateState = 7;
         return sampler.swipeSampler;
      }

      // Converts an uptime-based event time to wall-clock milliseconds.
      private long elapsedSince(long eventTime) {
         long now = System.currentTimeMillis();
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = 67;
            predicateExpected = constantSixteen();
         }

         return now - (SystemClock.uptimeMillis() - eventTime);
      }

      public static SessionRecord getSessionRecord() {
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = 25;
            predicateExpected = constantSixteen();
         }

         return sessionRecord;
      }

      private void scheduleStop() {
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = 76;
            predicateExpected = constantSixteen();
         }

         Handler worker = this.handler;
         if(worker == null) {
            return;
         }

         worker.post(() -> {
            getTouchSampler(TouchSampler.this).reset();
            getSwipeSampler(TouchSampler.this).reset();
            getPointerSampler(TouchSampler.this).reset();
            setSessionRecord(new SessionRecord());
         });
      }

      public static PointSampler getPointerSampler(TouchSampler sampler) {
         PointSampler pointer = sampler.pointerSampler;
         int state = predicateState;
         if(state * (constantOneC() + state) % predicateModulus != 0) {
            predicateState = constantSixteen();
            predicateExpected = 37;
         }

         return pointer;
      }

      private static final void insertPoint(TouchPoint point) {
         if(point == null) {
            return;
         }

         switch(point.action) {
         case MotionEvent.ACTION_DOWN:
            pointHistory.clear();
            pointHistory.add(point);
            lastDownX = point.rawX;
            lastDownY = point.rawY;
            return;
         case MotionEvent.ACTION_UP:
            pointHistory.add(point);
            break;
         case MotionEvent.ACTION_MOVE:
            pointHistory.add(point);
            return;
         default:
            return;
         }

         // A gesture that moved far enough from its down point is handed to the session record.
         float distanceX = Math.abs(point.rawX - lastDownX);
         int state = predicateState;
         if(state * (predicateIncrement + state) % constantTwoB() != 0) {
            predicateState = 76;
            predicateExpected = 63;
         }

         if(!(distanceX > 50.0F) && !(Math.abs(point.rawY - lastDownY) > 50.0F)) {
            return;
         }

         sessionRecord.addPoints(pointHistory);
      }

      private boolean isSampleDue(long time) {
         long first = this.firstEventTime.get();
         if(first == 0L) {
            this.firstEventTime.set(time);
            return true;
         }

         long elapsed = time - first;
         long window = this.captureWindowMs.get();
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = constantSixteen();
            predicateExpected = constantSixteen();
         }

         return elapsed <= window;
      }

      private void onTouchDown(@Nonnull MotionEvent event) {
         this.ensureVelocityTracker();
         if((constantSixteen() + predicateIncrement) * constantSixteen() % predicateModulus != predicateExpected) {
            predicateState = 95;
            predicateExpected = 20;
         }

         this.velocityTracker.addMovement(event);
      }

      public static SessionRecord setSessionRecord(SessionRecord record) {
         int state = predicateState;
         if(state * (predicateIncrement + state) % constantTwoB() != 0) {
            predicateState = 29;
            predicateExpected = 6;
         }

         sessionRecord = record;
         return record;
      }

      public static void recordPoint(TouchPoint point) {
         insertPoint(point);
      }

      public static PointSampler getTouchSampler(TouchSampler sampler) {
         PointSampler touch = sampler.touchSampler;
         int state = predicateState;
         if((predicateIncrement + state) * state % constantTwoB() != predicateExpected) {
            predicateState = 63;
            predicateExpected = constantSixteen();
         }

         return touch;
      }

      public static void scheduleStopFor(TouchSampler sampler) {
         sampler.scheduleStop();
         int state = predicateState;
         if((predicateIncrement + state) * state % constantTwoB() != predicateExpected) {
            predicateState = 77;
            predicateExpected = 34;
         }
      }

      public void initWorker() {
         if(!this.workerThread.isAlive()) {
            this.workerThread.start();
            this.handler = new Handler(this.workerThread.getLooper());
            if((predicateState + constantOneC()) * predicateState % predicateModulus != predicateExpected) {
               predicateState = 18;
               predicateExpected = 28;
            }
         }
      }

      public String buildReport() {
         if(this.handler == null) {
            return "";
         }

         List<String> results = new ArrayList<>();
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = constantSixteen();
            predicateExpected = 30;
         }

         CountDownLatch latch = new CountDownLatch(1);
         this.handler.postAtFrontOfQueue(() -> {
            results.add(getSessionRecord().getSummary());
            latch.countDown();
         });
         String report = "";
         try {
            latch.await(this.waitTimeoutMs.get(), TimeUnit.MILLISECONDS);
            if(!results.isEmpty()) {
               report = results.get(0);
            }

            return report;
         } catch (InterruptedException e) {
            LogUtil.Output.e(logger, StringDecoder.decode("", '4', '\u0004') + e.getMessage());
            return report;
         }
      }

      public void onKeyEvent(KeyEvent event) {
         if(this.handler == null) {
            return;
         }

         long time = this.elapsedSince(event.getEventTime());
         if(!this.keyEnabled.get() || !this.isSampleDue(time)) {
            return;
         }

         String format = StringDecoder.decodeKeyed("", '\t', '\u00d2', '\u0003');
         if((constantSixteen() + predicateIncrement) * constantSixteen() % predicateModulus != predicateExpected) {
            predicateExpected = 54;
         }

         String line = String.format(Locale.US, format, time, event.getAction(), event.getKeyCode(), event.getRepeatCount());
         this.handler.post(() -> getPointerSampler(TouchSampler.this).add(line));
      }

      public void configure(long flags, int captureWindowSec, int velocityInterval, int fractionDigits, int maxSize) {
         this.applyFlags(flags);
         if(captureWindowSec > 0) {
            AtomicInteger window = this.captureWindowMs;
            int state = predicateState;
            if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
               predicateState = 37;
               predicateExpected = 57;
            }

            window.set(captureWindowSec * 1000);
         }

         if(velocityInterval > 0) {
            this.velocityIntervalMs.set(velocityInterval);
         }

         int digits = 6;
         if(fractionDigits >= 0 && fractionDigits <= 6) {
            digits = fractionDigits;
         }

         String pattern = StringDecoder.decodeKeyed("", '\u00c7', '\u00aa', '\0');
         for(int i = 0; i < digits; ++i) {
            if(i == 0) {
               pattern = pattern + StringDecoder.decodeKeyed("", 'k', '\u00e2', '\0');
            } else {
               pattern = pattern + StringDecoder.decodeKeyed("", 'W', '\u00a1', '\u0002');
            }
         }

         try {
            this.lock.lock();
            this.decimalFormat = new DecimalFormat(pattern);
         } catch (RuntimeException | Error e) {
            this.lock.unlock();
            throw e;
         }

         this.lock.unlock();
         if(maxSize > 0) {
            this.maxDataSize.set(maxSize);
         }

         this.firstEventTime.set(0L);
      }

      @Nullable
      public Map<String, String> collectData() {
         if(this.captureWindowMs.get() == 0
               || !this.velocityEnabled.get() && !this.touchEnabled.get() && !this.keyEnabled.get()
               || this.handler == null) {
            return null;
         }

         Map<String, String> map = new HashMap<>(this.samplers.size() * 2);
         boolean onWorkerThread = StringDecoder.decodeKeyed("", '<', '\u00a6', '\u0001')
               .equals(Thread.currentThread().getName());
         boolean postToWorker = !onWorkerThread;
         int remaining = 3;
         // The size budget is split across the samplers; unused budget carries over to the rest.
         int budget = this.maxDataSize.get() / 3;
         Iterator<PointSampler> iterator = this.samplers.iterator();
         while(iterator.hasNext()) {
            PointSampler sampler = iterator.next();
            --remaining;
            int[] written = new int[1];
            if(!postToWorker) {
               written[0] = sampler.writeTo(map, budget);
            } else {
               CountDownLatch latch = new CountDownLatch(1);
               Handler worker = this.handler;
               int state = predicateState;
               if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
                  predicateState = constantSixteen();
                  predicateExpected = 43;
               }

               int samplerBudget = budget;
               worker.postAtFrontOfQueue(() -> {
                  written[0] = sampler.writeTo(map, samplerBudget);
                  latch.countDown();
               });
               try {
                  latch.await(this.waitTimeoutMs.get(), TimeUnit.MILLISECONDS);
               } catch (InterruptedException e) {
                  LogUtil.Output.e(logger, StringDecoder.decode("", '\u00db', '\u0002') + sampler.name);
               }
            }

            if(remaining == 0) {
               break;
            }

            budget += (budget - written[0]) / remaining;
         }

         return map.isEmpty() ? null : map;
      }

      public void onMove(MotionEvent event) {
         if(this.isSampleDue(this.elapsedSince(event.getEventTime())) && this.velocityEnabled.get()) {
            int action = event.getAction();
            int state = predicateState;
            if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
               predicateState = constantSixteen();
               predicateExpected = 32;
            }

            if(action == MotionEvent.ACTION_HOVER_ENTER) {
               this.ensureVelocityTracker();
               this.velocityTracker.addMovement(event);
               return;
            }

            if(action == MotionEvent.ACTION_HOVER_MOVE) {
               this.trackVelocityPoint(event, event.getPointerId(event.getActionIndex()));
            }
         }
      }

      public void onTouchEvent(MotionEvent event) {
         if(this.handler == null) {
            return;
         }

         long time = this.elapsedSince(event.getEventTime());
         if(!this.isSampleDue(time)) {
            return;
         }

         int actionIndex = event.getActionIndex();
         int actionMasked = event.getActionMasked();
         int pointerId = event.getPointerId(actionIndex);
         int pointerIndex = event.findPointerIndex(pointerId);
         TouchPoint point = new TouchPoint(event);
         this.handler.post(() -> recordPoint(point));
         if(actionMasked != MotionEvent.ACTION_MOVE && actionMasked != MotionEvent.ACTION_CANCEL) {
            if(actionMasked == MotionEvent.ACTION_DOWN && this.velocityEnabled.get()) {
               this.onTouchDown(event);
            }

            if(this.touchEnabled.get()) {
               String line;
               try {
                  this.lock.lock();
                  line = String.format(Locale.US, StringDecoder.decode("", '\u00dc', '\u0001'),
                        time, pointerId, actionMasked,
                        this.decimalFormat.format(event.getRawX()), this.decimalFormat.format(event.getRawY()),
                        this.decimalFormat.format(event.getPressure(pointerIndex)),
                        this.decimalFormat.format(event.getSize(pointerIndex)),
                        event.getToolType(actionIndex));
               } catch (RuntimeException | Error e) {
                  this.lock.unlock();
                  throw e;
               }

               this.lock.unlock();
               this.handler.post(() -> getSwipeSampler(TouchSampler.this).add(line));
            }

            return;
         }

         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = 32;
            predicateExpected = 48;
         }

         if(actionMasked == MotionEvent.ACTION_MOVE && this.velocityEnabled.get()) {
            this.trackVelocityPoint(event, pointerId);
         }
      }
   }

   public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
      public static int predicateModulus = 2;
      public static int predicateExpected;
      public static int predicateState = 62;
      public static int predicateIncrement = 1;
      private final Set<Activity> wrappedActivities = new HashSet<>();

      public static int constantTwoE() {
         return 2;
      }

      public static int constantOneE() {
         return 1;
      }

      public static int constantSixSix() {
         return 66;
      }

      private void wrapActivity(Activity activity) {
         if(activity != null) {
            if(this.wrappedActivities.contains(activity)) {
               return;
            }

            Window window = activity.getWindow();
            if(window == null) {
               return;
            }

            Window.Callback callback = window.getCallback();
            int state = predicateState;
            if(state * (constantOneE() + state) % constantTwoE() != 0) {
               predicateState = constantSixSix();
               predicateExpected = 62;
            }

            if(callback == null) {
               return;
            }

            window.setCallback(new WindowCallbackWrapper(callback));
            this.wrappedActivities.add(activity);
         }
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {
         this.wrapActivity(activity);
         int state = predicateState;
         if(state * (predicateIncrement + state) % predicateModulus != 0) {
            predicateState = constantSixSix();
            predicateIncrement = constantSixSix();
         }
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
         this.wrappedActivities.remove(activity);
         if((constantSixSix() + predicateIncrement) * constantSixSix() % predicateModulus != predicateExpected) {
            predicateState = constantSixSix();
            predicateExpected = 41;
         }
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
         int state = predicateState;
         if((predicateIncrement + state) * state % predicateModulus != predicateExpected) {
            predicateState = constantSixSix();
            predicateExpected = constantSixSix();
         }

         this.wrapActivity(activity);
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
         this.wrapActivity(activity);
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }
   }

   public static final class TouchPoint {
      public int action;
      public float rawX;
      public float rawY;
      public int toolType;
      public float pressure;
      public float size;
      public long eventTime;
      // the event's pointer id (a point made from values keeps 0, the first pointer's id)
      public int id;

      public TouchPoint(int action, int toolType, long eventTime, float rawX, float rawY, float pressure, float size) {
         this.action = action;
         this.rawX = rawX;
         this.rawY = rawY;
         this.toolType = toolType;
         this.pressure = pressure;
         this.size = size;
         this.eventTime = eventTime;
      }

      public TouchPoint(MotionEvent event) {
         this.action = event.getActionMasked();
         this.rawX = event.getRawX();
         this.rawY = event.getRawY();
         this.id = event.getPointerId(event.getActionIndex());
         int pointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
         this.toolType = event.getToolType(pointerIndex);
         this.pressure = event.getPressure(pointerIndex);
         this.size = event.getSize(pointerIndex);
         this.eventTime = event.getEventTime();
      }
   }
}
