/*
 * Builds the four service facades over one WebChatMsgServe and routes each received message to the
 * first matching handler. The handler list must be injected with setHandlerList before
 * processReceive runs, because the loop reads it directly. Swapping the serve with
 * setWebChatMsgServe replaces every facade, and signature checks always go straight to the current
 * serve.
 */
package me.rallera.webChat.core.impl;

import java.util.List;

import me.rallera.webChat.core.MenuMaintainService;
import me.rallera.webChat.core.MessageSendService;
import me.rallera.webChat.core.PopularizeService;
import me.rallera.webChat.core.UserMaintainService;
import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.handler.MessageHandler;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServe;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认的webChat对外操作服务实现
 */
public class DefaultWebChatMsgServicesImpl implements WebChatMsgServices {
    private static final Logger LOG = LoggerFactory
            .getLogger(DefaultWebChatMsgServicesImpl.class);

    /**
     * Order matters: processReceive runs only the first handler whose canProcess is true, so
     * earlier entries win.
     */
    private List<MessageHandler> handlerList;

    private MenuMaintainService menuService;

    private WebChatMsgServe msgServe;

    private MessageSendService msgSendService;

    private PopularizeService popularizeService;

    private UserMaintainService userService;

    /**
     * All four service facades are built here and share the msgServe passed in;
     * setWebChatMsgServe builds them again over the new one.
     */
    public DefaultWebChatMsgServicesImpl(WebChatMsgServe msgServe) {
        this.msgServe = msgServe;
        this.menuService = new MenuMaintainServiceImpl(this.msgServe);
        this.msgSendService = new MessageSendServiceImpl(this.msgServe);
        this.popularizeService = new PopularizeServiceImpl(this.msgServe);
        this.userService = new UserMaintainServiceImpl(this.msgServe);
    }

    @Override
    public void processReceive(WebChatMessageBO weixinMsg) {
        // Runs before dispatch so a subclass can inspect or adjust the message; the base hook does
        // nothing.
        preProcessReceive(weixinMsg);
        //进入到各自的处理逻辑
        for (MessageHandler handler : handlerList) {
            if (handler.canProcess(weixinMsg)) {
                handler.process(this, weixinMsg);
                // Stops after the first match; if no handler matches, the message is dropped
                // without error.
                break;
            }
        }
    }

    /**
     * Empty extension point for subclasses, called once per received message before any handler.
     */
    protected void preProcessReceive(WebChatMessageBO weixinMsg) {
    }

    @Override
    public MessageSendService getMessageSendService() {
        return msgSendService;
    }

    @Override
    public MenuMaintainService getMenuMaintainService() {
        return menuService;
    }

    @Override
    public UserMaintainService getUserMaintainService() {
        return userService;
    }

    @Override
    public PopularizeService getPopularizeService() {
        return popularizeService;
    }

    @Override
    public boolean checkSignature(String timestamp, String nonce, String signature) {
        return this.msgServe.checkSignature(timestamp, nonce, signature);
    }

    public void setHandlerList(List<MessageHandler> handlerList) {
        this.handlerList = handlerList;
    }

    /**
     * Facades returned earlier by the getters keep the old serve, so callers must fetch them again
     * after this call.
     */
    public void setWebChatMsgServe(WebChatMsgServe webChatMsgServe) {
        this.msgServe = webChatMsgServe;
        this.menuService = new MenuMaintainServiceImpl(this.msgServe);
        this.msgSendService = new MessageSendServiceImpl(this.msgServe);
        this.popularizeService = new PopularizeServiceImpl(this.msgServe);
        this.userService = new UserMaintainServiceImpl(this.msgServe);
    }
}
