/*
 * Carries the input for saving a point bank: an id, the target namespace and its name, a merchant,
 * the exchange rate, a validity period as a span plus a unit code, the point name and a notice.
 * Only namespaceId has a constraint, so when the command is validated, a command without it is
 * rejected and every other field may be null.
 */
package com.taltevo.rest.promotion.point.pointbank;

import javax.validation.constraints.NotNull;

public class SavePointBankCommand {

    private Long id;
    @NotNull
    private Integer namespaceId;
    private String namespaceName;
    private Long merchantId;
    private Integer exchangeRate;
    private Integer periodSpan;
    private Byte periodUnit;
    private String pointName;
    private String notice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * periodSpan and periodUnit are separate nullable fields, and no constraint links them, so a
     * command may set one without the other.
     */
    public Integer getPeriodSpan() {
        return periodSpan;
    }

    public void setPeriodSpan(Integer periodSpan) {
        this.periodSpan = periodSpan;
    }

    public Byte getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(Byte periodUnit) {
        this.periodUnit = periodUnit;
    }

    public String getNamespaceName() {
        return namespaceName;
    }

    public void setNamespaceName(String namespaceName) {
        this.namespaceName = namespaceName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
