/*
 * Measures elapsed milliseconds from System.nanoTime. start returns the instance for chaining,
 * stop clears the mark and restart sets it again.
 */
package com.nordeLio.LayoutUtils;

public class Stopper {
    private long _start;


    public Stopper() { _start = 0; }

    public Stopper start()
    {
        _start =  System.nanoTime() / 1000000;
        return this;
    }
    public long elapsedTime(){ return (System.nanoTime() / 1000000-_start); }
    public void stop() { _start = 0; }
    public void restart(){ _start = System.nanoTime() / 1000000; }
    public long getStartTime() { return _start; }

}
