/*
 * Provides a lazily created singleton whose instance methods pass Play Asset Delivery work
 * straight to the PadAssetManager singleton. That work covers fetching, cancelling, state queries,
 * listener registration, cellular-download confirmation, location and path lookup, and pack
 * removal, with arguments forwarded unchanged and any result returned as is. The static testPad
 * method queries a single pack's state directly through the Play asset pack manager and handles
 * the result in an asynchronous callback. Instance methods hold no state of their own, so all
 * download state lives in PadAssetManager.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.fenlevo.neosdk.base.pad.callback.PadStateCallback;
import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import internal.PadAssetManager;

/**
 * 游戏包开放内容
 */
public class NeoAdvancedSDK {
    /**
     * Stays null until the first getInstance call creates the instance, and is never reset
     * afterwards.
     */
    private static NeoAdvancedSDK neoAdvancedSDK = null;
    private NeoAdvancedSDK(){

    }
    /**
     * The first call creates the instance and every later call returns that same object; creation
     * does no locking.
     */
    public static NeoAdvancedSDK getInstance(){
        if(neoAdvancedSDK==null){
            neoAdvancedSDK = new NeoAdvancedSDK();
        }
        return neoAdvancedSDK;
    }


    /*
       * 查询pack状态（测试用）
*/
    public static void testPad(Context context,final String packName){
        // Builds a one-element list so the manager reports only this pack; the result arrives
        // later in onComplete, not in this method.
        AssetPackManagerFactory.getInstance(context)
                .getPackStates(Collections.singletonList(packName))
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        try {
                            // getResult throws RuntimeExecutionException when the task failed, and
                            // the catch below logs that exception's message under the
                            // "MainActivity" tag.
                            AssetPackStates assetPackStates = task.getResult();
                            AssetPackState assetPackState = assetPackStates.packStates().get(packName);
                            assetPackState.status();
                            assetPackState.errorCode();
                            assetPackState.totalBytesToDownload();
                            assetPackState.bytesDownloaded();
                            assetPackState.transferProgressPercentage();
                        } catch (RuntimeExecutionException rs){
                            Log.d("MainActivity", rs.getMessage());
                        }
                    }
                });
    }

    /*
       * 下载模块
*/
    public void fetch(final Context context, final List<String> assetPacks){
        // Passes the context and the whole pack list to PadAssetManager, so any checks on an empty
        // or null list happen there.
        PadAssetManager.getInstance().fetch(context,assetPacks);
    }

    public void crash(final Context context){
        // Always throws, whatever context is passed, so any caller of this method ends with an
        // uncaught RuntimeException unless it catches one.
        throw new RuntimeException("Test Crash");
    }
    /*
       * 返回正在下载或者已经完成的内容
*/
    public void registerListener(final Context context, final PadStateUpdatedListener listener){
        // Registration is handled entirely by PadAssetManager; this class keeps no reference to
        // the listener.
        PadAssetManager.getInstance().registerListener(context,listener);
    }

    /*
       * 取消下载
*/
    public void cancel(final Context context, final List<String> assetPacks){
        PadAssetManager.getInstance().cancel(context,assetPacks);
    }

    /*
       * 移动网络下载确认
*/
    public void showCellularDataConfirmation(final Activity activity, final PadWIFICallback callback){
        // Takes an Activity rather than a plain Context and hands it on unchanged together with
        // the callback.
        PadAssetManager.getInstance().showCellularDataConfirmation(activity,callback);
    }

    /*
       * 获取pack状态
*/
    public void getAssetPackState(final Context context, final List<String> assetPacks, final PadStateCallback callback){
        PadAssetManager.getInstance().getAssetPackState(context,assetPacks,callback);
    }

    /*
       * 获取pack位置
*/
    public Map<String, AssetPackLocation> getPackLocations(final Activity activity){
        // Returns the map exactly as PadAssetManager builds it, so its keys and null handling
        // follow that class.
        return PadAssetManager.getInstance().getPackLocations(activity);
    }

    /*
       * 获取到绝对地址
*/
    public String getAbsoluteAssetPath(final Context context,String assetPack,String assetName){
        // Pack name and asset name are forwarded as given, and the resulting path string comes
        // back unchanged.
        return PadAssetManager.getInstance().getAbsoluteAssetPath(context,assetPack,assetName);
    }
    /*
       * 删除
*/
    public void removePack(final Activity activity, String assetPackName){
        PadAssetManager.getInstance().removePack(activity,assetPackName);
    }

    public void test(final Context context, final Map data) {
    }
}
