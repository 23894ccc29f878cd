package standin;

import com.google.gson.JsonObject;

/** Test-only: plays a recharge that was paid, which the API stand-in itself never does (its orders stay unpaid). */
public final class Wallet {
    private Wallet() {
    }

    /** Gives the user the balance and tickets that paid recharges would have given. */
    public static void credit(ApiServer api, String userId, int amount, int tickets) {
        JsonObject user = api.users.get(userId);
        user.addProperty("amount", user.get("amount").getAsInt() + amount);
        user.addProperty("giveticket", user.get("giveticket").getAsInt() + tickets);
    }
}
