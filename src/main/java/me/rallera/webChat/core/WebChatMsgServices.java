/*
 * Single entry point that hands out the four service facades, dispatches each incoming message
 * through processReceive, and verifies requests from timestamp, nonce and signature.
 */
package me.rallera.webChat.core;

import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;

public interface WebChatMsgServices {

    MessageSendService getMessageSendService();

    MenuMaintainService getMenuMaintainService();

    UserMaintainService getUserMaintainService();

    PopularizeService getPopularizeService();

    /**
     * 处理从微信服务器发来的请求
     *
     * @param message 根据用户的输入，包装的对象，可以根据用户的不同输入，生成不同的响应
     */
    void processReceive(WebChatMessageBO message);

    /**
     * 检查签名
     */
    boolean checkSignature(String timestamp, String nonce, String signature);
}
