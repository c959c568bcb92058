/*
 * Translates menus in both directions between the WebChatMenuButton objects callers use and the
 * WebChatMenuButtonVO tree the serve accepts. createMenu converts each top-level button and sends
 * them wrapped in one WebChatMenuVO, queryMenuInfo unwraps the serve's menu the same way, and
 * deleteMenuInfo passes straight through. Both converters recurse through sub-buttons and keep
 * their order.
 */
package me.rallera.webChat.core.impl;

import java.util.ArrayList;
import java.util.List;

import me.rallera.webChat.core.MenuMaintainService;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServe;
import me.rallera.webChat.core.impl.webserve.model.WebChatMenuButtonVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatMenuVO;
import me.rallera.webChat.core.pojo.WebChatMenuButton;

public class MenuMaintainServiceImpl implements MenuMaintainService {
    private WebChatMsgServe msgServe;

    public MenuMaintainServiceImpl(WebChatMsgServe msgServe) {
        this.msgServe = msgServe;
    }

    @Override
    public void createMenu(List<WebChatMenuButton> buttons) {
        WebChatMenuVO menuVO = new WebChatMenuVO();
        List<WebChatMenuButtonVO> menuButtonVOList = new ArrayList<>();
        for (WebChatMenuButton menuButton : buttons) {
            menuButtonVOList.add(convertMenuButtonBOToVO(menuButton));
        }
        menuVO.setButtons(menuButtonVOList);
        // Sends all buttons in one call, in the caller's list order.
        this.msgServe.createMenu(menuVO);
    }

    @Override
    public List<WebChatMenuButton> queryMenuInfo() {
        WebChatMenuVO menuVO = this.msgServe.queryMenuInfo();
        List<WebChatMenuButton> menuButtonList = new ArrayList<>();
        // Reads getButtons directly, so the serve must return a menu whose button list is not
        // null.
        for (WebChatMenuButtonVO menuButtonVO : menuVO.getButtons()) {
            menuButtonList.add(convertMenuButtonVOToBO(menuButtonVO));
        }
        return menuButtonList;
    }

    @Override
    public void deleteMenuInfo() {
        this.msgServe.deleteMenuInfo();
    }

    private WebChatMenuButton convertMenuButtonVOToBO(WebChatMenuButtonVO menuButtonVO) {
        WebChatMenuButton menuButton = new WebChatMenuButton();
        menuButton.setName(menuButtonVO.getName());
        menuButton.setKey(menuButtonVO.getKey());
        menuButton.setType(menuButtonVO.getType());
        menuButton.setUrl(menuButtonVO.getUrl());
        List<WebChatMenuButton> subButtons = new ArrayList<>();
        // The sub-button list is attached before it is filled, so every converted button has a
        // non-null list, empty when the source had none.
        menuButton.setSubButtons(subButtons);
        if (menuButtonVO.getSubButtons() != null &&
                menuButtonVO.getSubButtons().size() > 0) {
            for (WebChatMenuButtonVO subMenuButtonVO : menuButtonVO.getSubButtons()) {
                // Recursion depth equals menu nesting: a top button with two sub-buttons yields
                // one node holding two leaf nodes.
                subButtons.add(convertMenuButtonVOToBO(subMenuButtonVO));
            }
        }
        return menuButton;
    }

    private WebChatMenuButtonVO convertMenuButtonBOToVO(WebChatMenuButton menuButton) {
        WebChatMenuButtonVO menuButtonVO = new WebChatMenuButtonVO();
        menuButtonVO.setName(menuButton.getName());
        menuButtonVO.setKey(menuButton.getKey());
        menuButtonVO.setType(menuButton.getType());
        menuButtonVO.setUrl(menuButton.getUrl());
        List<WebChatMenuButtonVO> subButtonVOs = new ArrayList<>();
        // The same rule holds in this direction: subButtons is never null on the VO, even for a
        // leaf button.
        menuButtonVO.setSubButtons(subButtonVOs);
        if (menuButton.getSubButtons() != null &&
                menuButton.getSubButtons().size() > 0) {
            for (WebChatMenuButton subMenuButton : menuButton.getSubButtons()) {
                subButtonVOs.add(convertMenuButtonBOToVO(subMenuButton));
            }
        }
        return menuButtonVO;
    }
}
