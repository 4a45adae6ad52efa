/*
 * Host set-up for the start and the tests: Robolectric stands in for the phone. This runner starts
 * the stub server (stubs/server) once per JVM before the app's classes load, so that the system
 * property coach.server points the app at it, and shares the server's classes between the test
 * code and the sandbox, so that a test sees the state the server keeps. HostSetup does the rest of
 * the once-per-JVM host set-up.
 */
package apphost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		HostSetup.once();
		StubServer.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Robolectric's default would reload these inside each sandbox, giving it separate copies
		// of their static fields.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("stubserver").doNotAcquireClass("apphost.HostSetup").build();
	}
}
