/* Stand-in back-end (see StubServer): help pages, notices, messages, settings, crash reports and uploads. */
package stubserver;

final class HelpRoutes {
	private HelpRoutes() {
	}

	static void register(StubServer server) {
	}
}
