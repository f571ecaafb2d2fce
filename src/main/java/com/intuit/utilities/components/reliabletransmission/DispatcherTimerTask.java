package com.intuit.utilities.components.reliabletransmission;

import java.util.TimerTask;

/**
 * The queue's recurring drain: each run sends whatever is stored, however few items there are.
 */
public class DispatcherTimerTask extends TimerTask {
    private final ItemQueue itemQueue;

    public DispatcherTimerTask(ItemQueue itemQueue) {
        this.itemQueue = itemQueue;
    }

    @Override
    public void run() {
        itemQueue.drain();
    }
}
