/* Stand-in back-end (see StubServer): orders: creating, pricing, listing, cancelling, refunding, reviews. */
package stubserver;

final class OrderRoutes {
	private OrderRoutes() {
	}

	static void register(StubServer server) {
	}
}
