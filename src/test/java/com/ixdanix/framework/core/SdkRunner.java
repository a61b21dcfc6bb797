/*
 * A Robolectric runner that calls StubServer.start when it is built. It keeps the
 * com.ixdanix.stubs package out of Robolectric's instrumenting class loader, so the runner and the
 * sandboxed tests share the same StubServer statics.
 */
package com.ixdanix.framework.core;

import com.ixdanix.stubs.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in server of stubs/ loaded outside the sandbox and started before
 * it, so that one server serves every test.
 */
public class SdkRunner extends RobolectricTestRunner {

	public SdkRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new InitializationError(e);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.ixdanix.stubs").build();
	}
}
