/*
 * Supplies device and app details for every request and builds the signed URLs of the
 * communication pages. onHandleHeaderParams packs the platform code, current course, version,
 * channel, network type, OS version, IMEI and app id into one ty-analytics header. init must run
 * once with a Context before requests are made, because it fills the static version code, channel
 * and IMEI that the header and both URL builders read; until then they stay 0 or null. Both URL
 * builders sign their query with a lowercase MD5 of selected values plus a shared page key, and
 * both need a current User.
 */
package com.up91.android.connect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.connect.NetStateManager;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.connect.req.ReqWrapper;
import com.up91.common.android.helper.MD5;

public class OnHandleHeaderParamsListenerImpl implements UpHttpClientHelper.OnHandleHeaderParamsListener {
    /**
     * Computed once when the class loads, with no separator; for example, release 4.4 gives
     * Android4.4.
     */
    private static final String sOS_Version = "Android" + Build.VERSION.RELEASE;
    private static int sVersionCode;
    private static String sChannel;
    private static String sIMEI;
    /**
     * Appended last to both MD5 inputs below but never placed in a URL, so only the hash depends
     * on it.
     */
    private static String sPageCommonKey = "PAGE_COMMON_KEY_PLACEHOLDER";


    @Override
    public void onHandleHeaderParams(ReqWrapper request, Params header) {
        // Collected into a fresh Params and sent as that object's string form in a single header.
        Params headerParams = new Params();

        headerParams.put("Platcode", Config22.ORIGIN);
        // The course id is read on each request, so a course change shows up in the next header.
        headerParams.put("CourseId", Course.getCurrID());
        headerParams.put("VersionCode", sVersionCode);
        headerParams.put("Channel", sChannel);

        // When the network state is unknown, NetType is left out; a known state other than WIFY or
        // MOBILE is sent as 0.
        if (NetStateManager.CUR_NETSTATE != null) {
            int netType = 0;
            switch (NetStateManager.CUR_NETSTATE) {
                case WIFY:
                    netType = 1;
                    break;
                case MOBILE:
                    netType = 2;
                    break;
            }
            headerParams.put("NetType", netType);
        }

        headerParams.put("OsVersion", sOS_Version);
        headerParams.put("Imei", sIMEI);
        headerParams.put("AppId", Config22.APP_ID);

        request.addHeader("ty-analytics", headerParams.toString());
    }

    public static void init(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            sVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode;

            // Meta data is only returned with the GET_META_DATA flag; a missing meta data block or
            // UMENG_CHANNEL entry leaves sChannel null.
            ApplicationInfo applicationInfo  = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle data = applicationInfo.metaData;
            if (data != null) {
                sChannel = data.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, and the URL builders then append the text null as the i
        // value.
        sIMEI = telephonyManager.getDeviceId();
    }

    //获取初始化通信url
    public static String initCommunicateUrl(){
        StringBuffer md5Buffer = new StringBuffer();
        // The hash input is the query values below in the same order, without names or separators,
        // followed by sPageCommonKey.
        md5Buffer.append(Config22.PC).append(Config22.QT).append(User.getUser().getUserId()).append(Config22.APP_ID).append(Course.getCurrID())
                .append("android").append(Build.VERSION.RELEASE).append(sIMEI).append(sVersionCode).append(sPageCommonKey);

        StringBuffer communicateUrl = new StringBuffer();
        communicateUrl.append(Config22.COMMUNICATE_URI + "?")
                .append("pc=").append(Config22.PC)
                .append("&qt=").append(Config22.QT)
                .append("&account=").append(User.getUser().getUserId())
                .append("&app=").append(Config22.APP_ID)
                .append("&c=").append(Course.getCurrID())
                .append("&s=android").append("&sv=" + Build.VERSION.RELEASE)
                .append("&i=" + sIMEI).append("&v=" + sVersionCode)
                .append("&keycode=").append(MD5.toMd5(md5Buffer.toString()).toLowerCase());

        return communicateUrl.toString();
    }

    //获取用户通信列表url
    public static String getCommunicateListUrl(){
        StringBuffer md5Buffer = new StringBuffer();
        // This signature covers only the user id, pc and page key, and in a different order from
        // initCommunicateUrl.
        md5Buffer.append(User.getUser().getUserId()).append(Config22.PC).append(sPageCommonKey);

        StringBuffer communicateUrl = new StringBuffer();
        String submit_url = Config22.COMMUNICATE_URI;
        // Replaces the last path segment of the communicate URI, so a/b/Submit.aspx becomes
        // a/b/MPQuestionList.aspx; with no slash, the result is just MPQuestionList.aspx.
        String url = submit_url.substring(0, submit_url.lastIndexOf("/") + 1) + "MPQuestionList.aspx";
        communicateUrl.append(url + "?")
                .append("pc=").append(Config22.PC)
                .append("&account=").append(User.getUser().getUserId())
                .append("&keycode=").append(MD5.toMd5(md5Buffer.toString()).toLowerCase());

        return communicateUrl.toString();
    }

}
