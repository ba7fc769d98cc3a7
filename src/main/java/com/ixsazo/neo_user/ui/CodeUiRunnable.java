package com.ixsazo.neo_user.ui;

/**
 * A code was sent: the "get code" button counts down the given seconds before it can send again.
 */
public class CodeUiRunnable implements Runnable {
    private final BaseBindAndAct act;
    private final Integer seconds;

    public CodeUiRunnable(BaseBindAndAct act, Integer seconds) {
        this.act = act;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (seconds != null) {
            act.countDownCodeView.startCountDown(seconds);
        }
    }
}
