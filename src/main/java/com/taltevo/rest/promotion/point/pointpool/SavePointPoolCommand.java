/*
 * Request to save a point pool. It carries an id, the namespace, merchant and bank ids, a balance
 * warning threshold, a bookkeeping upper limit and the application mappings to attach. Only
 * namespaceId is validated as required, and every other field may be null.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.discover.ItemType;

import java.util.List;

import javax.validation.constraints.NotNull;

public class SavePointPoolCommand {

    /**
     * id carries no constraint, so the command is accepted with or without a pool id.
     */
    private Long id;

    @NotNull
    private Integer namespaceId;

    private Long merchantId;

    //余额预警
    private Long warningCount;

    //记账额度上限
    private Long remainBookkeepingAmount;

    /**
     * Names PointPoolApplicationMappingDTO as the element type of dtos, which may be null or
     * empty.
     */
    @ItemType(PointPoolApplicationMappingDTO.class)
    private List<PointPoolApplicationMappingDTO> dtos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    /**
     * bankId carries no validation constraint, unlike namespaceId.
     */
    private Long bankId;

    public Long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(Long warningCount) {
        this.warningCount = warningCount;
    }

    public Long getRemainBookkeepingAmount() {
        return remainBookkeepingAmount;
    }

    public void setRemainBookkeepingAmount(Long remainBookkeepingAmount) {
        this.remainBookkeepingAmount = remainBookkeepingAmount;
    }

    public List<PointPoolApplicationMappingDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<PointPoolApplicationMappingDTO> dtos) {
        this.dtos = dtos;
    }
}
