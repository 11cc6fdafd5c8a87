/*
 * Sends game analytics reports (resource load, account register, game entry, role creation and
 * recharge) as WebTask POSTs to one endpoint and receives their results. A single shared instance
 * is used through getInstance. initReport must supply an Activity first, because every report
 * method does nothing while mActivity is null. Each report method fills a fresh field map, picks
 * the action through the _f query parameter and tags the task with its own id. onWebTaskFinish
 * parses the ret code from the reply and logs successes; only for recharge does it pass the code
 * on, to the PayReportListener stored by reportPayForUni.
 */
package com.melvetro.unisdk.BuyingQuantity;

import android.app.Activity;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniBuyingQuantityReport implements WebTaskListener {

	private static UniBuyingQuantityReport _instance = null;
	/**
	 * Created on the first call and reused afterwards, so the Activity and pay listener set on it
	 * are shared by all callers.
	 */
	public static UniBuyingQuantityReport getInstance() {
		if (_instance == null) {
			_instance = new UniBuyingQuantityReport();
		}
		return _instance;
	}
	public static String TAG = "BuyingQuantityReport";
	public Activity mActivity = null;
	private static String ReportUrl = "https://report.example/json.php";
	/**
	 * These ids travel through WebTask as its task id and come back in onWebTaskFinish to tell the
	 * reports apart.
	 */
	private static int REPORT_LOADRES = 101;
	private static int REPORT_REGISTER = 102;
    private static int REPORT_ENTERGAME = 103;
    private static int REPORT_CREATROLE = 104;
    private static int REPORT_PAY = 105;
    
    public void initReport(Activity activity) {
    	mActivity = activity;
    }
    
    public interface PayReportListener {
    	void onReport(int code);
    }
    
    /**
     * Replaced on each reportPayForUni call, so only the latest listener receives a recharge
     * result.
     */
    public PayReportListener payReportListener = null;
    
    public void reportPayForUni(ChannelPayDataResult param, PayReportListener listener) {
    	// The listener is stored before delegating so that it is in place when the recharge
    	// report's reply arrives.
    	payReportListener = listener;
    	UniPayReport.getInstance().report(param);
    }
    
    public void reportPay(ChannelPayDataResult param) {
		if(mActivity !=null)
		{
			WebTask webtask = new WebTask(mActivity, this, REPORT_PAY);
			Map<String,String> httpParams = new HashMap<String,String>();
			// game_id and channel_id fall back to "0" when the config has no value; addPart later
			// adds uniVer to this map.
			httpParams.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
			httpParams.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		    httpParams.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
		    httpParams.put("account", UniPlatformData.getInstance().getUni_userId());
		    
		    httpParams.put("server_id", param.getServerId());
		    httpParams.put("role_id", param.getRoleId());
		    httpParams.put("order_id", param.getUniOrderId());
		    // The order fields come from the pay result; WebTask drops any null value among them
		    // when it builds the body.
		    httpParams.put("money", param.getMoney());
			webtask.addPart(httpParams);
			// The query string chooses the action, while the fields travel in the POST body.
			webtask.execute(ReportUrl+"?_c=rpt&_f=recharge");
		}
    }
    
    
    public void reportCreatRole(UniGameData param) {
		if(mActivity !=null)
		{
			// Sends the same common fields as the recharge report, plus the role's server, id and
			// name.
			WebTask webtask = new WebTask(mActivity, this, REPORT_CREATROLE);
			Map<String,String> httpParams = new HashMap<String,String>();
			httpParams.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
			httpParams.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		    httpParams.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
		    httpParams.put("account", UniPlatformData.getInstance().getUni_userId());
		    
		    httpParams.put("server_id", param.getServerId());
		    httpParams.put("role_id", param.getRoleId());
		    httpParams.put("role_name", param.getRoleName());
			webtask.addPart(httpParams);
			webtask.execute(ReportUrl+"?_c=rpt&_f=createRole");
		}
    }
    
    public void reportEnterGame(UniGameData param) {
		if(mActivity !=null)
		{
			// Sends only the four common fields: game, channel, device and account.
			WebTask webtask = new WebTask(mActivity, this, REPORT_ENTERGAME);
			Map<String,String> httpParams = new HashMap<String,String>();
			httpParams.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
			httpParams.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		    httpParams.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
		    httpParams.put("account", UniPlatformData.getInstance().getUni_userId());
			webtask.addPart(httpParams);
			webtask.execute(ReportUrl+"?_c=rpt&_f=enterGame");
		}
    }
    
    public void reportLoadRes(UniGameData gamedata) {
		if(mActivity !=null)
		{
			UniSdkLog.d(TAG, "reportLoadRes");
			WebTask webtask = new WebTask(mActivity, this, REPORT_LOADRES);
			Map<String,String> httpParams = new HashMap<String,String>();
			// The resource report carries no account field, only game, channel and device.
			httpParams.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
			httpParams.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		    httpParams.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
			webtask.addPart(httpParams);
			webtask.execute(ReportUrl+"?_c=rpt&_f=updateResource");
		}
    }
    
    public void reportRegister(UniGameData uniGameData) {
		if(mActivity !=null)
		{
			UniSdkLog.d(TAG, "reportRegister");
			// Sends the same four common fields as the game-entry report, to the registerAccount
			// action.
			WebTask webtask = new WebTask(mActivity, this, REPORT_REGISTER);
			Map<String,String> httpParams = new HashMap<String,String>();
			httpParams.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
			httpParams.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		    httpParams.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
		    httpParams.put("account", UniPlatformData.getInstance().getUni_userId());
			webtask.addPart(httpParams);
			webtask.execute(ReportUrl+"?_c=rpt&_f=registerAccount");
		}
    }


	@Override
	public void onWebTaskFinish(int taskId, String result, int err) {
		// Stays -1 when the reply is not JSON or has no integer ret; for example, a body of
		// {"ret":0} sets it to 0 and logs success.
		int resultCode = -1;
		if (result != null && !"".equals(result)) {
			UniSdkLog.d(TAG, "onWebTaskFinish:" + result);
			JSONObject jsonData = null;
			try {
				jsonData = new JSONObject(result);
				resultCode = jsonData.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only the recharge branch reports back to a caller; the other branches just log
			// success.
			if (taskId == REPORT_LOADRES) {
				if (resultCode == 0) {
					UniSdkLog.d(TAG, "report updateResource success");
				}
			} else if (taskId == REPORT_REGISTER) {
				if (resultCode == 0) {
					UniSdkLog.d(TAG, "report registerAccount success");
				}
			} else if (taskId == REPORT_ENTERGAME) {
				if (resultCode == 0) {
					UniSdkLog.d(TAG, "report enterGame success");
				}
			} else if (taskId == REPORT_CREATROLE) {
				if (resultCode == 0) {
					UniSdkLog.d(TAG, "report createRole success");
				}
			} else if (taskId == REPORT_PAY) {
				if (resultCode == 0) {
					UniSdkLog.d(TAG, "report recharge success");
				}
				// The code is forwarded whether or not it is 0, including the -1 from WebTask's
				// fallback JSON after a network failure.
				if (payReportListener != null) {
					payReportListener.onReport(resultCode);
				}
			}
		} else {
			// An empty reply still gives the pay listener -1, so its caller always gets an answer.
			if (taskId == REPORT_PAY && payReportListener != null) {
				payReportListener.onReport(-1);
			}
		}
	}
}
