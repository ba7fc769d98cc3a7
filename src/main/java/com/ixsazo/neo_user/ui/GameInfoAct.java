/*
 * Loads game info on a background thread and fills three sections: the last-played game, the
 * user's game list and a recommendation banner. onCreate binds the views, hides the pay button and
 * runs LoadGameInfoTask. Its callback hides loading, parses the JSON string into GameInfoData, and
 * fills only the sections whose data is non-null. Each filled section becomes visible and its
 * empty placeholder is hidden, so missing data leaves the empty state in place. The static helpers
 * take the activity and write into its public view fields.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsazo.neo_user.adapter.CustomIndicator;
import com.ixsazo.neo_user.data.GameInfoData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.third.banner.Banner;

import java.util.List;

import na.AppExecutors;
import na.BannerAdapter;
import na.BannerClickListener;
import na.GameItemClickListener;
import na.GameListAdapter;
import na.Indicator;
import na.JsonParser;
import na.LastGameClickListener;
import na.LoadGameInfoTask;
import na.MoreClickListener;
import na.NeoResHelper;
import na.DensityUtils;
import na.PayClickListener;
import na.SdkConfig;
import na.StringCallback;
import na.TimeFormatter;

public class GameInfoAct extends BaseAct {

    public ImageView lastGameIcon,gameWebButton;

    public ImageView emptyGameIcon,emptyLastGameIcon;

    public ImageView lastGamePayButton;

    public TextView lastGameName;

    public TextView lastRoleNameText;

    public TextView lastServerText;

    public TextView lastPlayTimeText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "neo_uc_act_game_info"));
        initView();
        lastGameIcon = findViewById(NeoResHelper.getId(this, "iv_last_game"));
        lastGameName = findViewById(NeoResHelper.getId(this, "tv_last_game_name"));
        lastRoleNameText = findViewById(NeoResHelper.getId(this, "tv_last_role_name"));
        lastServerText = findViewById(NeoResHelper.getId(this, "tv_last_server"));
        lastPlayTimeText = findViewById(NeoResHelper.getId(this, "tv_last_game_time"));
        gameWebButton = findViewById(NeoResHelper.getId(this, "iv_game_web"));
        lastGamePayButton = findViewById(NeoResHelper.getId(this, "iv_game_pay"));
        // Hidden by default; only showLastGame can make it visible again.
        lastGamePayButton.setVisibility(View.GONE);

        emptyGameIcon = findViewById(NeoResHelper.getId(this, "empty_cl_game"));
        emptyLastGameIcon = findViewById(NeoResHelper.getId(this, "empty_last_game"));

        if(headView != null){
            headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_GAME_INFO"));
        }
        AppExecutors.getInstance();
        ThreadUtil.runInSubThread(new LoadGameInfoTask(this, new StringCallback<String>() {
            @Override
            public void callback(String data) {
                helper.hideLoading();
                // A null or empty string, or JSON that parses to null, leaves all three sections
                // in their empty state.
                if (!TextUtils.isEmpty(data)) {
                    GameInfoData gameInfoData = JsonParser.getInstance().fromJson(data, GameInfoData.class);
                    if (gameInfoData != null) {
                        GameInfoData.RecentlyListDTO recentlyInfo = gameInfoData.getRecentlyList();
                        if (recentlyInfo != null) {
                            showLastGame(GameInfoAct.this, recentlyInfo);
                        }

                        List<GameInfoData.GameData> list = gameInfoData.getRecentPlayList();
                        if (list != null) {
                            showMyGames(GameInfoAct.this, list);
                        }

                        List<GameInfoData.GameData> recommendList = gameInfoData.getRecommendList();
                        if (recommendList != null) {
                            GameInfoAct activity = GameInfoAct.this;
                            // When isZD is true, the whole recommend block is hidden and the
                            // banner, indicator and More button are never configured.
                            if (NeoData.getInstance().isZD()) {
                                activity.findViewById(NeoResHelper.getId(activity, "rl_recommend")).setVisibility(View.GONE);
                            } else {
                                Banner banner = activity.findViewById(NeoResHelper.getId(activity, "banner"));
                                BannerAdapter bannerAdapter = new BannerAdapter(activity, recommendList);
                                // The banner's indicator is cast to LinearLayout so its background
                                // can be made transparent.
                                LinearLayout indicatorLayout = (LinearLayout) banner.getIndicator();
                                if (indicatorLayout != null) {
                                    indicatorLayout.setBackgroundColor(Color.TRANSPARENT);
                                }
                                Banner configuredBanner = banner
                                        .setAdapter(bannerAdapter)
                                        .addBannerLifecycleObserver(activity);
                                // addBannerLifecycleObserver ties the banner to this activity's
                                // lifecycle.
                                Indicator indicator = new CustomIndicator(activity);
                                // Swap the banner's current indicator for the custom one
                                if (configuredBanner.getIndicator() != null) {
                                    configuredBanner.removeView(configuredBanner.getIndicator().getIndicatorView());
                                }
                                // The config flag and mIndicator must both be set before
                                // initIndicator, which builds from whatever indicator is assigned
                                // at that point.
                                indicator.getIndicatorConfig().attachToBanner = true;
                                configuredBanner.mIndicator = indicator;
                                configuredBanner.initIndicator();
                                BannerClickListener bannerClickListener = new BannerClickListener(activity, bannerAdapter);
                                if (configuredBanner.getAdapter() != null) {
                                    // Banner taps go to BannerClickListener, which receives the
                                    // same adapter that holds recommendList.
                                    configuredBanner.getAdapter().setOnBannerListener(bannerClickListener);
                                }
                                // The More button is wired only in the non-isZD branch.
                                activity.findViewById(NeoResHelper.getId(activity, "btn_more")).setOnClickListener(new MoreClickListener(activity));
                            }
                        }
                    }
                }
            }
        }));
        helper.showLoading();
    }

    /**
     * A public constant of 0; nothing in this class reads it.
     */
    public static final int NO_INDEX = 0;

    /**
     * Fills the last-game card with the game name, role name, server name, a TimeFormatter
     * rendering of the last login time and an icon loaded by Glide from its URL. The card is then
     * shown, its placeholder hidden, and the web button wired.
     */
    public static void showLastGame(GameInfoAct activity, GameInfoData.RecentlyListDTO lastGame) {
        activity.lastGameName.setText(lastGame.getGameName());
        activity.lastRoleNameText.setText(lastGame.getRoleName());
        activity.lastServerText.setText(lastGame.getServerName());
        activity.lastPlayTimeText.setText(TimeFormatter.format(activity,lastGame.getLastLoginTime()));
        Glide.with(activity).load(lastGame.getIconUrl()).into(activity.lastGameIcon);
        ConstraintLayout clLast = activity.findViewById(NeoResHelper.getId(activity, "cl_last"));
        // "#fff7f9f9" is ARGB with full alpha, the same color as "#f7f9f9" used for the games
        // card.
        clLast.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#fff7f9f9"), Color.WHITE, 0, DensityUtils.dp(activity, 8.0F)));
        clLast.setVisibility(View.VISIBLE);
        activity.emptyLastGameIcon.setVisibility(View.GONE);
        activity.gameWebButton.setOnClickListener(new LastGameClickListener(activity, lastGame));
        try {
            // The pay button appears for the exact neocoins recharge URI only if coins are
            // enabled, and for any other URI only if recharge is enabled. A null URL throws on
            // equals; that exception is swallowed, so the button stays hidden.
            if (lastGame.getLastRechargeUrl().equals("neosdk://neocoins//recharge")){
                if (SdkConfig.getInstance().isNeoCoinsEnabled()){
                    activity.lastGamePayButton.setVisibility(View.VISIBLE);
                }
            }else{
                if (SdkConfig.getInstance().isRechargeEnabled()){
                    activity.lastGamePayButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }

        // The click listener is attached whether or not the button was made visible.
        activity.lastGamePayButton.setOnClickListener(new PayClickListener(activity, lastGame));
    }

    /**
     * Builds a new adapter and layout manager for the game list on each call. Only null was
     * filtered by the caller, so an empty list still reveals the section and hides the
     * placeholder. Item clicks go to GameItemClickListener with this adapter.
     */
    public static void showMyGames(GameInfoAct activity, List<GameInfoData.GameData> gameData) {
        RecyclerView recyclerView = activity.findViewById(NeoResHelper.getId(activity, "rv_my_game"));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        GameListAdapter gameListAdapter = new GameListAdapter();

        recyclerView.setAdapter(gameListAdapter);
        gameListAdapter.addAll(gameData);
        View clGames = activity.findViewById(NeoResHelper.getId(activity, "cl_my_game"));
        clGames.setVisibility(View.VISIBLE);
        activity.emptyGameIcon.setVisibility(View.GONE);
        clGames.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#f7f9f9"), Color.WHITE, 0, DensityUtils.dp(activity, 8.0F)));

        gameListAdapter.setOnItemClickListener(new GameItemClickListener(activity, gameListAdapter));

    }


}
