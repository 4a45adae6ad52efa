/* Stand-in back-end (see StubServer): ways to pay, payment results and the card-payment protocol server. */
package stubserver;

final class PaymentRoutes {
	private PaymentRoutes() {
	}

	static void register(StubServer server) {
	}
}
