package com.eldevan.BDPush;

/**
 * 推送注册报文的 3DES 加解密，与 com.eldevan.common.des.Des3 相同（encode/decode 由其继承）
 */
public class Des3 extends com.eldevan.common.des.Des3 {
}
