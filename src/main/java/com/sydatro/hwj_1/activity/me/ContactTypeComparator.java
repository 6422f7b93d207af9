/*
 * Orders TagInfo entries by turning each entry's trimmed tag into a numeric rank and comparing the
 * two ranks. compare only casts its raw Object arguments to TagInfo and delegates to
 * compareEntries.
 */
package com.sydatro.hwj_1.activity.me;

import com.sydatro.hwj_1.model.TagInfo;

import java.util.Comparator;

/**
 * 比较器：按标签排序，依次为 1、0、2、3
 */
class ContactTypeComparator implements Comparator {

	int leftRank,rightRank;
	MeBookPhoneActivity activity;
	
	ContactTypeComparator(MeBookPhoneActivity activity) {
		this.activity = activity;
	}
	


	/**
	 * Tag "0" ranks 1 and "1" ranks 0, while "2" and "3" rank as their own value. For example, "0"
	 * against "2" gives ranks 1 and 2, so the method returns -1.
	 */
	public int compareEntries(TagInfo a, TagInfo b) {
		if (a.getTag().trim().equals("0")) {
			leftRank = 1;
		}else if (a.getTag().trim().equals("1")) {
			leftRank = 0;
		}else if (a.getTag().trim().equals("2")||a.getTag().trim().equals("3")) {
			leftRank = Integer.valueOf(a.getTag().trim());
		}

		if (b.getTag().trim().equals("0")) {
			rightRank = 1;
		}else if (b.getTag().trim().equals("1")) {
			rightRank = 0;
		}else if (b.getTag().trim().equals("2")||b.getTag().trim().equals("3")) {
			rightRank = Integer.valueOf(b.getTag().trim());
		}
		if (leftRank<rightRank) {
			return -1;
		}else if(leftRank>rightRank){
			return 1;
		}else {
			//rank相等的时候.
			return 0;
		}
	}



	@Override
	public int compare(Object a, Object b) {
		return compareEntries((TagInfo)a, (TagInfo)b);
	}
}
