/*
 * Shows a city list grouped by initial letter, with a letter side bar, built from a server reply.
 * onCreate binds the header views and the search box, then requestCityList starts the exchange.
 * onAfterUIRun parses the cities into parallel name and initial lists and derives one side-bar
 * letter per run of equal initials. It then calls initSideBar and bindCityList in that order,
 * because initSideBar looks up the list view that bindCityList fills. Static helpers turn
 * non-ASCII characters into lower-case letters by range lookup on their GBK two-byte code.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter2.LabelAdapter;
import com.sydatro.hwj_1.view.base.CommunityChoseSideBar;
import com.sydatro.hwj_1.view.base.LetterTouchListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeCommunityNowActivity extends BaseActivity {
	private ImageView backButton;
	private TextView locateButton;
	private TextView cityNameText;

	EditText searchEdit;

	/**
	 * Parallel lists: entry i of cityInitials is the initial of entry i of cityNames, and
	 * onAfterUIRun fills both in reply order.
	 */
	List<String> cityNames = new ArrayList<String>();
	List<String> cityInitials = new ArrayList<String>();

	List<String> sideBarLetters = new ArrayList<String>();
	/**
	 * Second copies of the names and initials, filled together with the lists above on each
	 * successful reply; filterInitials is untyped but holds Strings.
	 */
	List<String> filterNames = new ArrayList<String>();
	List filterInitials = new ArrayList();
	private List extraItems = new ArrayList();

	LabelAdapter cityAdapter;
	private CommunityChoseSideBar sideBar;
	ListView cityListView;
	TextView overlayText;

	/**
	 * Each helper listener is constructed with this activity.
	 */
	private View.OnClickListener clickListener = new MeCommunityNowClickListener(
			this);
	private LetterTouchListener touchListener = new MeCommunityNowPositionListener(
			this);
	private TextWatcher searchWatcher = new MeCommunityNowSearchWatcher(this);
	/**
	 * Copy of the initials handed to LabelAdapter; it stays null until a reply with at least one
	 * city reaches bindCityList.
	 */
	private String initials[] = null;
	// position 分组头
	List<Integer> sectionHeaderPositions;
	// 每一项的标记：分组头为其position，非头部为-1
	List<Integer> itemSectionFlags;
	int currentPosition;

	// 获取城市信息
	final void requestCityList() {
		// Request type "3" is set on the shared exchangeBase before the start; only the URL is
		// sent, with no post content.
		exchangeBase.setContext(this);
		exchangeBase.setRequestType("3");
		ExchangeBean mbean = new ExchangeBean();
		mbean.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?getCityList");
		exchangeBase.start(this, mbean);
	}

	void initSideBar(List sideBarletter) {
		cityListView = (ListView) findViewById(R.id.community_list_view);
		sideBar = (CommunityChoseSideBar) findViewById(R.id.community_sidrbar);
		overlayText = (TextView) findViewById(R.id.community_textview);

		// Must run before bindCityList, which sets the adapter on the cityListView found here.
		sideBar.setLetters(sideBarletter);
		sideBar.setOnTouchingLetterChangedListener(touchListener);
	}

	/**
	 * 绑定城市数据...
	 * 
	 * @param cityData
	 *            城市首字母列表
	 * @param cityNames
	 *            城市名列表
	 */
	final void bindCityList(List cityData, List cityNames) {

		// Builds the flags by comparing each initial with the one before it, so a change marks a
		// section header. Example: initials [A, A, B] give itemSectionFlags [0, -1, 2] and
		// sectionHeaderPositions [0, 2]. k and sectionIndex both equal i, so a header's flag is
		// its own position.
		itemSectionFlags = new ArrayList();
		sectionHeaderPositions = new ArrayList();
		// Position 0 is counted as a header before any input is read, so both lists hold one entry
		// even when cityData is empty.
		itemSectionFlags.add(0);// 第一项是头部
		
		sectionHeaderPositions.add(0);// 第一项是头部
		int sectionIndex = 0;
		int k = 0;// 计数
		if (cityData.size() > 0) {
			String flag = (String) cityData.get(0);
			initials = new String[cityData.size()];
			initials[0] = (String) cityData.get(0);
			for (int i = 1; i < cityData.size(); i++) {
				initials[i] = (String) cityData.get(i);
				if (flag.equals(cityData.get(i))) {
					k++;
					sectionIndex++;
					itemSectionFlags.add(-1);// 非头部
				} else {
					k++;
					sectionIndex++;
					itemSectionFlags.add(sectionIndex);// 不同头部
					flag = (String) cityData.get(i);
					sectionHeaderPositions.add(k);
				}
			}
		}

		cityAdapter = new LabelAdapter(MeCommunityNowActivity.this, cityNames,
				itemSectionFlags, initials);
		cityListView.setAdapter(cityAdapter);

		cityListView.setOnItemClickListener(new MeCommunityNowItemClickListener(
				this));
		MeCommunityNowScrollListener scrollListener = new MeCommunityNowScrollListener(
				this, cityData);
		cityListView.setOnScrollListener(scrollListener);
	}

	// 汉字转换为汉语拼音首字母，单字节字符返回null
	public static Character toInitial(char ch) {
		Character pyvalue = null;
		byte[] buf = null;
		try {
			// GBK encodes a Chinese character as two bytes and an ASCII character as one; the next
			// check relies on that.
			buf = String.valueOf(ch).getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return pyvalue;
		}
		// Java bytes are signed, so this holds only for single-byte values 1 to 127. GBK lead
		// bytes are 128 or more unsigned and show up as negative here.
		if (buf[0] < 128 && buf[0] > 0) {
			return pyvalue;
		} else {
			pyvalue = gbkBytesToInitial(buf);
		}

		return pyvalue;
	}

	/** 各字母对应的汉字的区位码起始值 */
	static final int sectionBounds[] = { 1601, 1637, 1833, 2078, 2274, 2302,
			2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027,
			4086, 4390, 4558, 4684, 4925, 5249, 5600 };
	/** 各字母表示 */
	static final char sectionLetters[] = { 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
			'x', 'y', 'z' };

	/**
	 * gbk两个字节-160，根据区位码获取对应的首字母，若不存在，则返回'-'.
	 * 
	 * @param buf
	 *            gbk两个字节
	 */
	static char gbkBytesToInitial(byte[] buf) {
		// 区位码
		int weightCode;
		// Subtracting 160 and casting back to byte yields the unsigned byte minus 160; for example
		// a signed -80 (unsigned 176) becomes 16. The caller's array is changed in place.
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (byte) (buf[i] - 160);
		}
		// Example: bytes reduced to 16 and 1 give 1601, which is at least sectionBounds[0] and
		// below sectionBounds[1], so the loop returns 'a'. Codes outside the table fall through to
		// '-'.
		weightCode = buf[0] * 100 + buf[1];
		for (int i = 0; i < sectionBounds.length - 1; i++) {
			if (weightCode >= sectionBounds[i]
					&& weightCode < sectionBounds[i + 1]) {
				return sectionLetters[i];
			}
		}
		return '-';
	}

	/**
	 * 将输入的字符串转化成拼音缩写
	 */
	public static String toInitials(String str) {

		StringBuffer result = new StringBuffer();
		Character cache;
		// 逐个取汉字的首字母，直到遍历完字符串
		for (int i = 0; i < str.length(); i++) {

			// 单字节字符跳过
			if (str.charAt(i) >> 7 == 0) {
				continue;
			}
			cache = toInitial(str.charAt(i));
			if (cache != null) {
				result.append(String.valueOf(cache));
			}
		}
		return result.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAfterUIRun(ExchangeBean mBean) {
		super.onAfterUIRun(mBean);
		if (null == mBean || null == mBean.callBackContent) {
			return;
		}
		JSONObject body;
		try {
			body = new JSONObject(mBean.callBackContent.toString());
			boolean success = body.optBoolean("success", false);
			if (success) {
				JSONObject jData = body.getJSONObject("data");
				JSONArray cityJArray = jData.getJSONArray("citys");

				// All five lists are cleared first, so a repeated reply replaces the previous data
				// instead of appending to it.
				cityNames.clear();
				cityInitials.clear();
				sideBarLetters.clear();
				filterNames.clear();
				filterInitials.clear();

				for (int i = 0; i < cityJArray.length(); i++) {
					JSONObject cityObject = cityJArray.getJSONObject(i);
					cityNames.add(cityObject.optString("city_name", ""));
					cityInitials
							.add(cityObject.optString("city_initial", ""));
					filterNames.add(cityObject.optString("city_name", ""));
					filterInitials.add(cityObject.optString("city_initial", ""));
				}

				// Adds a letter each time the initial differs from the one before, so the side bar
				// gets one entry per run. Example: [A, A, B, A] gives [A, B, A], since only
				// adjacent repeats are skipped.
				String flag = cityInitials.isEmpty() ? null : cityInitials.get(0);
				if (flag != null) sideBarLetters.add(flag);
				for (int i = 1; i < cityInitials.size(); i++) {
					if (flag.equals(cityInitials.get(i))) {
						continue;
					} else {
						flag = cityInitials.get(i);
						sideBarLetters.add(flag);
					}

				}

				initSideBar(sideBarLetters);
				bindCityList(cityInitials, cityNames);
			} else {
				// On failure the server's msg is shown, or the default text when msg is absent.
				String msg = body.optString("msg", "获取城市列表失败!");
				ToastUtils.showTextToast(MeCommunityNowActivity.this, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_activity_community);

		backButton = (ImageView) findViewById(R.id.me_activity_community_back);
		locateButton = (TextView) findViewById(R.id.me_activity_com_locate);
		cityNameText = (TextView) findViewById(R.id.me_activity_community_city);
		backButton.setImageResource(R.drawable.title_bar_back_image);
		backButton.setOnClickListener(clickListener);
		locateButton.setOnClickListener(clickListener);

		searchEdit = (EditText) findViewById(R.id.me_activity_community_search);
		searchEdit.addTextChangedListener(searchWatcher);

		// The displayed city name comes from the launching intent's "cityname" extra.
		cityNameText.setText(getIntent().getStringExtra("cityname"));

		requestCityList();
	}

	@Override
	public void onParseDataRun(ExchangeBean mBean) {
		super.onParseDataRun(mBean);
	}
}
