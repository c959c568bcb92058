/*
 * Caller-facing QR code data: ticket, url, expiry, a temp flag and a scene number, with plain
 * getters and setters and no binding annotations.
 */
package me.rallera.webChat.core.pojo;

import java.util.Date;

/**
 * 带参数二维码，永久二维码的 expire 为 null
 */
public class QrCodeInfo {

    private String ticket;

    private String url;

    /**
     * A Date rather than the int seconds of QrCodeCreateInfo, so filling it from that response
     * needs a reference time.
     */
    private Date expire;

    private boolean temp;

    /**
     * An int, 0 until set.
     */
    private int scene;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getExpire() {
        return expire;
    }

    public void setExpire(Date expire) {
        this.expire = expire;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

}
