// Stand-in for the yek.bi analytics SDK's SelectBuyGoods: goods chosen for buying.
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

public class SelectBuyGoods extends Event {
	private int selectType;
	private String goodsName;
	private String goodsID;
	private int number;
	private String SKU;

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setSKU(String SKU) {
		this.SKU = SKU;
	}

	@Override
	public int getID() {
		return 1003;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeInt(selectType);
		output.writeString(goodsName);
		output.writeString(goodsID);
		output.writeInt(number);
		output.writeString(SKU);
	}
}
