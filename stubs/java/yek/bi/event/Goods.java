// Stand-in for the yek.bi analytics SDK's Goods: one line of an OrderOK event.
package yek.bi.event;

import java.io.IOException;

import yek.bi.EventDataOutput;

public class Goods {
	private String name;
	private String price;
	private int number;
	private String SKU;

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setSKU(String SKU) {
		this.SKU = SKU;
	}

	void store(EventDataOutput output) throws IOException {
		output.writeString(name);
		output.writeString(price);
		output.writeInt(number);
		output.writeString(SKU);
	}
}
