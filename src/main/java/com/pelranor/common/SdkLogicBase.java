/*
 * Contract through which the game drives a channel's SDK: it calls Ini with its activity first,
 * then commands, login and pay, and SdkLogic answers login and pay through AndroidApiSdk
 * callbacks, not return values.
 */
package com.pelranor.common;

import android.app.Activity;

/**
 * What the game holds a channel's SDK logic as.
 */
public abstract class SdkLogicBase
{
	public abstract void Ini(Activity mainActivity);
	
	public abstract String sdkCommand(String strCommand, String strPar1, String strPar2, String strPar3, String strPar4);
	
	public abstract void sdkLogin(String LoginType, String LoginPars1, String LoginPars2, String LoginPars3, String LoginPars4);
	
	public abstract void sdkPay(int rmb, String rechargeID, String LoginSession, float rate, int iInfullType);
	
	public abstract String getOrderReqChargeSource(int rmb, float rate);
}
