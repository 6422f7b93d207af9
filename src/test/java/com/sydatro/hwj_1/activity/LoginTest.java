package com.sydatro.hwj_1.activity;

import static org.junit.Assert.assertEquals;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;

import org.junit.Test;

/** A5: logging in stores the member and opens the main shell. */
public class LoginTest extends AppTest {

	@Test
	public void loginStoresTheMemberAndOpensMain() throws Exception {
		startLoggedIn("13800000001", "123456");
		assertEquals("10001", HuiWanJiaApplication.getStringPref("member_no"));
		assertEquals("1", HuiWanJiaApplication.getStringPref("com_id"));
	}
}
