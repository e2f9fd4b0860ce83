/*
 * Describes one goods or service item linked to a fee entry: its own id, the fee it belongs to by
 * id and name, its service supply, type and name, five tag key/name pairs, and a goods tag and
 * name. FeeMapDTO keeps a list of these objects, and each one carries feeMapId and feeName fields
 * with the same types as FeeMapDTO's id and feeName, so an item can point back to its owner. All
 * fields are boxed types or Strings and start as null; the class only stores and returns values,
 * with no checks and no derived data.
 */
package com.taltevo.rest.promotion.invoice.payeesetting;

import java.io.Serializable;

public class GoodsMappingDTO implements Serializable {

    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize after fields
     * are added; changing it makes Java reject them with InvalidClassException.
     */
    private static final long serialVersionUID = 4062134856562114089L;

    private Long id;

    /**
     * Nothing here ties feeMapId to the id of the FeeMapDTO whose list holds this object, so the
     * two can disagree unless whoever builds them sets both.
     */
    private Long feeMapId;

    private Long serviceTypeId;

    private String feeName;

    private String serviceSupplyName;

    private String serviceType;

    private String serviceName;

    /**
     * These are the same five numbered key/name pairs as in GetGoodsListCommand, with matching
     * names and String types, so tag values can be copied between the two classes field by field.
     */
    private String tag1Key;

    private String tag1Name;

    private String tag2Key;

    private String tag2Name;

    private String tag3Key;

    private String tag3Name;

    private String tag4Key;

    private String tag4Name;

    private String tag5Key;

    private String tag5Name;

    /**
     * goodsTag and goodsName are separate from the five tag pairs and are not derived from them.
     */
    private String goodsTag;

    private String goodsName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public Long getFeeMapId() {
        return feeMapId;
    }

    public void setFeeMapId(Long feeMapId) {
        this.feeMapId = feeMapId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getServiceSupplyName() {
        return serviceSupplyName;
    }

    public void setServiceSupplyName(String serviceSupplyName) {
        this.serviceSupplyName = serviceSupplyName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTag1Key() {
        return tag1Key;
    }

    public void setTag1Key(String tag1Key) {
        this.tag1Key = tag1Key;
    }

    public String getTag1Name() {
        return tag1Name;
    }

    public void setTag1Name(String tag1Name) {
        this.tag1Name = tag1Name;
    }

    public String getTag2Key() {
        return tag2Key;
    }

    public void setTag2Key(String tag2Key) {
        this.tag2Key = tag2Key;
    }

    public String getTag2Name() {
        return tag2Name;
    }

    public void setTag2Name(String tag2Name) {
        this.tag2Name = tag2Name;
    }

    public String getTag3Key() {
        return tag3Key;
    }

    public void setTag3Key(String tag3Key) {
        this.tag3Key = tag3Key;
    }

    public String getTag3Name() {
        return tag3Name;
    }

    public void setTag3Name(String tag3Name) {
        this.tag3Name = tag3Name;
    }

    public String getTag4Key() {
        return tag4Key;
    }

    public void setTag4Key(String tag4Key) {
        this.tag4Key = tag4Key;
    }

    public String getTag4Name() {
        return tag4Name;
    }

    public void setTag4Name(String tag4Name) {
        this.tag4Name = tag4Name;
    }

    public String getTag5Key() {
        return tag5Key;
    }

    public void setTag5Key(String tag5Key) {
        this.tag5Key = tag5Key;
    }

    public String getTag5Name() {
        return tag5Name;
    }

    public void setTag5Name(String tag5Name) {
        this.tag5Name = tag5Name;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
