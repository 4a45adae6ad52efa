/* Stand-in back-end (see StubServer): campaigns, lottery, red packets, share links. */
package stubserver;

final class FestivityRoutes {
	private FestivityRoutes() {
	}

	static void register(StubServer server) {
	}
}
