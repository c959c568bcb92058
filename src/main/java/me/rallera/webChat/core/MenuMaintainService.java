/*
 * Creates, reads and deletes the menu, held as a list of top-level WebChatMenuButton objects.
 */
package me.rallera.webChat.core;

import java.util.List;

import me.rallera.webChat.core.pojo.WebChatMenuButton;

public interface MenuMaintainService {
    void createMenu(List<WebChatMenuButton> menuInfo);

    List<WebChatMenuButton> queryMenuInfo();

    void deleteMenuInfo();
}
