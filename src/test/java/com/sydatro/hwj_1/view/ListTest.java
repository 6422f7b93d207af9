/*
 * Checks pull-down refresh and the load-more footer on the service telephone list, and the
 * pull-down header on the circle home grid, using synthetic touch gestures. drag builds a vertical
 * pull that can be held or released. The tests seed or clear server.store tables, then assert on
 * header hint text, footer text, header height and adapter counts.
 */
package com.sydatro.hwj_1.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.circle.CircleFragmentActvity;
import com.sydatro.hwj_1.activity.realtyservice.ServiceTelephoneActivity;
import com.sydatro.hwj_1.model.OrderInfo;
import com.sydatro.hwj_1.view.utils.MyListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The lists' pull-down refresh and load-more footer (MyListView on the service telephone list)
 * and the pull-down grid (PullToRefreshView on the circle home).
 */
public class ListTest extends AppTest {

	/** A finger pulls down from y=100 by dy pixels, in 10px steps, and (if release) lets go. */
	static void drag(View view, int dy, boolean release) {
		// Every event shares down time t and advances its event time with y, so the view reads one
		// continuous gesture.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// One MOVE per 10px: dy=80 gives 8 moves ending at y=180. A dy that is not a multiple of
		// 10 stops short, but the UP still lands at 100+dy.
		for (int y = 10; y <= dy; y += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
		}
		if (release) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 10, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
		}
	}

	private MyListView openPhones() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		ServiceTelephoneActivity phones = click(main, R.id.home_activity_shortcut_icon1, ServiceTelephoneActivity.class);
		return (MyListView) phones.findViewById(R.id.telephone_list);
	}

	private static String hint(MyListView list) {
		return ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
	}

	@Test
	public void footerLoadsTheNextPageUntilAShortPage() throws Exception {
		for (int i = 0; i < 8; i++) {
			server.store.table("service_phones").put(new JSONObject().put("id", "9" + i).put("type_id", "3")
					.put("title", "热线" + i).put("phone", "010-5550" + i));
		}
		final MyListView list = openPhones();
		// The list adds a header and a footer, so the adapter counts 2 more than the data rows. A
		// full first page here is 10 rows.
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		assertEquals("查看更多\n", screenText(list.footerView));
		list.footerView.performClick();
		// The next page brings only 3 more rows, 13 in all. That short page makes the footer show
		// its no-more text.
		waitFor(() -> list.getAdapter().getCount() == 13 + 2);
		// Position 0 is the header, so position 13 is the 13th data row, the last seeded one;
		// getAmount carries its title.
		assertEquals("热线7", ((OrderInfo) list.getAdapter().getItem(13)).getAmount());
		waitFor(() -> screenText(list.footerView).equals("没有更多了\n"));
	}

	@Test
	public void pullingPastTheHeaderReloadsTheFirstPage() throws Exception {
		final MyListView list = openPhones();
		waitFor(() -> screenText(list).contains("燃气报修"));
		server.store.table("service_phones").put(new JSONObject().put("id", "99").put("type_id", "1")
				.put("title", "新电话").put("phone", "010-55599"));

		// a pull short of the header's height does not refresh
		drag(list, 80, true);
		assertEquals("下拉刷新", hint(list));
		drag(list, 200, true);
		assertEquals("正在加载...", hint(list));
		waitFor(() -> screenText(list).contains("新电话"));
		// the answer ended the refresh: a new pull offers a new one
		drag(list, 20, false);
		assertEquals("松开刷新数据", hint(list));
	}

	@Test
	public void emptyFirstPageHidesTheFooterAndThePull() throws Exception {
		server.store.tables.remove("service_phones");
		final MyListView list = openPhones();
		waitFor(() -> screenText(list.getRootView()).contains("暂无服务电话"));
		// With no first page, the footer shows no text at all.
		assertEquals("", screenText(list.footerView));
		drag(list, 200, true);
		assertFalse(hint(list).equals("正在加载..."));
	}

	@Test
	public void pullingTheCircleGridReloadsThePostTypes() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		final CircleFragmentActvity circle = Robolectric.buildActivity(CircleFragmentActvity.class,
				new Intent(main, CircleFragmentActvity.class)).setup().get();
		final ViewGroup refresh = (ViewGroup) circle.findViewById(R.id.common_list_layout);
		waitFor(() -> screenText(refresh).contains("二手市场"));
		server.store.table("post_types").put(new JSONObject().put("id", "9").put("post_type_name", "新分类"));
		// Child 0 of the refresh layout is the pull header; a height of 0 means it is collapsed.
		TextView header = (TextView) refresh.getChildAt(0);

		// 100px is not enough: the header springs back to height 0. 200px starts the refresh, and
		// the header collapses again once the new types arrive.
		drag(refresh, 100, true);
		assertEquals(0, header.getLayoutParams().height);
		drag(refresh, 200, true);
		assertEquals("正在刷新...", header.getText().toString());
		waitFor(() -> screenText(refresh).contains("新分类"));
		assertEquals(0, header.getLayoutParams().height);
	}
}
