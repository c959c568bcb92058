/*
 * Reads one typed value from a classpath properties file, loading the file afresh on every call
 * with no caching.
 */
package me.rallera.webChat.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.beanutils.ConvertUtils;

public class PropertiesReader {
    /**
     * 读取classpath中 name.properties 文件里 key 对应的值，并转换为 type；key 不存在时返回 null
     */
    public static <T> T getAppointPropertiesAttribute(String name, String key, Class<T> type) {
        Properties properties = new Properties();
        try (InputStream in = PropertiesReader.class.getClassLoader().getResourceAsStream(name + ".properties")) {
            // A missing file leaves the properties empty, so every key returns null instead of
            // failing.
            if (in != null) {
                properties.load(in);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name + ".properties", e);
        }
        String value = properties.getProperty(key);
        if (value == null) {
            return null;
        }
        // ConvertUtils turns the text into the requested type, e.g. "30" into Integer 30 for
        // Integer.class.
        return type.cast(ConvertUtils.convert(value, type));
    }
}
