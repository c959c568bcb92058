/*
 * Matches plain follow events: an event message whose event is subscribe and whose event key is
 * empty.
 */
package me.rallera.webChat.core.handler;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.util.StringUtils;

public class EventSubscribeHandlerAdapter implements MessageHandler {
    @Override
    public boolean canProcess(WebChatMessageBO message) {
        if (StringUtils.isEmpty(message.getMsgType())) {
            return false;
        }
        if (StringUtils.isEmpty(message.getEvent())) {
            return false;
        }
        if ("event".equals(message.getMsgType()) &&
                "subscribe".equals(message.getEvent()) &&
                StringUtils.isEmpty(message.getEventKey())) {
            return true;
        }
        return false;
    }

    @Override
    public void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO message) {

    }
}
