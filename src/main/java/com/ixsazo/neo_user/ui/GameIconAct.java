/*
 * Parses a packed string from ResUtil.getGameIconCount into GameAliasData pairs and shows them as
 * selectable icons. With more than three entries they go in a vertical linear list on a rounded
 * white background. With three or fewer they go in a three-column grid spaced by
 * GridSpacingDecoration. An empty parse result calls finish.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

import na.DensityUtils;
import na.GameIconAdapter;
import na.NeoResHelper;

public class GameIconAct extends BaseAct {

    public ArrayList<GameAliasData> gameAliases;
    public GameIconAdapter iconAdapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "neo_uc_act_game_icon"));
        initView();
        RecyclerView recyclerView = findViewById(NeoResHelper.getId(this, "recyclerView"));


        ArrayList<GameAliasData> aliasList = new ArrayList<>();
        String iconStr = ResUtil.getGameIconCount(this);
        // Format is "name:value" segments joined by "|". For example, "a:1|b:2" gives ("a","1")
        // and ("b","2"). Input without "|" yields nothing, and so does "a:1|", because split drops
        // the trailing empty part and leaves one segment. Segments lacking ":" are skipped.
        if (!TextUtils.isEmpty(iconStr) && iconStr.contains("|")) {
            String[] iconArray = iconStr.split("\\|");
            if (iconArray.length > 1) {
                for (int i = 0; i < iconArray.length; i++) {
                    String segment = iconArray[i];
                    if (segment.contains(":")) {
                        // Limit -1 keeps empty parts, so "c:" gives ("c",""), and index 1 always
                        // exists once ":" is present. Any parts after a second ":" are ignored.
                        String[] iconPart = segment.split(":", -1);
                        aliasList.add(new GameAliasData(iconPart[0], iconPart[1]));
                    }
                }
            }

        }
        if (aliasList.size() == 0) {
            finish();
        }

        gameAliases = aliasList;

        // The threshold 3 matches the grid's column count used below.
        if (gameAliases.size() > 3) {
            iconAdapter = new GameIconAdapter(Gravity.CENTER_VERTICAL);
        } else {
            iconAdapter = new GameIconAdapter(Gravity.CENTER_HORIZONTAL);
        }
        if (gameAliases.size() > 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setBackground(NeoResHelper.createRoundBackground(Color.WHITE, Color.WHITE, 0, DensityUtils.dp(this, 16.0F)));
            recyclerView.setAdapter(iconAdapter);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration());
            recyclerView.setAdapter(iconAdapter);
        }
        if (headView != null) {
            headView.setTitle(NeoLanguageData.getInstance().getString("Neo_Change_Icon"));
        }

        iconAdapter.addAll(gameAliases);
        iconAdapter.notifyDataSetChanged();


    }


    /**
     * Gives every grid cell 10 px on the left, top and bottom. The right edge is also 10 px,
     * except in the last column, where it is 0. With spanCount 3, positions 2, 5 and 8 get right
     * 0. The values are raw pixels, not dp.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Must equal the GridLayoutManager span set in onCreate, or the last-column test lands on
         * the wrong cells.
         */
        public int spanCount = 3;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);

            if ((position % spanCount) == spanCount - 1) {
                outRect.right = 0;
            } else {
                outRect.right = 10;
            }
            outRect.left = 10;
            outRect.bottom = 10;
            outRect.top = 10;

        }

    }





}
