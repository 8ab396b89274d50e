/*
 * Builds analytics event bodies from the current game configuration and account and hands them to
 * the analysis SDK as funnel events. One shared instance keeps two pieces of state: an enabled
 * flag that updateEnabled sets from the analysis SDK's version, and the id of the last reported
 * event, which is sent with the next one. The info, warn and error helpers pass levels 1, 2 and 3
 * to reportEventFull with an empty error message. Nothing is sent until updateEnabled has turned
 * reporting on.
 */
package com.elvano.sdk.platform.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class AnalysisReporter {

    private static final class InstanceHolder {
        /**
         * Class initialization creates the instance once, on the first getInstance call.
         */
        private static final AnalysisReporter INSTANCE = new AnalysisReporter();
    }

    public static AnalysisReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static  String deviceInfo;

    /**
     * Caches the SDK's device info in a static field shared by all callers; an empty or null
     * result is fetched again on the next call.
     */
    private static String fetchDeviceInfo(Context context){
        if (TextUtils.isEmpty(deviceInfo)){
            deviceInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
        }
        return deviceInfo;
    }

    /**
     * Id of the previous event sent; it starts empty, so the first body carries an empty
     * last_event.
     */
    private String lastEvent="";
    private boolean enabled=false; //是否启用统计上报


    private AnalysisReporter() {
    }

    public void reportInfo(String eventId,String eventDesc,String eventNum){
        reportEventFull(eventId,eventDesc,eventNum,"1","");
    }
    /**
     * Takes an error message but sends nothing; the warn and error Noop variants behave the same
     * way.
     */
    public void reportInfoNoop(String eventId,String eventDesc,String eventNum,String errorMsg){
        //do not report Info
    }
    public void reportWarn(String eventId,String eventDesc,String eventNum){
        reportEventFull(eventId,eventDesc,eventNum,"2","");
    }
    public void reportWarnNoop(String eventId,String eventDesc,String eventNum,String errorMsg){
        //do not report Warn info
    }
    public void reportError(String eventId,String eventDesc,String eventNum){
        reportEventFull(eventId,eventDesc,eventNum,"3","");
    }
    public void reportErrorNoop(String eventId,String eventDesc,String eventNum,String errorMsg){
        //do not report Error info
    }

    /**
     * @param eventId 	                区分不同事件的标识
     * @param eventDesc 	            事件描述
     * @param eventNum  	            事件参数，放入spare_one中上报
     * @param eventLevel 	            统计级别=1 info；=2 warn；=3 error
     * @param eventErrorMsg  	        事件发生错误的描述
     */
    public void reportEventFull(String eventId, String eventDesc, String eventNum,
            String eventLevel, String eventErrorMsg){
        // Reporting stays off from construction until updateEnabled sees a major version of 3 or
        // higher.
        if (!enabled){
            return;
        }
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();

        JSONObject spare_one = null;
        JSONObject gtaBody = new JSONObject();
        //GTA上报的数据体
        try {
            gtaBody.put("op_id", gameConfig.getOpId());

            gtaBody.put("gameid", gameConfig.getGameId());

            gtaBody.put("last_event",lastEvent);

            String account="";
            if (SdkConfigManager.getInstance().getAccounts() != null) {
                account=SdkConfigManager.getInstance().getAccounts().getUuid();
            }
            gtaBody.put("account",account);

            gtaBody.put("sever_id", gameConfig.getServerId());

            gtaBody.put("role_id", gameConfig.getRoleId());

            gtaBody.put("depth", eventLevel);

            gtaBody.put("sdk_type","youzusdk");

            // eventNum is nested one level down, under spare_one, instead of sitting at the top of
            // the body.
            spare_one=new JSONObject();
            spare_one.put("eventNum",eventNum);
            gtaBody.put("spare_one",spare_one);

            gtaBody.put("eventErrorMsg",eventErrorMsg);


            // Seconds, not milliseconds: 12345678 ms becomes "12345", stored as a string.
            long timeStamp = System.currentTimeMillis() / 1000L;
            gtaBody.put("timestamp",String.valueOf(timeStamp));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            // Formatted in the device's default time zone, unlike the zone-free epoch timestamp
            // above.
            gtaBody.put("createtime_local",simpleDateFormat.format(new Date(System.currentTimeMillis())));

            Logger.log("gtaReportNew : \n" +
                    "eventId="+eventId+"\n" +
                    "eventDesc="+eventDesc+"\n" +
                    "eventNum="+eventNum+"\n" +
                    "depth="+eventLevel+"\n" +
                    "eventErrorMsg="+eventErrorMsg);
        } catch (Exception e) {
            // If a put fails, the body is still sent below with whatever fields were added before
            // the failure.
            e.printStackTrace();
            Logger.log("gtaReportNew :  eventId" + Arrays.toString(e.getStackTrace()));
        }

        // Updated even when building the body failed, so the next event names this one as
        // last_event.
        lastEvent=eventId;

        AnalysisSDK.getInstance().reportEventFunnel(eventId, "supersdk_funnel", eventDesc, gtaBody.toString());
    }

    /**
     * The major part before the first dot is compared as an integer: "3.0.0" gives 3 and enables
     * reporting, "2.9.1" gives 2 and disables it. A parse failure keeps the previous value.
     */
    public void updateEnabled() {
        String version = AnalysisSDK.getInstance().getVersion();
        String[] verStrArr = version.split("\\.");
        StringBuilder versionName = new StringBuilder();
        for (String s : verStrArr) {
            versionName.append(s);
        }
        Logger.log("目前统计模块版本 versionName = " + versionName);
        try {
            // An empty version string splits into a single empty part, so versionName is empty and
            // enabled becomes false without parsing. The joined name ("3.0.0" gives "300") is used
            // only for this check and the log.
            enabled = !TextUtils.isEmpty(versionName) && Integer.parseInt(verStrArr[0]) >= 3;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
