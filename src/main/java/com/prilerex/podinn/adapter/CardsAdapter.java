/*
 * Fills the list of cards offered when choosing a card for an order. Each row shows the card name
 * with its first number highlighted, the card's points, and, for money cards only, the balance. A
 * tick marks the card whose code equals oldCode, and setOldCode changes which row carries it.
 */
package com.prilerex.podinn.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.OrderCardsActivity;
import com.prilerex.podinn.bean.CardsBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择优惠卡
 */
public class CardsAdapter extends BaseAdapter {

	private ArrayList<CardsBean> cards;

	private OrderCardsActivity cardActivity;

	/**
	 * Code of the currently chosen card; when null, no row is ticked.
	 */
	private String oldCode;

	class Views {
		// 会员卡名
		TextView carName;
		// 会员卡积分
		TextView carIntegral;
		// 默认选着
		ImageView carSelect;
		// 余额
		TextView carBalance;

	};

	public CardsAdapter(OrderCardsActivity cardActivity, ArrayList<CardsBean> cards, String oldCode) {
		this.cardActivity = cardActivity;
		this.cards = cards;
		this.oldCode = oldCode;
	}

	public void setOldCode(String oldCode) {
		this.oldCode = oldCode;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Views views;
		// Row views are cached in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			views = new Views();
			convertView = cardActivity.getLayoutInflater().inflate(R.layout.card_item, null);
			views.carName = (TextView) convertView.findViewById(R.id.carName);
			views.carIntegral = (TextView) convertView.findViewById(R.id.carIntegral);
			views.carSelect = (ImageView) convertView.findViewById(R.id.cardSelect);
			views.carBalance = (TextView) convertView.findViewById(R.id.carBalance);
			convertView.setTag(views);
		} else {
			views = (Views) convertView.getTag();
		}
		CardsBean cardBean = cards.get(position);
		String cardPriceName = cardBean.getCardPriceName();
		cardPriceName = replace(cardPriceName);
		views.carName.setText(Html.fromHtml(cardPriceName));

		String fen = cardBean.getFen();
		// Missing or empty points are shown as 0.
		if (TextUtils.isEmpty(fen)) {
			views.carIntegral.setText("当前积分:0");
		} else {
			views.carIntegral.setText("当前积分:" + fen);
		}
		String money = cardBean.getMoney();
		
		// Only cards flagged "1" show a balance. Visibility is set in both branches so a recycled
		// row never keeps the previous card's balance.
		if("1".equals(cardBean.getIsMoneyCard())){
			if(TextUtils.isEmpty(money)){
				views.carBalance.setText("余额:0");
			}else{
				views.carBalance.setText("余额:"+money);
			}
			views.carBalance.setVisibility(View.VISIBLE);
		}else{
			views.carBalance.setVisibility(View.GONE);
		}
		
		String code = cardBean.getCardPriceCode();
		// Exactly one state is always set, which clears a tick left on a recycled row.
		if (oldCode != null && oldCode.equals(code)) {
			views.carSelect.setVisibility(View.VISIBLE);
		} else {
			views.carSelect.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 将第一段数字标为红色
	private static String replace(String string) {
		// Finds the first run of digits and wraps it in a red font tag; "VIP 95折" becomes "VIP
		// <font color='#CF444D'>95</font>折". String.replace rewrites every occurrence of that same
		// digit run, not just the first.
		Pattern p = Pattern.compile("[0-9]+");
		Matcher m = p.matcher(string);
		if (m.find()) {
			String group = m.group(0);
			string = string.replace(m.group(0), "<font color='#CF444D'>" + group + "</font>");
		}
		return string;
	}
}
