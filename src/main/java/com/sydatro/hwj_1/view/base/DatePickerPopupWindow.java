/*
 * Popup with cyclic year and month wheels for choosing a period, starting at the current year and
 * month. The chosen values live in dateParams under "year" and "month". The map is the confirm
 * view's tag, so the caller's click listener can read it, and YearMonthChangeListener updates it
 * whenever a wheel stops scrolling. Cancel, or lifting a finger above the panel, dismisses the
 * popup.
 */
package com.sydatro.hwj_1.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.disview.WheelView;
import com.sydatro.hwj_1.wheel.ArrayWheelAdapter;
import com.sydatro.hwj_1.wheel.WheelItemListener;
import com.sydatro.hwj_1.wheel.WheelScrollListener;

import java.util.Calendar;
import java.util.HashMap;

public class DatePickerPopupWindow extends PopupWindow {

	private LayoutInflater inflater;
	/**
	 * DatePickerDismissTouchListener reads this view to locate the panel.
	 */
	View contentView;
	private TextView cancelView, confirmView;
	private WheelView yearWheel, monthWheel;
	/**
	 * Static and shared by every instance; each constructor call refills it through fillYears, and
	 * YearMonthChangeListener indexes it by wheel position.
	 */
	static final String[] years = new String[10];
	/**
	 * Index i holds month i + 1; the thirteenth entry, at index 12, is stored as the month when
	 * selected.
	 */
	public static final String[] months = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "全部" };
	WheelScrollListener changeListener = new YearMonthChangeListener(this);
	private WheelItemListener scrollListener = new DatePickerScrollListener(this);
	/**
	 * Raw map of string keys to string values; the same instance is the confirm view's tag, so
	 * updates are visible to the caller without re-tagging.
	 */
	HashMap dateParams = new HashMap();
	String selectedYear, selectedMonth;

	public DatePickerPopupWindow(Context context, View.OnClickListener listener) {
		Calendar calendar = Calendar.getInstance();
		selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is 0-based: the current month is MONTH + 1, shown at wheel index MONTH.
		selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);

		dateParams.put("year", selectedYear);
		dateParams.put("month", selectedMonth);

		fillYears(calendar);

		inflater = LayoutInflater.from(context);

		contentView = inflater.inflate(2130903081, null);

		cancelView = (TextView) contentView.findViewById(R.id.cancel);
		confirmView = (TextView) contentView.findViewById(R.id.confirm);
		confirmView.setTag(dateParams);

		confirmView.setOnClickListener(listener);
		cancelView.setOnClickListener(new DatePickerDismissClickListener(this));

		LinearLayout wheels = (LinearLayout) contentView.findViewById(R.id.wheels);
		View view = inflater.inflate(2130903122, null);

		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setTag("month");
		monthWheel.setAdapter(new ArrayWheelAdapter(months));
		// Starts on the current month, the one dateParams holds.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		monthWheel.addItemListener(scrollListener);
		monthWheel.addScrollListener(changeListener, null);

		yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new ArrayWheelAdapter(years));
		// The last index holds the current year, matching the initial dateParams value.
		yearWheel.setCurrentItem(years.length - 1);
		yearWheel.setLabel("年");
		yearWheel.setTag("year");
		yearWheel.setCyclic(true);
		yearWheel.addItemListener(scrollListener);
		yearWheel.addScrollListener(changeListener, null);

		wheels.addView(view);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(2131361796);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new DatePickerDismissTouchListener(this));
	}

	/**
	 * Fills years oldest first, ending at the current year: with current year Y, years[0] is Y - 9
	 * and years[9] is Y, because begin counts down from size - 1 to 0.
	 */
	private void fillYears(Calendar calendar) {
		int size = years.length;
		for (int i = 0, begin = size - 1; i < size; i++, begin--) {
			years[i] = String.valueOf(calendar.get(Calendar.YEAR) - begin);
		}
	}
}
