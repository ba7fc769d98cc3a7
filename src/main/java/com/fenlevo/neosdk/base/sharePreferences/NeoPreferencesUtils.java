/*
 * Provides static accessors that read or write one string or long value in PreferenceStore, always
 * through ContextUtil.context, so that context must be set before any call. The stored values
 * cover the last login account, a has-logged-in flag, a version MD5, stored file paths, per-key
 * game-icon values, notice and upload times, the UDP log switch and keys, and two UDP intervals.
 * The recharge and benefit view times are kept per account, in a file named by the logged-in
 * account plus a prefix. With no logged-in user these are neither written nor read, and their
 * getters return 0. The UDP switch and interval getters supply defaults when no usable value is
 * stored.
 */
package com.fenlevo.neosdk.base.sharePreferences;

import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import internal.PayCounters;
import na.PreferenceStore;

/**
 * sp工具类
 */

public class NeoPreferencesUtils {

    /**
     * Both prefixes below hold this same text, so account "user01" uses the file
     * "user01neo_time_content". The recharge and benefit times share that file under different
     * keys, separate from the global file of this name.
     */
    private static final String NEO_TIME_FILE = "neo_time_content";

    private static final String NEO_benefit_TIME_FILE_PREFIX = "neo_time_content";
    private static final String NEO_recharge_TIME_FILE_PREFIX = "neo_time_content";


    /**
     * Both UDP intervals share this file, under the keys online_time and send_time.
     */
    public static final String NEO_UDP_FILE = "neo_udp_time";
    public static final String NEO_UDP_KEY = "online_time";
    public static final String NEO_UDP_SEND_KEY = "send_time";

    public static final String NEO_SWITCH_FILE = "neo_switch";
    public static final String NEO_SWITCH_KEY = "neo_udp_switch";

    public static final String NEO_UDP_KEYS_FILE = "neo_udp_keys";
    public static final String NEO_UDP_KEYS_KEY = "neo_udp_keys";

    public static final String NEO_LOGIN_USERNAME_FILE="last_login_account";
    public static final String NEO_LOGIN_USERNAME_KEY="last_login_account";

    public static final String NEO_HAS_LOGIN="has_login";
    public static final String NEO_VERSION_MD5_FILE="VersionMd5";

    public static final String NEO_S3_FILE_PATH="neo_s3_file_path";

    public static final String NEO_CHECK_GAME_ICON="gameIcon";

    /**
     * 保存上次登录的账号
     */
    public static void setLastLoginAccount(String accountName) {
        PreferenceStore.putString(ContextUtil.context, NEO_LOGIN_USERNAME_FILE, NEO_LOGIN_USERNAME_KEY, accountName);
    }

    /**
     * 获取上次登录的账号
     */
    public static String getLastLoginAccount() {
        return PreferenceStore.getString(ContextUtil.context, NEO_LOGIN_USERNAME_FILE, NEO_LOGIN_USERNAME_KEY);
    }

    /**
     * 是否登录过
     */
    public static boolean hasLogin() {
        // Only the exact stored string "true" counts, so a missing or different value gives false.
        return "true".equals(PreferenceStore.getString(ContextUtil.context, NEO_HAS_LOGIN, NEO_HAS_LOGIN));
    }

    /**
     * 保存账号登录过的信息
     */
    public static void setHasLogin() {
        PreferenceStore.putString(ContextUtil.context, NEO_HAS_LOGIN, NEO_HAS_LOGIN, "true");
    }

    public static void setVersionMd5(String md5) {
        // Uses the same text for the file name and the key, as several other entries here do.
        PreferenceStore.putString(ContextUtil.context, NEO_VERSION_MD5_FILE, NEO_VERSION_MD5_FILE, md5);
    }

    public static String getVersionMd5() {
        return PreferenceStore.getString(ContextUtil.context, NEO_VERSION_MD5_FILE, NEO_VERSION_MD5_FILE);
    }
    public static void saveS3FilePath(String s3FilePath) {
        PreferenceStore.putString(ContextUtil.context, NEO_S3_FILE_PATH, NEO_S3_FILE_PATH, s3FilePath);
    }

    public static String getS3FilePath() {
        return PreferenceStore.getString(ContextUtil.context, NEO_S3_FILE_PATH, NEO_S3_FILE_PATH);
    }

    public static void setCheckGameIcon(String key,String checkGameIcon) {
        // All game-icon values share one file, and each is stored under the key the caller passes.
        PreferenceStore.putString(ContextUtil.context, NEO_CHECK_GAME_ICON, key, checkGameIcon);
    }

    public static String getCheckGameIcon(String key) {
        return PreferenceStore.getString(ContextUtil.context, NEO_CHECK_GAME_ICON,key);
    }
    public static void saveGameFileUrl(String s3FilePath) {
        // Shares the file with saveS3FilePath but uses a separate key, so the two paths do not
        // overwrite each other.
        PreferenceStore.putString(ContextUtil.context, NEO_S3_FILE_PATH, "neo_s3_file_path_game", s3FilePath);
    }

    public static String getGameFileUrl() {
        return PreferenceStore.getString(ContextUtil.context, NEO_S3_FILE_PATH, "neo_s3_file_path_game");
    }
    /**
     * 清除充值红点计数并保存查看时间
     */
    public static void setNeoBShowTime() {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // Counters are zeroed whenever the shared map exists, even if no user is logged in, while
        // the view time is saved only for a logged-in user.
        if (PayCounters.counters != null) {
            PayCounters.counters.put("rechargeList", 0);
            PayCounters.counters.put("rechargeNeob", 0);
        }
        if (userInfo != null) {
            PreferenceStore.putLong(ContextUtil.context, userInfo.getAccount()+NEO_recharge_TIME_FILE_PREFIX, "getNeoBShowTime", NeoUtils.getTimes(false));
        }
    }

    /**
     * 清除福利红点计数并保存查看时间
     */
    public static void setIaaShowTime() {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // Does the same as setNeoBShowTime for the "benefit" and "play_iaa" counters, storing the
        // time under the key "getIaaShowTime".
        if (PayCounters.counters != null) {
            PayCounters.counters.put("benefit", 0);
            PayCounters.counters.put("play_iaa", 0);
        }
        if (userInfo != null) {
            PreferenceStore.putLong(ContextUtil.context, userInfo.getAccount() +NEO_benefit_TIME_FILE_PREFIX, "getIaaShowTime", NeoUtils.getTimes(false));
        }
    }


    /**
     * 首页的通告已读时间保存
     */
    public static void setShowNoticeTime() {
        // Stores whole seconds from the system clock, while the other saved times come from
        // NeoUtils.getTimes(false).
        PreferenceStore.putLong(ContextUtil.context, NEO_TIME_FILE, "showNoticeTime", System.currentTimeMillis() / 1000);
    }

    /**
     * 获取首页通告的已读时间
     */
    public static long getShowNoticeTime() {
        return PreferenceStore.getLong(ContextUtil.context, NEO_TIME_FILE, "showNoticeTime");
    }

    /**
     * 获取充值界面红点状态
     */
    public static long getNeoBShowTime(){
        // Stays 0 when no user is logged in; otherwise it holds whatever PreferenceStore returns
        // for that account's file.
        long res = 0;
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        if (userInfo != null) {
            res = PreferenceStore.getLong(ContextUtil.context, userInfo.getAccount()+NEO_recharge_TIME_FILE_PREFIX, "getNeoBShowTime");
        }
        return res;
    }

    /**
     * 获取广告界面红点状态
     */
    public static long getIaaShowTime(){
        long res = 0;
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        if (userInfo != null) {
            res = PreferenceStore.getLong(ContextUtil.context, userInfo.getAccount()+NEO_benefit_TIME_FILE_PREFIX, "getIaaShowTime");
        }
        return res;
    }


    /**
     * sp保存baupload的时间戳
     */
    public static void setBaUploadTime() {
        PreferenceStore.putLong(ContextUtil.context, NEO_TIME_FILE, "baUploadTime",  NeoUtils.getTimes(false));
    }

    /**
     * 获取baupload的时间戳
     */
    public static long getBaUploadTime() {
        return PreferenceStore.getLong(ContextUtil.context, NEO_TIME_FILE, "baUploadTime");
    }

     /**
     * 获取udp日志开关
     */
    public static boolean getUdpSwitch() {
        String result= PreferenceStore.getString(ContextUtil.context, NEO_SWITCH_FILE, NEO_SWITCH_KEY);
        // A missing or empty value means the switch is on; otherwise only "1" counts as on, so "0"
        // gives false and "" gives true.
        if(TextUtils.isEmpty(result)){
            return true;
        }
        return "1".equals(result);
    }

    /**
     * 保存udp日志开关
     */
    public static void saveUdpSwitch(String openUdp) {
        PreferenceStore.putString(ContextUtil.context, NEO_SWITCH_FILE, NEO_SWITCH_KEY, openUdp);
    }

     /**
     * 保存udp日志的key
     */
    public static void saveUdpKeys(String udpKey) {
        PreferenceStore.putString(ContextUtil.context, NEO_UDP_KEYS_FILE, NEO_UDP_KEYS_KEY, udpKey);
    }

    /**
     * 获取udp日志的key
     */
    public static String getSaveUdpKeys() {
        return PreferenceStore.getString(ContextUtil.context, NEO_UDP_KEYS_FILE, NEO_UDP_KEYS_KEY);
    }

     /**
     * 设置写文件时间间隔
     */
    public static void setOnlineTimeInt(long time) {
        PreferenceStore.putLong(ContextUtil.context, NEO_UDP_FILE, NEO_UDP_KEY, time);
    }

     /**
     * 获取写文件时间间隔
     */
    public static long getOnlineTimeInt() {
        long time= PreferenceStore.getLong(ContextUtil.context, NEO_UDP_FILE, NEO_UDP_KEY);
        // Any stored value of zero or below is replaced by the default of 300.
        if(time>0){
            return time;
        }
        return 300;
    }

     /**
     * 设置写文件时间间隔
     */
    public static void setSendTimeInt(long time) {
        // Writes to the same file as setOnlineTimeInt, but under the send_time key.
        PreferenceStore.putLong(ContextUtil.context, NEO_UDP_FILE, NEO_UDP_SEND_KEY, time);
    }

     /**
     * 获取写文件时间间隔
     */
    public static long getSendTimeInt() {
        long time= PreferenceStore.getLong(ContextUtil.context, NEO_UDP_FILE, NEO_UDP_SEND_KEY);
        // Any stored value of zero or below is replaced by the default of 60.
        if(time>0){
            return time;
        }
        return 60;
    }
}
