/*
 * Checks, with no server, how DefaultWebChatMsgServicesImpl routes inbound messages to its handler
 * list, verifies a request signature and builds the OAuth redirect address without a code. setUp
 * installs six handlers that only record a label in ran. dispatch sends one message through
 * processReceive and returns the one label recorded, or null, so each assertion names the handler
 * expected to take that message.
 */
package me.rallera.webChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.rallera.webChat.core.WebChatMsgServices;
import me.rallera.webChat.core.handler.EventMenuClickHandlerAdapter;
import me.rallera.webChat.core.handler.EventScanHandlerAdapter;
import me.rallera.webChat.core.handler.EventSubscribeHandlerAdapter;
import me.rallera.webChat.core.handler.EventUnsubscribeHandlerAdapter;
import me.rallera.webChat.core.handler.MessageHandler;
import me.rallera.webChat.core.handler.TextMessageHandlerAdapter;
import me.rallera.webChat.core.impl.DefaultWebChatMsgServicesImpl;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServeImpl;
import me.rallera.webChat.core.impl.webserve.model.WebChatMessageBO;
import me.rallera.webChat.util.tuple.TwoTuple;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs that need no server: dispatch of inbound messages, the signature check and the OAuth
 * redirect address.
 */
public class InboundTest {
    private final List<String> ran = new ArrayList<>();
    private DefaultWebChatMsgServicesImpl services;

    @Before
    public void setUp() {
        services = new DefaultWebChatMsgServicesImpl(new WebChatMsgServeImpl());
        // Order matters here: the last text handler duplicates the first, so a text message that
        // reaches it, alone or as well as the first, shows that dispatch did not stop at the first
        // handler that took the message.
        services.setHandlerList(Arrays.<MessageHandler>asList(
                new TextMessageHandlerAdapter() {
                    public void process(WebChatMsgServices s, WebChatMessageBO m) { ran.add("text"); }
                },
                new EventSubscribeHandlerAdapter() {
                    public void process(WebChatMsgServices s, WebChatMessageBO m) { ran.add("subscribe"); }
                },
                new EventScanHandlerAdapter() {
                    public void process(WebChatMsgServices s, WebChatMessageBO m) { ran.add("scan"); }
                },
                new EventUnsubscribeHandlerAdapter() {
                    public void process(WebChatMsgServices s, WebChatMessageBO m) { ran.add("unsubscribe"); }
                },
                new EventMenuClickHandlerAdapter() {
                    public void process(WebChatMsgServices s, WebChatMessageBO m) { ran.add("click"); }
                },
                new TextMessageHandlerAdapter() {
                    public void process(WebChatMsgServices s, WebChatMessageBO m) { ran.add("second text"); }
                }));
    }

    private String dispatch(String msgType, String event, String eventKey) {
        WebChatMessageBO message = new WebChatMessageBO();
        message.setMsgType(msgType);
        message.setEvent(event);
        message.setEventKey(eventKey);
        ran.clear();
        services.processReceive(message);
        // More than one label means a message reached several handlers, which counts as a failure
        // whatever the labels are.
        assertTrue("more than one handler ran: " + ran, ran.size() <= 1);
        return ran.isEmpty() ? null : ran.get(0);
    }

    @Test
    public void eachMessageGoesToTheFirstHandlerThatTakesIt() {
        assertEquals("text", dispatch("text", null, null));
        assertEquals("subscribe", dispatch("event", "subscribe", null));
        // A subscribe event whose key starts with qrscene_ is expected at the scan handler, even
        // though the subscribe handler comes earlier in the list.
        assertEquals("scan", dispatch("event", "subscribe", "qrscene_42"));
        assertEquals("scan", dispatch("event", "SCAN", "42"));
        assertEquals("unsubscribe", dispatch("event", "unsubscribe", "any"));
        assertEquals("click", dispatch("event", "CLICK", "TODAY"));
    }

    @Test
    public void aMessageNoHandlerTakesIsDropped() {
        assertNull(dispatch("event", "LOCATION", null));
        assertNull(dispatch("event", null, null));
        // A CLICK with an empty key is expected to be dropped, not passed to the click handler.
        assertNull(dispatch("event", "CLICK", ""));
        assertNull(dispatch("", "subscribe", null));
    }

    @Test
    public void signatureIsTheSha1OfTokenTimestampAndNonceSorted() throws Exception {
        // token from webChatConfig.properties; sorted: timestamp, token, nonce
        byte[] digest = MessageDigest.getInstance("SHA-1")
                .digest("1700000000backend_tokennonce7".getBytes(StandardCharsets.UTF_8));
        // %040x pads with leading zeros, so a digest whose first hex digits are 0 still gives all
        // 40 digits, which BigInteger.toString(16) alone would cut short.
        String good = String.format("%040x", new BigInteger(1, digest));
        assertTrue(services.checkSignature("1700000000", "nonce7", good));
        assertFalse(services.checkSignature("1700000001", "nonce7", good));
        // A null signature is expected to give false rather than an exception.
        assertFalse(services.checkSignature("1700000000", "nonce7", null));
    }

    @Test
    public void withoutACodeTheOAuthUrlIsTheStatesOrTheDefault() {
        // With no code, second is expected to be empty and first the address set for the state
        // order. A state with no address of its own, as on the next line, is expected to fall back
        // to the index address.
        TwoTuple<String, String> order = services.getUserMaintainService().getWebOAuthUrl(null, "order");
        assertEquals("http://localhost:8080/order", order.first);
        assertEquals("", order.second);
        assertEquals("http://localhost:8080/index",
                services.getUserMaintainService().getWebOAuthUrl("", "unknown").first);
    }
}
