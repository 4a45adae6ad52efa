/* Stand-in back-end (see StubServer): the start and the home screens: parameters, dynamic html, version check, banners, notices on the home page. */
package stubserver;

final class HomeRoutes {
	private HomeRoutes() {
	}

	static void register(StubServer server) {
	}
}
