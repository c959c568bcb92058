/*
 * Builds a scene QR code request, sends it through WebChatMsgServe, and converts the reply into a
 * QrCodeInfo holding the scene, ticket, URL and, for temporary codes, an absolute expiry time.
 */
package me.rallera.webChat.core.impl;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import me.rallera.webChat.core.PopularizeService;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServe;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateInfo;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateRequest;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateRequestActionInfo;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateRequestScene;
import me.rallera.webChat.core.pojo.QrCodeInfo;

import org.springframework.web.util.UriUtils;

public class PopularizeServiceImpl implements PopularizeService {

    private WebChatMsgServe msgServe;

    public PopularizeServiceImpl(WebChatMsgServe msgServe) {
        this.msgServe = msgServe;
    }

    @Override
    public QrCodeInfo createQrCode(int sceneNumber, boolean isTemp) {
        QrCodeCreateRequest request = new QrCodeCreateRequest();
        if (isTemp) {
            request.setExpire(1800);// 有效期30分钟
            request.setAction("QR_SCENE");
        } else {
            // Permanent codes leave the request's expire unset.
            request.setAction("QR_LIMIT_SCENE");
        }
        QrCodeCreateRequestActionInfo actionInfo = new QrCodeCreateRequestActionInfo();
        QrCodeCreateRequestScene scene = new QrCodeCreateRequestScene();
        scene.setSceneId(sceneNumber);
        actionInfo.setScene(scene);
        request.setActionInfo(actionInfo);
        QrCodeCreateInfo qrCode = this.msgServe.createQrCode(request);
        QrCodeInfo qrCodeInfo = new QrCodeInfo();
        if (!isTemp) {
            qrCodeInfo.setExpire(null);// 永久二维码没有过期时间
            qrCodeInfo.setTemp(false);
        } else {
            qrCodeInfo.setTemp(true);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Expiry is counted from local time after the reply, using the seconds the serve
            // returns rather than the 1800 requested: 1800 returned at 10:00:00 gives 10:30:00.
            calendar.add(Calendar.SECOND, qrCode.getExpire());
            qrCodeInfo.setExpire(calendar.getTime());
        }
        // The scene is copied from the argument, not from the reply.
        qrCodeInfo.setScene(sceneNumber);
        qrCodeInfo.setTicket(qrCode.getTicket());
        qrCodeInfo.setUrl(qrCode.getUrl());
        return qrCodeInfo;
    }

    /**
     * Encoding uses UTF-8, so characters such as + and / in a ticket become percent escapes.
     */
    @Override
    public String showQrCodeUrl(String ticket) {
        // Only builds the URL, with the ticket URL-encoded. No request is made.
        return "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + UriUtils.encode(ticket, StandardCharsets.UTF_8);
    }
}
