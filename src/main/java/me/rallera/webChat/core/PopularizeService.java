/*
 * Creates temporary or permanent scene QR codes and builds a ticket's display URL.
 */
package me.rallera.webChat.core;

import me.rallera.webChat.core.pojo.QrCodeInfo;

public interface PopularizeService {
    QrCodeInfo createQrCode(int sceneNumber, boolean isTemp);

    String showQrCodeUrl(String ticket);
}
