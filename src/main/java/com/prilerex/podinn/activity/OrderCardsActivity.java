/*
 * Member-card picker: it loads the user's cards from the server, lists them with the card passed
 * in as the "code" extra highlighted, and returns the tapped card to the caller. Tapping a
 * different card sends its code, name, number and type id back with CARD_RESULT and closes the
 * screen; tapping the highlighted card only clears the highlight.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.CardsAdapter;
import com.prilerex.podinn.bean.CardsBean;
import com.prilerex.podinn.parsers.CardsParser;
import com.prilerex.podinn.request.LoadCardsRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 
 * @description 选择卡页面
 * 
 */
public class OrderCardsActivity extends PodinnActivity {
	private ListView carsListView;
	/**
	 * Request and result codes a caller pairs with this screen's returned card.
	 */
	public static final int CARD_REQUEST = 0xca;
	public static final int CARD_RESULT = 0xcb;
	private String oldCode;
	private final String LABLE = "选择会员卡";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_cars);
		carsListView = (ListView) findViewById(R.id.carsListView);
		// Code of the card already chosen by the caller, or null; the adapter highlights the
		// matching row.
		this.oldCode = getIntent().getStringExtra("code");
		request();
		initHeadViews();
	}

	@Override
	public void onDataResult(Object object) {
		// The loading dialog from request() is closed for any result, card data or not.
		dismissLoadingDialog();
		if (object instanceof CardsParser) {
			CardsParser cardsParser = (CardsParser) object;
			final ArrayList<CardsBean> cards = cardsParser.getCards();
			final CardsAdapter adapter = new CardsAdapter(this, cards, oldCode);
			carsListView.setAdapter(adapter);
			carsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String code = cards.get(position).getCardPriceCode();
					// Cards without a price code cannot be picked and only show a toast.
					if (!TextUtils.isEmpty(code)) {
						if (code.equals(oldCode)) {
							labelEvent(LABLE, "取消");
							// Deselecting sets no result and keeps the screen open.
							oldCode = null;
							adapter.setOldCode(oldCode);
							adapter.notifyDataSetChanged();
						} else {
							labelEvent(LABLE, "操作");
							adapter.setOldCode(code);
							adapter.notifyDataSetChanged();
							Intent intent = new Intent();
							intent.putExtra("code", code);
							intent.putExtra("cardName", cards.get(position)
									.getCardPriceName());
							intent.putExtra("mc_no", cards.get(position)
									.getMC_NO());
							intent.putExtra("typeID", cards.get(position)
									.getCardTypeID());
							// setResult comes before finish so the caller receives these extras.
							setResult(CARD_RESULT, intent);
							finish();
						}
					}else{
						Toast.makeText(OrderCardsActivity.this, "此卡数据不可用", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * 加载头部视图
	 */
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择会员卡");
		findViewById(R.id.action).setVisibility(View.GONE);
	}

	private void request() {
		showLoadingDialog(null);
		WebServiceUtil workService = WebServiceUtil.getInstance();
		workService.setRequest(new LoadCardsRequest(this));
		workService.execute(new Void[] { null });
	}

}
