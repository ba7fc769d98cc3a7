/*
 * Persists login data for an Android SDK in two SharedPreferences files through a lazily created
 * singleton. Profile pairs are held in memory in userInfo and written to "user_info" as one JSON
 * entry keyed by the account value, replacing whatever was there; reads go to that file only when
 * the in-memory map is empty. Remembered logins are kept in "account_info", each keyed by a login
 * time in decimal with a JSON value holding account and password. Saving a login drops older
 * entries for the same account and trims the oldest once more than five remain, and readers put
 * the most recent account first while caching account-to-password pairs in accountMap.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import na.PreferenceStore;

import org.json.JSONObject;

public class SaveUserInfo {

    /**
     * Account-to-password pairs, null until getAccountInfo(Activity, ArrayList) fills it; each
     * such call adds pairs without clearing earlier ones.
     */
    private Map<String,Object> accountMap;
    /**
     * In-memory profile pairs; setUserInfo swaps in the caller's own map, so later writes go into
     * that object.
     */
    private Map<String, Object> userInfo = new HashMap<>();
    private static SaveUserInfo mInstance = null;

    private SaveUserInfo(){
    }

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static SaveUserInfo getInstance(){
        if (mInstance == null){
            mInstance = new SaveUserInfo();
        }
        return mInstance;
    }

    /**
     * Replaces the user_info file with a single entry whose key is map.get("account") turned into
     * a string, so a missing account gives the key "null", and whose value is getMsg's JSON of
     * every pair; failures are logged and swallowed, so callers get no signal.
     */
    private void SaveInfo(Activity activity, Map map){
        try {
            // Clearing first leaves at most one entry from this writer, which matches getUserInfo
            // reading only the first entry it finds.
            PreferenceStore.clear(activity, "user_info");

            String acc = map.get("account")+ "";
            PreferenceStore.putString(activity, "user_info", acc, getMsg(map));

            NeoLog.i("SaveInfo","SaveInfo end:"+map.get("account"),"");
        } catch (Exception e){
            NeoLog.e("SaveInfo", "SaveInfo Exception:", e);
            e.printStackTrace();
        }
    }


    /**
     * 设置User信息键值对
     *
     * @param activity 上下文
     * @param userInfo 自定义Map
     */
    public void setUserInfo(Activity activity, Map userInfo) {
        // Keeps a reference to the caller's map rather than a copy, so setUserInfoValue and remove
        // later change that same object.
        this.userInfo = userInfo;
        SaveInfo(activity,userInfo);
    }

    /**
     * 设置User信息键值对
     *
     * @param key K,V 中的 Key
     * @param value K,V 中的 Value
     */
    public void setUserInfoValue(Activity activity, String key, Object value) {
        userInfo.put(key, value);
        // Each single-key update rewrites the whole stored entry, and a changed "account" value
        // also changes the stored key.
        SaveInfo(activity,userInfo);
    }

    /**
     * Clears disk and memory together, unlike remove(String), which only touches memory.
     */
    public void removeAllUser(Activity activity) {
        PreferenceStore.clear(activity, "user_info");
        userInfo.clear();
    }


    /**
     * 获取map或cache中的user信息
     *
     * @param activity 上下文
     * @param isShowLog 是否打印log
     */
    public Map<String, Object> getUserInfo(Activity activity, boolean isShowLog) {
        // With no Activity nothing can be read from disk, so only the in-memory pairs are
        // returned, possibly none.
        if (activity == null) {
            return userInfo;
        }
        try{
            // Disk is consulted only when memory is empty; once any pair is present, the stored
            // file is not reread even if it has changed.
            if (userInfo.isEmpty()) {
                try {
                    Map allContent;
                    synchronized (PreferenceStore.class) {
                        SharedPreferences pref = activity.getSharedPreferences(
                                "user_info",
                                Context.MODE_PRIVATE
                        );
                        allContent = pref.getAll();
                    }
                    if (isShowLog) {
                        NeoLog.d("getUserInfo", "allContent.size：", String.valueOf(allContent.size()));
                    }
                    // Each stored value is parsed as JSON and its fields are merged into userInfo
                    // as strings via getString; a non-JSON value throws into the inner catch,
                    // keeping whatever pairs were merged before it.
                    for (Map.Entry entry : (Set<Map.Entry>) allContent.entrySet()) {
                        JSONObject json = new JSONObject(entry.getValue().toString());
                        Iterator iterator = json.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String value = json.getString(key);
                            userInfo.put(key, value);
                        }
                        if (isShowLog) {
                            NeoLog.d("getUserInfo", "allContent.size userInfo：", userInfo.toString());
                        }

                        // Returns after the first entry, so if the file holds several, only one,
                        // in the preferences map's iteration order, is loaded.
                        return userInfo;
                    }
                } catch (Exception e) {
                    if (isShowLog) {
                        NeoLog.e("getUserInfo", "checkAccountInfo Exception:", e);
                    }
                    e.printStackTrace();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return userInfo;
    }

    public Map<String, Object> getAccountMap(){
        if (accountMap != null){
            return accountMap;
        }else {
            return null;
        }
    }

    /**
     * Only the in-memory map changes; the user_info file keeps the key until setUserInfo or
     * setUserInfoValue writes over it or removeAllUser clears it.
     */
    public void remove(String key) {
        userInfo.remove(key);
    }


    /**
     * 获取用户账户
     *
     * @return String
     */
    public String getAccount() {
        return getAccount(true);
    }

    /**
     * 获取用户账户,可控制是否显示日志
     *
     * @param  isShowLog 是否显示日志
     * @return String
     */
    public String getAccount(boolean isShowLog) {
        try{
            // Without a context from NeoManager an empty string is returned, and even the
            // in-memory pairs are not checked.
            if (NeoManager.getInstance().getContext() != null){
                // Reads through getUserInfo, so the account comes from memory or, if memory is
                // empty, from the stored entry; a missing key gives null, and a non-String value
                // makes the cast throw, which the catch turns into an empty string.
                Map<String, Object> map = getUserInfo(NeoManager.getInstance().getContext(),isShowLog);
                return (String)map.get("account");
            }else {
                return "";
            }

        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Records a remembered login under the given time; a null time becomes the key "null", which
     * later Long.valueOf calls on this file cannot parse.
     */
    public void setAccountInfo(Activity activity, String account, String password, Long time){
        checkAccountInfo(activity,account,password,time);
    }

    /**
     * Removes every account_info entry whose JSON account equals the given name, committing each
     * removal at once; a non-numeric key or a value without an account field throws, is logged,
     * and ends the pass, leaving later entries untouched.
     */
    public void deletAccountInfo(Activity activity,String account) {
        try{
            Map allContent;
            synchronized(PreferenceStore.class) {
                SharedPreferences pref = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = pref.getAll();
            }

            NeoLog.i("deletAccountInfo","allContent.account：",account);

            for (Object o : allContent.entrySet()) {
                Map.Entry entry = (Map.Entry) o;

                long logTime = Long.valueOf((String) entry.getKey());
                NeoLog.i("deletAccountInfo","deletsPreferences logTime:"+logTime,"");

                JSONObject json = new JSONObject(entry.getValue().toString());
                String userName = json.getString("account");
                NeoLog.i("deletAccountInfo","deletsPreferences userName:"+userName,"");

                if (userName.equals(account)) {
                    NeoLog.i("deletAccountInfo","deletsPreferences account!","");
                    String logKey = logTime + "";
                    synchronized(PreferenceStore.class) {
                        SharedPreferences.Editor editor = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE).edit();
                        editor.remove(logKey);
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            NeoLog.e("deletAccountInfo", "checkAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }

    //验证当前要保存到sp的用户名是否已经存在，若已存在则更新
    private void checkAccountInfo(Activity activity, String userAccount, String userPwd, Long thisLogTime){

        try {
            Map allContent;
            synchronized(PreferenceStore.class) {
                SharedPreferences pref = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = pref.getAll();
            }

            NeoLog.d("checkAccountInfo", "allContent.size：", String.valueOf(allContent.size()));

            // Starts at the current time so any smaller stored key replaces it; with an empty file
            // it stays at now and is unused, because the size check after the write cannot pass.
            long smallTime = System.currentTimeMillis(); //遍历的最小值

            for (Object o : allContent.entrySet()) {
                Map.Entry entry = (Map.Entry) o;

                // Keys are parsed as decimal times; a non-numeric key throws into the catch, which
                // abandons the save before the new entry is written.
                long logTime = Long.valueOf((String) entry.getKey());

                if (logTime < smallTime) {   //取最小时间
                    smallTime = logTime;
                }

                JSONObject json = new JSONObject(entry.getValue().toString());
                String userName = json.getString("account");

                 // An entry for the same account is removed so the account is stored once under
                 // its new time; smallTime has already taken this entry's time into account.
                 if (userName.equals(userAccount)) {

                     NeoLog.d("checkAccountInfo", "userName:", userName);

                     String logKey = logTime + "";
                     synchronized(PreferenceStore.class) {
                         SharedPreferences.Editor editor = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE).edit();
                         editor.remove(logKey);
                         editor.commit();
                     }
                }
                NeoLog.d("checkAccountInfo", "logTime：" + logTime + " , smallTime:" + smallTime,"");
            }

            // The new login is written only after old duplicates are gone, keyed by thisLogTime in
            // decimal, with getMsg's JSON of account and password as the value.
            PreferenceStore.putString(activity, "account_info", thisLogTime+"", getMsg(userAccount, userPwd));

            Map userLogData;
            synchronized(PreferenceStore.class) {
                SharedPreferences pref = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                userLogData = pref.getAll();
            }

            // The re-read count includes the new entry and excludes removed duplicates, and at
            // most one entry is trimmed per save. Example: keys 100 to 500 for five other accounts
            // plus a new one at 600 give six, so "100" is dropped; if the new login replaced the
            // account stored at 100, the count stays five and nothing is trimmed.
            if (userLogData.size() > 5) {

                NeoLog.d("checkAccountInfo", "allContent.size()6:", String.valueOf(smallTime));

                String logKey = smallTime + "";
                synchronized(PreferenceStore.class) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE).edit();
                    editor.remove(logKey);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            NeoLog.e("checkAccountInfo", "checkAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }


    /**
     * Calls back once per stored entry with its time key and raw JSON string, in the preferences
     * map's order, or once with two empty strings when the file is empty; on an exception the
     * error is logged, and some entries may already have been delivered.
     */
    public void getAccountInfo(Activity activity, LVCallback callback){
        try {
            Map allContent;
            synchronized(PreferenceStore.class) {
                SharedPreferences pref = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = pref.getAll();
            }

            NeoLog.d("getAccountInfo", "allContent.size：", String.valueOf(allContent.size()));
            if (allContent.size() == 0){
                callback.call("","");
            }else {
                for (Object o : allContent.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;

                    NeoLog.d("getAccountInfo","logTime："+ entry.getKey() ,"");

                    callback.call(entry.getKey(),entry.getValue());
                }
            }
        } catch (Exception e) {
            NeoLog.e("getAccountInfo", "getAccountInfo Exception:", e);
        }
    }



    /**
     * Replaces the whole file with a single entry whose key is the account name and whose value is
     * the password string itself, unlike the time-keyed JSON layout the other account_info methods
     * read.
     */
    public void setAccountInfo(Activity activity, String userAccount, String userPwd) {
        try {
            PreferenceStore.clear(activity, "account_info");
            PreferenceStore.putString(activity, "account_info", userAccount, userPwd);

             NeoLog.i("setAccountInfo", "setAccountInfo end:", userAccount);

        } catch (Exception e){
            NeoLog.w("setAccountInfo", "setAccountInfo Exception:", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Erases every remembered login; user_info, userInfo and accountMap are left as they are.
     */
    public void deletAccountInfo(Activity activity) {
        try{

            PreferenceStore.clear(activity, "account_info");

            NeoLog.i("deletAccountInfo", "deletAccountInfo end:", "");
        } catch (Exception e){
            NeoLog.e("deletAccountInfo", "deletAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }

    /**
     * Keys and values go through string concatenation, so null becomes "null" and other objects
     * their toString, which is why getUserInfo reads back only strings.
     */
    private String getMsg(Map map){
        JSONObject json = new JSONObject();
        try {
            for (Object o : map.keySet()) {
                json.put(o+"", map.get(o)+"");
            }
            NeoLog.i("getMsg", "map to Json end:", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Builds the JSON stored as each account_info value; the readers look it up by the "account"
     * and "password" field names.
     */
    private String getMsg(String account, String pwd){
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Adds each stored account name to the caller's list and returns that same list, or returns
     * null if any entry fails to parse; queryString must not be null.
     */
    public ArrayList<String> getAccountInfo(Activity activity, ArrayList<String> queryString){
        try {
            if (accountMap == null){
                accountMap = new HashMap<>();
            }
            Map allContent;
            synchronized(PreferenceStore.class) {
                SharedPreferences pref = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = pref.getAll();
            }

            NeoLog.d("getAccountInfo", "allContent.size："+allContent.size(),"");

            // Only an entry newer than every earlier one moves to the front, and the rest are
            // appended in map order. With keys 9, 3, 5 for accounts a, b, c the list becomes [a,
            // b, c]; with keys 3, 5, 1 it becomes [a], then [b, a], then [b, a, c]. Names already
            // in the caller's list end up after the newest.
            long bigTime = 0;

            // 最近登录的账户排在列表最前
            for (Object o : allContent.entrySet()) {
                Map.Entry entry = (Map.Entry) o;

                NeoLog.d("getAccountInfo","logTime："+ entry.getKey() ,"");

                long logTime = Long.valueOf((String) entry.getKey());
                JSONObject json = new JSONObject(entry.getValue().toString());

                String userName = json.getString("account");
                String userPW = json.getString("password");

                if (logTime > bigTime){
                    if (queryString.size() != 0){
                        queryString.add(0,userName);
                    }else {
                        queryString.add(userName);
                    }
                    bigTime = logTime;
                }else {
                    queryString.add(userName);
                    NeoLog.d("getAccountInfo", queryString.toString(),"");
                }
                // A name stored under several times keeps the password from whichever entry the
                // loop reaches last.
                accountMap.put(userName,userPW);

                NeoLog.d("getAccountInfo", "logTime：" + logTime + " , bigTime:" + bigTime,"");
            }

            NeoLog.d("getAccountInfo","bigTime:"+bigTime ,"");

            NeoLog.d("getAccountInfo", "getAccountInfo msg:","");

            return queryString;
        } catch (Exception e) {
            NeoLog.e("getAccountInfo", "getAccountInfo Exception:", e);
        }

        return null;
    }

}
