/*
 * Fetches the city list, shows it, filters it as the user types and returns the tapped city.
 * onCreate binds the views, sets up the header and fires the request. onDataResult fills each City
 * with full and abbreviated pinyin through listConverPinyin, copies the full list into tempCities,
 * which backs the adapter, and only then attaches the item listener and the search watcher. The
 * watcher refills tempCities in place from the full list and notifies the adapter, so tapped
 * positions refer to the filtered rows. Choosing a city returns CITY_RESULT with its id, name and
 * the City object.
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
import com.prilerex.podinn.adapter.CitiesAdapter;
import com.prilerex.podinn.bean.City;
import com.prilerex.podinn.parsers.CitiesParser;
import com.prilerex.podinn.request.CitiesRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 选择城市界面
 * 
 */
public class CityActivity extends PodinnActivity implements OnClickListener {
	public static final int CITY_REQUEST_CODE = 101;
	public static final int CITY_RESULT = 100;
	// 城市列表
	private ListView citiesListView;
	// 搜索框
	private EditText citySearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities);
		// 初始化界面
		findViews();
		// 初始化头部UI元素
		initHeadViews();
		// 向服务器请求城市数据
		request();
	}

	/**
	 * 初始化VIEWS(UI) element in the activity
	 */
	private void findViews() {
		citiesListView = (ListView) findViewById(R.id.citiesListView);
		citySearch = (EditText) findViewById(R.id.citySearch);
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof CitiesParser) {
			CitiesParser parser = (CitiesParser) object;

			// Kept unfiltered as the source for every search.
			final ArrayList<City> cities = parser.getCities();
			listConverPinyin(cities);

			// A separate list handed to the adapter; clearing and refilling this same object is
			// what lets notifyDataSetChanged show the filtered rows.
			final ArrayList<City> tempCities = new ArrayList<City>();
			tempCities.addAll(cities);
			final CitiesAdapter adapter = new CitiesAdapter(this, tempCities);
			citiesListView.setAdapter(adapter);

			citiesListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Ignores a position beyond the current filtered list.
					if (tempCities.size() > position) {
						Intent data = new Intent();
						String cityID = tempCities.get(position).getCityId();
						String cityName = tempCities.get(position)
								.getCityName();
						data.putExtra("cityID", cityID);
						data.putExtra("cityName", cityName);
						// Passing the whole City as an extra requires City to be Serializable or
						// Parcelable.
						data.putExtra("cityEntity", tempCities.get(position));
						setResult(CITY_RESULT, data);
						finish();
					}
				}
			});

			// 按拼音、城市名或拼音缩写过滤城市
			citySearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Rebuilt from scratch on each edit; empty text matches every city, since
					// startsWith("") is true.
					tempCities.clear();
					for (int i = 0; i < cities.size(); i++) {
						// 把匹配到的数据，添加到一个中间ArryList中
						String pinyin = cities.get(i).getPinyin();
						// Three tests in order: lowercased input against full pinyin, raw input
						// against the Chinese name, raw input against the abbreviation. For 北京
						// ("beijing", "bj"), "bj" matches the abbreviation but "BJ" matches
						// nothing. A null field throws and that city is skipped.
						try {
							if (pinyin.startsWith(s.toString().toLowerCase()))
								tempCities.add(cities.get(i));
							else if (cities.get(i).getCityName()
									.startsWith(s.toString()))
								tempCities.add(cities.get(i));
							else if (cities.get(i).getShortPinyin()
									.startsWith(s.toString())) {
								tempCities.add(cities.get(i));
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
					adapter.notifyDataSetChanged();
				}
			});

		}
	}

	/**
	 * 转换城市名字为拼音及拼音的缩写
	 * 
	 * @param cities
	 *            城市列表ArrayList
	 */
	public void listConverPinyin(ArrayList<City> cities) {
		// Output is lowercase, without tone marks, with ü written as the Unicode character.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

		for (int i = 0; i < cities.size(); i++) {
			String pinyinStr = "";
			String pinyinAbbr = "";
			String[] pinyin;
			// Each character of the name is converted on its own.
			char[] newChar = cities.get(i).getCityName().toCharArray();

			for (int j = 0; j < newChar.length; j++) {
				try {
					// pinyin4j returns null for a non-Chinese character. The resulting
					// NullPointerException is caught, so that character adds nothing. A character
					// with several readings adds its first reading only.
					pinyin = PinyinHelper
							.toHanyuPinyinStringArray(newChar[j], format);
					// The abbreviation takes the first letter of each character's first reading.
					pinyinAbbr = pinyinAbbr + pinyin[0].charAt(0);
					pinyinStr = pinyinStr + pinyin[0];
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			// For 北京 this stores "beijing" and "bj".
			cities.get(i).setPinyin(pinyinStr);
			cities.get(i).setShortPinyin(pinyinAbbr);
		}
	}

	/**
	 * 向服务器发送请求
	 */
	private void request() {
		showLoadingDialog(null);
		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		CitiesRequest request = new CitiesRequest(CityActivity.this);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	/**
	 * 初始化头部UI元素
	 */
	private void initHeadViews() {
		// Back closes the screen without setting a result.
		View back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CityActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(R.string.choose_cities);
		// The header's action view is not used on this screen.
		findViewById(R.id.action).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Clearing the text triggers afterTextChanged, which restores the full list.
		switch (v.getId()) {
		case R.id.clearEditText:
			citySearch.setText("");
			break;
		}
	}
}
