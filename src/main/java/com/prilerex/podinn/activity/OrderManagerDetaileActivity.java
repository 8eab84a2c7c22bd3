/*
 * Shows one room order's details and drives its follow-up actions: paying the balance, cancelling,
 * and adding the booking to Alipay as a pass. Each action sets a request on the shared
 * WebServiceUtil instance and executes it. Every response comes back through onDataResult, which
 * picks a branch by the response object's class. The details response must arrive first, because
 * it fills orderDetailBean, orderId, paymentCode, mobile and the deposit that the payment, cancel
 * and pass branches all read. Payment runs as a chain: the init-order check, then order entry,
 * then either the Alipay flow or the card payment screen, and a successful payment reloads the
 * details.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.BaseModel;
import com.alipay.alipassdemo.core.service.GenerateAlipassService;
import com.alipay.alipassdemo.core.service.JumpToAlipayService;
import com.prilerex.podinn.R;
import com.prilerex.podinn.alipay.AliPayHelper;
import com.prilerex.podinn.alipay.Products;
import com.prilerex.podinn.bean.OrderEntryBean;
import com.prilerex.podinn.bean.OrderManagerDetaileBean;
import com.prilerex.podinn.bean.RouteBean;
import com.prilerex.podinn.parsers.GetHotelRoutesPlanParser;
import com.prilerex.podinn.parsers.HotelDetailParser;
import com.prilerex.podinn.parsers.InitOrderDetaileByOrderParser;
import com.prilerex.podinn.parsers.OrderEntryParser;
import com.prilerex.podinn.parsers.OrderManagerDetaileParser;
import com.prilerex.podinn.request.GetHotelRoutesPlanRequest;
import com.prilerex.podinn.request.GetOrderEntryRequest;
import com.prilerex.podinn.request.HotelDetailRequest;
import com.prilerex.podinn.request.InitOrderDetaileByOrderRequest;
import com.prilerex.podinn.request.OrderManagerCancelRequest;
import com.prilerex.podinn.request.OrderManagerDetaileRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderManagerDetaileActivity extends AliPayHelper implements android.view.View.OnClickListener{
    private Button btnpayfor,back,payfor,addpaypacket,cancelorder;
    /**
     * mobile starts empty, so the first details request is sent without it; it is filled from the
     * details response and reused by the init and cancel requests. orderID comes from the
     * launching intent and keys the details and init requests.
     */
    private String mobile="",orderID="",hotelId="",DispoteMoney="",cancelReson="";
    private String paymentCode;
	private String total="";
    private TextView txtordernum,txtneedprice,txtbookprice,txttotelprice,txtpaymethod,txthotelname,txtsepichotel,txtsepichotelnum
    ,bookTimeFrontDay,calendarFront,calendarBehind,bookTimeBehindDay,txtcustom,txtmethod,txtaddressname;
    /**
     * Whole-number total after truncating the server's decimal string with an int cast, e.g.
     * "320.8" becomes 320.
     */
    private int totals=0;
    /**
     * orderId is the room order id read back from the details response; the cancel request, the
     * Alipay product and getOutTradeNo use it rather than the intent's orderID.
     */
    private String orderId="",payMethod="";
	private ArrayList<RouteBean>  routes;
	private OrderManagerDetaileBean orderDetailBean;//订单详情数据类
    /**
     * A target of "0" makes the back button, the back key and the cancel dialog just close this
     * screen; any other value, null included, opens PodHomeActivity before closing.
     */
    private String target = "";
    private String check_indata ="",check_outdata="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordermanagerdetaile);
        initpage();
        Intent  intent=getIntent();
        orderID=intent.getStringExtra("orderID");
        target = intent.getStringExtra("target");
        hotelId = intent.getStringExtra("hotelId");
        // Loading starts here because the payment and pass branches of onDataResult read
        // orderDetailBean, which only this response fills.
        requestorderdetaile();
    }
    private void requestorderdetaile() {
    	WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
    	showLoadingDialog("正在加载，请稍等...");
    	serviceUtil.setRequest(
				new OrderManagerDetaileRequest(this, mobile,orderID));
    	serviceUtil.execute(new Void[] {null});
	}
    
    private void requeHotelRoutePlans() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new GetHotelRoutesPlanRequest(this, hotelId));
		serviceUtil.execute(new Void[]{null});
	}
    
/**
 * First step of the pass chain: the hotel detail response sets the phone and then asks for route
 * plans, whose response builds the pass.
 */
private void requestHotelPhone(){
	showLoadingDialog("正在加载，请稍等...");
	WebServiceUtil weUtil=WebServiceUtil.getInstance();
	HotelDetailRequest request= new HotelDetailRequest(this,hotelId);
	weUtil.setRequest(request);
	weUtil.execute(new Void[]{null});
	
}
    @Override
    protected void onResume() {
    	super.onResume();
    	NavBar.setNavBar(4, OrderManagerDetaileActivity.this);
    }
    //实例化对象
    private void initpage(){
        back=(Button) findViewById(R.id.back);
        btnpayfor=(Button) findViewById(R.id.btnpayfor);
        addpaypacket=(Button) findViewById(R.id.addpaypacket);
        cancelorder=(Button) findViewById(R.id.cancelorder);
        txttotelprice=(TextView) findViewById(R.id.txttotelprice);
        payfor=(Button) findViewById(R.id.payfor);
        txtordernum=(TextView) findViewById(R.id.txtordernum);
        txtbookprice=(TextView) findViewById(R.id.txtbookprice);
        txtneedprice=(TextView) findViewById(R.id.txtneedprice);
        txtpaymethod=(TextView) findViewById(R.id.txtpaymethod);
        txthotelname=(TextView) findViewById(R.id.txthotelname);
        txtsepichotel=(TextView) findViewById(R.id.txtsepichotel);
        txtsepichotelnum=(TextView) findViewById(R.id.txtsepichotelnum);
        bookTimeFrontDay=(TextView) findViewById(R.id.bookTimeFrontDay);
        calendarFront=(TextView) findViewById(R.id.calendarFront);
        bookTimeBehindDay=(TextView) findViewById(R.id.bookTimeBehindDay);
        calendarBehind=(TextView) findViewById(R.id.calendarBehind);
        txtcustom=(TextView) findViewById(R.id.txtcustom);
        txtmethod=(TextView) findViewById(R.id.txtmethod);
        txtaddressname=(TextView) findViewById(R.id.txtaddressname);
        back.setOnClickListener(this);
        btnpayfor.setOnClickListener(this);
        cancelorder.setOnClickListener(this);
        payfor.setOnClickListener(this);
        addpaypacket.setOnClickListener(this);
        // Called with the constant "1", so the pass button is made visible here every time.
        checkOrderPayState("1");
    }
    
    private void checkOrderPayState(String orderId){
    		 if ( orderId != null && !orderId.equals("") ) {
    				addpaypacket.setVisibility(View.VISIBLE);
    		  } else {
    				addpaypacket.setVisibility(View.GONE);
    		  }
    }

    /**
     * Single callback for every request this screen sends; the loading dialog is dismissed first
     * whichever response arrived, then the branch is chosen by the response's class.
     */
    public void onDataResult(Object object) {
    	dismissLoadingDialog();
    	if(object instanceof  OrderManagerDetaileParser){//订单查询
    		OrderManagerDetaileParser parser=(OrderManagerDetaileParser)object;
    		// Only the first entry of the parsed list is used.
    		orderDetailBean=parser.getOrderManagerDetailelist().get(0);
    		if(orderDetailBean!=null){
    		orderId =  orderDetailBean.getRoom_order_id();
    		txtordernum.setText(orderId);//订单号
    		paymentCode = orderDetailBean.getPayment_mode_id_code();
    		total =  orderDetailBean.getTotal_price().toString();
    	     totals=(int)Float.parseFloat(total);
    		txttotelprice.setText(totals+"");//总住宿费用
    		DispoteMoney = orderDetailBean.getDeposit();
    		bookprices=(int)Float.parseFloat(DispoteMoney);
    		 txtbookprice.setText(bookprices+"");//已付预订费
    		 // With total "320.8" and deposit "50.0", totals is 320, bookprices is 50 and the
    		 // amount due shown is 270.
    		 int needpric=totals-bookprices;
    		 txtneedprice.setText(needpric+"");//需要支付金额
    		        
    		    if(orderDetailBean.getPayment_mode_id()!=null){
    		        payMethod = orderDetailBean.getPayment_mode_id();
    		        txtpaymethod.setText(payMethod);//付款方式
    		         }
    		   String orderCode = orderDetailBean.getOrder_status_code();//订单状态
    		   // Buttons change only for status "0"; for any other status they keep the visibility
    		   // set by the layout. Payment code "0" shows just the cancel button, any other code
    		   // also shows both pay buttons.
    		   if("0".equals(orderCode)){
    			   if("0".equals(paymentCode)){
    				   cancelorder.setVisibility(View.VISIBLE);
    			   }else{
    				   cancelorder.setVisibility(View.VISIBLE);
    		           btnpayfor.setVisibility(View.VISIBLE);
    		           payfor.setVisibility(View.VISIBLE);
    			   }
    		           // A deposit of 50 or more overrides the choice above and hides all three
    		           // buttons.
    		           if(bookprices>=50){
    		        	   cancelorder.setVisibility(View.GONE);
     		                btnpayfor.setVisibility(View.GONE);
     		                payfor.setVisibility(View.GONE);
    		           }  
    		   }
    		      
    		    //显示房象信息
    		    txthotelname.setText(orderDetailBean.getHotelName());
    			txtsepichotel.setText(orderDetailBean.getRoom_type_name());
    			txtsepichotelnum.setText(orderDetailBean.getRoom_quantity());
    			//入住时间
    			
    	       		check_indata = orderDetailBean.getCheck_in_date();
    	       		// Takes the text from index 8 on, which is the day part when the date is in
    	       		// yyyy-MM-dd form.
    	       		String inday = check_indata.substring(8, check_indata.length());
    	       		check_outdata = orderDetailBean.getCheck_out_date();
    	       		String outday = check_outdata.substring(8, check_indata.length());
    	       		//入住时间的日期（天）
    	       		bookTimeFrontDay.setText(inday);
    	       		String showTimeIn=TimeTools.getShowTime(check_indata);
    	       		calendarFront.setText(showTimeIn);
    	       		//离店时间的日期（天）
    	       		bookTimeBehindDay.setText(outday);
    	       		String showTimeOut=TimeTools.getShowTime(check_outdata);
    	       		calendarBehind.setText(showTimeOut);
    			txtcustom.setText(orderDetailBean.getBooker_name());
    			 mobile=orderDetailBean.getMobile();
    			 txtmethod.setText(mobile);
    			 txtaddressname.setText(orderDetailBean.getHotelAddress());//酒店地址
    		}
    	}else if(object instanceof InitOrderDetaileByOrderParser){
			String result = object.toString();
			// A reply starting with "ok" in any letter case goes on to payment. Any other reply is
			// shown to the user.
			if(whetherOK(result)){
				requestGetOrderEntry();
			}else{
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
    	}else if(object instanceof String){//订单取消
    		String reply=(String)object;
    		AlertDialog.Builder alertDialog=new AlertDialog.Builder(OrderManagerDetaileActivity.this);
    		alertDialog.setTitle("温馨提示：");
    		if("OK".endsWith(reply)){
    			alertDialog.setMessage("订单取消成功！");
    		}else{
    			alertDialog.setMessage(reply);
    		}
    		alertDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				// With target "0" result code 6111 is returned to the caller before closing;
    				// otherwise the home screen is opened.
    				if("0".equals(target)){
    					OrderManagerDetaileActivity.this.setResult(6111);
    					OrderManagerDetaileActivity.this.finish();
    				}else{
    					Intent orderIntent = new Intent(OrderManagerDetaileActivity.this, PodHomeActivity.class);
    					startActivity(orderIntent);
    					OrderManagerDetaileActivity.this.finish();
    				}
    				
    			}
    		});
    		alertDialog.show();	
    	}else if(object instanceof OrderEntryParser){
			OrderEntryBean orderEntry = ((OrderEntryParser) object).getEntryBean();
			if(orderEntry != null){
				// The NC code is copied onto the order so goPayAli can put it into the product.
				orderDetailBean.setNC_CODE(orderEntry.getNC_CODE());
				int payM = getFFPayMoney(orderEntry);
				// Codes "3" and "7" pay through Alipay, "8" and "10" through the card screen, and
				// any other code does nothing. For "7" and "10" getFFPayMoney charges the first
				// night rather than the total.
				if("3".equals(paymentCode)||"7".equals(paymentCode)){
					goPayAli(String.valueOf(payM));
				}else if("8".equals(paymentCode)||"10".equals(paymentCode)){
					goPayPetCard(String.valueOf(payM),orderEntry);
				}
			}
		}else if(object instanceof GetHotelRoutesPlanParser){
			GetHotelRoutesPlanParser parser = (GetHotelRoutesPlanParser) object;
			routes = parser.getRoutes();
			// The routes and the order loaded earlier go together into the pass.
			addOrderToPacket(routes,orderDetailBean);
		}else if(object instanceof HotelDetailParser){
			HotelDetailParser parser = (HotelDetailParser)object;
			// The second phone entry is used only when there are at least two; otherwise a fixed
			// number is set. Either way the route request follows.
			if(parser.getDetailBean().getPH_TEL() != null && parser.getDetailBean().getPH_TEL().length > 1 ){
				orderDetailBean.setHotelPhone(parser.getDetailBean().getPH_TEL()[1]);
			}else{
				orderDetailBean.setHotelPhone("0571-00000000");
			}
			requeHotelRoutePlans();
		}
    	
    
    }
    
    /**
     * Builds the product from the loaded order and hands it to the inherited pay method; nothing
     * happens if details have not loaded.
     */
    private void goPayAli(String price){
    	if(orderDetailBean != null){
    		Products products = new Products();
    		products.setId(orderId);
    		products.setBody(orderDetailBean.getRoom_type_name());
    		products.setPrice(price);
    		products.setSubject(orderDetailBean.getHotelName());
    		products.setNc_code(orderDetailBean.getNC_CODE());
    		pay(products);
    	}
    }
    /**
     * Opens the card payment screen with the card data and the amount as an int under request code
     * 6000; onActivityResult reloads the details when it returns result code 6001.
     */
    private void goPayPetCard(String price,OrderEntryBean orderE){
    	if(orderDetailBean != null){
			Intent orderdelIntent = new Intent(OrderManagerDetaileActivity.this,MemberscardpayforActivity.class);
			orderdelIntent.putExtra("cardName", orderE.getCardTypeName());
	        orderdelIntent.putExtra("cardNo", orderE.getCardNo());
	        orderdelIntent.putExtra("cardType", orderE.getCardTypeID());
			orderdelIntent.putExtra("payMoney", Integer.parseInt(price));
			
			startActivityForResult(orderdelIntent,6000);
			
    	}
    }
    
    /**
     * Pays the first night fee for codes "7" and "10", otherwise the total fee, less the voucher,
     * truncated to an int. Any parse failure leaves 0, and a negative result is raised to 0: first
     * night 199 with voucher 250 gives -51, returned as 0.
     */
    int getFFPayMoney(OrderEntryBean orderE){
		int ret = 0;
		try{
			if("7".equals(paymentCode) || "10".equals(paymentCode)){
				ret = (int) (Float.valueOf(orderE.getFirstNightFee()) - Float.valueOf(orderE.getVoucherMoney()));
			}else{
				ret = (int) (Float.valueOf(orderE.getTotalFee()) - Float.valueOf(orderE.getVoucherMoney()));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(ret < 0)
			ret = 0;
		return ret;
	}
    
    /**
     * lookingAt() anchors the pattern at the start of the string, so "ok" inside a word does not count.
     */
    private boolean whetherOK(String str){
		Pattern compile = Pattern.compile("[oO][kK].*");
		Matcher matcher = compile.matcher(str);
		return matcher.lookingAt();
	}
    
	private void requestInitOrderDetaileByOrder() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		serviceUtil.setRequest(new InitOrderDetaileByOrderRequest(this, mobile, orderID));
		serviceUtil.execute(new Void[] {null});
	}
	/**
	 * The request carries only this activity; its response comes back as an OrderEntryParser.
	 */
	private void requestGetOrderEntry() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new GetOrderEntryRequest(this));
		serviceUtil.execute(new Void[] {null});
	}
	
	/**
	 * Returns the order id from the last details response; it stays empty until that response
	 * arrives.
	 */
	protected String getOutTradeNo(){
		return orderId;
	}
	
    private int bookprices=0;
    /**
     * Writes the pass file for the routes and order, then asks Alipay to open it. When the result
     * says the Alipay app needs an upgrade, a dialog offers to open the download page.
     */
    private void addOrderToPacket(ArrayList<RouteBean>  routes,OrderManagerDetaileBean orderDetailBean){
    	String path = GenerateAlipassService.generateAlipass(getApplicationContext() , PassType.boardingPass ,routes,orderDetailBean);
        BaseModel bm = JumpToAlipayService.jumpToAlipay(this , path , PassType.boardingPass);
		if(bm.getResult() == Result.ALIPAY_APP_NEED_UPGRADE){            
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		    builder.setMessage(R.string.download_dialog_message)
		           .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {  
		               public void onClick(DialogInterface dialog, int id) { 
		                   downloadApk();
		               }  
		           })  
		           .setNegativeButton(android.R.string.cancel,null);  
		           
		    builder.show();
		}
    }

    private void downloadApk(){
    	Uri uri = Uri.parse("http://mobile.alipay.com/main/download.htm?action=mobileClient");
    	Intent it = new Intent(Intent.ACTION_VIEW, uri); 
    	startActivity(it); 
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back){
        	if("0".equals(target)){
        		finish();
        	}else{
                Intent orderIntent = new Intent(this, PodHomeActivity.class);
                startActivity(orderIntent);
                finish();
        	}
        }else if(v.getId()==R.id.btnpayfor){
        	requestInitOrderDetaileByOrder();
        }else if(v.getId()==R.id.addpaypacket){
            requestHotelPhone();
        }else if(v.getId()==R.id.cancelorder){//取消订单
        	labelEvent("订单详情", "取消");
        	AlertDialog.Builder builder=new AlertDialog.Builder(OrderManagerDetaileActivity.this);
        	builder.setTitle("温馨提示：");
        	builder.setMessage("您是否要取消订单!");
        	// Only confirming sends the cancel; the negative button just closes the dialog.
        	builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					requestcancel();
				}
			});
        	builder.setNegativeButton("取消",null);
        	builder.show();
        }else if(v.getId()==R.id.payfor){
        	requestInitOrderDetaileByOrder();
        }
    }
    protected void requestcancel() {
    	// A deposit of 30 to 49 still leaves the cancel button shown, since it hides only at 50,
    	// but here it opens a dialog asking the user to phone, and no cancel request is sent.
    	if(bookprices>=30){
    		AlertDialog.Builder builder=new AlertDialog.Builder(OrderManagerDetaileActivity.this);
        	builder.setTitle("温馨提示：");
        	builder.setMessage("请您拨打4000000000取消订单!");
        	builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
        	builder.show();
    	}else{
    	WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
    	showLoadingDialog("正在加载，请稍等...");
    	serviceUtil.setRequest(
				new OrderManagerCancelRequest(this, mobile, orderId, DispoteMoney, cancelReson));
    	serviceUtil.execute(new Void[] {null});
    	}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only the result code is checked, so any started screen returning 6001 reloads the
    	// details.
    	if(resultCode == 6001){
    		requestorderdetaile();
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same routing as the back button; super is still called after finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	if("0".equals(target)){
        		finish();
        	}else{
                Intent orderIntent = new Intent(this, PodHomeActivity.class);
                startActivity(orderIntent);
                finish();
        	}
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void defrayComplete() {
    	// After the parent's completion handling, confirming the success dialog reloads the
    	// details so amounts and buttons reflect the payment.
    	super.defrayComplete();
    	AlertDialog.Builder builder=new AlertDialog.Builder(OrderManagerDetaileActivity.this);
    	builder.setTitle("温馨提示：");
    	builder.setMessage("支付成功！");
    	builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				requestorderdetaile();
			}
		});
    	builder.show();
    }
}
