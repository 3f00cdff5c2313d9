/*
 * Stand-in for the game host's pay item: what the host's part sets for one purchase.
 */
package org.dalvaria.stac.empire.pay;

public class PayItemData {
    public enum Currency { USD, CNY }

    private final String itemId;
    private final String productName;
    private final int cnyCents;
    private final int coin;
    private final String userId;
    private final String orderId;

    public PayItemData(String itemId, String productName, int cnyCents, int coin, String userId, String orderId) {
        this.itemId = itemId;
        this.productName = productName;
        this.cnyCents = cnyCents;
        this.coin = coin;
        this.userId = userId;
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPaidAmountInCents(Currency currency) {
        return currency == Currency.CNY ? cnyCents : 0;
    }

    public int getCoin() {
        return coin;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }
}
