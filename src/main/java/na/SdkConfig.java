package na;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches of the SDK: gameVersion, isTest and switches come from the SDK start, the rest from the
 * server's reply to CommonManager.callCommon.
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public String gameVersion = "";
    public boolean isTest;
    public Map<String, String> switches = new HashMap<>();

    /** The publisher's own pay channel (the pay dialog's Pix row) and its discount in percent. */
    public boolean paymentsEnabled;
    public String paymentWallBuff = "";
    public boolean googleEnabled;
    public boolean rechargeOpen;
    /** NEO Pay's extra coins in percent, before and now. */
    public int oldCoinBuff;
    public int newCoinBuff;
    public String neoCoinSwitch = "";
    /** The pay dialog's mode: 1 shows discounted prices beside the struck-through regular one. */
    public int discountType;
    public String questionnaireLevel = "-1";
    public int guideSwitch;

    public static SdkConfig getInstance() {
        return instance;
    }

    public void setNeoCoinSwitch(String neoCoinSwitch) {
        this.neoCoinSwitch = neoCoinSwitch;
    }

    public boolean isNeoCoinsEnabled() {
        return "1".equals(neoCoinSwitch);
    }

    public boolean isRechargeEnabled() {
        return rechargeOpen;
    }
}
