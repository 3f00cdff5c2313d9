/*
 * Describes one payment that the game asks for: price, server, currency title, amount and the
 * game's order id, all fixed once built.
 */
package cn.mibetia.supersdk.open;

public class PayInfo {
	/**
	 * Stored as a float, so a price such as 0.1 is held only approximately.
	 */
	private float price;
	private String serverId;
	/** 货币名称 */
	private String priceTitle;
	private int amount;
	private String orderId;

	public PayInfo(float price, String serverId, String priceTitle, int amount, String orderId) {
		this.price = price;
		this.serverId = serverId;
		this.priceTitle = priceTitle;
		this.amount = amount;
		this.orderId = orderId;
	}

	public float getPrice() {
		return price;
	}

	public String getServerId() {
		return serverId;
	}

	public String getPriceTitle() {
		return priceTitle;
	}

	public int getAmount() {
		return amount;
	}

	public String getOrderId() {
		return orderId;
	}
}
