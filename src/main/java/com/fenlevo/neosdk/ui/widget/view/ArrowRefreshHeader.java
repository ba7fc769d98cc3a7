/*
 * Pull-to-refresh header that tracks a drag by setting an inner container's height and shows
 * twelve dots that circle while a refresh runs. The container's layout height is the visible
 * height, shared by every path. onMove grows or shrinks it and switches between states 0 and 1
 * around mMeasuredHeight. onRelease either enters state 2 and settles at that height, or collapses
 * to 0. refreshComplete enters state 3, collapses after 200 ms, then returns to state 0 after
 * another 500 ms.
 */
package com.fenlevo.neosdk.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fenlevo.neosdk.ui.widget.interfaces.IRefreshHeader;
import com.fenlevo.neosdk.ui.widget.util.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import resource.NeoResHelper;

public class  ArrowRefreshHeader extends LinearLayout implements IRefreshHeader {
    private static final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;

    // 0 normal, 1 release to refresh, 2 refreshing, 3 done
    private int mState = 0;
    /**
     * Used only to post the delayed collapse and final state change after a refresh completes.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Height measured once in initView; it is both the pull distance that arms a refresh and the
     * height held while refreshing.
     */
    public int mMeasuredHeight;
    private int hintColor;

    /**
     * The dots are positioned on a circle through ConstraintLayout circleAngle, which showNext
     * advances.
     */
    private ArrayList<ImageView> dotViews;

    private MyHandler myHandler;

    /**
     * Holds the header through a weak reference so queued ticks do not keep it reachable; message
     * 0 advances the spinner one step, and is ignored once the header is gone.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<ArrowRefreshHeader> weakReference;
        public MyHandler(ArrowRefreshHeader headerView){
            super();
            weakReference = new WeakReference<ArrowRefreshHeader>(headerView);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            ArrowRefreshHeader headerView = weakReference.get();
            if (headerView != null && msg.what == 0) {
                headerView.showNext();
            }
        }
    }

    public ArrowRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setArrowImageView(int resid) {
    }

    private void initView() {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        mContainer = (LinearLayout) inflater
                .inflate(NeoResHelper.getLayoutId(getContext(),"neo_layout_recyclerview_refresh_header"), null);

        // The container starts at height 0, so the header is hidden until dragged.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        ImageView center = findViewById(NeoResHelper.getId(getContext(),"loading_center"));
        dotViews = new ArrayList<>();
        // Looks up loading_dot1 through loading_dot12, giving twelve dots.
        for (int i=1;i<13;i++){
            ImageView dotImageView = (ImageView) findViewById(NeoResHelper.getId(getContext(),"loading_dot" + i));
            dotImageView.setImageResource(NeoResHelper.getInstance().getResourceId(getContext(), "neo_white_dot", "drawable"));
            dotViews.add(dotImageView);
        }
        center.setImageBitmap(NeoResHelper.getBitmap(getContext(), "fenlevo/img/icon_neo_white_loading"));
        myHandler = new MyHandler(this);

        // The resulting height becomes the refresh threshold.
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
        hintColor = android.R.color.darker_gray;
    }

    public void setViewBackgroundColor(int resId) {
        this.setBackgroundColor(ContextCompat.getColor(getContext(), resId));
    }

    // Rotates every dot 30 degrees around the center and schedules the next step
    private void showNext(){
        for(int i=0;i<dotViews.size();i++){
            ImageView view = dotViews.get(i);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // Each tick adds 30 degrees, so twelve ticks make a full turn; 330 becomes (330 + 30)
            // % 360 = 0.
            params.circleAngle = (params.circleAngle + 30)%360;
            view.setLayoutParams(params);
        }
        // Re-posting from inside the tick keeps the spin going every 200 ms until setState(3)
        // removes the queued messages.
        myHandler.sendEmptyMessageDelayed(0, 200);
    }

    public void setState(int state) {
        // Ignoring a repeat of the current state stops the many onPrepare calls during one drag
        // from restarting animations or posting duplicate ticks.
        if (state == mState) return ;
        // Entering state 2 animates to the measured height and starts the tick loop; entering
        // state 3 cancels pending ticks.
        if (state == 2) {
            smoothScrollTo(mMeasuredHeight);
        }

        if (state == 2) {
            if(myHandler != null) {
                myHandler.sendEmptyMessageDelayed(0, 200);
            }
        } else if (state == 3) {
            if(myHandler != null) {
                myHandler.removeCallbacksAndMessages(null);
            }
        }

        mState = state;
    }

    public int getState() {
        return mState;
    }

    @Override
    public void onMove(float deltaY, float maxScrollOffset) {
        int mTop = getTop();
        // Pulling down while the header's top is at 0 grows the height. Pushing up while some
        // height is visible lays the header out at top 0 and shrinks it by the negative delta. Any
        // other move leaves the height as is.
        if (!(deltaY > 0f) || mTop != 0) {
            if (!(deltaY < 0f) || getVisibleHeight() <= 0) {
            } else {
                this.layout(getLeft(), 0, getRight(), getHeight());
                setVisibleHeight(getVisibleHeight() + (int) (deltaY));
            }
        } else {
            int offset = getVisibleHeight() + (int) (deltaY);
            setVisibleHeight(offset);
        }

        // Only before a refresh starts: with a measured height of 120, a visible 150 arms the
        // refresh (state 1), and dropping back to 100 disarms it (state 0).
        if (mState <= 1) { // 未处于刷新状态
            if (getVisibleHeight() > mMeasuredHeight) {
                onPrepare();
            } else {
                onReset();
            }
        }

    }

    @Override
    public void onPrepare() {
        setState(1);
    }

    @Override
    public void onRefreshing() {
        setState(2);
    }

    @Override
    public boolean onRelease() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();

        // A release past the threshold from state 0 or 1 starts the refresh and reports true to
        // the caller.
        if (getVisibleHeight() > mMeasuredHeight && mState < 2) {
            setState(2);
            isOnRefresh = true;
        }
        // refreshing and header pulled beyond its measured height: shrink back
        if (mState == 2 && height > mMeasuredHeight) {
            smoothScrollTo(mMeasuredHeight);
        }

        // Without a refresh the header collapses fully; during one it settles back to the measured
        // height.
        if (mState != 2) {
            smoothScrollTo(0);
        }

        if (mState == 2) {
            smoothScrollTo(mMeasuredHeight);
        }
        return isOnRefresh;
    }

    private void smoothScrollTo(int destHeight) {
        // Animates from the current visible height; each frame writes the value through
        // setVisibleHeight.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void onReset() {
        setState(0);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleWidth() {
        return 0;
    }

    @Override
    public int getVisibleHeight() {
        // Reads the container's layout height, not this view's own height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        return lp.height;
    }

    @Override
    public void refreshComplete() {
        setState(3);
        // After a 200 ms pause in state 3, reset collapses the header over 300 ms and posts state
        // 0 at 500 ms, after the collapse has ended.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    public void reset() {
        smoothScrollTo(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 500);
    }

    /**
     * 设置刷新界面的提示文字颜色
     */
    public void setHintTextColor(int color) {
        hintColor = color;
    }

    public void setVisibleHeight(int height) {
        // Clamps at zero: a visible 10 moved by -25 would give -15 and becomes 0.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public int getType() {
        return 0;
    }
}
