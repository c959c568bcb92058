/*
 * canProcess decides whether a handler takes a message, and process then handles it with the
 * services.
 */
package me.rallera.webChat.core.handler;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;

public interface MessageHandler {
    boolean canProcess(WebChatMessageBO weixinMsg);

    void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO weixinMsg);
}
