/*
 * Fills the hotel introduction screen from the detail bean held statically by HotelDetailActivty.
 * It shows the description, and turns the comma-separated service and facility code lists into
 * readable names using two lookup maps. initMap must fill those maps before getInfo reads them.
 * Both the header back view and the hardware back key reopen HotelDetailActivty with the hotel
 * number and the isNight flag, then finish this screen.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.HotelDetailBean;
import com.prilerex.podinn.tools.HotelDetailButtom;

import java.util.HashMap;

/***
 * 描述：酒店详情-酒店介绍
 **/
public class IntroductionActivity extends PodinnActivity {
    private TextView back, title, action, back1, introduce, serveInfo,
            facilityInfo;
    /**
     * Stays empty if the detail bean cannot be read, so the back navigation then sends an empty
     * hotelId.
     */
    private String Id = "";// 当前酒店的iD
    /**
     * Maps service codes to display names; used when getInfo gets type 1.
     */
    HashMap<String, String> serverMap = new HashMap<String, String>(); // 服务设置
    /**
     * Maps facility codes to display names; used for any other type.
     */
    HashMap<String, String> facilityMap = new HashMap<String, String>(); // 设施设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_layout);
        initWidget();
    }

    /**
     * 初始化控件
     **/
    private void initWidget() {
        HotelDetailButtom.bind(0, IntroductionActivity.this);
        back = (TextView) findViewById(R.id.back);
        back1 = (TextView) findViewById(R.id.back1);
        title = (TextView) findViewById(R.id.title);
        action = (TextView) findViewById(R.id.action);
        back1.setText("酒店详情");
        title.setText("酒店介绍");
        back1.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        introduce = (TextView) findViewById(R.id.introduce);
        serveInfo = (TextView) findViewById(R.id.serveInfo);
        facilityInfo = (TextView) findViewById(R.id.facilityInfo);
        /** 点击回退酒店详情 **/
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(IntroductionActivity.this, HotelDetailActivty.class);
                // The isNight flag is passed on only when it was set, so HotelDetailActivty sees
                // the same mode it started this screen with.
                if (getIntent().getBooleanExtra("isNight", false)) {
                    in.putExtra("isNight", true);
                }
                in.putExtra("hotelId", Id);
                startActivity(in);
                finish();
            }
        });
        // Must run before the getInfo calls below, otherwise every lookup misses and the lists
        // come out empty.
        initMap();
        // Any failure, such as a missing parser or bean, is printed and leaves the views with
        // their layout text and Id empty.
        try {
            HotelDetailBean detail = HotelDetailActivty.hotelDetailParser.getDetailBean();
            introduce.setText(detail.getPH_DESC());
            serveInfo.setText(getInfo(detail.getPH_SERVICE_SETTING(), 1));
            facilityInfo.setText(getInfo(detail.getPH_ROOT_SETTING(), 2));
            Id = detail.getPH_NO();
            // Writes the review count onto the bottom bar's assess button, which bind has just set
            // up.
            HotelDetailButtom.btnAssess.setText("评价(" + detail.getPH_FEN_COUNT() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips single quotes, splits on commas and joins the names it finds with commas. For
     * example, "'1','2','99'" with type 1 gives "大堂上网机,自助吹风机", because 99 has no entry and is
     * skipped. Codes must match exactly, so spaces around commas make a code miss. Empty or null
     * input returns null.
     */
    private String getInfo(String str, int type) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("'", "");
            String[] infos = str.split(",");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < infos.length; i++) {
                String tempStr;
                if (1 == type) {
                    tempStr = serverMap.get(infos[i]);
                } else {
                    tempStr = facilityMap.get(infos[i]);
                }
                if (!TextUtils.isEmpty(tempStr)) {
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append(tempStr);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 初始化Map
     **/
    private void initMap() {
        serverMap.put("1", "大堂上网机");
        serverMap.put("2", "自助吹风机");
        serverMap.put("3", "skype电话");
        serverMap.put("4", "支持银联");
        serverMap.put("5", "微波炉");
        serverMap.put("6", "免费停车位");
        serverMap.put("7", "行李寄存服务");
        serverMap.put("8", "消毒柜");
        serverMap.put("9", "贵重物品保险箱");
        serverMap.put("10", "免费报刊借阅");
        serverMap.put("11", "大堂自助购物");
        serverMap.put("12", "两岸咖啡厅送餐服务");
        serverMap.put("13", "自助洗衣服务");

        facilityMap.put("1", "免费宽带");
        facilityMap.put("2", "电话");
        facilityMap.put("3", "有线电视");
        facilityMap.put("4", "独立洗手间");
        facilityMap.put("5", "独立分体空调");
        facilityMap.put("6", "24小时热水供应");
        facilityMap.put("7", "电水壶");
        facilityMap.put("8", "电子门锁");
        facilityMap.put("9", "电脑");
        facilityMap.put("10", "华数点播电视");
        // Facility codes 11 to 15 have no entry, so getInfo drops them from the list.
        facilityMap.put("17", "卫星电视");
        facilityMap.put("16", "全套一次性消耗品");
    }

    /**
     * 按硬件返回键时回到酒店详情
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts the detail screen with the same extras as the header back view before finishing;
        // the key is still passed to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(this, HotelDetailActivty.class);
            if (getIntent().getBooleanExtra("isNight", false)) {
                in.putExtra("isNight", true);
            }
            in.putExtra("hotelId", Id);
            startActivity(in);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
