/*
 * Calls the WeChat HTTP API through the RestTemplate from ClientSupport to send customer and
 * template messages, upload media, create QR codes, manage user groups and menus, read user data,
 * and turn an OAuth code into an openid. Most JSON POST calls go through postData. GET calls use
 * getForObject or execute and fill in the error code inline. Both paths set an absent error code
 * to "0", and every result then passes through resolveSendResult. Transport exceptions raised
 * inside postData or the upload become BusinessRuntimeException, while API-reported failures
 * become BizException carrying the remote code and a Chinese message.
 */
package me.rallera.webChat.core.impl.webserve;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import me.rallera.webChat.core.impl.webserve.common.ByteArrayInputStreamResource;
import me.rallera.webChat.core.impl.webserve.common.HttpEntityRequestCallback;
import me.rallera.webChat.core.impl.webserve.common.ResponseEntityCustomMediaTypeResponseExtractor;
import me.rallera.webChat.core.impl.webserve.model.AbstractMessage;
import me.rallera.webChat.core.impl.webserve.model.ErrorInfoModel;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateInfo;
import me.rallera.webChat.core.impl.webserve.model.QrCodeCreateRequest;
import me.rallera.webChat.core.impl.webserve.model.ResourceUploadInfo;
import me.rallera.webChat.core.impl.webserve.model.TemplateMessageVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupListVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupOperInfoVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatGroupVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatMenuInfoVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatMenuVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatUserAllInfo;
import me.rallera.webChat.core.impl.webserve.model.WebChatUserVO;
import me.rallera.webChat.core.impl.webserve.model.WebChatWebOauthInfo;
import me.rallera.webChat.exception.BizException;
import me.rallera.webChat.exception.BusinessRuntimeException;
import me.rallera.webChat.util.StringUtils;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Slf4j
public class WebChatMsgServeImpl extends ClientSupport implements WebChatMsgServe {
    @Override
    public void sendCustomerMessage(AbstractMessage msg) {
        ErrorInfoModel errorInfoModel = postData("https://api.weixin.qq.com/cgi-bin/message/custom/send?access_token={accessToken}", msg, ErrorInfoModel.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(errorInfoModel);
        if (!resolveSendResult) {
            throw new BizException(errorInfoModel.getErrorCode(), "客服消息发送失败：" + errorInfoModel.getErrorMsg());
        }
    }

    @Override
    public void sendTemplateMessage(TemplateMessageVO message) {
        ErrorInfoModel errorInfoModel = postData("https://api.weixin.qq.com/cgi-bin/message/template/send?access_token={accessToken}", message, ErrorInfoModel.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(errorInfoModel);
        if (!resolveSendResult) {
            throw new BizException(errorInfoModel.getErrorCode(), "模板消息发送失败：" + errorInfoModel.getErrorMsg());
        }
    }

    @Override
    public ResourceUploadInfo uploadWebChatResource(InputStream inputStream, String filename, String resourceType) {
        ResourceUploadInfo uploadInfo = new ResourceUploadInfo();
        try {
            ByteArrayInputStreamResource resource = new ByteArrayInputStreamResource(inputStream, filename);

            MultiValueMap<String, Object> formData = new LinkedMultiValueMap<>();
            formData.add("media", resource);

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);

            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity(formData, headers);

            Class<ResourceUploadInfo> responseClazz = ResourceUploadInfo.class;
            HttpEntityRequestCallback requestCallback = new HttpEntityRequestCallback(requestEntity, responseClazz, getRestTemplate().getMessageConverters());
            // The extractor's body becomes uploadInfo, replacing the empty instance created above.
            ResponseEntityCustomMediaTypeResponseExtractor<ResourceUploadInfo> responseExtractor = new ResponseEntityCustomMediaTypeResponseExtractor<>(responseClazz, MediaType.APPLICATION_JSON, getRestTemplate().getMessageConverters());
            ResponseEntity<ResourceUploadInfo> response = getRestTemplate().execute("https://file.api.weixin.qq.com/cgi-bin/media/upload?access_token={accessToken}&type={type}", HttpMethod.POST, requestCallback, responseExtractor, getAccessToken(), resourceType);

            uploadInfo = response.getBody();
            // An upload reply that carries no error code is treated as success by setting "0",
            // matching what postData does for JSON calls.
            if (StringUtils.isEmpty(uploadInfo.getErrorCode())) {
                uploadInfo.setErrorCode("0");
            }
        } catch (Exception e) {
            // Any exception while wrapping the stream, sending or reading the reply is logged and
            // rethrown as BusinessRuntimeException, so the result check below runs only on a
            // parsed response.
            log.error(e.getMessage(), e);
            uploadInfo.setErrorCode("-1");
            throw new BusinessRuntimeException(e);
        }

        // This check sits outside the try block so its BizException reaches the caller directly
        // instead of being wrapped by the catch above.
        boolean resolveSendResult = resolveSendResult(uploadInfo);
        if (!resolveSendResult) {
            throw new BizException(uploadInfo.getErrorCode(), "图片上传失败：" + uploadInfo.getErrorMsg());
        }
        return uploadInfo;
    }

    @Override
    public QrCodeCreateInfo createQrCode(QrCodeCreateRequest codeCreateRequest) {
        QrCodeCreateInfo codeCreateInfo = postData("https://api.weixin.qq.com/cgi-bin/qrcode/create?access_token={accessToken}", codeCreateRequest, QrCodeCreateInfo.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(codeCreateInfo);
        if (!resolveSendResult) {
            throw new BizException(codeCreateInfo.getErrorCode(), "二维码生成失败：" + codeCreateInfo.getErrorMsg());
        }
        return codeCreateInfo;
    }

    @Override
    public WebChatGroupVO createGroup(String name) {
        WebChatGroupVO groupVO = new WebChatGroupVO();
        groupVO.setName(name);
        WebChatGroupOperInfoVO groupOperInfoVO = new WebChatGroupOperInfoVO();
        groupOperInfoVO.setGroupVO(groupVO);
        WebChatGroupOperInfoVO groupInfoResult = postData("https://api.weixin.qq.com/cgi-bin/groups/create?access_token={accessToken}", groupOperInfoVO, WebChatGroupOperInfoVO.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(groupInfoResult);
        if (!resolveSendResult) {
            throw new BizException(groupInfoResult.getErrorCode(), "创建分组失败：" + groupInfoResult.getErrorMsg());
        }
        return groupInfoResult.getGroupVO();
    }

    @Override
    public WebChatGroupListVO queryGroups() {
        WebChatGroupListVO groupList = getRestTemplate().getForObject("https://api.weixin.qq.com/cgi-bin/groups/get?access_token={accessToken}", WebChatGroupListVO.class, getAccessToken());
        if (groupList != null && StringUtils.isEmpty(groupList.getErrorCode())) {
            groupList.setErrorCode("0");
        }
        boolean resolveSendResult = resolveSendResult(groupList);
        if (!resolveSendResult) {
            throw new BizException(groupList.getErrorCode(), "查询分组失败：" + groupList.getErrorMsg());
        }
        return groupList;
    }

    @Override
    public String findUserGroup(String openId) {
        Map<String, String> param = new HashMap<>();
        param.put("openid", openId);
        WebChatUserVO groupResult = postData("https://api.weixin.qq.com/cgi-bin/groups/getid?access_token={accessToken}", param, WebChatUserVO.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(groupResult);
        if (!resolveSendResult) {
            throw new BizException(groupResult.getErrorCode(), "查询用户所在分组失败：" + groupResult.getErrorMsg());
        }
        return groupResult.getGroupId();
    }

    @Override
    public void modifyGroup(WebChatGroupVO group) {
        WebChatGroupOperInfoVO operInfoVO = new WebChatGroupOperInfoVO();
        operInfoVO.setGroupVO(group);
        ErrorInfoModel errorInfo = postData("https://api.weixin.qq.com/cgi-bin/groups/update?access_token={accessToken}", operInfoVO, ErrorInfoModel.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(errorInfo);
        if (!resolveSendResult) {
            throw new BizException(errorInfo.getErrorCode(), "修改分组失败：" + errorInfo.getErrorMsg());
        }
    }

    @Override
    public void moveUserGroup(String openId, String groupId) {
        Map<String, String> param = new HashMap<>();
        param.put("openid", openId);
        param.put("to_groupid", groupId);
        ErrorInfoModel errorInfo = postData("https://api.weixin.qq.com/cgi-bin/groups/members/update?access_token={accessToken}", param, ErrorInfoModel.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(errorInfo);
        if (!resolveSendResult) {
            throw new BizException(errorInfo.getErrorCode(), "移动用户分组失败：" + errorInfo.getErrorMsg());
        }
    }

    @Override
    public WebChatUserVO getUserInfo(String openId) {
        WebChatUserVO userVO = getRestTemplate().getForObject("https://api.weixin.qq.com/cgi-bin/user/info?access_token={accessToken}&openid={openId}&lang=zh_CN", WebChatUserVO.class, getAccessToken(), openId);
        if (userVO != null && StringUtils.isEmpty(userVO.getErrorCode())) {
            userVO.setErrorCode("0");
        }
        boolean resolveSendResult = resolveSendResult(userVO);
        if (!resolveSendResult) {
            throw new BizException(userVO.getErrorCode(), "查询用户信息失败：" + userVO.getErrorMsg());
        }
        return userVO;
    }

    @Override
    public WebChatUserAllInfo queryUsers(String nextOpenId) {
        // A null or empty cursor is sent as an empty string, so the next_openid variable is always
        // expanded from a non-null value.
        String nextOpenIdStr = StringUtils.isEmpty(nextOpenId) ? "" : nextOpenId;
        WebChatUserAllInfo userAllInfo = getRestTemplate().getForObject("https://api.weixin.qq.com/cgi-bin/user/get?access_token={accessToken}&next_openid={nextOpenId}", WebChatUserAllInfo.class, getAccessToken(), nextOpenIdStr);
        if (userAllInfo != null && StringUtils.isEmpty(userAllInfo.getErrorCode())) {
            userAllInfo.setErrorCode("0");
        }
        boolean resolveSendResult = resolveSendResult(userAllInfo);
        if (!resolveSendResult) {
            throw new BizException(userAllInfo.getErrorCode(), "用户信息获取失败：" + userAllInfo.getErrorMsg());
        }
        return userAllInfo;
    }

    @Override
    public String getWebOAuthUrl(String code) {
        Class<WebChatWebOauthInfo> responseClazz = WebChatWebOauthInfo.class;
        HttpEntityRequestCallback requestCallback = new HttpEntityRequestCallback(HttpEntity.EMPTY, responseClazz, getRestTemplate().getMessageConverters());
        ResponseEntityCustomMediaTypeResponseExtractor<WebChatWebOauthInfo> responseExtractor = new ResponseEntityCustomMediaTypeResponseExtractor<>(responseClazz, MediaType.APPLICATION_JSON, getRestTemplate().getMessageConverters());
        ResponseEntity<WebChatWebOauthInfo> response = getRestTemplate().execute("https://api.weixin.qq.com/sns/oauth2/access_token?appid={appId}&secret={appSecret}&code={code}&grant_type=authorization_code", HttpMethod.GET, requestCallback, responseExtractor, getConfiguration().getAppId(), getConfiguration().getAppSecret(), code);
        WebChatWebOauthInfo oauthInfo = response.getBody();
        if (oauthInfo != null && StringUtils.isEmpty(oauthInfo.getErrorCode())) {
            oauthInfo.setErrorCode("0");
        }
        boolean resolveSendResult = resolveSendResult(oauthInfo);
        if (!resolveSendResult) {
            throw new BizException(oauthInfo.getErrorCode(), "用户信息获取失败：" + oauthInfo.getErrorMsg());
        }
        return oauthInfo.getOpenId();
    }

    @Override
    public void createMenu(WebChatMenuVO menuVO) {
        ErrorInfoModel errorInfoModel = postData("https://api.weixin.qq.com/cgi-bin/menu/create?access_token={accessToken}", menuVO, ErrorInfoModel.class, getAccessToken());
        boolean resolveSendResult = resolveSendResult(errorInfoModel);
        if (!resolveSendResult) {
            throw new BizException(errorInfoModel.getErrorCode(), "菜单创建失败：" + errorInfoModel.getErrorMsg());
        }
    }

    @Override
    public WebChatMenuVO queryMenuInfo() {
        WebChatMenuInfoVO menuInfoVO = getRestTemplate().getForObject("https://api.weixin.qq.com/cgi-bin/menu/get?access_token={accessToken}", WebChatMenuInfoVO.class, getAccessToken());
        if (menuInfoVO != null && StringUtils.isEmpty(menuInfoVO.getErrorCode())) {
            menuInfoVO.setErrorCode("0");
        }
        boolean resolveSendResult = resolveSendResult(menuInfoVO);
        if (!resolveSendResult) {
            throw new BizException(menuInfoVO.getErrorCode(), "查询菜单信息失败：" + menuInfoVO.getErrorMsg());
        }
        return menuInfoVO.getMenu();
    }

    @Override
    public void deleteMenuInfo() {
        ErrorInfoModel errorInfo = getRestTemplate().getForObject("https://api.weixin.qq.com/cgi-bin/menu/delete?access_token={accessToken}", ErrorInfoModel.class, getAccessToken());
        if (errorInfo != null && StringUtils.isEmpty(errorInfo.getErrorCode())) {
            errorInfo.setErrorCode("0");
        }
        boolean resolveSendResult = resolveSendResult(errorInfo);
        if (!resolveSendResult) {
            throw new BizException(errorInfo.getErrorCode(), "删除菜单信息失败：" + errorInfo.getErrorMsg());
        }
    }

    /**
     * Posts request as JSON with Accept and Content-Type both set to APPLICATION_JSON, and binds
     * the reply to responseType, which must extend ErrorInfoModel so its code can be filled in. A
     * null body is returned as null.
     */
    public <T extends ErrorInfoModel> T postData(String uri, Object request, Class<T> responseType, Object... uriVariables) {
        RestTemplate template = getRestTemplate();

        HttpHeaders headers = new HttpHeaders();
        List<MediaType> mediaTypes = new ArrayList<>();
        mediaTypes.add(MediaType.APPLICATION_JSON);
        headers.setAccept(mediaTypes);
        headers.setContentType(MediaType.APPLICATION_JSON);

        HttpEntity<?> requestEntity = new HttpEntity(request, headers);
        ResponseEntity<T> response;
        try {
            response = template.exchange(uri, HttpMethod.POST, requestEntity, responseType, uriVariables);
        } catch (Exception e) {
            log.error("url:" + uri + e.getMessage(), e);
            throw new BusinessRuntimeException(e);
        }
        T errorInfo = response.getBody();
        // For example, a reply with only an error message and no code gets "0" here, while a reply
        // with code "45015" keeps it and fails later in resolveSendResult.
        if (errorInfo != null && StringUtils.isEmpty(errorInfo.getErrorCode())) {
            errorInfo.setErrorCode("0");
        }
        return errorInfo;
    }

    /**
     * Only the exact string "0" is success. For example, "40001" calls getAccessToken(true) and
     * still returns false, so the current call fails. Any other code, including null, just returns
     * false. errorInfo must not be null.
     */
    public boolean resolveSendResult(ErrorInfoModel errorInfo) {
        if ("0".equals(errorInfo.getErrorCode())) {
            return true;
        } else {
            // error 40001 forces a refresh of the access token
            if ("40001".equals(errorInfo.getErrorCode())) {
                getAccessToken(true);
            }
            return false;
        }
    }
}
