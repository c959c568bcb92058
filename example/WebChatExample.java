/*
 * Wires the default message services to the web-serve implementation and registers one text
 * handler. It then runs three steps against that wiring, each printing its outcome: a signature
 * check, dispatch of one inbound text message, and a menu write followed by a read-back. The
 * handler list is set first because processReceive is called later on the same services object.
 */
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.handler.MessageHandler;
import me.rallera.webChat.core.handler.TextMessageHandlerAdapter;
import me.rallera.webChat.core.impl.DefaultWebChatMsgServicesImpl;
import me.rallera.webChat.core.impl.webserve.ClientSupport;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServeImpl;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.core.pojo.MsgSendContentType;
import me.rallera.webChat.core.pojo.WebChatMenuButton;
import me.rallera.webChat.core.pojo.WebChatMsgContent;
import me.rallera.webChat.util.Encrypt;

/**
 * What a back end does with the library: checks an inbound request, dispatches its message to a
 * handler that answers with a customer text message, and keeps the custom menu. Run it against
 * the stand-in WeChat API server as README.md shows.
 */
public class WebChatExample {
    public static void main(String[] args) {
        DefaultWebChatMsgServicesImpl services = new DefaultWebChatMsgServicesImpl(new WebChatMsgServeImpl());
        services.setHandlerList(Collections.<MessageHandler>singletonList(new TextMessageHandlerAdapter() {
            @Override
            public void process(WebChatMsgServices webChatMsgServices, WebChatMessageBO message) {
                // The reply sets only a content type and its text; title, url, description,
                // mediaId and modifyTime stay null.
                WebChatMsgContent reply = new WebChatMsgContent();
                reply.setContentType(MsgSendContentType.TEXT);
                reply.setContent("Thanks, we got your message");
                webChatMsgServices.getMessageSendService().sendCustomMessage("oUser01", reply);
                System.out.println("text handler: sent a customer text message to oUser01");
            }
        }));

        // WeChat signs each request with the account's token, timestamp and nonce sorted and joined;
        // here we sign one as it would
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The timestamp is in seconds (milliseconds divided by 1000), and the token comes from
        // client configuration, so checkSignature must read that same token for the check to print
        // true.
        String[] parts = {ClientSupport.getProperty("token"), timestamp, "n0nce"};
        // Sorting fixes the join order regardless of argument order; a timestamp made only of
        // digits sorts before "n0nce" because digits come before letters.
        Arrays.sort(parts);
        String signature = Encrypt.sha1Encode(parts[0] + parts[1] + parts[2]);
        System.out.println("signature accepted: " + services.checkSignature(timestamp, "n0nce", signature));

        // Only msgType is set; event and eventKey stay null.
        WebChatMessageBO message = new WebChatMessageBO();
        message.setMsgType("text");
        services.processReceive(message);

        WebChatMenuButton button = new WebChatMenuButton();
        button.setName("Today");
        button.setType("click");
        button.setKey("TODAY");
        // createMenu takes the whole button list, here a single click button with key TODAY.
        services.getMenuMaintainService().createMenu(Collections.singletonList(button));
        // Reads the menu back from the service, so the loop prints what was stored rather than the
        // local button object.
        List<WebChatMenuButton> menu = services.getMenuMaintainService().queryMenuInfo();
        for (WebChatMenuButton b : menu) {
            System.out.println("menu read back: " + b.getName() + " (" + b.getType() + ", key " + b.getKey() + ")");
        }
    }
}
