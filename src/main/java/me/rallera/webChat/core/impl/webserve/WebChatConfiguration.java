/*
 * Immutable holder for the four account settings that ClientSupport reads from properties once;
 * every field is final and set only by the constructor.
 */
package me.rallera.webChat.core.impl.webserve;

public class WebChatConfiguration {
    private final String userName;
    private final String appId;
    private final String appSecret;
    /**
     * Shared value that checkSignature hashes together with timestamp and nonce.
     */
    private final String token;

    public WebChatConfiguration(String userName,String appId,String appSecret,String token){
        this.userName = userName;
        this.appId = appId;
        this.appSecret = appSecret;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getToken() {
        return token;
    }
}
