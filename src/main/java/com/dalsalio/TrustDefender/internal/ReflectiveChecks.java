/*
 * Runs chains of reflective calls on static, no-argument methods whose class and method names come
 * from ReflectionHelper.decodeName. Each chain loads a class, finds a method, invokes it and, in
 * some branches, stores the int it returns in the shared counter or expected fields. Those fields
 * feed the test counter * (counter + first) % second != expected, which decides whether a further
 * chain runs. Every failure propagates as the original throwable: reflective wrappers are
 * unwrapped and other exceptions are rethrown unchanged. rethrow lets a method without a throws
 * clause pass checked throwables out.
 */
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveChecks {
    
    /**
     * Calls one reflectively found public static method. Only when the counter test holds does it
     * make a second call, storing that call's int result in counter and setting first to 39.
     */
    private static void runFirstCheck() {
        try {
            Class<?> firstClass;
            try {
                // Class.forName loads and initializes the named class using the caller's class
                // loader; a missing class raises ClassNotFoundException.
                firstClass = Class.forName(ReflectionHelper.decodeName("" , (char) 98, (char) 27, (char) 0));
                Method firstMethod;
                try {
                    // getMethod finds only public methods, inherited ones included. invoke with a
                    // null receiver works only for a static method, and the empty array matches
                    // its zero parameters.
                    firstMethod = firstClass.getMethod(ReflectionHelper.decodeName("" , (char) 126, (char) 5));
                    firstMethod.invoke(null, new Object[0]);
                    {
                        // With the starting values 93 * 94 = 8742 and 8742 % 2 = 0, so this test
                        // is false and the nested call is skipped.
                        if (((ReflectiveChecks.counter) * (ReflectiveChecks.counter + ReflectiveChecks.first)) % ReflectiveChecks.second != 0 ){
                            Class<?> counterClass;
                            try {
                                counterClass = Class.forName(ReflectionHelper.decodeName("" , (char) 249, (char) 246, (char) 0));
                                Method counterMethod;
                                try {
                                    counterMethod = counterClass.getMethod(ReflectionHelper.decodeName("" , (char) 68, (char) 1));
                                    Object counterResult = counterMethod.invoke(null, new Object[0]);
                                    {
                                        // The cast unboxes an Integer result; any other type gives
                                        // ClassCastException and null gives NullPointerException.
                                        ReflectiveChecks.counter = (int) counterResult;
                                        ReflectiveChecks.first = 39;
                                    }
                                } catch (NoSuchMethodException e) {
                                    throw (e);
                                } catch (InvocationTargetException e) {
                                    // Unwrapping hands callers the exception the invoked method
                                    // itself threw instead of the reflective wrapper.
                                    throw e.getCause();
                                } catch (Exception e) {
                                    // This rethrow compiles without widening the method's throws
                                    // clause, because the compiler knows e can only be what the
                                    // try block throws.
                                    throw e;
                                } 
                            } catch (ClassNotFoundException e) {
                                throw (e);
                            }
                        }
                    }
                } catch (NoSuchMethodException e) {
                    throw (e);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (Exception e) {
                    throw e;
                }
            } catch (ClassNotFoundException e) {
                throw (e);
            }
        } catch (Throwable t) {
            // Every failure, checked or not, leaves through rethrow, so this method needs no
            // throws clause yet callers still receive the original throwable.
            throw rethrow(t);
        }
    }
	
	/**
	 * first, second, counter and expected are public shared state read by every check's test, and
	 * any class can change them between calls.
	 */
	public static int first = 1;
    public static int getOne() {
        return 1;
    }

    public static int second = 2;
    public static int counter = 93;
    public static int getSeventyNine() {
        return 79;
    }

    public static int expected;
    /**
     * Calls a reflectively found static method that must return a boolean. True runs an action
     * method and may then refresh counter and expected from two more calls; false runs a fallback
     * method instead.
     */
    public static void runSecondCheck() throws Throwable {
        Class<?> checkClass;
        try {
            checkClass = Class.forName(ReflectionHelper.decodeName("" , (char) 163, (char) 0));
            Method checkMethod;
            try {
                checkMethod = checkClass.getMethod(ReflectionHelper.decodeName("" , (char) 234, (char) 0));
                Object checkResult = checkMethod.invoke(null, new Object[0]);
                {
                    // The cast requires a Boolean result; null or another type throws instead of
                    // falling to the else branch.
                    if ((boolean) checkResult) {
                        Class<?> actionClass;
                        try {
                            actionClass = Class.forName(ReflectionHelper.decodeName("" , (char) 252, (char) 1));
                            Method actionMethod;
                            try {
                                // getDeclaredMethod searches only methods declared on that class
                                // itself, of any access, unlike the getMethod lookups elsewhere.
                                actionMethod = actionClass.getDeclaredMethod(ReflectionHelper.decodeName("" , (char) 128, (char) 203, (char) 3));
                                actionMethod.invoke(null, new Object[0]);
                                {
                                    // expected starts at 0, so with the starting values 8742 % 2 =
                                    // 0 equals it and the refresh is skipped.
                                    if (((ReflectiveChecks.counter) * (ReflectiveChecks.counter + ReflectiveChecks.first)) % ReflectiveChecks.second != ReflectiveChecks.expected ){
                                        Class<?> counterClass;
                                        try {
                                            counterClass = Class.forName(ReflectionHelper.decodeName("" , (char) 212, (char) 5));
                                            Method counterMethod;
                                            try {
                                                counterMethod = counterClass.getMethod(ReflectionHelper.decodeName("" , (char) 188, (char) 90, (char) 2));
                                                Object counterResult = counterMethod.invoke(null, new Object[0]);
                                                {
                                                    // counter is stored before expected is fetched, so
                                                    // if the later lookup fails, counter keeps its new
                                                    // value while expected keeps its old one.
                                                    ReflectiveChecks.counter = (int) counterResult;
                                                    Class<?> expectedClass;
                                                    try {
                                                        expectedClass = Class.forName(ReflectionHelper.decodeName("" , (char) 220, (char) 194, (char) 0));
                                                        Method expectedMethod;
                                                        try {
                                                            expectedMethod = expectedClass.getMethod(ReflectionHelper.decodeName("" , (char) 57, (char) 5));
                                                            Object expectedResult = expectedMethod.invoke(null, new Object[0]);
                                                            {
                                                                ReflectiveChecks.expected = (int) expectedResult;
                                                            }
                                                        } catch (NoSuchMethodException e) {
                                                            throw (e);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getCause();
                                                        } catch (Exception e) {
                                                            throw e;
                                                        } 
                                                    } catch (ClassNotFoundException e) {
                                                        throw (e);
                                                    }
                                                }
                                            } catch (NoSuchMethodException e) {
                                                throw (e);
                                            } catch (InvocationTargetException e) {
                                                throw e.getCause();
                                            } catch (Exception e) {
                                                throw e;
                                            } 
                                        } catch (ClassNotFoundException e) {
                                            throw (e);
                                        }
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                                throw (e);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            } catch (Exception e) {
                                throw e;
                            } 
                        } catch (ClassNotFoundException e) {
                            throw (e);
                        }
                    } else {
                        Class<?> fallbackClass;
                        try {
                            // Taken only when the first call returned false; this branch never
                            // changes counter or expected.
                            fallbackClass = Class.forName(ReflectionHelper.decodeName("" , (char) 40, (char) 0));
                            Method fallbackMethod;
                            try {
                                fallbackMethod = fallbackClass.getDeclaredMethod(ReflectionHelper.decodeName("" , (char) 10, (char) 252, (char) 1));
                                fallbackMethod.invoke(null, new Object[0]);
                            } catch (NoSuchMethodException e) {
                                throw (e);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            } catch (Exception e) {
                                throw e;
                            } 
                        } catch (ClassNotFoundException e) {
                            throw (e);
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                throw (e);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            } 
        } catch (ClassNotFoundException e) {
            throw (e);
        }
    }

    /**
     * Does the same refresh as runSecondCheck with no call before it: if the test holds, counter
     * and then expected are replaced by the int results of two reflective calls, in that order.
     */
    private static void runThirdCheck() throws Throwable {
        {
            if (((ReflectiveChecks.counter) * (ReflectiveChecks.counter + ReflectiveChecks.first)) % ReflectiveChecks.second != ReflectiveChecks.expected ){
                Class<?> counterClass;
                try {
                    counterClass = Class.forName(ReflectionHelper.decodeName("" , (char) 32, (char) 0));
                    Method counterMethod;
                    try {
                        counterMethod = counterClass.getMethod(ReflectionHelper.decodeName("" , (char) 227, (char) 63, (char) 2));
                        Object counterResult = counterMethod.invoke(null, new Object[0]);
                        {
                            ReflectiveChecks.counter = (int) counterResult;
                            Class<?> expectedClass;
                            try {
                                expectedClass = Class.forName(ReflectionHelper.decodeName("" , (char) 183, (char) 180, (char) 0));
                                Method expectedMethod;
                                try {
                                    expectedMethod = expectedClass.getMethod(ReflectionHelper.decodeName("" , (char) 227, (char) 78, (char) 0));
                                    Object expectedResult = expectedMethod.invoke(null, new Object[0]);
                                    {
                                        ReflectiveChecks.expected = (int) expectedResult;
                                    }
                                } catch (NoSuchMethodException e) {
                                    throw (e);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                } catch (Exception e) {
                                    throw e;
                                } 
                            } catch (ClassNotFoundException e) {
                                throw (e);
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        throw (e);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    } catch (Exception e) {
                        throw e;
                    } 
                } catch (ClassNotFoundException e) {
                    throw (e);
                }
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time. At a call site with no throws clause, T is inferred
        // as RuntimeException, so checked throwables pass out unwrapped. The RuntimeException
        // return type lets callers write throw rethrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }
}
