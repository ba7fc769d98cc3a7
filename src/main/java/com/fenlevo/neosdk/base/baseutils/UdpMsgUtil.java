/*
 * Provides static helpers that report SDK failures and events through the shared
 * UdpUtil.udpInterface, which must already be set, because every method reads it. The failure
 * helpers send a fixed title with a "code:msg" body stamped with NeoUtils.getTimestamp(), and most
 * of them also log first through NeoLog. The remaining methods pass their arguments straight
 * through to the same interface.
 */
package com.fenlevo.neosdk.base.baseutils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.contract.udp.UdpUtil;

/**
 * UDP日志上报工具
 */
public class UdpMsgUtil {
    //绑定失败
    public static void bindError(int errorCode,String msg){
        NeoLog.d("call the method====>bindError:"+errorCode+":"+msg);
        // For errorCode 1002 and msg "timeout", this sends title "bindError" with the body
        // "1002:timeout" at the current timestamp.
        UdpUtil.udpInterface.sendMsgNow("bindError",errorCode+":"+msg, NeoUtils.getTimestamp());
    }

    //注册失败
    public static void regFail(int code, String msg){
        NeoLog.d("call the method====>regFail:"+code+":"+msg);
        UdpUtil.udpInterface.sendMsgNow("regFail",code+":"+msg, NeoUtils.getTimestamp());
    }
    //登录失败
    public static void loginFail(int code, String msg){
        NeoLog.d("call the method====>loginFail:"+code+":"+msg);
        // The title sent here is "LoginFail" with a capital L, unlike the method name.
        UdpUtil.udpInterface.sendMsgNow("LoginFail",code+":"+msg, NeoUtils.getTimestamp());
    }
   //闪电登录失败
    public static void fastLoginFail(int code, String msg){
        NeoLog.d("call the method====>fastLoginFail:"+code+":"+msg);
        UdpUtil.udpInterface.sendMsgNow("fastLoginFail",code+":"+msg, NeoUtils.getTimestamp());
    }

    //创建订单失败
    public static void createOrderError(int code, String msg){
        // Unlike the other failure helpers, this one writes no NeoLog line before sending.
        UdpUtil.udpInterface.sendMsgNow("createOrderError",code+":"+msg, NeoUtils.getTimestamp());
    }

    //获取支付渠道failed
    public static void paway(String msg){
        NeoLog.d("call the method====>payWay:"+msg);
        UdpUtil.udpInterface.sendMsgNow("payWay",msg, NeoUtils.getTimestamp());
    }


    //初始化失败
    public static void initFail(int flag,String msg,long times){
        // Sends the message without a code prefix and uses the time supplied by the caller instead
        // of the current timestamp.
        UdpUtil.udpInterface.sendMsgNow("initFail",msg,times);
    }


    /**
     * Goes to the interface's warning channel rather than sendMsgNow.
     */
    public static void sendWarnMsg(String title,String msg){
        UdpUtil.udpInterface.sendWarnMsg(title,msg);
    }

    public static void sendMsgNow(String title,String msg,long times){
        UdpUtil.udpInterface.sendMsgNow(title,msg,times);
    }

    public static void sendOnlineData() {
        UdpUtil.udpInterface.sendOnlineData();
    }

    public static void sendOnlineData(String time) {
        UdpUtil.udpInterface.sendOnlineData(time);
    }

    public static void sendMsg(String title,String msg){
        UdpUtil.udpInterface.sendMsg(title, msg);
    }
    public static void uploadFile(){
        UdpUtil.udpInterface.uploadFile();
    }
}
