package com.ixsazo.neo_user.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.fenlevo.neosdk.third.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomIndicatorTest {
    @Test
    public void customIndicatorFollowsTheBannerPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner<String, BannerImageAdapter<String>> banner = new Banner<>(activity);
        banner.setAdapter(new BannerImageAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
            }
        });
        CustomIndicator indicator = new CustomIndicator(activity);
        indicator.getIndicatorConfig().attachToBanner = true;
        banner.mIndicator = indicator;
        banner.initIndicator();

        assertSame(banner, indicator.getParent());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) indicator.getBackground()).getColor());
        assertEquals(3, indicator.getIndicatorConfig().getIndicatorSize());
        banner.setCurrentItem(banner.getCurrentItem() + 1, true);
        assertEquals(1, indicator.getIndicatorConfig().getCurrentPosition());
    }
}
