/*
 * Matches every message whose msgType is exactly text, with no further check on the message
 * content.
 */
package me.rallera.webChat.core.handler;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.util.StringUtils;

public class TextMessageHandlerAdapter implements MessageHandler {
    @Override
    public boolean canProcess(WebChatMessageBO weixinMsg) {
        if (StringUtils.isEmpty(weixinMsg.getMsgType())) {
            return false;
        }

        // The comparison is case-sensitive, so a msgType of Text falls through to false.
        if ("text".equals(weixinMsg.getMsgType())) {
            return true;
        }
        return false;
    }

    @Override
    public void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO weixinMsg) {
    }
}
