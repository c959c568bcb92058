package me.rallera.webChat.core.impl.webserve;

import java.io.InputStream;

import me.rallera.webChat.core.impl.webserve.model.AbstractMessage;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateInfo;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateRequest;
import me.rallera.webChat.core.impl.webserve.model.ResourceUploadInfo;
import me.rallera.webChat.core.impl.webserve.model.TemplateMessageVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupListVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatMenuVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatUserAllInfo;
import me.rallera.webChat.core.impl.webserve.model.WebChatUserVO;

/**
 * 微信消息处理服务
 */
public interface WebChatMsgServe {
    /**
     * 发送客服消息
     * @param message
     */
    public void sendCustomerMessage(AbstractMessage message);

    /**
     * 发送模板消息
     * @param message
     */
    public void sendTemplateMessage(TemplateMessageVO message);

    /**
     * 微信资源上传
     * @param inputStream 要上传的资源
     * @param name 名称
     * @param type 资源类型
     * @return
     */
    public ResourceUploadInfo uploadWebChatResource(InputStream inputStream,String name, String type);

    /**
     * 创建带参数二维码
     * @param qrCodeCreateRequest
     * @return
     */
    public QrCodeCreateInfo createQrCode(QrCodeCreateRequest qrCodeCreateRequest);

    /**
     * 创建微信粉丝分组
     *
     * @return
     */
    public WebChatGroupVO createGroup(String name);

    /**
     * 查询所有的用户分组
     */
    public WebChatGroupListVO queryGroups();

    /**
     * 获取用户的分组信息
     *
     * @param openId
     * @return
     */
    public String findUserGroup(String openId);

    /**
     * 修改分组名称
     *
     * @param group
     */
    public void modifyGroup(WebChatGroupVO group);

    /**
     * 将用户移动至某分组
     *
     * @param openId
     * @param groupId
     */
    public void moveUserGroup(String openId, String groupId);

    /**
     * 获取微信用户信息
     *
     * @param openId
     * @return
     */
    public WebChatUserVO getUserInfo(String openId);

    /**
     * 查询微信用户列表
     *
     * @param nextOpenId
     * @return
     */
    public WebChatUserAllInfo queryUsers(String nextOpenId);

    /**
     * 创建自定义菜单
     *
     * @param menu
     */
    public void createMenu(WebChatMenuVO menu);

    /**
     * 查询自定义菜单
     *
     * @return
     */
    public WebChatMenuVO queryMenuInfo();

    /**
     * 删除所有自定义菜单
     */
    public void deleteMenuInfo();

    /**
     * 效验Signature
     *
     * @param timestamp
     * @param nonce
     * @param signature
     * @return
     */
    public boolean checkSignature(String timestamp, String nonce, String signature);

    /**
     * 通过oauth回调code获取用户openId
     * @param code 回调code
     * @return
     */
    public String getWebOAuthUrl(String code);

}
