package com.sydatro.hwj_1.upload;

/**
 * Checks a contact phone number: an 11-digit mobile number, or a landline with its area code
 * (e.g. 0571-88888888).
 */
public class PhoneNumberValidator {

	public static boolean isValidPhoneNumber(String number) {
		return number.trim().matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}");
	}
}
