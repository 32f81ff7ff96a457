/*
 * Checks SdkLogic against the stubbed Xiaomi platform and the shadowed native callbacks. Role info
 * rides only on the next order, and login passes a session and uid. Payments are declined, with a
 * toast only before login. Platform result codes map to fixed native callback values. Each test
 * starts from a fresh activity and SdkLogic, a cleared callback list and captured stdout, and
 * deliver runs queued main-looper work and returns what was printed since its last call.
 */
package com.pelranor.sdk;

import static com.pelranor.common.ShadowAndroidApiSdk.callbacks;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelranor.common.SdkLogicBase;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

@RunWith(RobolectricTestRunner.class)
public class SdkLogicTest
{
	/**
	 * The third field, x, is not among the order fields asserted below.
	 */
	private static final String ROLE = "r7|500|x|3|42|Hero";
	/**
	 * Expected for every declined or unknown pay code (-102, -18004, -99), while -18006 only
	 * toasts.
	 */
	private static final String PAY_FAIL = "nativeCallBackSdkPay(-1, 失败, 0)";
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Activity activity;
	private SdkLogicBase sdk;
	
	@Before
	public void setUp()
	{
		// The list is static and outlives each test, so it must be emptied before the new SdkLogic
		// can add to it.
		callbacks.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new SdkLogic();
		sdk.Ini(activity);
		// Redirected after Ini, so anything printed during setup never shows up in the first
		// deliver result.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}
	
	@After
	public void tearDown()
	{
		System.setOut(stdout);
	}
	
	// Lets the handlers deliver, then returns and forgets what was printed.
	private String deliver()
	{
		shadowOf(Looper.getMainLooper()).idle();
		String printed = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}
	
	@Test
	public void appStartSetsUpPlatform()
	{
		// Robolectric creates the application before the test body, so the platform instance
		// exists only if MiAppApplication set it up at start.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MiAppApplication);
		assertNotNull(MiAppApplication.appInfo);
		assertNotNull(MiCommplatform.getInstance());
	}
	
	@Test
	public void roleInfoGoesWithNextPayOnly()
	{
		assertEquals("2", sdk.sdkCommand("sdk_xm_prePay", ROLE, "", "", ""));
		sdk.sdkPay(6, "o1", "null", 1f, 0);
		String order = deliver();
		// Neither partyName nor serverName comes from a role field, so the order carries 无 and an
		// empty server name.
		for (String field : "roleId=r7 balance=500 vip=3 lv=42 roleName=Hero partyName=无 serverName=".split(" ")) {
			assertTrue(field, order.contains(field));
		}
		// Once one order has carried the role, the next one carries no extra info.
		sdk.sdkPay(6, "o2", "null", 1f, 0);
		assertTrue(deliver().contains("extraInfo: null"));
	}
	
	@Test
	public void loginSendsSessionAndUid()
	{
		sdk.sdkLogin("xiaomi", "", "", "", "");
		deliver();
		assertEquals(1, callbacks.size());
		// The info field is 1 because the stub's uid counter starts at 0 and is pre-incremented,
		// and the session is a random 36-character UUID.
		assertTrue(callbacks.get(0).matches("nativeCallBackSdkLogin\\(2, null, [0-9a-f-]{36}, 1, 0\\)"));
	}
	
	@Test
	public void payIsDeclinedBeforeAndAfterLoginForTheRmbGiven()
	{
		// A rate of 1.5 does not scale the amount, so the order still shows 6.
		sdk.sdkPay(6, "o1", "null", 1.5f, 0);
		assertTrue(deliver().contains("amount: 6 "));
		assertEquals("您还没有登陆，请先登陆", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(PAY_FAIL), callbacks);
		sdk.sdkLogin("xiaomi", "", "", "", "");
		deliver();
		callbacks.clear();
		// After login the stub returns -18004, which fails the pay without a second toast, so the
		// toast count stays at 1.
		sdk.sdkPay(30, "o2", "null", 6.9f, 0);
		assertTrue(deliver().contains("amount: 30 "));
		assertEquals(Arrays.asList(PAY_FAIL), callbacks);
		assertEquals(1, ShadowToast.shownToastCount());
	}
	
	@Test
	public void commandsAndRoleFieldCount()
	{
		// An unknown command gives 1, and matching ignores case, as the upper-case prepay still
		// gives 2.
		assertEquals("1", sdk.sdkCommand("sdk_other", ROLE, "", "", ""));
		assertEquals("2", sdk.sdkCommand("SDK_XM_PREPAY", ROLE, "", "", ""));
		// Five fields: the role stored before is dropped too.
		assertEquals("2", sdk.sdkCommand("sdk_xm_prePay", "r7|500|x|3|42|", "", "", ""));
		sdk.sdkPay(6, "o1", "null", 1f, 0);
		assertTrue(deliver().contains("extraInfo: null"));
	}
	
	@Test
	public void loginFailures()
	{
		XiaoMiPay pay = new XiaoMiPay(activity);
		// Driven directly with result codes, skipping the platform stub.
		pay.finishLoginProcess(-18006, null);
		deliver();
		assertEquals("正在执行，不要重复操作", ShadowToast.getTextOfLatestToast());
		assertTrue(callbacks.isEmpty());
		// Any other nonzero login code fails with a null session and the 登录失败 message.
		pay.finishLoginProcess(-1, null);
		deliver();
		assertEquals(Arrays.asList("nativeCallBackSdkLogin(-1, null, null, 登录失败, 0)"), callbacks);
	}
	
	@Test
	public void payResults()
	{
		XiaoMiPay pay = new XiaoMiPay(activity);
		// 0 maps to result 1 with 成功, -18006 only toasts, and -99 falls into the generic failure.
		pay.finishPayProcess(0);
		pay.finishPayProcess(-18006);
		pay.finishPayProcess(-99);
		deliver();
		assertEquals(Arrays.asList("nativeCallBackSdkPay(1, 成功, 0)", PAY_FAIL), callbacks);
		assertEquals("正在执行，不要重复操作", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
