// Stand-in for the app's own server: posts, taking and hiring, the order steps, order lists,
// collections and search (service_order/*, order/*, user/publish, Search/*).
package rbbserver;

final class MarketApi {
    private MarketApi() {}

    static void routes(RbbServer srv) {}

    static void resolve(Store db, int orderId, boolean upheld, String reason) {}
}
