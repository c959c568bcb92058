/*
 * Runs each outbound job of DefaultWebChatMsgServicesImpl over WebChatMsgServeImpl against
 * WebChatApiStub, a local HTTPS server started once for the whole class. All tests share that one
 * stub and its state: delivered messages, media, groups, menu and tokens. So assertions look only
 * at the newest delivered message or at values the test itself created. Stub accessors such as
 * media, followerIds, issueCode and expireTokens let a test read or change that state directly.
 */
package me.rallera.webChat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import me.rallera.webChat.core.MessageSendService;
import me.rallera.webChat.core.UserMaintainService;
import me.rallera.webChat.core.handler.MessageHandler;
import me.rallera.webChat.core.impl.DefaultWebChatMsgServicesImpl;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServeImpl;
import me.rallera.webChat.core.impl.webserve.model.AbstractTemplateMessageData;
import me.rallera.webChat.core.pojo.MsgSendContentType;
import me.rallera.webChat.core.pojo.QrCodeInfo;
import me.rallera.webChat.core.pojo.TemplateMessage;
import me.rallera.webChat.core.pojo.WebChatGroup;
import me.rallera.webChat.core.pojo.WebChatMenuButton;
import me.rallera.webChat.core.pojo.WebChatMsgContent;
import me.rallera.webChat.core.pojo.WebChatUser;
import me.rallera.webChat.exception.BizException;
import me.rallera.webChat.exception.BusinessRuntimeException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.WebChatApiStub;

/**
 * Every outgoing job, through DefaultWebChatMsgServicesImpl over WebChatMsgServeImpl, against the
 * stand-in WeChat API server of stubs/, started here on port 443.
 */
public class WebChatApiJobsTest {
    /**
     * Must be an openid listed as a follower in stubs/account.properties; the stub answers 40003
     * for any other receiver.
     */
    private static final String FOLLOWER = "oUser01";
    private static WebChatApiStub stub;
    private static DefaultWebChatMsgServicesImpl services;

    @BeforeClass
    public static void startStandIn() throws Exception {
        stub = new WebChatApiStub("stubs/account.properties");
        // Port 443 usually needs root, and the key store must match the trust store the client JVM
        // is given, or no call gets through.
        stub.start(443, "stubs/stub.p12", "changeit");
        services = new DefaultWebChatMsgServicesImpl(new WebChatMsgServeImpl());
        services.setHandlerList(new ArrayList<MessageHandler>());
    }

    @AfterClass
    public static void stopStandIn() {
        stub.stop();
    }

    private static WebChatMsgContent content(MsgSendContentType type, String content) {
        WebChatMsgContent msgContent = new WebChatMsgContent();
        msgContent.setContentType(type);
        msgContent.setContent(content);
        return msgContent;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastDelivered(String part) {
        List<Map<String, Object>> delivered = stub.delivered();
        return (Map<String, Object>) delivered.get(delivered.size() - 1).get(part);
    }

    @Test
    public void sendsTextImageAndNewsCustomerMessages() throws Exception {
        MessageSendService sender = services.getMessageSendService();
        sender.sendCustomMessage(FOLLOWER, content(MsgSendContentType.TEXT, "你好"));
        assertEquals("你好", lastDelivered("text").get("content"));

        File image = File.createTempFile("logo", ".png");
        // 0x89 and 0xff lie outside ASCII, so comparing them with the bytes the stub stored shows
        // that the multipart upload keeps every byte unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(image.toPath(), bytes);
        WebChatMsgContent imageContent = content(MsgSendContentType.IMAGE, image.toURI().toString());
        sender.sendCustomMessage(FOLLOWER, imageContent);
        String mediaId = (String) lastDelivered("image").get("media_id");
        // sendCustomMessage is expected to write the media id it got from the upload back into the
        // content object.
        assertEquals(imageContent.getMediaId(), mediaId);
        assertArrayEquals(bytes, stub.media(mediaId));

        // The content holds the article link and setUrl holds the picture link; the asserts below
        // expect them as url and picurl of the first article.
        WebChatMsgContent news = content(MsgSendContentType.NEWS, "http://example.com/article");
        news.setTitle("Spring sale");
        news.setUrl("http://example.com/cover.jpg");
        news.setDescription("Half price");
        sender.sendCustomMessage(FOLLOWER, news);
        @SuppressWarnings("unchecked")
        Map<String, Object> article = ((List<Map<String, Object>>) lastDelivered("news").get("articles")).get(0);
        assertEquals("Spring sale", article.get("title"));
        assertEquals("http://example.com/cover.jpg", article.get("picurl"));
        assertEquals("http://example.com/article", article.get("url"));
        assertEquals("Half price", article.get("description"));
    }

    @Test
    public void anImageIsUploadedAgainOnlyAfterTenHours() throws Exception {
        File image = File.createTempFile("banner", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        WebChatMsgContent imageContent = content(MsgSendContentType.IMAGE, image.toURI().toString());
        services.getMessageSendService().sendCustomMessage(FOLLOWER, imageContent);
        String mediaId = (String) lastDelivered("image").get("media_id");
        // A second send right after the first is expected to reuse the uploaded media id instead
        // of uploading again.
        services.getMessageSendService().sendCustomMessage(FOLLOWER, imageContent);
        assertEquals(mediaId, lastDelivered("image").get("media_id"));

        // Setting the modify time 11 hours back puts it past the ten-hour limit, so the next send
        // must upload anew and get a different media id.
        imageContent.setModifyTime(new Date(System.currentTimeMillis() - 11 * 3600 * 1000L));
        services.getMessageSendService().sendCustomMessage(FOLLOWER, imageContent);
        assertFalse(mediaId.equals(lastDelivered("image").get("media_id")));
    }

    /**
     * Field access binds the orderNo field itself under the name orderNo; the test expects it in
     * the sent JSON as data.orderNo with its value map.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class OrderData extends AbstractTemplateMessageData {
        @XmlElement(name = "orderNo")
        private Map<String, String> orderNo;
    }

    @Test
    public void sendsATemplateMessageWithItsData() {
        OrderData data = new OrderData();
        data.orderNo = java.util.Collections.singletonMap("value", "NO-1001");
        TemplateMessage message = new TemplateMessage();
        message.setToUser(FOLLOWER);
        message.setTemplateId("tpl-order");
        message.setUrl("http://example.com/order/1001");
        message.setData(data);
        services.getMessageSendService().sendTemplateMessage(message);
        List<Map<String, Object>> delivered = stub.delivered();
        assertEquals("tpl-order", delivered.get(delivered.size() - 1).get("template_id"));
        assertEquals("NO-1001", ((Map<?, ?>) lastDelivered("data").get("orderNo")).get("value"));
    }

    @Test
    public void menuIsCreatedReadBackAndDeleted() {
        WebChatMenuButton today = new WebChatMenuButton();
        today.setName("今日");
        today.setType("click");
        today.setKey("TODAY");
        WebChatMenuButton site = new WebChatMenuButton();
        site.setName("官网");
        site.setType("view");
        site.setUrl("http://example.com/");
        WebChatMenuButton more = new WebChatMenuButton();
        more.setName("更多");
        more.setSubButtons(Arrays.asList(today, site));
        services.getMenuMaintainService().createMenu(Arrays.asList(more));

        List<WebChatMenuButton> menu = services.getMenuMaintainService().queryMenuInfo();
        assertEquals(1, menu.size());
        assertEquals("更多", menu.get(0).getName());
        List<WebChatMenuButton> subButtons = menu.get(0).getSubButtons();
        assertEquals("TODAY", subButtons.get(0).getKey());
        assertEquals("http://example.com/", subButtons.get(1).getUrl());
        // A view button read back is expected to have an empty sub-button list, not null.
        assertTrue(subButtons.get(1).getSubButtons().isEmpty());

        // After deletion the stub answers menu/get with 46003, which is expected to surface as a
        // BizException carrying that code.
        services.getMenuMaintainService().deleteMenuInfo();
        try {
            services.getMenuMaintainService().queryMenuInfo();
            fail("menu still there");
        } catch (BizException e) {
            assertEquals("46003", e.getErrorCode());
        }
    }

    @Test
    public void createsTemporaryAndPermanentQrCodes() {
        long before = System.currentTimeMillis();
        QrCodeInfo temp = services.getPopularizeService().createQrCode(42, true);
        assertTrue(temp.getTicket().startsWith("ticket-42-"));
        assertTrue(temp.getUrl().startsWith("http://weixin.qq.com/q/"));
        assertTrue(temp.isTemp());
        // The stub echoes the expire_seconds the library sent, so this bound shows the library
        // asks for 1800 seconds. For example, if before is T, expire must fall between T+1,800,000
        // and T+1,810,000 ms, and the 10 seconds of slack cover the round trip.
        long expiresIn = temp.getExpire().getTime() - before;
        assertTrue(expiresIn >= 1800 * 1000L && expiresIn < 1810 * 1000L);
        assertEquals("https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + temp.getTicket(),
                services.getPopularizeService().showQrCodeUrl(temp.getTicket()));

        QrCodeInfo permanent = services.getPopularizeService().createQrCode(7, false);
        assertTrue(permanent.getTicket().startsWith("ticket-7-"));
        assertFalse(permanent.isTemp());
        assertNull(permanent.getExpire());
    }

    @Test
    public void groupIsCreatedRenamedAndAFollowerMovedIntoIt() {
        UserMaintainService users = services.getUserMaintainService();
        // The stub numbers new groups from 100 upwards, so the new id never clashes with groups 0
        // to 2, which the stub starts with.
        WebChatGroup group = users.createGroup("VIP");
        group.setName("Gold");
        users.modifyGroup(group);
        boolean listed = false;
        for (WebChatGroup g : users.queryGroups()) {
            listed |= g.getId().equals(group.getId()) && g.getName().equals("Gold");
        }
        assertTrue(listed);
        // Moving writes the group id into the stub's profile of oUser03, and groups/getid reads it
        // back from there.
        users.moveUserGroup("oUser03", group.getId());
        assertEquals(group.getId(), users.findUserGroup("oUser03"));
    }

    @Test
    public void readsAFollowersProfile() throws Exception {
        WebChatUser user = services.getUserMaintainService().getUserInfo("oUser02");
        assertEquals("oUser02", user.getOpenId());
        assertEquals("Bob", user.getNickname());
        assertEquals(1, user.getSex());
        assertEquals("Shenzhen", user.getCity());
        // The stub sends subscribe_time as text; the expected Date is parsed here in the default
        // time zone, so the library has to read it the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2025-04-12 18:05:10"), user.getSubscribeTime());
    }

    @Test
    public void listsEveryFollowerOnceOverSeveralPages() {
        // The stub lists two followers per page, so the full list takes several requests that
        // follow next_openid. List equality also checks openid order and that no follower appears
        // twice.
        assertEquals(stub.followerIds(), services.getUserMaintainService().queryUsers());
    }

    @Test
    public void oauthCodeResolvesToTheFollowersOpenIdAndAWrongCodeToNone() {
        String code = stub.issueCode("oUser04");
        // The stub deletes a code once it is exchanged, so the second use is refused and an empty
        // openid is expected, not an exception.
        assertEquals("oUser04", services.getUserMaintainService().getWebOAuthUrl(code, "order").second);
        assertEquals("", services.getUserMaintainService().getWebOAuthUrl(code, "order").second);
    }

    @Test
    public void aNonZeroErrcodeBecomesABizExceptionWithThatCode() {
        try {
            services.getMessageSendService().sendCustomMessage("oStranger", content(MsgSendContentType.TEXT, "hi"));
            fail("sent to a stranger");
        } catch (BizException e) {
            assertEquals("40003", e.getErrorCode());
        }
    }

    @Test
    public void aRejectedTokenFailsOneCallAndIsRenewedForTheNext() {
        // Clears every token the stub issued, including the one the library holds.
        stub.expireTokens();
        try {
            services.getUserMaintainService().queryGroups();
            fail("an expired token was taken");
        } catch (BizException e) {
            // The first call after the clear is expected to fail with 40001, and the next one to
            // succeed. So the library has to drop its token on that error and fetch a new one.
            assertEquals("40001", e.getErrorCode());
        }
        assertFalse(services.getUserMaintainService().queryGroups().isEmpty());
    }

    @Test
    public void nothingIsSentForAnEmptyReceiverOrContent() {
        // Comparing the counts before and after shows that none of the three calls reached the
        // stub, and none of them is expected to throw.
        int before = stub.delivered().size();
        services.getMessageSendService().sendCustomMessage("", content(MsgSendContentType.TEXT, "hi"));
        services.getMessageSendService().sendCustomMessage(FOLLOWER, content(MsgSendContentType.TEXT, ""));
        services.getMessageSendService().sendCustomMessage(FOLLOWER, null);
        assertEquals(before, stub.delivered().size());
    }

    @Test
    public void aFailedImageDownloadIsABusinessRuntimeException() {
        int before = stub.delivered().size();
        try {
            services.getMessageSendService().sendCustomMessage(FOLLOWER,
                    content(MsgSendContentType.IMAGE, new File("no-such-image.png").toURI().toString()));
            fail("sent an image that could not be read");
        } catch (BusinessRuntimeException e) {
            // The download fails before any upload or send, so nothing new is delivered.
            assertEquals(before, stub.delivered().size());
        }
    }
}
