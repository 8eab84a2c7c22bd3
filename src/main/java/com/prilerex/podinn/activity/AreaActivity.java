/*
 * Lets the user pick an area of a city and hands the choice back to the calling activity. On
 * creation it sends an AreaRequest for the intent's cityID; onDataResult then receives an
 * AreaParser with ordinary areas and hot regions. Both lists get pinyin keys from toPinYin and are
 * shown in two ListViews, with a tab pair that switches between them. Typing in the search box
 * filters both lists in place. A tap returns areaID, areaName and areaType under AREA_RESULT_CODE
 * and closes the page.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.AreaAdapter;
import com.prilerex.podinn.bean.AreaBean;
import com.prilerex.podinn.bean.AreaInterface;
import com.prilerex.podinn.bean.RegionBean;
import com.prilerex.podinn.parsers.AreaParser;
import com.prilerex.podinn.request.AreaRequest;
import com.prilerex.podinn.tools.CommonHelper;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 区域选择页
 * 
 */
public class AreaActivity extends PodinnActivity implements OnClickListener {

	/**
	 * Request code for callers that start this page for a result; AREA_RESULT_CODE is set with
	 * every selection this page returns.
	 */
	public static final int AREA_REQUEST_CODE = 105;
	public static final int AREA_RESULT_CODE = 106;
	private TextView area; // 区域
	private TextView hotArea; // 热门区域
	private EditText areaSearch; // 区域搜索框
	private  ListView areaListView;
	private ListView regionListView;
	private AreaAdapter areasAdapter;
	private AreaAdapter regionAdapter;

	/**
	 * These are the very lists handed to the two adapters. Filtering clears and refills them and
	 * then calls notifyDataSetChanged, so they must not be swapped for new objects while the
	 * adapters still hold them. The full lists are kept in the final locals of onDataResult.
	 */
	private ArrayList<AreaBean> tempAreas;
	private ArrayList<RegionBean> tempRegions;
	private String cityName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area);
		
		findViews();
		initHeadViews();

		request();
	}

	/**
	 * 视图初始化
	 */
	private void findViews() {
		
		area = (TextView) findViewById(R.id.chooseAllArea_areaTxt);
		hotArea = (TextView) findViewById(R.id.chooseAllArea_hotareaTxt);
		areaSearch = (EditText) findViewById(R.id.areaSearch);
		regionListView = (ListView) findViewById(R.id.regionListView);
		areaListView = (ListView) findViewById(R.id.areaListView);

		area.setOnClickListener(this);
		hotArea.setOnClickListener(this);
	}

	/**
	 * 初始化list页面和标头样式
	 * 
	 * @param model
	 */
	private void initListViewModel(int model) {
		// 0：区域  1：热门区域
		if (model == 0) {
			area.setTextColor(getResources().getColor(R.color.white));
			hotArea.setTextColor(getResources().getColor(R.color.dark_gray));
			area.setBackgroundResource(R.drawable.btn_search_left);
			hotArea.setBackgroundResource(R.anim.img_loading_bg);
			areaListView.setVisibility(View.VISIBLE);
			regionListView.setVisibility(View.GONE);
		} else {
			area.setTextColor(getResources().getColor(R.color.dark_gray));
			hotArea.setTextColor(getResources().getColor(R.color.white));
			hotArea.setBackgroundResource(R.drawable.btn_search_right);
			area.setBackgroundResource(R.anim.img_loading_bg);
			regionListView.setVisibility(View.VISIBLE);
			areaListView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		// Closes the loading dialog that request() opened before the call.
		dismissLoadingDialog();
		if (object instanceof AreaParser) {
			AreaParser parser = (AreaParser) object;

			// A reply without areas or without regions gives that list empty, as the search filter
			// below reads both.
			final ArrayList<AreaBean> areas = parser.getAreas() != null ? parser.getAreas() : new ArrayList<AreaBean>();
			final ArrayList<RegionBean> regions = parser.getRegions() != null ? parser.getRegions() : new ArrayList<RegionBean>();
			if (regions != null) {
				tempRegions = new ArrayList<RegionBean>();
				// toPinYin writes the keys onto the shared bean objects, so the full list and the
				// copied display list both carry them for the search filter.
				this.toPinYin(regions);
				tempRegions.addAll(regions);
				regionAdapter = new AreaAdapter(this, tempRegions);
				regionListView.setAdapter(regionAdapter);
				CommonHelper.setListViewHeightBasedOnChildren(regionListView);
				regionListView.setOnItemClickListener(new OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Returns areaType "2" for a hot region, where an ordinary area returns
						// "1" and "all areas" returns "0".
						if(tempRegions.size() > position) {
							String regionID = tempRegions.get(position).getRegionID();
							String regionName = tempRegions.get(position).getRegionName();
							Intent data = new Intent();
							data.putExtra("areaID", regionID);
							data.putExtra("areaName", regionName);
							data.putExtra("areaType", "2");
							setResult(AREA_RESULT_CODE,data);
							AreaActivity.this.finish();
						}
					}
				});
			}
			if (areas != null) {
				tempAreas = new ArrayList<AreaBean>();
				this.toPinYin(areas);
				tempAreas.addAll(areas);
				areasAdapter = new AreaAdapter(this, tempAreas);
				areaListView.setAdapter(areasAdapter);
				CommonHelper.setListViewHeightBasedOnChildren(areaListView);
				areaListView.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
							String areaID = tempAreas.get(position).getAreaID();
							String areaName = tempAreas.get(position).getAreaName();
							Intent data = new Intent();
							data.putExtra("areaID", areaID);
							data.putExtra("areaName", areaName);
							data.putExtra("areaType", "1");
							setResult(AREA_RESULT_CODE,data);
							AreaActivity.this.finish();
						
					}
				});
			}
			// Opens on the area tab only when there is at least one area. A reply with no areas
			// and three regions opens the hot region tab.
			if(areas != null && areas.size() > 0) {
				initListViewModel(0);
			} else {
				initListViewModel(1);
			}
			areaSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}
	
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
	
				// Each item is matched as a case-sensitive prefix against its full pinyin, then
				// its initials, then its Chinese name. The else-if chain adds an item once even if
				// several keys match. For "海淀" with keys "haidian" and "hd", the queries "hai",
				// "hd" and "海" all keep it. An empty query matches every item and restores both
				// full lists.
				@Override
				public void afterTextChanged(Editable s) {
					tempAreas.clear();
					String query = s.toString();
					for(int i = 0;i < areas.size();i ++) {
						if(areas.get(i).getPinyin().startsWith(query)) {
							tempAreas.add(areas.get(i));
						} else if(areas.get(i).getShortPinyin().startsWith(query)) {
							tempAreas.add(areas.get(i));
						} else if(areas.get(i).getAreaName().startsWith(query)) {
							tempAreas.add(areas.get(i));
						}
					}
					areasAdapter.notifyDataSetChanged();
					CommonHelper.setListViewHeightBasedOnChildren(areaListView);
					
					tempRegions.clear();
					for(int i = 0;i < regions.size();i ++) {
						if(regions.get(i).getPinyin().startsWith(query)) {
							tempRegions.add(regions.get(i));
						} else if(regions.get(i).getShortPinyin().startsWith(query)) {
							tempRegions.add(regions.get(i));
						} else if(regions.get(i).getRegionName().startsWith(query)) {
							tempRegions.add(regions.get(i));
						}
					}
					regionAdapter.notifyDataSetChanged();
					CommonHelper.setListViewHeightBasedOnChildren(regionListView);
				}
			});
		}
	}
	
	/**
	 * 将中文装换成为拼音
	 * @param areas
	 */
	private void toPinYin(ArrayList<? extends AreaInterface> areas) {
		// The format produces lowercase syllables without tone marks, so queries must be lowercase
		// Latin letters to match the pinyin keys.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();//创建格式化对象
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//格式化大小写
    	format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//去除声调
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);//ü的输出格式
		// getText supplies the Chinese name that the keys are built from. For each name the keys
		// are rebuilt from scratch, overwriting any earlier pinyin.
		for(int i = 0;i < areas.size();i ++) {
            StringBuilder shortPinyin = new StringBuilder();//拼音首字母
            StringBuilder pinyin = new StringBuilder();//拼音
            char[] temp = areas.get(i).getText().toCharArray();//名称中的每个字
			for(int j = 0;j < temp.length;j ++) {
				try {
					String[] tempPinyin = PinyinHelper.toHanyuPinyinStringArray(temp[j], format);
					// A character with several readings contributes its first reading only.
					shortPinyin.append(tempPinyin[0].charAt(0));
					// A character with no reading here ends in the caught NullPointerException and
					// adds nothing to either key. So "海淀2" gets "haidian" and "hd".
					pinyin.append(tempPinyin[0]);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			areas.get(i).setPinyin(pinyin.toString());
			areas.get(i).setShortPinyin(shortPinyin.toString());
		}
	}
	/**
	 * 初始化标头
	 */
	private void initHeadViews() {
		
		View back = findViewById(R.id.back);
		back.setOnClickListener(
			new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Back finishes without setResult, so the caller gets the platform's cancelled
					// result, not AREA_RESULT_CODE.
					AreaActivity.this.finish();
				}
			});
		
		TextView textView = (TextView) findViewById(R.id.title);
		
		cityName = getIntent().getStringExtra("cityName");
		// A missing or empty cityName extra gives the generic title; otherwise the title shows the
		// city after a prefix.
		if (cityName == null || cityName.equals("")) {
			textView.setText("选择区域");
		} else {
			textView.setText("当前位置-" + cityName);
		}
		findViewById(R.id.action).setVisibility(View.GONE);
	}

	private void request() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();

		// cityID is read from the intent and passed to AreaRequest as is; the reply comes back to
		// onDataResult as an AreaParser.
		String cityID = getIntent().getStringExtra("cityID");
		serviceUtil.setRequest(new AreaRequest(this, cityID));
		serviceUtil.execute((Void) null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.areaSearch:
			areaSearch.setText("");
			break;
		case R.id.chooseAllArea:
			// "All areas" is returned as areaID "0" with areaType "0", beside the "1" for areas
			// and "2" for regions set in the list click handlers.
			Intent data = new Intent();
			data.putExtra("areaID", "0");
			data.putExtra("areaName", "全部");
			data.putExtra("areaType", "0");
			setResult(AREA_RESULT_CODE,data);
			finish();
			break;
		case R.id.chooseAllArea_areaTxt:
			initListViewModel(0);
			break;
		case R.id.chooseAllArea_hotareaTxt:
			initListViewModel(1);
			break;
		default:
			break;
		}
	}
}
