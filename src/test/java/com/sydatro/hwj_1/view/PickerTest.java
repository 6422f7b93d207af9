package com.sydatro.hwj_1.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.me.service.PropertyQueryActivity;
import com.sydatro.hwj_1.disview.WheelView;
import com.sydatro.hwj_1.model.ContactBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TreeSet;

/**
 * The year/month picker (DatePickerPopupWindow with its two WheelViews) as the property bill
 * query uses it: what month it sends, and where a drag of the wheel settles.
 */
public class PickerTest extends AppTest {

	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	private PropertyQueryActivity query;

	private void openBills() throws Exception {
		final MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.id_gallery) != null);
		((ViewGroup) main.findViewById(R.id.id_gallery)).getChildAt(3).performClick();
		final GridView types = (GridView) main.findViewById(R.id.type_grid_view);
		waitFor(() -> screenText(types).contains("物业费"));
		query = click(main, R.id.adapter_image_item_container, PropertyQueryActivity.class);
		final ListView list = (ListView) query.findViewById(R.id.property_bills_listView);
		waitFor(() -> list.getAdapter().getCount() > 2);
	}

	private View popup() throws Exception {
		query.findViewById(R.id.property_bills_monthButton).performClick();
		final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> popup.findViewById(R.id.month).getHeight() > 0);
		return popup;
	}

	/** The finger drags the wheel up by items (negative: down), holds still and lets go. */
	private static void drag(WheelView wheel, float items) {
		int dy = -Math.round(items * wheel.getHeight() / 5);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 50, 100 + dy * i / 10, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
	}

	/** Confirms the picker and waits for the bills it asks for; returns the months they are of. */
	private TreeSet<String> confirm(View popup, final String button) throws Exception {
		popup.findViewById(R.id.confirm).performClick();
		final TextView monthButton = (TextView) query.findViewById(R.id.property_bills_monthButton);
		final ListView list = (ListView) query.findViewById(R.id.property_bills_listView);
		waitFor(() -> monthButton.getText().toString().equals(button) && list.getAdapter().getCount() > 2);
		TreeSet<String> months = new TreeSet<String>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			months.add(((ContactBean) list.getAdapter().getItem(i)).getRemark());
		}
		return months;
	}

	@Test
	public void monthPickerSendsTheChosenYearAndMonth() throws Exception {
		server.store.table("bills").put(new JSONObject().put("account_no", "J1").put("member_no", "10001")
				.put("community_id", "1").put("type_id", "1").put("payment_name", "物业费").put("amount", 256.5)
				.put("is_pay", "true").put("account_time", (YEAR - 1) + "-06"));
		openBills();
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

		// untouched, the picker sends this month
		View popup = popup();
		assertEquals("[" + String.format("%d-%02d", YEAR, month) + "]", confirm(popup, month + "月份").toString());

		// June of last year: the month goes with two digits
		popup = popup();
		WheelView monthWheel = (WheelView) popup.findViewById(R.id.month);
		drag(monthWheel, 5 - monthWheel.getCurrentItem());
		drag((WheelView) popup.findViewById(R.id.year), -1);
		assertEquals("[" + (YEAR - 1) + "-06]", confirm(popup, "6月份").toString());

		// "全部" asks for every month
		popup = popup();
		drag(monthWheel, 7);
		assertTrue(confirm(popup, "全部月份").size() > 1);
	}

	@Test
	public void wheelSettlesOnTheNearestItemAndWraps() throws Exception {
		openBills();
		View popup = popup();
		WheelView monthWheel = (WheelView) popup.findViewById(R.id.month);
		drag(monthWheel, -monthWheel.getCurrentItem());
		confirm(popup, "1月份");

		// 1.4 items down from "1" wraps round to the last item, "全部"
		popup = popup();
		drag(monthWheel, -1.4f);
		confirm(popup, "全部月份");

		// 0.6 items up from "全部" comes round to "1"
		popup = popup();
		drag(monthWheel, 0.6f);
		confirm(popup, "1月份");
	}
}
