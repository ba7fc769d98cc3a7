package com.fenlevo.neosdk.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.InputStream;

/**
 * Resources of the app's package looked up by name, and images from assets ("fenlevo/img/x" is the
 * asset fenlevo/img/x.png).
 */
public class ResUtil {
    private final Context context;

    private ResUtil(Context context) {
        this.context = context;
    }

    public static ResUtil getInstance(Context context) {
        return new ResUtil(context);
    }

    public int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public int getViewId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getColor(Context context, String name) {
        return ContextCompat.getColor(context, getInstance(context).getIdentifier(name, "color"));
    }

    public static Bitmap getBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            NeoLog.e("getBitmap", assetPath, e);
            return null;
        }
    }

    public static BitmapDrawable getBitmapDrawable(Context context, String assetPath) {
        Bitmap bitmap = getBitmap(context, assetPath);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The app's launcher icons as "alias:name|alias:name" (each alias an activity-alias of the
     * app), from the meta-data "neo_game_icon" of the app's manifest; null when the app sets none.
     */
    public static String getGameIconCount(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("neo_game_icon");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
