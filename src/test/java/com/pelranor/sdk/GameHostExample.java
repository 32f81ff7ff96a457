/*
 * Plays the game's side once under Robolectric: builds an activity, hands it to SdkLogic, stores
 * role info, pays before login, logs in, then pays again. Results arrive as queued main-looper
 * work, so each step calls deliver before the next. Against the stubbed platform both payments end
 * in the failure callback.
 */
package com.pelranor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.pelranor.common.SdkLogicBase;

/**
 * The start: does the game's part, as the game joins the SDK logic, and prints what comes back.
 * Run with: mvn -B -q test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample
{
	@Test
	public void run()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkLogicBase sdk = new SdkLogic();
		sdk.Ini(activity);
		
		// The six '|' fields become roleId 10086, balance 500, vip 3, lv 42 and roleName Hero on
		// the next order, as SdkLogicTest checks.
		System.out.println("@log game: sdk_xm_prePay returns " + sdk.sdkCommand("sdk_xm_prePay", "10086|500|0|3|42|Hero", "", "", ""));
		System.out.println("@log game: pay 6 rmb before login");
		sdk.sdkPay(6, "order-1", "null", 1.0f, 0);
		deliver();
		System.out.println("@log game: toast shown: " + ShadowToast.getTextOfLatestToast());
		System.out.println("@log game: login");
		sdk.sdkLogin("xiaomi", "", "", "", "");
		deliver();
		System.out.println("@log game: pay 30 rmb after login");
		sdk.sdkPay(30, "order-2", "null", 1.0f, 0);
		deliver();
	}
	
	private static void deliver()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
