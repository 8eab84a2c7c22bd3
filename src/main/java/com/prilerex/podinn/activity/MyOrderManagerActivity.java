/*
 * Lists the signed-in user's orders for a date range. onCreate wires views and tab listeners, sets
 * end to today and start to one month earlier, and reads mobile from the intent. onResume requests
 * the list when logged in; otherwise it opens the login screen once, and finishes the activity if
 * it resumes again still logged out. Each tab sets start/end and re-requests, with one indicator
 * image per tab whose visibility marks the selected tab. Replies reach onDataResult: an order
 * parser replaces the list and adapter or shows the empty notice, and a profile parser, fetched
 * after login, stores name and phone and then requests orders.
 */
package com.prilerex.podinn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyOrderManagerAdapter;
import com.prilerex.podinn.bean.MyOrderManagerBean;
import com.prilerex.podinn.bean.MyPodinBean;
import com.prilerex.podinn.parsers.MyOrdermanagerParser;
import com.prilerex.podinn.parsers.MyPodinParser;
import com.prilerex.podinn.request.MyOrderManagerRequest;
import com.prilerex.podinn.request.MyPodinRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.UpdateServerTime;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的订单列表
 * 
 */

public class MyOrderManagerActivity extends PodinnActivity implements View.OnClickListener
{
    private TextView txtmouth, lastmouth, allmouth,txtwaining;
    private ListView listview;
    private Button back, action;
    private ImageView leftshortliner, rightshortliner, centershortliner;
    /**
     * Date bounds in yyyy-MM-dd form sent with every order request; both are blank for the
     * all-orders tab.
     */
    private String start = "", end = "";
    private ArrayList<MyOrderManagerBean> myordermanagerlist = new ArrayList<MyOrderManagerBean>();
    private MyOrderManagerAdapter myOrderManagerAdapter;
    /**
     * Filled from the tapped row just before opening the detail screen.
     */
    private String orderID = "";
    private String mobile = "";
    private String orderstatues = "";
    private String target = "0";
    // 需要登录的界面，进行登录之后，需要刷新页面，所以需要登录页面有返回值，来区分登录页面是否处理了
    private int REQUEST_CODE = 3154;
    protected ProgressDialog mLoadingDialog = null;
    /**
     * Stays true once set, so after the first login redirect any later logged-out resume finishes
     * the activity instead of looping back to login.
     */
    boolean isIntentLogin = false;//用于记录页面是否跳转过登录页面
    /**
     * Never set to true in this class; it is only handed to the adapter.
     */
    boolean isEdit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myordermanager);
        initpage();
        initpageListener();
        currentDay();
        getLastMothTime();
        Intent intent = this.getIntent();
        mobile = intent.getStringExtra("mobile");

    }
    
    @Override
    protected void onResume()
    {
    	NavBar.setNavBar(4, this);
    	if(LoginState.isLogin(this))
        {
            //如果已经登陆了，进行正常的列表加载，如果没有登录，弹出登录的界面   
            RequestMyOrder();
 
        }else
        {
            //如果没有登录，先判断有没有跳转过登陆页面
            if (isIntentLogin == false) 
            {
                // Set before starting login because onResume runs again when the login screen
                // returns.
                isIntentLogin = true;//设置标识位为已经跳转过登陆页面
                Intent intent = new Intent(this,PodLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
            else
            {
                this.finish();
            }
        }
    	super.onResume();
    }
    
    @Override
    public void onClick(View v)
    {
    }

    private void getLastFirstDay()
    {

        Calendar calendar = Calendar.getInstance();
        // Uses UpdateServerTime.serverTime rather than the device clock that getLastMothTime and
        // getLastThreeMothTime use.
        calendar.setTimeInMillis(UpdateServerTime.serverTime);

        // add keeps the day within last month (January goes back to December of the year before).
        calendar.add(Calendar.MONTH, -1);
        // 获取上月第一天：
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // With the month moved back and the day set to 1, start is the first day of the previous
        // month.
        start = formatter.format(calendar.getTime());

    }

    private void initpageListener()
    {
        txtmouth.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The indicator's visibility doubles as the selected-tab state, so tapping the tab
                // already shown does not clear and reload the list.
                if (leftshortliner.getVisibility() == View.GONE)
                {
                    // Emptied before the request so row taps cannot read orders from the previous
                    // range while the new reply is pending.
                    myordermanagerlist.clear();
                    // Restores the list in case an earlier empty reply had swapped it for the
                    // warning text.
                    listview.setVisibility(View.VISIBLE);
                    txtwaining.setVisibility(View.GONE);
                    leftshortliner.setVisibility(View.VISIBLE);
                    rightshortliner.setVisibility(View.GONE);
                    centershortliner.setVisibility(View.GONE);
                    txtmouth.setTextColor(getResources().getColor(R.color.light_orange));
                    lastmouth.setTextColor(getResources().getColor(R.color.book_gray_text));
                    allmouth.setTextColor(getResources().getColor(R.color.book_gray_text));
                    // Only start changes here; end keeps its last value, which the all-orders tab
                    // leaves blank.
                    getLastMothTime();
                    RequestMyOrder();
                }

            }
        });
        lastmouth.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (centershortliner.getVisibility() == View.GONE)
                {
                    myordermanagerlist.clear();
                    listview.setVisibility(View.VISIBLE);
                    txtwaining.setVisibility(View.GONE);
                    leftshortliner.setVisibility(View.GONE);
                    rightshortliner.setVisibility(View.GONE);
                    centershortliner.setVisibility(View.VISIBLE);
                    txtmouth.setTextColor(getResources().getColor(R.color.book_gray_text));
                    lastmouth.setTextColor(getResources().getColor(R.color.light_orange));
                    allmouth.setTextColor(getResources().getColor(R.color.book_gray_text));
                    // Moves start three months back; end is left as it is.
                    getLastThreeMothTime();
                    RequestMyOrder();
                }

            }
        });
        allmouth.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (rightshortliner.getVisibility() == View.GONE)
                {
                    myordermanagerlist.clear();
                    listview.setVisibility(View.VISIBLE);
                    txtwaining.setVisibility(View.GONE);
                    leftshortliner.setVisibility(View.GONE);
                    centershortliner.setVisibility(View.GONE);
                    rightshortliner.setVisibility(View.VISIBLE);
                    txtmouth.setTextColor(getResources().getColor(R.color.book_gray_text));
                    lastmouth.setTextColor(getResources().getColor(R.color.book_gray_text));
                    allmouth.setTextColor(getResources().getColor(R.color.light_orange));
                    // Both bounds are cleared and passed to MyOrderManagerRequest as blank
                    // strings.
                    start = "";
                    end = "";
                    RequestMyOrder();
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(MyOrderManagerActivity.this, OrderManagerDetaileActivity.class);

                // position indexes myordermanagerlist. This holds because onDataResult builds the
                // adapter from that same list.
                orderID = myordermanagerlist.get(position).getRoom_order_id();
                orderstatues = myordermanagerlist.get(position).getOrder_status_code();

                intent.putExtra("orderID", orderID);
                intent.putExtra("mobile", mobile);
                intent.putExtra("orderstatues", orderstatues);
                intent.putExtra("target", target);// 跟据传递的参数不同，作出不同的反映
                intent.putExtra("hotelId", myordermanagerlist.get(position).getHotel_id());

                // Request code 6113 marks the detail screen; onActivityResult reloads on result
                // 6111 whatever the request code.
                MyOrderManagerActivity.this.startActivityForResult(intent, 6113);

            }

        });
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                MyOrderManagerActivity.this.finish();
            }
        });

    }

    protected void RequestMyOrder()
    {
        WebServiceUtil weUtil = WebServiceUtil.getInstance();
        // The dialog is dismissed at the start of onDataResult for any reply type.
        showLoadingDialog("正在加载，请稍等...");
        MyOrderManagerRequest request = new MyOrderManagerRequest(this, start, end);
        weUtil.setRequest(request);
        weUtil.execute((Void) null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// 从订单详情中返回过来
    	super.onActivityResult(requestCode, resultCode, data);
        // Result 6111 from the detail screen means the list should be reloaded.
        if (resultCode == 6111)
        {
            RequestMyOrder();
        } 
        else if(REQUEST_CODE == requestCode && resultCode == PublicField.RESULT_CODE)
        {
        	requestMyPoding();
        }
    }
    
    /**
     * 获取个人信息(目的是获取云PMS的会员手机号)
     */
    private void requestMyPoding()
    {
    	WebServiceUtil weUtil = WebServiceUtil.getInstance();
    	// No loading dialog is shown for this request; onDataResult still calls
    	// dismissLoadingDialog when its reply arrives.
    	MyPodinRequest request = new MyPodinRequest(this);
    	weUtil.setRequest(request);
    	weUtil.execute((Void) null);
    }

    /**
     * 删除我的订单接口，暂时没用到
     * 
     * @param id
     */
    private void requestDeleteOrder(String id)
    {

    }

    private void initpage()
    {
        txtmouth = (TextView) findViewById(R.id.txtmouth);
        lastmouth = (TextView) findViewById(R.id.lastmouth);
        allmouth = (TextView) findViewById(R.id.allmouth);
        listview = (ListView) findViewById(R.id.listview);
        back = (Button) findViewById(R.id.back);
        action = (Button) findViewById(R.id.register_button);
        action.setVisibility(View.GONE);
        leftshortliner = (ImageView) findViewById(R.id.leftshortliner);
        rightshortliner = (ImageView) findViewById(R.id.rightshortliner);
        centershortliner = (ImageView) findViewById(R.id.centerShortliner);
        txtwaining=(TextView)findViewById(R.id.txtwaining);

    }

    @Override
    public void onDataResult(Object object)
    {
        super.onDataResult(object);
        // Runs for every reply, including the profile reply whose request showed no dialog.
        dismissLoadingDialog();
        if (object instanceof MyOrdermanagerParser)
        {
            MyOrdermanagerParser parser = (MyOrdermanagerParser) object;
            // A non-empty reply replaces the field with the parser's list and builds a new adapter
            // on it, which keeps row positions matching list indexes.
            if (parser.getMyordermanagerlist().size() > 0)
            { 
            	
                myordermanagerlist = parser.getMyordermanagerlist();
              
                myOrderManagerAdapter = new MyOrderManagerAdapter(this, myordermanagerlist,isEdit);
                listview.setAdapter(myOrderManagerAdapter);

            } 
            else
            {
                // The list is hidden only while visible, so repeated empty replies leave the
                // warning as it is; the tab handlers show the list again.
                if(listview.getVisibility() == View.VISIBLE)
                {
                    listview.setVisibility(View.GONE);
                    txtwaining.setVisibility(View.VISIBLE);
                }
               
            }
        }
        else if(object instanceof MyPodinParser)
        {
        	MyPodinParser	myPodinnParser = (MyPodinParser) object;

        	SharedPreferences.Editor edit = getPodShared().edit();
        	// 记录用户名和电话
        	MyPodinBean myPodinBean = myPodinnParser.getMypodnBeanlist().get(0);
        	edit.putString("userName", myPodinBean.getPM_NAME());
        	// 记录用户手机号，用于记录我的订单的关联查询
        	edit.putString("userPhone", myPodinBean.getPM_MOBILE());
        	// commit writes the preferences synchronously before the order request is sent.
        	edit.commit();
        	
        	//获取到用户手机号后进行订单列表的查询
        	mobile = myPodinBean.getPM_MOBILE();
        	RequestMyOrder();
        	
        }

    }

    public void getLastMothTime()
    {

        // Uses the device clock, unlike getLastFirstDay.
        Calendar curr = Calendar.getInstance();
        // Same day one month back, or that month's last day when it is shorter.
        curr.add(Calendar.MONTH, -1);

        Date date = curr.getTime();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format accepts the millisecond Long from date.getTime() and renders it as a
        // zero-padded yyyy-MM-dd string in the default time zone.
        start = formatter.format(date.getTime());
    }

    public void getLastThreeMothTime()
    {
        Calendar curr = Calendar.getInstance();
        // Three months back, kept in that month as getLastMothTime does.
        curr.add(Calendar.MONTH, -3);
        Date date = curr.getTime();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        start = formatter.format(date.getTime());

    }

    private void currentDay()
    {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Called only from onCreate, so end is the device date when the screen was created, until
        // the all-orders tab clears it.
        end = formatter.format(new Date().getTime());
    }

}
