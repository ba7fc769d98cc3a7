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

    public boolean paymentsEnabled;
    public String paymentWallBuff = "";
    public boolean googleEnabled;
    public boolean rechargeOpen;
    public int oldCoinBuff;
    public int newCoinBuff;
    public String neoCoinSwitch = "";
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
