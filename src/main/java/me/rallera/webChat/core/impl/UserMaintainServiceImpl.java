/*
 * Adapts the remote message service to the user-maintenance API, delegating each call and
 * converting between the service's VO types and the domain group and user objects. Group
 * conversions copy only id and name and turn null into null; user conversion copies every matching
 * bean property. queryUsers gathers all open ids by following the paging cursor returned with each
 * page. getWebOAuthUrl pairs a per-state redirect address from configuration with the open id
 * resolved from an OAuth code.
 */
package me.rallera.webChat.core.impl;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.rallera.webChat.core.UserMaintainService;
import me.rallera.webChat.core.impl.webserve.ClientSupport;
import me.rallera.webChat.core.impl.webserve.WebChatMsgServe;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupListVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatUserAllInfo;
import me.rallera.webChat.core.impl.webserve.model.WebChatUserVO;
import me.rallera.webChat.core.pojo.WebChatGroup;
import me.rallera.webChat.core.pojo.WebChatUser;
import me.rallera.webChat.exception.BusinessRuntimeException;
import me.rallera.webChat.util.StringUtils;
import me.rallera.webChat.util.tuple.TupleUtil;
import me.rallera.webChat.util.tuple.TwoTuple;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserMaintainServiceImpl implements UserMaintainService {
    private static final Logger LOG = LoggerFactory.getLogger(UserMaintainServiceImpl.class);
    private WebChatMsgServe msgServe;
    public UserMaintainServiceImpl(WebChatMsgServe msgServe){
        this.msgServe = msgServe;
    }

    @Override
    public WebChatGroup createGroup(String name) {
        return convertGroupVOToBO(msgServe.createGroup(name));
    }

    /**
     * 查询所有的用户分组
     * @return
     */
    @Override
    public List<WebChatGroup> queryGroups() {
        WebChatGroupListVO groupListVO = msgServe.queryGroups();
        List<WebChatGroupVO> groupVOList = groupListVO.getGroups();
        List<WebChatGroup> groupList = new LinkedList<WebChatGroup>();
        for(WebChatGroupVO groupVO : groupVOList){
            groupList.add(convertGroupVOToBO(groupVO));
        }
        return groupList;
    }

    @Override
    public String findUserGroup(String openId) {
        return msgServe.findUserGroup(openId);
    }

    @Override
    public void modifyGroup(WebChatGroup group) {
        msgServe.modifyGroup(convertGroupBOToVO(group));
    }

    @Override
    public void moveUserGroup(String openId, String groupId) {
        msgServe.moveUserGroup(openId,groupId);
    }

    @Override
    public WebChatUser getUserInfo(String openId) {
        return convertUserVOToBO(msgServe.getUserInfo(openId));
    }

    /**
     * 查询全部用户列表，会自动处理多页的情况
     * @return
     */
    @Override
    public List<String> queryUsers() {
        List<String> userIds = new LinkedList<>();
        // A null cursor asks the service for the first page, and the helper appends each page into
        // userIds in place.
        innerQueryUsers(userIds,null);
        return userIds;
    }

    /**
     * 获取oauth中的授权跳转地址
     * @param code oauth2 中的code
     * @param state 请求的跳转模块标识，通过该 标识在properties 文件中获取对应的模块后台访问地址
     *              如果找不到，则默认取OAuthUrl.default的地址
     */
    @Override
    public TwoTuple<String,String> getWebOAuthUrl(String code, String state) {
        // Both lookups run before the code and state checks, so even the early return carries an
        // address; for example state shop reads OAuthUrl.shop, and if that is empty the
        // OAuthUrl.default value is used.
        String defaultUrl = ClientSupport.getProperty("OAuthUrl.default");
        String accessUrl = ClientSupport.getProperty("OAuthUrl."+state);
        if(StringUtils.isEmpty(accessUrl)){
            //如果找不到，则默认取OAuthUrl.default的地址
            accessUrl = defaultUrl;
        }
        String openId = "";
        // Without both values no remote lookup is made and the open id stays the empty string.
        if(StringUtils.isEmpty(code) || StringUtils.isEmpty(state)){
            return TupleUtil.tuple(accessUrl,openId);
        }

        // A failed lookup is logged and swallowed, so the caller still gets the address, paired
        // with an empty open id, instead of an exception.
        try{
            openId = msgServe.getWebOAuthUrl(code);
        }catch (Exception e){
            LOG.error(e.getMessage(),e);
        }
        return TupleUtil.tuple(accessUrl,openId);
    }

    /**
     * 遍历全部用户
     * @param userIds
     * @param nextOpenId
     */
    private void innerQueryUsers(List<String> userIds,String nextOpenId){
        WebChatUserAllInfo allInfo = msgServe.queryUsers(nextOpenId);
        // A missing response, missing data or empty id list ends the walk; this is how paging
        // stops once no users remain.
        if(allInfo == null || allInfo.getDataObject() == null || allInfo.getDataObject().getOpenIdList() == null || allInfo.getDataObject().getOpenIdList().size() <= 0){
            return;
        }
        userIds.addAll(allInfo.getDataObject().getOpenIdList());

        // Recurse only while the total exceeds this page's count, a cursor is present and it
        // differs from the last id just added; that last check stops the walk when the service
        // hands back a cursor it has already reached. Each further page adds one stack frame.
        if(allInfo.getTotal() > allInfo.getCount() && !StringUtils.isEmpty(allInfo.getNextOpenId())
                && !allInfo.getNextOpenId().equals(allInfo.getDataObject().getOpenIdList().get(allInfo.getDataObject().getOpenIdList().size() - 1))){
            innerQueryUsers(userIds,allInfo.getNextOpenId());
        }
    }

    private WebChatGroup convertGroupVOToBO(WebChatGroupVO groupVO){
        if(groupVO == null){
            return null;
        }
        WebChatGroup group = new WebChatGroup();
        group.setId(groupVO.getId());
        group.setName(groupVO.getName());
        return group;
    }

    private WebChatGroupVO convertGroupBOToVO(WebChatGroup group){
        if(group == null){
            return null;
        }
        WebChatGroupVO groupVO = new WebChatGroupVO();
        groupVO.setId(group.getId());
        groupVO.setName(group.getName());
        return groupVO;
    }

    private WebChatUser convertUserVOToBO(WebChatUserVO userVO){
        try{
            WebChatUser target = new WebChatUser();
            // A DateConverter with a null default lets null date values copy as null instead of
            // failing; the registration is global to ConvertUtils and is repeated on every call.
            ConvertUtils.register(new DateConverter(null),Date.class);
            // Commons BeanUtils takes the destination first and copies each readable source
            // property to a writable target property of the same name; a null userVO makes it
            // throw, which is wrapped below.
            BeanUtils.copyProperties(target,userVO);
            return target;
        } catch (Exception e) {
            throw new BusinessRuntimeException(e);
        }
    }
}
