/*
 * Turns a WebChatMsgContent into a text, image or news customer message and hands it to
 * WebChatMsgServe, while template messages are copied field by field into a TemplateMessageVO.
 * Sending an image may first download it from its URL and upload it to obtain a media id. That id
 * and the upload time are written back onto the caller's content object, so later sends can reuse
 * them.
 */
package me.rallera.webChat.core.impl;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import me.rallera.webChat.core.MessageSendService;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServe;
import me.rallera.webChat.core.impl.webserve.model.AbstractMessage;
import me.rallera.webChat.core.impl.webserve.model.ArticleMessage;
import me.rallera.webChat.core.impl.webserve.model.ArticleMessageContent;
import me.rallera.webChat.core.impl.webserve.model.ArticleMessageWrapper;
import me.rallera.webChat.core.impl.webserve.model.ImageMessage;
import me.rallera.webChat.core.impl.webserve.model.ImageMessageContent;
import me.rallera.webChat.core.impl.webserve.model.ResourceUploadInfo;
import me.rallera.webChat.core.impl.webserve.model.TemplateMessageVO;
import me.rallera.webChat.core.impl.webserve.model.TextMessage;
import me.rallera.webChat.core.impl.webserve.model.TextMessageContent;
import me.rallera.webChat.core.pojo.TemplateMessage;
import me.rallera.webChat.core.pojo.WebChatMsgContent;
import me.rallera.webChat.exception.BusinessRuntimeException;
import me.rallera.webChat.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageSendServiceImpl implements MessageSendService {
    private static final Logger LOG = LoggerFactory.getLogger(MessageSendServiceImpl.class);

    private WebChatMsgServe msgServe;

    public MessageSendServiceImpl(WebChatMsgServe msgServe) {
        this.msgServe = msgServe;
    }

    @Override
    public void sendCustomMessage(String toUser, WebChatMsgContent chatMsgContent) {
        // Returns without sending anything when the recipient is empty, the content object is null
        // or its content string is empty; for images that string is the image URL.
        if (StringUtils.isEmpty(toUser) ||
                chatMsgContent == null ||
                StringUtils.isEmpty(chatMsgContent.getContent())) {
            return;
        }
        AbstractMessage message = null;
        switch (chatMsgContent.getContentType()) {
            case TEXT:
                message = prepareTextCustomerMessage(toUser, chatMsgContent);
                break;
            case IMAGE:
                message = prepareImageCustomerMessage(toUser, chatMsgContent);
                break;
            case NEWS:
                message = prepareNewsCustomerMessage(toUser, chatMsgContent);
                break;
            // Any other content type leaves message null, so nothing is sent.
            default:
                break;
        }
        if (message != null) {
            msgServe.sendCustomerMessage(message);
        }
    }

    /**
     * 组装最新的News客服消息
     */
    public ArticleMessage prepareNewsCustomerMessage(String toUser, WebChatMsgContent chatMsgContent) {
        ArticleMessage articleMessage = new ArticleMessage();
        articleMessage.setToUser(toUser);
        ArticleMessageWrapper wrapper = new ArticleMessageWrapper();
        articleMessage.setWrapper(wrapper);
        ArticleMessageContent content = new ArticleMessageContent();
        content.setTitle(chatMsgContent.getTitle());
        content.setPicUrl(chatMsgContent.getUrl());
        // Field mapping: the content's url becomes the picture URL and its content string becomes
        // the article link.
        content.setUrl(chatMsgContent.getContent());
        content.setDescription(chatMsgContent.getDescription());
        // Each call builds exactly one article.
        wrapper.getArticles().add(content);
        return articleMessage;
    }

    /**
     * 组装最新的图片消息
     */
    private ImageMessage prepareImageCustomerMessage(String toUser, WebChatMsgContent chatMsgContent) {
        boolean needUpload = true;
        String mediaId = chatMsgContent.getMediaId();
        if (!StringUtils.isEmpty(mediaId)) {
            // 已有 mediaId 时，根据上次上传时间判断是否需要重新上传
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(chatMsgContent.getModifyTime());
            // A media id is reused for 10 hours after modifyTime: with an upload at 08:00, a send
            // at 17:00 reuses it and one at 19:00 uploads again.
            calendar.add(Calendar.HOUR_OF_DAY, 10);
            if (new Date().before(calendar.getTime())) {
                needUpload = false;
            }
        }
        if (needUpload) {
            try {
                String imageUrl = chatMsgContent.getContent();
                String fileName = imageUrl.substring(imageUrl
                        .lastIndexOf("/") + 1);
                URL url = new URL(imageUrl);
                InputStream inputStream = url.openStream();
                ResourceUploadInfo uploadInfo = msgServe.uploadWebChatResource(
                        inputStream, fileName, "image");
                mediaId = uploadInfo.getMediaId();
                // Writing the new id and time back is what lets the next send of the same content
                // skip the upload.
                chatMsgContent.setMediaId(mediaId);
                chatMsgContent.setModifyTime(new Date());
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
                // Any download or upload failure is logged and rethrown as
                // BusinessRuntimeException, so no message is sent.
                throw new BusinessRuntimeException("图片上传失败", e);
            }
        }

        ImageMessage imageMessage = new ImageMessage();
        imageMessage.setToUser(toUser);
        ImageMessageContent content = new ImageMessageContent();
        // The image message carries only the media id, never the URL.
        content.setContent(mediaId);
        imageMessage.setContent(content);
        return imageMessage;
    }

    /**
     * 组装最新的文本消息
     */
    private TextMessage prepareTextCustomerMessage(String toUser, WebChatMsgContent chatMsgContent) {
        TextMessage textMessage = new TextMessage();
        textMessage.setToUser(toUser);
        TextMessageContent content = new TextMessageContent();
        content.setContent(chatMsgContent.getContent());
        textMessage.setContent(content);
        return textMessage;
    }

    @Override
    public void sendTemplateMessage(TemplateMessage message) {
        // Copies recipient, template id, link and data unchanged; no field is checked here.
        TemplateMessageVO messageVO = new TemplateMessageVO();
        messageVO.setToUser(message.getToUser());
        messageVO.setTemplateId(message.getTemplateId());
        messageVO.setUrl(message.getUrl());
        messageVO.setData(message.getData());
        this.msgServe.sendTemplateMessage(messageVO);
    }
}
