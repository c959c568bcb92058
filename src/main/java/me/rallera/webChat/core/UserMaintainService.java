/*
 * Manages user groups and reads user data: creating, listing and modifying groups, finding or
 * moving a user's group by openId, reading one user or the user list, and producing a pair of
 * strings from an OAuth code and state.
 */
package me.rallera.webChat.core;

import java.util.List;

import me.rallera.webChat.core.pojo.WebChatGroup;
import me.rallera.webChat.core.pojo.WebChatUser;
import me.rallera.webChat.util.tuple.TwoTuple;

public interface UserMaintainService {
    WebChatGroup createGroup(String groupName);

    List<WebChatGroup> queryGroups();

    String findUserGroup(String openId);

    void modifyGroup(WebChatGroup group);

    void moveUserGroup(String openId, String groupId);

    WebChatUser getUserInfo(String openId);

    List<String> queryUsers();

    TwoTuple<String, String> getWebOAuthUrl(String code, String state);
}
