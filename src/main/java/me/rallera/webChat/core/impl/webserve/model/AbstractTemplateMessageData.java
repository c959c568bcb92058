package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * @Class AbstractTemplateMessageData
 * @Description 抽象模板消息体数据类
 */

@XmlAccessorType(XmlAccessType.FIELD)
public class AbstractTemplateMessageData {

}
