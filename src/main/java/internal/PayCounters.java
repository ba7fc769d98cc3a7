package internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Red-dot counters of the pay and benefit pages (rechargeList, rechargeNeob, benefit, play_iaa).
 */
public class PayCounters {
    public static Map<String, Integer> counters = new HashMap<>();
}
