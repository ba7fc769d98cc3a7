package na;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.contract.udp.UdpUtil;

/**
 * Logs an error with its context and, when the game set a report channel, reports it there.
 */
public class ErrorReporter {
    public static void report(Exception e, StringBuilder context) {
        String msg = context.append(e.getMessage()).toString();
        NeoLog.e(msg, e);
        if (UdpUtil.udpInterface != null) {
            UdpMsgUtil.sendWarnMsg("error", msg);
        }
    }
}
