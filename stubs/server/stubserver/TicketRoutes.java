/* Stand-in back-end (see StubServer): cities, stations, routes and schedules. */
package stubserver;

final class TicketRoutes {
	private TicketRoutes() {
	}

	static void register(StubServer server) {
	}
}
