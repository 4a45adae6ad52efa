/* Stand-in back-end (see StubServer): users, verification codes, login, profile, coupons, frequent passengers, feedback. */
package stubserver;

final class UserRoutes {
	private UserRoutes() {
	}

	static void register(StubServer server) {
	}
}
