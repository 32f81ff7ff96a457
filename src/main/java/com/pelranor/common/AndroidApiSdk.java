/*
 * Native entry points through which Java code hands login and pay results back to the engine.
 */
package com.pelranor.common;

/**
 * The bridge back into the game engine's native layer, which implements these.
 */
public class AndroidApiSdk
{
	public static native void nativeCallBackSdkLogin(int iResult, String strPar1, String strSession, String strInfo, int iPar);
	
	public static native void nativeCallBackSdkPay(int iResult, String strMsg, int iPar);
}
