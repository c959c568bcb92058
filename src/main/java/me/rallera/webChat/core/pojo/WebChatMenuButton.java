/*
 * Caller-facing menu button with the same five property names as WebChatMenuButtonVO. The example
 * sets name, type and key and leaves url and subButtons null.
 */
package me.rallera.webChat.core.pojo;

import java.util.List;

/**
 * 自定义菜单按钮，subButtons 为子菜单
 */
public class WebChatMenuButton {

    private String name;

    private String key;

    private String type;

    private String url;

    /**
     * Null unless set; children are further WebChatMenuButton objects, so code walking the menu
     * must handle null at every level.
     */
    private List<WebChatMenuButton> subButtons;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<WebChatMenuButton> getSubButtons() {
        return subButtons;
    }

    public void setSubButtons(List<WebChatMenuButton> subButtons) {
        this.subButtons = subButtons;
    }

}
