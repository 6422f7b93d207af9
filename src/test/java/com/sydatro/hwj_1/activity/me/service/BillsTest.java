/*
 * Drives the bill screens under Robolectric and checks what they show after they load from the
 * test server's store. Each test reaches a fee list either through a tile on the main screen's
 * service tab or through the payment menu. It then waits for the list to fill and checks rows, the
 * month picker, paging and the detail screen. Some tests change the store's tables before or
 * during a run, so the screens read that altered data. The private and static helpers find a grid
 * tile by its text, open the payment menu after a login, drag a wheel picker and check texts in
 * order.
 */
package com.sydatro.hwj_1.activity.me.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.ViewPagerActivity;
import com.sydatro.hwj_1.disview.WheelView;
import com.sydatro.hwj_1.view.utils.MyListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Bills of an account type, the fee screens of the payment menu, a bill's detail. */
public class BillsTest extends ServiceBase {

	/**
	 * Formatted once, from the device clock, when the class loads. Tests slice it later: a value
	 * ending in -03 gives month 3 through substring(5), and replacing the dash gives the
	 * year-month form shown on the detail screen.
	 */
	static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

	/** The bills of the tile with this title on the service tab's public-service grid. */
	private PropertyQueryActivity tile(MainActivity main, String title) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.type_grid_view);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built from the adapter with no recycled view, so matching works on the
			// adapter's data whether or not the grid has laid out its children.
			View cell = grid.getAdapter().getView(i, null, grid);
			// Matching is by contained text, so the first cell whose text includes the title wins.
			// If no cell matches, nothing is clicked before next is called.
			if (screenText(cell).contains(title)) {
				cell.findViewById(R.id.adapter_image_item_container).performClick();
				break;
			}
		}
		return next(main, PropertyQueryActivity.class);
	}

	private PayServiceActivity payMenu() throws Exception {
		startLoggedIn("13800000001", "123456");
		// The login must come first; the menu is then built directly with an empty intent and
		// taken through its lifecycle by setup().
		return Robolectric.buildActivity(PayServiceActivity.class, new Intent()).setup().get();
	}

	/** Turns the picker's wheel back by one item, as a finger drag does. */
	static void spinBack(WheelView wheel) {
		int start = wheel.getCurrentItem();
		long t = SystemClock.uptimeMillis();
		float y = 100;
		// The finger goes down at y=100, then moves 4 px a step with each event 1000 ms later,
		// until the current item changes or y reaches 1000. That allows at most 225 moves; if the
		// item changes after 30 steps, the up event is sent at y=220.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		while (wheel.getCurrentItem() == start && y < 1000) {
			y += 4;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** The view shows each of these texts, in this order. */
	static void shows(View view, String... texts) {
		String shown = screenText(view);
		int at = 0;
		for (String t : texts) {
			// Each search starts where the previous match began, not where it ended, and a missing
			// text fails with the whole screen text in the message.
			at = shown.indexOf(t, at);
			assertTrue(t + " not in " + shown, at >= 0);
		}
	}

	@Test
	public void propertyBillsAllMonthsPagedThenOneMonth() throws Exception {
		PropertyQueryActivity bills = tile(serviceTab(3), "物业费");
		// The first page of all months holds 10 bills, and the footer click below loads more,
		// taking the total to 12. Position 1 is the current month's unpaid bill, and position 12
		// is a paid one.
		waitFor(() -> bills.propertyFeeList.size() == 10);
		assertEquals("物业费查询", text(bills, R.id.resIdTitleTextView));
		assertEquals("全部月份", text(bills, R.id.property_bills_monthButton));
		ListView list = (ListView) bills.findViewById(R.id.property_bills_listView);
		shows(row(list, 1), "物业费", MONTH, "￥256.5", "未缴");
		((MyListView) list).footerView.performClick();
		waitFor(() -> bills.propertyFeeList.size() == 12);
		shows(row(list, 12), "物业费", "￥240.0", "已缴");

		// Confirming the picker without turning a wheel keeps the current month, which narrows the
		// list to that month's single bill.
		bills.findViewById(R.id.property_bills_monthButton).performClick();
		popupClick(R.id.confirm);
		waitFor(() -> bills.propertyFeeList.size() == 1);
		// Calendar.MONTH counts from 0, so March gives 2 + 1 = 3 and the button reads 3月份.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertEquals(month + "月份", text(bills, R.id.property_bills_monthButton));
		assertEquals(View.GONE, bills.emptyView.getVisibility());
	}

	@Test
	public void monthWithoutBillsShowsTheEmptyView() throws Exception {
		PropertyQueryActivity bills = tile(serviceTab(3), "物业费");
		waitFor(() -> bills.propertyFeeList.size() == 10);
		bills.findViewById(R.id.property_bills_monthButton).performClick();
		// Turning the year wheel back one item picks an earlier year with no bills, so the empty
		// view shows and the list holds 0 rows.
		spinBack((WheelView) popup().findViewById(R.id.year));
		popupClick(R.id.confirm);
		waitFor(() -> bills.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(0, bills.propertyFeeList.size());
	}

	@Test
	public void ordinaryMemberCannotOpenBills() throws Exception {
		MainActivity main = serviceTab("13800000002", "654321", 3);
		GridView grid = (GridView) main.findViewById(R.id.type_grid_view);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.adapter_image_item_container).performClick();
		// The second account's click on the first tile is refused with a toast instead of opening
		// a screen.
		waitForToast("普通用户不能操作");
	}

	@Test
	public void billDetailShowsTheBillAndItsPicture() throws Exception {
		PropertyQueryActivity bills = tile(serviceTab(3), "物业费");
		waitFor(() -> bills.propertyFeeList.size() == 10);
		ListView list = (ListView) bills.findViewById(R.id.property_bills_listView);
		list.performItemClick(row(list, 2), 2, 2);
		PropertyFeeDetails detail = next(bills, PropertyFeeDetails.class);
		Calendar c = Calendar.getInstance();
		// The bill at position 2 is dated one month before now, so the expected date is the
		// calendar rewound one month in the year-month format.
		c.add(Calendar.MONTH, -1);
		String shown = screen(detail);
		assertTrue(shown, shown.contains("1号楼1单元101") && shown.contains("￥256.5") && shown.contains("已缴")
				&& shown.contains("物业费") && shown.contains(new SimpleDateFormat("yyyy年MM月").format(c.getTime())));
		// The picture path is read from the store's bills row for account P002, and the pager must
		// receive exactly that one path in its data extra.
		String pic = row("bills", "account_no", "P002").optString("account_pic");
		waitFor(() -> ((android.widget.ImageView) detail.findViewById(R.id.property_itemImageView)).getDrawable() != null);
		ViewPagerActivity pager = click(detail, R.id.property_itemImageView, ViewPagerActivity.class);
		assertArrayEquals(new String[] {pic}, pager.getIntent().getStringArrayExtra("data"));
	}

	@Test
	public void payMenuOpensElectricityBillsByMonth() throws Exception {
		ElectricityFeeQueryActivity fees = click(payMenu(), R.id.electricity_fee_rl, ElectricityFeeQueryActivity.class);
		// The store has two electricity bills across all months and one for the current month. The
		// detail title turns MONTH's dash into 年 and adds 月.
		waitFor(() -> fees.billItems.size() == 2);
		ListView list = (ListView) fees.findViewById(R.id.water_fee_query_cancel_list);
		shows(row(list, 0), "电费", "￥86.4", "未缴");
		fees.monthView.performClick();
		popupClick(R.id.confirm);
		waitFor(() -> fees.billItems.size() == 1);
		list.performItemClick(row(list, 0), 0, 0);
		PropertyFeeDetails detail = next(fees, PropertyFeeDetails.class);
		assertTrue(screen(detail).contains(MONTH.replace("-", "年") + "月"));
	}

	@Test
	public void withoutBillsTheMonthShownIsTheCurrentOne() throws Exception {
		JSONArray bills = server.store.table("bills");
		// Every bill with type_id 2 is removed, which empties the electricity list. Walking from
		// the end keeps the indexes of rows not yet checked valid as rows are removed.
		for (int i = bills.length() - 1; i >= 0; i--) {
			if ("2".equals(bills.getJSONObject(i).optString("type_id"))) {
				bills.remove(i);
			}
		}
		ElectricityFeeQueryActivity fees = click(payMenu(), R.id.electricity_fee_rl, ElectricityFeeQueryActivity.class);
		waitFor(() -> fees.findViewById(R.id.empty_feed_layout_water_query).getVisibility() == View.VISIBLE);
		// With no bills, the label falls back to the current month without a leading zero: 03
		// parses to 3 and shows 3月份.
		assertEquals(Integer.parseInt(MONTH.substring(5)) + "月份", fees.monthView.getText().toString());
	}

	@Test
	public void payMenuOpensWaterAndPropertyBills() throws Exception {
		PayServiceActivity menu = payMenu();
		WaterFeeQueryActivity water = click(menu, R.id.water_fee_rl, WaterFeeQueryActivity.class);
		waitFor(() -> water.feeList.size() == 2);
		// The water list must show its two bills in this order, the unpaid one before the paid
		// one.
		shows(water.getWindow().getDecorView(), "水费", "￥35.2", "未缴", "水费", "￥31.8", "已缴");
		PropertyQueryActivity property = click(menu, R.id.property_fee_rl, PropertyQueryActivity.class);
		waitFor(() -> property.propertyFeeList.size() == 10);
		assertEquals("物业费查询", text(property, R.id.resIdTitleTextView));
	}

	@Test
	public void secondaryWaterBillsAndAFailedQuery() throws Exception {
		startLoggedIn("13800000001", "123456");
		SecondWaterFeeQueryActivity fees = Robolectric.buildActivity(SecondWaterFeeQueryActivity.class, new Intent()).setup().get();
		waitFor(() -> fees.feeList.size() == 1);
		shows(fees.getWindow().getDecorView(), "二次供水费", "￥12", "未缴");
		// Changing member 10001's stored token after the list has loaded makes the next query,
		// started by confirming the month, fail with the login toast.
		row("members", "member_no", "10001").put("login_token", "other");
		fees.monthView.performClick();
		popupClick(R.id.confirm);
		waitForToast("请先登录");
	}
}
