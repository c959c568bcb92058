/*
 * Sends one user a customer message built from given content, or sends a template message.
 */
package me.rallera.webChat.core;

import me.rallera.webChat.core.pojo.TemplateMessage;
import me.rallera.webChat.core.pojo.WebChatMsgContent;

public interface MessageSendService {
    void sendCustomMessage(String toUser, WebChatMsgContent chatMsgContent);

    void sendTemplateMessage(TemplateMessage message);
}
