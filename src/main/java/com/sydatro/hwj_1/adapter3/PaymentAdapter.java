/*
 * Lists ContactBean records as payment rows. Each row shows the phone as its title, the email
 * after a fixed prefix character as the amount, and the remark. One of two status labels is chosen
 * by whether the company value is "true". setItems swaps the list and calls notifyDataSetChanged,
 * so the ListView redraws straight away.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ContactBean;

import java.util.ArrayList;

public class PaymentAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public PaymentAdapter(Context context,
			ArrayList items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is accepted and gives zero rows through getCount.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PaymentViewHolder holder;

		if (convertView == null) {
			holder = new PaymentViewHolder(this);

			convertView = inflater.inflate(R.layout.adapter_payment, null);

			holder.title = (TextView) convertView
					.findViewById(R.id.adapter_payment_title_text);
			holder.label = (TextView) convertView
					.findViewById(R.id.adapter_payment_label_text);
			holder.price = (TextView) convertView
					.findViewById(R.id.adapter_payment_price_text);
			holder.status = (TextView) convertView
					.findViewById(R.id.status_text);
			holder.remark = (TextView) convertView
					.findViewById(R.id.remark_text);
			convertView.setTag(holder);

		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}

		// Binding is skipped when the list is null or empty, leaving the inflated row's text as it
		// was.
		if (items != null && items.size() > 0) {

			ContactBean bean = (ContactBean) items.get(position);

			holder.title.setText(bean.getPhone());
			holder.price.setText("\uffe5" + bean.getEmail());
			holder.remark.setText(bean.getRemark());
			// Only the exact lowercase string "true" selects the first label; "True" or any other
			// value selects the second.
			if (bean.getCompany().equals("true")) {
				holder.status.setText("已缴");
			} else {
				holder.status.setText("未缴");
			}
		}

		return convertView;
	}

}
