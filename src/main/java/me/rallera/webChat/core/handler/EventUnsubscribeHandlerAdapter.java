/*
 * Matches an event message whose event is unsubscribe, whatever its event key. An empty msgType
 * returns false before the event is read.
 */
package me.rallera.webChat.core.handler;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.util.StringUtils;

public class EventUnsubscribeHandlerAdapter implements MessageHandler {
    @Override
    public boolean canProcess(WebChatMessageBO message) {
        if (StringUtils.isEmpty(message.getMsgType())) {
            return false;
        }
        // Comparisons are case-sensitive, so Unsubscribe or UNSUBSCRIBE do not match.
        if ("event".equals(message.getMsgType()) &&
                !StringUtils.isEmpty(message.getEvent()) &&
                "unsubscribe".equals(message.getEvent())) {
            return true;
        }
        return false;
    }

    @Override
    public void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO message) {

    }
}
