package me.rallera.webChat.core.handler;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.util.StringUtils;

/**
 * Matches only "event" messages whose event is "CLICK" and that carry an event key. A message
 * with an empty msgType or event never matches.
 */
public class EventMenuClickHandlerAdapter implements MessageHandler {
    @Override
    public boolean canProcess(WebChatMessageBO message) {
        if (StringUtils.isEmpty(message.getMsgType())) {
            return false;
        }
        if (StringUtils.isEmpty(message.getEvent())) {
            return false;
        }
        if ("event".equals(message.getMsgType()) &&
                "CLICK".equals(message.getEvent()) &&
                !StringUtils.isEmpty(message.getEventKey())) {
            return true;
        }
        return false;
    }

    /**
     * Empty body. Once this handler matches, dispatch stops and no other handler sees the click.
     */
    @Override
    public void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO message) {

    }
}
