/*
 * Holds the client state for talking to the WeChat platform: account settings read from properties
 * and a configured RestTemplate, both built once in the static initializer and shared by every
 * instance. checkSignature recomputes a SHA-1 signature from the configured token and the request
 * values and compares it with the supplied one. getAccessToken keeps one cached token future under
 * a fixed key, returning its token while unexpired and otherwise fetching a new one on the calling
 * thread.
 */
package me.rallera.webChat.core.impl.webserve;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import me.rallera.webChat.core.impl.webserve.model.AccessTokenModel;
import me.rallera.webChat.util.Encrypt;
import me.rallera.webChat.util.PropertiesReader;
import me.rallera.webChat.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.converter.xml.Jaxb2RootElementHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * 客户端支持类 主要对接微信端的数据
 */
public class ClientSupport {
    private static final Logger LOG = LoggerFactory.getLogger(ClientSupport.class);
    private static final WebChatConfiguration configuration;
    private static final RestTemplate restTemplate;
    /**
     * Holds at most one entry, under KEY; storing a Future rather than the model lets other
     * threads wait on a fetch that is already running.
     */
    private static final Map<String,Future<AccessTokenModel>> tokenModelMap = new ConcurrentHashMap<>();
    private static final String KEY = "token";
    static {
        // Read once at class load, so later property changes do not reach this configuration.
        configuration = new WebChatConfiguration(getProperty("userName"),getProperty("appId"),getProperty("appSecret"),getProperty("token"));
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        restTemplate = new RestTemplate(requestFactory);
        // Order matters: RestTemplate uses the first converter that can handle the type and media
        // type, so Jackson JSON is tried before JAXB XML, form data and plain text.
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
        MappingJackson2HttpMessageConverter jackson2HttpMessageConverter = new MappingJackson2HttpMessageConverter();
        ObjectMapper objectMapper = new ObjectMapper();
        // The JAXB module lets Jackson honour JAXB annotations on the model classes when mapping
        // JSON.
        JaxbAnnotationModule module = new JaxbAnnotationModule();
        objectMapper.registerModule(module);
        //设置全局的时间格式
        objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        jackson2HttpMessageConverter .setObjectMapper(objectMapper);
        messageConverters.add(jackson2HttpMessageConverter);
        messageConverters.add(new Jaxb2RootElementHttpMessageConverter());
        messageConverters.add(new FormHttpMessageConverter());
        messageConverters.add(new StringHttpMessageConverter());
        restTemplate.setMessageConverters(messageConverters);
    }

    /**
     * signature check for the token given to you
     *
     * @param timestamp
     * @param nonce
     * @param signature
     * @return
     */
    public boolean checkSignature(String timestamp, String nonce, String signature) {
        StringBuilder strBuilder = new StringBuilder();
        // The hash input is token, timestamp and nonce sorted in dictionary order, then concatenated.
        String[] parts = {getConfiguration().getToken(), timestamp, nonce};
        // nullsFirst keeps the sort from throwing on a missing value; a null sorts first and
        // StringBuilder appends it as the text null.
        Arrays.sort(parts, Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        strBuilder.append(parts[0]).append(parts[1]).append(parts[2]);
        String encodedSignature = Encrypt.sha1Encode(strBuilder.toString());
        LOG.info("original signature :" + signature);
        // A null on either side counts as a mismatch.
        if (encodedSignature == null || signature == null) {
            return false;
        }
        // MessageDigest.isEqual compares the whole byte arrays, taking time that does not depend
        // on where they first differ.
        return MessageDigest.isEqual(encodedSignature.getBytes(StandardCharsets.UTF_8),
                signature.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 获取授权token
     * @return
     */
    public String getAccessToken(){
        return getAccessToken(false);
    }

    /**
     * 获取授权token
     * @param refresh 是否强制刷新
     * @return
     */
    public String getAccessToken(boolean refresh){
        Future<AccessTokenModel> f = tokenModelMap.get(KEY);
        // A forced refresh skips the cached entry and always starts a new fetch.
        if(f != null && !refresh){
            try {
                // Blocks until a fetch started by another caller finishes. Example: acquired at
                // 10:00:00 with expiresIn 7200, the cached token is returned until 12:00:00.
                AccessTokenModel tokenModel = f.get();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(tokenModel.getAcquireTime());
                calendar.add(Calendar.SECOND,tokenModel.getExpiresIn());
                if(new Date().before(calendar.getTime())){
                    //如果在有限期内则返回当前的token
                    return tokenModel.getAccessToken();
                }
            } catch (Exception e) {
                LOG.error(e.getMessage(),e);
                // The empty string is the single failure value this method returns.
                return "";
            }
        }
        Callable<AccessTokenModel> tokenCallable = new Callable<AccessTokenModel>() {
            @Override
            public AccessTokenModel call() throws Exception {
                AccessTokenModel tokenModel = getRestTemplate().getForObject("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid={appId}&secret={appSecret}", AccessTokenModel.class,getConfiguration().getAppId(),getConfiguration().getAppSecret());
                // Expiry is counted from when the response arrived; set before the future completes,
                // so a caller waiting on it never reads a token without it.
                tokenModel.setAcquireTime(new Date());
                return tokenModel;
            }
        };

        FutureTask<AccessTokenModel> ft = new FutureTask<>(tokenCallable);
        // Published before it runs, so callers arriving meanwhile find this task and wait on its
        // result.
        tokenModelMap.put(KEY,ft);
        // Runs synchronously on the calling thread, so the HTTP request happens here.
        ft.run();
        try{
            AccessTokenModel tokenModel = ft.get();
            // The token service reports errors inside a normal response body, so the error code is
            // checked explicitly and the entry removed so the next call fetches again.
            if(!StringUtils.isEmpty(tokenModel.getErrorCode())){
                LOG.error("\u83b7\u53d6token\u5931\u8d25 errCode: "+tokenModel.getErrorCode() +" , errMsg: " + tokenModel.getErrorMsg() );
                tokenModelMap.remove(KEY);
                return "";
            }
            return tokenModel.getAccessToken();
        }catch (Exception e){
            LOG.error(e.getMessage(),e);
            // Dropping the failed task keeps later callers from getting the same exception from
            // the cache.
            tokenModelMap.remove(KEY);
            return "";
        }
    }

    /**
     * 获取APP配置信息
     *
     * @param name 配置信息对应的key
     * @return 对应的配置信息
     */
    public static String getProperty(String name) {
        // Static so the static initializer can call it before any instance exists; values come
        // from the webChatConfig properties through PropertiesReader.
        return PropertiesReader.getAppointPropertiesAttribute("webChatConfig", name, String.class);
    }


    public WebChatConfiguration getConfiguration() {
        return configuration;
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }
}
