package com.lorlemex.app;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host: before Robolectric creates MintApp for a test, the device's
 * keystore (AndroidKeyStoreStandIn) is registered in the test's sandbox.
 */
public class MintTestRunner extends RobolectricTestRunner {

    public MintTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(AndroidKeyStoreStandIn.class).getMethod("install").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
