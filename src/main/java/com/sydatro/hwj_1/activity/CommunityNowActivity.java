/*
 * Shows the cities with open communities as a lettered list with a side-bar index, fetched from
 * the server once in onCreate. onAfterUIRun fills parallel lists of names, initials and ids, plus
 * a backup copy of each, and derives the distinct initials in server order. It then calls
 * initSideBar, which looks up the list and side-bar views, before setupCityList, which needs those
 * views and builds the adapter's per-row section markers. Click, letter-touch, filter, item-click
 * and scroll handling are separate listener objects built with this activity. Static helpers map
 * Chinese characters to lowercase initials through their GBK bytes and a boundary table.
 */
package com.sydatro.hwj_1.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter2.LabelAdapter;
import com.sydatro.hwj_1.view.base.CommunityChoseSideBar;
import com.sydatro.hwj_1.view.base.LetterTouchListener;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
/**
 * 选择城市
 *
 */
public class CommunityNowActivity extends BaseActivity {

    private ImageView locateButton;
    /**
     * The 24 ascending values form 23 half-open ranges [b[i], b[i+1]), and a code in range i maps
     * to initialLetters[i], so this array must stay one longer than that one.
     */
    static final int[] pinyinBoundaries = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};

    /**
     * Lowercase, one per boundary range; there is no entry for i, u or v.
     */
    static final char[] initialLetters = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    /**
     * 城市列表
     */
    ListView cityListView;
    /**
     * 定位文本
     */
    private TextView locateText;

    private TextView currentCityText;

    /**
     * Holds the initial of every row, not only the distinct ones; setupCityList builds it and
     * passes it to LabelAdapter.
     */
    private String[] sectionLabels = null;
    /**
     * 城市名称list
     */
    List cityNames = new ArrayList();
    /**
     * 城市拼音首字母list
     */
    List cityInitials = new ArrayList();
    /**
     * 不重复的首字母列表
     */
    List sectionKeys = new ArrayList();
    /**
     * 城市id
     */
    List<String> cityIds = new ArrayList<String>();
    /**
     * 数据适配器
     */
    LabelAdapter cityAdapter;
    /**
     * 城市名称的缓存list
     */
    List<String> backupCityNames = new ArrayList<String>();
    /**
     * 城市英文首字母缓存List
     */
    List backupCityInitials = new ArrayList();
    /**
     * 城市id缓存List
     */
    List<String> backupCityIds = new ArrayList<String>();
    /**
     * 搜索城市
     */
    EditText searchEdit;
    /**
     * 侧边栏
     */
    private CommunityChoseSideBar sideBar;
    /**
     * 覆盖文本
     */
    TextView overlayText;

    private RelativeLayout topLayout;

    int lastIndex;
    /**
     * 字母的排位
     */
    List<Integer> rowSectionKeys;
    /**
     * 每个字母分组的起始位置
     */
    List<Integer> sectionStarts;

    /**
     * 按钮点击事件
     */
    private View.OnClickListener clickListener = new CommunityNowClickListener(this);
    /**
     *  字母索引滑动事件
     */
    private LetterTouchListener letterTouchListener = new LetterIndexListener(this);

    /**
     * 字符转换为拼音首字母
     */
    static char getInitialFromBytes(byte[] data) {
        // This changes the caller's array. Compound assignment narrows back to byte, so a signed
        // byte of -80 becomes 16 (-240 wrapped by 256).
        for (int i = 0; i < data.length; i++) {
            data[i] -= 160;
        }
        // At least two bytes are required; for example, bytes 16 and 1 give code 1601.
        int code = data[0] * 100 + data[1];
        char initial = '-';
        // Linear scan of the 23 ranges: 1601 falls in range 0 and yields 'a', and 5599 falls in
        // range 22 and yields 'z'. Codes below 1601, or at 5600 and above, keep '-'.
        for (int i = 0; i < 23; i++) {
            if ((code >= pinyinBoundaries[i]) && (code < pinyinBoundaries[i + 1])) {
                initial = initialLetters[i];
                break;
            }
        }
        return initial;
    }

    /**
     * 从字符获取拼音首字母,非汉字时返回 null
     */
    public static Character getInitial(char initial) {
        Character initialLetter = null;
        byte[] data = null;
        try {
            // If the GBK charset is not available, the method prints the trace and returns null.
            data = String.valueOf(initial).getBytes("GBK");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
        // Java bytes are signed, so this test passes for a lead byte that is negative or zero; a
        // character whose first byte is positive, such as ASCII, returns null.
        if (data[0] >= 128 || data[0] <= 0) {
            initialLetter = getInitialFromBytes(data);
        }
        return initialLetter;
    }

    public static String getInitials(String hanzi) {
        StringBuffer initial = new StringBuffer();
        for (int j = 0; j < hanzi.length(); j++) {
            char initialLetter = hanzi.charAt(j);
            // Only chars with a code of at least 128 are tried, so ASCII letters, digits and
            // spaces add nothing. Chars that getInitial maps to null are also dropped, so the
            // result can be shorter than the input or empty.
            if ((initialLetter >> 7) != 0) {
                Character letter = CommunityNowActivity.getInitial(initialLetter);
                if (letter != null) {
                    initial.append(String.valueOf(letter.charValue()));
                }
            }
        }
        return initial.toString();
    }

    /**
     * 从服务器加载开通小区城市
     */
    final void loadOpenCities() {
        // No bean action is set, and onAfterUIRun here checks none, so any reply with content is
        // read as the city list.
        exchangeBase.setContext(this);
        exchangeBase.setRequestType("3");
        ExchangeBean bean = new ExchangeBean();
        bean.setUrl("https://203.0.113.10:8888/sns/CommunityAppController.do?queryOpenCityList");
        exchangeBase.start(this, bean);

    }
    /**
     * 过滤搜索条件监听器
     */
    @SuppressLint("DefaultLocale")
    private TextWatcher searchWatcher = new CommunityFilterWatcher(this);

    /**
     * 设置列表标记图案(A B C D...)
     */
    final void setupCityList(List sectionIds, List names) {
        // Each row gets one key: its own index where a new initial begins, and -1 where it repeats
        // the previous row. sectionStarts collects the indexes where runs begin, so rows must
        // arrive grouped by initial, or a letter starts several runs.
        rowSectionKeys = new ArrayList();
        sectionStarts = new ArrayList();
        rowSectionKeys.add(0);
        sectionStarts.add(0);
        // With no rows, both key lists hold only the first 0, and sectionLabels keeps its previous
        // value, which is null on first use.
        if (sectionIds.size() > 0) {
            String lastLetter = (String) sectionIds.get(0);
            sectionLabels = new String[sectionIds.size()];
            sectionLabels[0] = (String) sectionIds.get(0);
            // j and position are always incremented together, so both stay equal to i.
            int j = 0;
            int position = 0;
            // Example: initials a, a, b, c, c give rowSectionKeys 0, -1, 2, 3, -1 and
            // sectionStarts 0, 2, 3.
            for (int i = 1; i < sectionIds.size(); i++) {
                sectionLabels[i] = (String) sectionIds.get(i);
                if (lastLetter.equals(sectionIds.get(i))) {
                    rowSectionKeys.add(-1);
                    j++;
                    position++;
                } else {
                    j++;
                    rowSectionKeys.add(j);
                    lastLetter = (String) sectionIds.get(i);
                    position++;
                    sectionStarts.add(position);
                }
            }
        }
        // A new adapter and new item and scroll listeners are installed on every call, replacing
        // those from any earlier reply.
        cityAdapter = new LabelAdapter(this, names, rowSectionKeys, sectionLabels);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CommunityNowItemClickListener(this));
        cityListView.setOnScrollListener(new LetterScrollListener(this, sectionIds));
    }

    /**
     * 初始化侧边栏数据
     */
    void initSideBar(List letters) {
        // Besides the side bar, this looks up cityListView, which setupCityList uses, so this
        // method has to run first.
        cityListView = (ListView) findViewById(R.id.citylist);
        sideBar = (CommunityChoseSideBar) findViewById(R.id.sideBar);
        sideBar.setLetters(letters);
        overlayText = (TextView) findViewById(R.id.overlay_s_text);
        sideBar.setOnTouchingLetterChangedListener(letterTouchListener);
        searchEdit = (EditText) findViewById(R.id.search_id);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citynow);
        locateButton = (ImageView) findViewById(R.id.img);
        locateText = (TextView) findViewById(R.id.locate_text);
        searchEdit = (EditText) findViewById(R.id.search_id);
        currentCityText = (TextView) findViewById(R.id.city_text);
        topLayout = (RelativeLayout) findViewById(R.id.changeLayout);
        // 再选择城市后可以显示当前的城市
        if (StringUtil.isNull(getIntent().getStringExtra("cityname"))) {
            currentCityText.setText("\u8bf7\u9009\u62e9\u57ce\u5e02");
        } else if (!StringUtil.isNull(getIntent().getStringExtra("cityname"))) {
            currentCityText.setText("\u5f53\u524d\u57ce\u5e02-" + getIntent().getStringExtra("cityname"));
        }
        locateButton.setImageResource(R.drawable.icon_locate);
        locateButton.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(searchWatcher);
        topLayout.setOnClickListener(clickListener);
        locateText.setOnClickListener(clickListener);
        // This is the only request this screen starts; the list appears once its reply reaches
        // onAfterUIRun.
        loadOpenCities();

    }

    @Override
    public void onAfterUIRun(ExchangeBean bean) {
        super.onAfterUIRun(bean);
        if (bean != null && bean.callBackContent != null) {
            String result = bean.callBackContent.toString();
            try {
                JSONObject json = new JSONObject(result);
                boolean isSuccess = json.optBoolean("success", false);
                // 获取城市列表
                if (isSuccess) {
                    // getJSONObject and getJSONArray throw when data or openCitys is missing. The
                    // handler only prints the trace, so the screen then shows no list and no
                    // toast.
                    JSONObject data = json.getJSONObject("data");
                    JSONArray openCitys = data.getJSONArray("openCitys");
                    // All seven lists are cleared together so they stay index-aligned: entry k of
                    // names, initials and ids, and of each backup list, describes the same city.
                    cityNames.clear();
                    cityInitials.clear();
                    cityIds.clear();
                    sectionKeys.clear();
                    backupCityNames.clear();
                    backupCityInitials.clear();
                    backupCityIds.clear();
                    for (int i = 0; i < openCitys.length(); i++) {
                        JSONObject city = openCitys.getJSONObject(i);
                        cityNames.add(city.optString("city_name", ""));
                        cityInitials.add(city.optString("city_initial", ""));
                        cityIds.add(city.optString("city_id", ""));
                        backupCityNames.add(city.optString("city_name", ""));
                        backupCityInitials.add(city.optString("city_initial", ""));
                        backupCityIds.add(city.optString("city_id", ""));
                    }
                    // 提取不重复的首字母
                    String lastLetter = cityInitials.isEmpty() ? null : (String) cityInitials.get(0);
                    if (lastLetter != null) {
                        sectionKeys.add(lastLetter);
                    }
                    int i=0;
                    for (i = 1; i < cityInitials.size(); i++) {
                        if (lastLetter.equals(cityInitials.get(i))) {
                            continue;
                        } else {
                            lastLetter = (String) cityInitials.get(i);
                            sectionKeys.add(lastLetter);
                        }
                    }
                    // 加载侧边栏
                    initSideBar(sectionKeys);
                    // 加载城市列表数据
                    setupCityList(cityInitials, cityNames);
                } else {
                    ToastUtils.showTextToast(CommunityNowActivity.this, json.optString("msg", "\u83b7\u53d6\u57ce\u5e02\u5217\u8868\u5931\u8d25!"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onParseDataRun(ExchangeBean bean) {
        super.onParseDataRun(bean);

    }

}
