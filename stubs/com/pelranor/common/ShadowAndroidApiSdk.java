// Stand-in for the game engine's native layer: a Robolectric shadow of AndroidApiSdk that prints
// each callback and keeps them, in order, for tests to read.
package com.pelranor.common;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidApiSdk.class)
public class ShadowAndroidApiSdk
{
	public static final List<String> callbacks = new ArrayList<String>();
	
	@Implementation
	protected static void nativeCallBackSdkLogin(int iResult, String strPar1, String strSession, String strInfo, int iPar)
	{
		keep("nativeCallBackSdkLogin(" + iResult + ", " + strPar1 + ", " + strSession + ", " + strInfo + ", " + iPar + ")");
	}
	
	@Implementation
	protected static void nativeCallBackSdkPay(int iResult, String strMsg, int iPar)
	{
		keep("nativeCallBackSdkPay(" + iResult + ", " + strMsg + ", " + iPar + ")");
	}
	
	private static void keep(String strCallback)
	{
		System.out.println("@log " + strCallback);
		callbacks.add(strCallback);
	}
}
