package com.fenlevo.neosdk.contract.udp;

/**
 * Holds the reporter that the game hands in.
 */
public class UdpUtil {
    public static UdpInterface udpInterface;
}
