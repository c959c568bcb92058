/*
 * Matches QR-scan events: an event message whose event is SCAN, with or without a key, or a
 * subscribe event that carries an event key. An empty msgType or event never matches.
 */
package me.rallera.webChat.core.handler;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.util.StringUtils;

public class EventScanHandlerAdapter implements MessageHandler {
    @Override
    public boolean canProcess(WebChatMessageBO message) {
        if (StringUtils.isEmpty(message.getMsgType())) {
            return false;
        }
        if (StringUtils.isEmpty(message.getEvent())) {
            return false;
        }
        if ("event".equals(message.getMsgType())) {
            if ("SCAN".equals(message.getEvent())) {
                return true;
            } else if ("subscribe".equals(message.getEvent())
                    && !StringUtils.isEmpty(message.getEventKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO message) {

    }
}
