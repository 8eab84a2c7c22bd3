// Stand-in for the yek.bi analytics SDK's OrderOK: an order placed, with its goods.
package yek.bi.event;

import java.io.IOException;
import java.util.ArrayList;

import yek.bi.Event;
import yek.bi.EventDataOutput;

public class OrderOK extends Event {
	private String address;
	private String orderNO;
	private String payment;
	private String orderTime;
	private String orderAmount;
	private String delivery;
	private final ArrayList<Goods> goods = new ArrayList<Goods>();

	public void setAddress(String address) {
		this.address = address;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public void addGoods(Goods item) {
		goods.add(item);
	}

	@Override
	public int getID() {
		return 1004;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(address);
		output.writeString(orderNO);
		output.writeString(payment);
		output.writeString(orderTime);
		output.writeString(orderAmount);
		output.writeString(delivery);
		output.writeInt(goods.size());
		for (Goods item : goods) {
			item.store(output);
		}
	}
}
