/*
 * Shows the user's favorite contacts as a paged list loaded from the web service.
 * requestFavoriteContacts sends a page request through the shared WebServiceUtil instance.
 * onDataResult appends the returned rows to favoriArray, records the total count and hands the
 * list to initevaltionlist, which switches between the list and the empty view and drives Paging.
 * The "more" control bumps pageIndex and requests the next page, so rows build up across pages. A
 * row tap opens the edit screen and the add button opens the add screen; on return, onRestart
 * resets the list and onStart reloads it from page 1.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.FavoriteContactsAdapter;
import com.prilerex.podinn.bean.FavoretecontactsBean;
import com.prilerex.podinn.parsers.FavoritecontactsParser;
import com.prilerex.podinn.request.FavoritecontactsRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class FavoritecontactsActivity extends PodinnActivity implements View.OnClickListener{
	
	private ListView listview;
	private FavoriteContactsAdapter favoreteContactsAdapter;
	private Button left_button;
	private Button addbtn;
	private Paging pagingList;
	/**
	 * Page number and size are kept as decimal strings and parsed only when a number is needed;
	 * pageIndex starts at 1 and grows by one per "more" tap.
	 */
	private String pageIndex = "1";
	private String pageSize = "10";
	/**
	 * Total row count read from the parser after each load and passed to Paging as a float.
	 */
	private String Count = "";
	/**
	 * All rows loaded so far across pages; list positions index straight into it.
	 */
	private ArrayList<FavoretecontactsBean> favoriArray = new ArrayList<FavoretecontactsBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritecontacts);
		
		initpage();
		initpageListener();
		
	}
	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible. When returning from another screen, onRestart
		// has already emptied favoriArray and gone back to page 1, so the reload does not duplicate
		// rows.
		requestFavoriteContacts();
		super.onStart();
		
		
	}
	private void initpageListener(){
		
		//点击修改和删除
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final Intent modifyintent = new Intent(FavoritecontactsActivity.this,ModifyFavoritecontentActivity.class);
				// The position indexes favoriArray directly; the row's id, name, email and mobile
				// go as extras to the edit screen, started for a result under
				// PublicField.Favoritecontact_REQUEST_CODE.
				modifyintent.putExtra("id", favoriArray.get(position).getMCU_ID());
				modifyintent.putExtra("name", favoriArray.get(position).getMCU_USERNAME());
				modifyintent.putExtra("emaile", favoriArray.get(position).getMCU_EMAIL());
				modifyintent.putExtra("mobile", favoriArray.get(position).getMCU_MOBILE());
				startActivityForResult(modifyintent,PublicField.Favoritecontact_REQUEST_CODE);
				
			}
		});
		
	}

	@Override
	protected void onRestart() {
		// Emptying the rows and notifying the adapter before onStart reloads keeps old rows from
		// showing while the new request runs.
		favoriArray.clear();
		if (favoreteContactsAdapter != null) {
			favoreteContactsAdapter.notifyDataSetChanged();
		}
		pageIndex = "1";
		super.onRestart();
	}
	//请求收藏联系人信息
	private void requestFavoriteContacts(){
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		FavoritecontactsRequest favoritecontactRequest = new FavoritecontactsRequest(this,pageIndex);
		weUtil.setRequest(favoritecontactRequest);
		weUtil.execute(new Void[]{null});
	}
	
	private void initpage() {
		listview = (ListView)findViewById(R.id.listview);
		left_button=(Button)findViewById(R.id.left_button);
		addbtn = (Button)findViewById(R.id.addbtn);
		txtclear =(TextView)findViewById(R.id.txtclear);
		addbtn.setOnClickListener(this);
		left_button.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		NavBar.setNavBar(4, this);
	}
	
	private TextView txtclear;
	@Override
	public void onDataResult(Object result) {
		if(result instanceof FavoritecontactsParser){
			//请求成功，开始解析...
			ArrayList<FavoretecontactsBean> favoriteContactSavelist = new ArrayList<FavoretecontactsBean>();
			favoriteContactSavelist.clear();
			Count = FavoritecontactsParser.count;  //获得总数
			FavoritecontactsParser parser = (FavoritecontactsParser)result;
			favoriteContactSavelist = parser.getFavoriteContactSavelist();
			// Appends rather than replaces, so page 2's rows follow page 1's; only onRestart
			// empties the list for a fresh load.
			favoriArray.addAll(favoriteContactSavelist);
			initevaltionlist(favoriArray);
			dismissLoadingDialog();
			
		}
	}
	
	private void initevaltionlist(ArrayList<FavoretecontactsBean> favoriteContactSavelistall){
		
		if(favoriteContactSavelistall.size() == 0){
			listview.setVisibility(View.GONE);
			txtclear.setVisibility(View.VISIBLE);
		}else{
			listview.setVisibility(View.VISIBLE);
			txtclear.setVisibility(View.GONE);
			// The adapter and Paging are built only on the first non-empty load, with favoriArray
			// itself; later loads just notify the adapter.
			if(favoreteContactsAdapter == null){
				favoreteContactsAdapter = new FavoriteContactsAdapter(FavoritecontactsActivity.this ,favoriteContactSavelistall);
				pagingList = new Paging(listview, favoreteContactsAdapter, FavoritecontactsActivity.this);
				pagingList.setOnClickMore(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Example: pageIndex "1" parses to 1, becomes "2", and the next response
						// is appended to the rows already shown.
						pageIndex = (Integer.parseInt(pageIndex) + 1) + "";
						requestFavoriteContacts(pageIndex);
						
					}
				});
			}else{
				favoreteContactsAdapter.notifyDataSetChanged();
			}
			// Paging gets the current page, the page size and the total count, e.g. page 2, size
			// 10, total 25.
			pagingList.handle(Integer.valueOf(pageIndex), Float.valueOf(pageSize), Float.valueOf(Count));
		}
		
	}
	
	
	
	private void requestFavoriteContacts(String pageIndex) {
		showLoadingDialog(null);
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		FavoritecontactsRequest favoritecontactRequest = new FavoritecontactsRequest(this,pageIndex);
		weUtil.setRequest(favoritecontactRequest);
		weUtil.execute(new Void[]{null});
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.left_button){
			finish();
		}else if(v.getId() == R.id.addbtn){
			countEvent("新增");
			Intent intent = new Intent(this,AddFavoritecontactsActivity.class);
			// Request code 5211 marks the add screen; when it closes, onRestart and onStart reload
			// the list.
			startActivityForResult(intent, 5211);

		}
		
	}
	

}
