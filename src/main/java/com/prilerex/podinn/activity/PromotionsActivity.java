/*
 * Lists promotions page by page. onCreate requests page 1, and each result is appended to
 * promotionlistall and, in the same order, to ids. The adapter and Paging helper are built on the
 * first non-empty result; the "more" control raises pageIndex and asks for the next page, and
 * later results only refresh the adapter. Tapping an item opens PromotionDetaileActivity with that
 * item's id and every id loaded so far, so the detail pager can move across all of them.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.PromotionAdapter;
import com.prilerex.podinn.bean.PromotionBean;
import com.prilerex.podinn.parsers.PromotionsParser;
import com.prilerex.podinn.request.PromotionsRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * @ClassName: PromotionsActivity
 * @Description: (   优惠活动列表，点击跳入PromotionDetaileActivity )
 */
public class PromotionsActivity extends PodinnActivity {

    private TextView txtclear;
    private ListView listview;
    /**
     * Kept as a string and parsed each time it is incremented or passed to Paging.
     */
    private String pageIndex = "1";
    private PromotionAdapter promotionAdapter;
    private Paging pagingList;
    private ArrayList<PromotionBean> promotionlistall = new ArrayList<PromotionBean>();
    /**
     * Total item count from the latest result, handed to Paging.
     */
    private String Count = "";
    private String title = "";
    /**
     * Fixed at 10 and given to Paging only; the requests here do not carry it.
     */
    private String pageSize = "10";
    /**
     * Parallel to promotionlistall, so a list position maps to the same index in ids.
     */
    private ArrayList<String> ids = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promotions);
        initpage();
        initHeadViews();
        // The list views are looked up before the request, since the result handler shows or hides
        // them.
        requestpromotion();
        initpageListener();
    }

    private void initpageListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countEvent(title);
                Intent promationIntent = new Intent(PromotionsActivity.this, PromotionDetaileActivity.class);
                promationIntent.putExtra("id", promotionlistall.get(position).getCL_ID());
                // The whole accumulated list goes along so the detail screen can page beyond the
                // tapped item.
                promationIntent.putStringArrayListExtra("ids", ids);
                startActivity(promationIntent);
            }

        });
    }


    /**
     * @Description: (优惠活动列表请求)
     */
    private void requestpromotion() {
        WebServiceUtil webserviceutil = WebServiceUtil.getInstance();
        showLoadingDialog(null);
        PromotionsRequest request = new PromotionsRequest(this, pageIndex);
        webserviceutil.setRequest(request);
        webserviceutil.execute(new Void[]{null});
    }


    private void initpage() {
        listview = (ListView) findViewById(R.id.listview);
        txtclear = (TextView) findViewById(R.id.txtclear);
    }


    @Override
    protected void onResume() {
        super.onResume();
        NavBar.setNavBar(2, this);
    }

    /**
     * @description:初始化头布局
     */
    private void initHeadViews() {
        View backButton = findViewById(R.id.back);
        backButton.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("优惠活动");
        findViewById(R.id.action).setVisibility(View.GONE);
    }


    @Override
    public void onDataResult(Object object) {
        dismissLoadingDialog();
        if (object instanceof PromotionsParser) {
            // Read from the parser class's static count field, not from the result object.
            Count = PromotionsParser.count;
            ArrayList<PromotionBean> promotionlist = new ArrayList<PromotionBean>();
            PromotionsParser promotionsparser = (PromotionsParser) object;
            // An empty first page hides the list and shows the empty-state text.
            if (promotionsparser.getPromotionlist().size() == 0 && promotionlistall.isEmpty()) {
                listview.setVisibility(View.GONE);
                txtclear.setVisibility(View.VISIBLE);
            } else {
                // An empty later page also lands here once earlier items exist: it appends nothing
                // and keeps the list shown.
                listview.setVisibility(View.VISIBLE);
                txtclear.setVisibility(View.GONE);
                promotionlist = promotionsparser.getPromotionlist();
                promotionlistall.addAll(promotionlist);
                initpromotionlist(promotionlistall);
                for (int i = 0; i < promotionlist.size(); i++) {
                    ids.add(promotionlist.get(i).getCL_ID());
                }
            }
        }
    }


    /**
     * @Description: (商家优惠列表数据赋值)
     */
    private void initpromotionlist(ArrayList<PromotionBean> promotionlistall) {
        // Only the first non-empty result builds the adapter and Paging; later pages just notify
        // the existing adapter.
        if (promotionAdapter == null) {
            promotionAdapter = new PromotionAdapter(this, promotionlistall, listview);
            pagingList = new Paging(listview, promotionAdapter, this);
            pagingList.setOnClickMore(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Advances the page as text, "1" becoming "2", before requesting it.
                    pageIndex = (Integer.parseInt(pageIndex) + 1) + "";
                    requestpromotion(pageIndex);

                }
            });
        } else {
            promotionAdapter.notifyDataSetChanged();
        }
        // Passes page number, page size and total as numbers, e.g. page 2, size 10, total 25.
        pagingList.handle(Integer.valueOf(pageIndex), Float.valueOf(pageSize), Float.valueOf(Count));
    }


    /**
     * @Title: requestpromotion
     * @Description: (加载请求)
     */

    private void requestpromotion(String pageIndex) {

        WebServiceUtil webserviceutil = WebServiceUtil.getInstance();
        showLoadingDialog("正在加载，请稍等...");
        PromotionsRequest request = new PromotionsRequest(this, pageIndex);
        webserviceutil.setRequest(request);
        webserviceutil.execute(new Void[]{null});
    }

}
