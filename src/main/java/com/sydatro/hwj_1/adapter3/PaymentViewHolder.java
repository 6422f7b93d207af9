/*
 * Caches the text views of one payment row. PaymentAdapter fills them after inflation and reads
 * the holder back from the row's tag on reuse.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.TextView;

class PaymentViewHolder {

	final PaymentAdapter adapter;

	PaymentViewHolder(PaymentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView label;
	TextView title;
	TextView price;
	TextView status;
	TextView remark;
}
