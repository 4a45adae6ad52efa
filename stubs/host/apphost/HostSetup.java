/*
 * Host set-up done once per JVM, outside Robolectric's sandbox (see AppRunner): what a phone does
 * differently from a desktop JVM.
 * - A phone ends the app's process on System.exit; here that would end the test JVM, so an exit
 *   asked for by the app's code is refused and its status recorded (AppHost.exitStatus()).
 * - On a phone URL.getContent() gives the response's stream; the JDK would decode images into
 *   desktop image objects instead.
 */
package apphost;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

final class HostSetup extends SecurityManager {

	static final String EXIT = "apphost.exit";

	private static boolean done;

	private HostSetup() {
	}

	static synchronized void once() {
		if (done) {
			return;
		}
		done = true;
		System.setSecurityManager(new HostSetup());
		URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
			@Override
			public Object getContent(URLConnection connection) throws IOException {
				return connection.getInputStream();
			}
		});
	}

	/**
	 * Empty, so no permission check ever fails; the JDK's SecurityManager would ask the
	 * access-control policy and throw when a permission is not granted.
	 */
	@Override
	public void checkPermission(java.security.Permission perm) {
	}

	@Override
	public void checkPermission(java.security.Permission perm, Object context) {
	}

	@Override
	public void checkExit(int status) {
		for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
			String name = frame.getClassName();
			if (name.startsWith("cn.ralledor.") || name.startsWith("com.talrinor.")) {
				System.setProperty(EXIT, String.valueOf(status));
				throw new SecurityException("System.exit(" + status + ") refused by the test host");
			}
		}
	}
}
