/*
 * Routes the SdkLogicBase entry points to one XiaoMiPay instance. Ini must run first to create it;
 * after that, commands, login and payment are forwarded to it.
 */
package com.pelranor.sdk;

import android.app.Activity;

import com.pelranor.common.SdkLogicBase;

public class SdkLogic extends SdkLogicBase
{
	private Activity m_mainActivity = null;
	private XiaoMiPay m_xmPay = null;
	
	@Override
	public void Ini(Activity mainActivity)
	{
		m_mainActivity = mainActivity;
		// A repeated Ini keeps the first XiaoMiPay, so any pending pre-pay data survives, but that
		// instance still holds the first activity.
		if (m_xmPay == null) {
			m_xmPay = new XiaoMiPay(m_mainActivity) ;
		}
	}
	
	@Override
	public String sdkCommand(String strCommand, String strPar1, String strPar2, String strPar3, String strPar4)
	{
		// Only sdk_xm_prePay is handled, matched case-insensitively; any other command returns "1"
		// without touching the pay object.
		if (strCommand.equalsIgnoreCase("sdk_xm_prePay")) {
			return m_xmPay.PrePay(strPar1);
		}
		return "1";
	}
	
	
	@Override
	public void sdkLogin(String LoginType, String LoginPars1, String LoginPars2, String LoginPars3, String LoginPars4) 
	{
		m_xmPay.Login(LoginType, LoginPars1, LoginPars2, LoginPars3, LoginPars4) ;
	}
	
	@Override
	public void sdkPay(int rmb, String rechargeID, String LoginSession,float rate,int iInfullType) 
	{
		m_xmPay.Pay(rmb, rechargeID, LoginSession, rate, iInfullType) ;
	}
	
	@Override
	public String getOrderReqChargeSource(int rmb,float rate) 
	{
		return "null";
	}
}
