/*
 * Lets the user pick a payment method for an order and hands the choice back to the calling screen
 * as a result. On creation, controlChoose shows or hides option rows based on the static
 * OrderActivity.isMoneyCard flag and the night count from PodinnDefault.betweenDay(). A tap on an
 * option sets PAY_RESULT with a payWay code and a display name, then closes the screen.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilerex.podinn.R;
import com.prilerex.podinn.tools.PodinnDefault;

/**
 * 支付方式选择
 */
public class PayWayActivity extends PodinnActivity implements View.OnClickListener {
    /**
     * PAY_RESULT is the result code every option row sets. PAY_REQUEST is not read here.
     */
    public final static int PAY_REQUEST = 220;
    public final static int PAY_RESULT = 221;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_way);
        controlChoose();
    }

    private void controlChoose() {
        if (!OrderActivity.isMoneyCard) {
            // 只有在选择的房型是储值卡房型时，才会有宠物卡一卡通支付
            findViewById(R.id.petCardLayout).setVisibility(View.GONE);
        }
        // 首晚支付以及支付宝首晚支付至少要住两天
        // 首晚支付仅针对储值卡房型
        String day = PodinnDefault.betweenDay();
        // betweenDay returns the night count as text. A stay of 2 or more nights (e.g. "2") makes
        // the first-night rows visible. A one-night stay leaves them as the layout defines them.
        if (Integer.valueOf(day) > 1) {
            if (OrderActivity.isMoneyCard) {
                findViewById(R.id.firstNightLayout).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.alipayFirstLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back only closes, with no result set. Each option row puts payWay (a code) and
        // payWayName (a label) into a new result intent before finishing; for example, the door
        // row returns payWay "0".
        Intent intent = null;
        switch (v.getId()) {
        case R.id.payWayBack:
            finish();
            break;
        // 支付宝支付
        case R.id.alipayLayout:
            intent = new Intent();
            intent.putExtra("payWay", "3");
            intent.putExtra("payWayName", "支付宝支付");
            setResult(PAY_RESULT, intent);
            finish();
            break;
        // 首晚支付
        case R.id.firstNightLayout:
            intent = new Intent();
            intent.putExtra("payWay", "21");
            intent.putExtra("payWayName", "储值卡首晚支付");
            setResult(PAY_RESULT, intent);
            finish();
            break;
        // 支付宝首晚支付
        case R.id.alipayFirstLayout:
            intent = new Intent();
            intent.putExtra("payWay", "31");
            intent.putExtra("payWayName", "支付宝首晚支付");
            setResult(PAY_RESULT, intent);
            finish();
            break;
        // 宠物卡一卡通支付
        case R.id.petCardLayout:
            intent = new Intent();
            intent.putExtra("payWay", "2");
            intent.putExtra("payWayName", "储值卡支付");
            setResult(PAY_RESULT, intent);
            finish();
            break;
        // 门店支付
        case R.id.doorLayout:
            intent = new Intent();
            intent.putExtra("payWay", "0");
            intent.putExtra("payWayName", "门店支付");
            setResult(PAY_RESULT, intent);
            finish();
            break;
        }
    }
}
