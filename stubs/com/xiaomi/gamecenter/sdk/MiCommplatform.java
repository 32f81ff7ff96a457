// Stand-in for the Xiaomi game-center SDK, which no registry here serves: one local account
// signs in at once, and billing declines every order, so nothing is ever paid.
package com.xiaomi.gamecenter.sdk;

import java.util.UUID;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform
{
	private static MiCommplatform sInstance = null;
	
	private long m_lastUid = 0;
	private boolean m_loggedIn = false;
	
	/**
	 * appInfo is ignored here, whereas the real SDK's Init reads the app id and key from it.
	 */
	public static void Init(Context context, MiAppInfo appInfo)
	{
		sInstance = new MiCommplatform();
		System.out.println("@log MiCommplatform Init from " + context.getClass().getSimpleName());
	}
	
	public static MiCommplatform getInstance()
	{
		return sInstance;
	}
	
	public void miLogin(Activity activity, OnLoginProcessListener listener)
	{
		m_loggedIn = true;
		listener.finishLoginProcess(0, new MiAccountInfo(++m_lastUid, UUID.randomUUID().toString()));
	}
	
	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener)
	{
		System.out.println("@log miUniPay declined " + buyInfo);
		listener.finishPayProcess(m_loggedIn ? -18004 : -102);
	}
}
