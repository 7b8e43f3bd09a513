// Stand-in for the app's own server: payments, wallet, withdrawals, red packets and the deposit
// (pay/*, Recharge/*, user/withdrawals*, user/redPacket, Margin/*).
package rbbserver;

import com.google.gson.JsonObject;

final class MoneyApi {
    private MoneyApi() {}

    static void routes(RbbServer srv) {}

    static void settle(Store db, JsonObject pay, String method) {}
}
