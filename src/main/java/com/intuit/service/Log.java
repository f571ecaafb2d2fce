/*
 * Static replacement for android.util.Log in which every call is dropped unless setLog(true) has
 * been called; the flag is a static boolean, so logging is off by default. The overloads that take
 * only a Throwable log it under the fixed messages "Warning!" and "Error!".
 */
package com.intuit.service;

/**
 * Wraps android.util.Log; messages are only written when logging is enabled.
 */
public class Log
{
    /**
     * Process-wide switch shared by all callers; false until setLog changes it.
     */
    private static boolean log;

    public static void v(String tag, String msg, Exception ex)
    {
        if (isLog())
        {
            android.util.Log.v(tag, msg, ex);
        }
    }

    public static void v(String tag, String msg)
    {
        if (isLog())
        {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg, Exception ex)
    {
        if (isLog())
        {
            android.util.Log.d(tag, msg, ex);
        }
    }

    public static void d(String tag, String msg)
    {
        if (isLog())
        {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg, Exception ex)
    {
        if (isLog())
        {
            android.util.Log.i(tag, msg, ex);
        }
    }

    public static void i(String tag, String msg)
    {
        if (isLog())
        {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable ex)
    {
        if (isLog())
        {
            android.util.Log.w(tag, msg, ex);
        }
    }

    public static void w(String tag, String msg)
    {
        if (isLog())
        {
            android.util.Log.w(tag, msg);
        }
    }

    public static void w(String tag, Throwable ex)
    {
        if (isLog())
        {
            // Uses the three-argument overload with a fixed message, so the throwable's stack
            // trace is still written.
            w(tag, "Warning!", ex);
        }
    }

    public static void e(String tag, String msg, Throwable ex)
    {
        if (isLog())
        {
            android.util.Log.e(tag, msg, ex);
        }
    }

    public static void e(String tag, String msg)
    {
        if (isLog())
        {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable ex)
    {
        if (isLog())
        {
            e(tag, "Error!", ex);
        }
    }

    private static boolean isLog()
    {
        return log;
    }

    public static void setLog(boolean log)
    {
        Log.log = log;
    }
}
