package com.fenlevo.neosdk.contract.udp;

/**
 * The game's log reporter; UdpMsgUtil forwards every report to it.
 */
public interface UdpInterface {
    void sendMsgNow(String title, String msg, long time);

    void sendWarnMsg(String title, String msg);

    void sendOnlineData();

    void sendOnlineData(String time);

    void sendMsg(String title, String msg);

    void uploadFile();
}
