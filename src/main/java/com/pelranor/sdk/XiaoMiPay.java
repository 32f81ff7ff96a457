/*
 * Connects the MiCommplatform login and payment flows to the native layer through AndroidApiSdk
 * callbacks. PrePay parses a pipe-separated role string into a Bundle, which the next Pay attaches
 * as extra info and then clears, so PrePay must come before each Pay that needs it. The SDK
 * reports results through finishLoginProcess and finishPayProcess. These post the result code to
 * handlers, which report to native code or show a toast. accountInfo is stored on login success
 * and read by the login handler.
 */
package com.pelranor.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelranor.common.AndroidApiSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class XiaoMiPay implements OnLoginProcessListener, OnPayProcessListener{

	private Activity m_mainActivity = null;
	private MiAccountInfo accountInfo = null;
	private Bundle m_xmGameUserInfo = null;
	
	public XiaoMiPay(Activity mainActivity)
	{
		m_mainActivity = mainActivity;
	}
	
	public String PrePay(String strRuleString)
	{
		m_xmGameUserInfo = null;
		
		// split takes a regex, so the pipe is escaped; trailing empty fields are dropped, so
		// "a|b|c|d|e|" gives 5 parts and is rejected.
		String[] strXMRuleString = strRuleString.split("\\|");
		if (strXMRuleString == null || strXMRuleString.length != 6) {
			System.out.println("@log sdk_xm_prePay err :" + strRuleString);
			return "2";
		}
		
		m_xmGameUserInfo = new Bundle();
		
		String strGroup = "无";
		String strServerName = "捕鱼达人千炮版";
		try {
			// Fields map as 0 roleId, 1 balance, 3 vip, 4 lv and 5 roleName; index 2 is never
			// read, and partyName and serverName come from the fixed strings above.
			m_xmGameUserInfo.putString("roleId", strXMRuleString[0]);
			m_xmGameUserInfo.putString("balance", strXMRuleString[1]);
			m_xmGameUserInfo.putString("vip", strXMRuleString[3]);
			m_xmGameUserInfo.putString("lv", strXMRuleString[4]); 		
			m_xmGameUserInfo.putString("partyName", strGroup); 		
			m_xmGameUserInfo.putString("roleName", strXMRuleString[5]); 		
			m_xmGameUserInfo.putString("serverName", strServerName); 		
			System.out.println("@log sdk_xm_prePay strXMRuleString: " + strXMRuleString[0] + " || " + strXMRuleString[1]
					 + " || " + strXMRuleString[3] + " || " + strXMRuleString[4]
							 + " || " + strGroup + " || " + strXMRuleString[5] + " || " + strServerName);
		} catch (Exception e) {
			// On failure the bundle is discarded, so Pay sends no partial extra info.
			m_xmGameUserInfo = null;
			System.out.println("@log " + e.toString());
		}
		// Returns "2" whether or not the bundle was built, so the result does not tell the cases
		// apart.
		return "2";
	}
	
	public void Login(String LoginType, String LoginPars1,String LoginPars2,String LoginPars3,String LoginPars4) 
	{
        // The parameters are unused; the result arrives later in finishLoginProcess because this
        // object is the listener.
        MiCommplatform.getInstance().miLogin(m_mainActivity, this);
	}
	
	public void Pay(int PayRMB,String rechargeID,String callbackInfo,float rate,int iInfullType) 
	{
		MiBuyInfo miBuyInfo = new MiBuyInfo();  
        miBuyInfo.setCpOrderId(rechargeID);  
        // The recharge ID serves as both the order ID and the user info.
        miBuyInfo.setCpUserInfo(rechargeID);
        // The amount charged is PayRMB, the rmb that the game asks for.
        miBuyInfo.setAmount(PayRMB);
        if (m_xmGameUserInfo != null) {
        	//设置额外信息
        	miBuyInfo.setExtraInfo(m_xmGameUserInfo);
        	// Cleared after use, so a later Pay without a fresh PrePay sends no stale role data.
        	m_xmGameUserInfo = null;
		}

        //执行支付流程
        MiCommplatform.getInstance().miUniPay(m_mainActivity, miBuyInfo, this); 
	}

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		// A Handler built without a Looper binds to the constructing thread's looper; field
		// initializers run in the constructor, so that is the thread that creates XiaoMiPay.
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 处理登录逻辑
				case 30000:
					// accountInfo was set by finishLoginProcess before it posted 30000.
					long uid = accountInfo.getUid(); // UID
					String sessionId = accountInfo.getSessionId(); // Session
					// Success reports code 2 with the session ID and the UID as text.
					AndroidApiSdk.nativeCallBackSdkLogin(2,"null",sessionId,(uid+""),0);	//通知native层，登陆成功
					break;
				case 40000:
					AndroidApiSdk.nativeCallBackSdkLogin(-1,"null","null","登录失败",0);	//通知native层，登陆失败
					break;
				case 70000:
					//"正在执行，不要重复操作"
					Toast.makeText(m_mainActivity,"正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}
	
	private Handler mLoginHandler = createHandler();
	@Override
	public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        if(code == 0) {  
            //登录成功   
        	this.accountInfo = accountInfo;
            // Posting moves the native callback and toast onto the handler's thread instead of
            // running them inside this callback.
            mLoginHandler.sendEmptyMessage(30000); // 成功
            System.out.println("@log finishLoginProcess suc");
        }else if(-18006 == code) {  
            //正在执行，重复操作  
        	mLoginHandler.sendEmptyMessage(70000); 
        	System.out.println("@log finishLoginProcess busy");
        }else {  
            //登录失败  
        	mLoginHandler.sendEmptyMessage(40000); 
        	System.out.println("@log finishLoginProcess fail :" + code);
        }  
	}
	/**
	 * Code 0 goes to PaySuc and the listed errors go to PayFail; any other code is ignored, so
	 * native code gets no pay callback for it.
	 */
	private Handler mPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				PaySuc();
				break;
			case -18004:
			case -12:
				//"支付失败"
				PayFail();
				break;
			case -102:
				// 你还没有登陆，请先登陆
				Toast.makeText(m_mainActivity,"您还没有登陆，请先登陆", Toast.LENGTH_LONG).show();
				PayFail();
				break;
			case -18006:
				//正在执行，不要重复操作
				Toast.makeText(m_mainActivity,"正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
				PayFail();
				break;
			case -18003:
			case -18005:
				PayFail();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void finishPayProcess(int code) 
	{
        //返回的是RESULT_OK(0)或错误码，其中：  
        //-102     未登录， 
        //-18006 重复操作
        mPayHandler.sendEmptyMessage(code);
	}
	
	public void PaySuc() 
	{
		// Native code receives 1 for success here and -1 in PayFail.
		AndroidApiSdk.nativeCallBackSdkPay(1,"成功",0);
	}
	
	public void PayFail() 
	{
		AndroidApiSdk.nativeCallBackSdkPay(-1,"失败",0);
	}
}
