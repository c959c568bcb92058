/*
 * Caller-facing fan group with the same id and name properties as WebChatGroupVO, both Strings.
 */
package me.rallera.webChat.core.pojo;

/**
 * 粉丝分组
 */
public class WebChatGroup {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
