/*
 * Mutable bean describing one system message to send: its category type and id, business flag,
 * channel, context, sender tag, parent meta object, route, title, body, destination users and a
 * client handler type. It has no logic beyond getters, setters and a toString that renders JSON
 * through StringHelper. The nested MsgContext supplies address, app and namespace identifiers. All
 * fields are reference types and start null, so any of them may be absent until a caller sets it.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SysMsg {
    //系统消息类型
    private Integer categoryType;
    //系统消息目录
    private Integer categoryId;
    //系统消息业务标志
    private String url;
    //通道类型
    private ChannelType channelType;
    //系统msg上下文
    private MsgContext msgContext;
    //发送者tag
    private String senderTag;
    //系统消息父业务主体：如社团，小区等，需要时赋值
    private MetaObjectType metaObjectType;
    //系统消息路由
    private String routeUrl;
    //系统消息标题
    private String sysMsgTitle;
    //系统消息内容
    private String sysMsgBody;
    //消息发送对象
    private List<Long> destUsers;

    public Integer getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    public MsgContext getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(MsgContext msgContext) {
        this.msgContext = msgContext;
    }

    public String getSenderTag() {
        return senderTag;
    }

    public void setSenderTag(String senderTag) {
        this.senderTag = senderTag;
    }

    public MetaObjectType getMetaObjectType() {
        return metaObjectType;
    }

    public void setMetaObjectType(MetaObjectType metaObjectType) {
        this.metaObjectType = metaObjectType;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getSysMsgTitle() {
        return sysMsgTitle;
    }

    public void setSysMsgTitle(String sysMsgTitle) {
        this.sysMsgTitle = sysMsgTitle;
    }

    public String getSysMsgBody() {
        return sysMsgBody;
    }

    public void setSysMsgBody(String sysMsgBody) {
        this.sysMsgBody = sysMsgBody;
    }

    /**
     * Returns the same list instance that was set, not a copy, or null if none was set.
     */
    public List<Long> getDestUsers() {
        return destUsers;
    }

    public void setDestUsers(List<Long> destUsers) {
        this.destUsers = destUsers;
    }

       /**
        * Declared after the accessors but serialized and handled like the other fields; null means
        * it was never set.
        */
       private Byte clientHandlerType;

       public Byte getClientHandlerType(){
           return clientHandlerType;
       }

       public void setClientHandlerType(Byte clientHandlerType){
           this.clientHandlerType = clientHandlerType;
       }

    /**
     * Nested objects such as msgContext are printed by the same helper, so one call shows the
     * whole message.
     */
    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
