/*
 * Carries one fee entry for invoicing: a fee name, a tax code, a tax rate, a status and the list
 * of GoodsMappingDTO objects attached to it. Data moves in and out only through plain getters and
 * setters with no validation, so every field can be null.
 */
package com.taltevo.rest.promotion.invoice.payeesetting;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FeeMapDTO implements Serializable {

    private static final long serialVersionUID = -9137117146133297035L;

    private Long id;

    private String feeName;

    private String taxMainCode;

    private BigDecimal taxRate;

    @ItemType(GoodsMappingDTO.class)
    private List<GoodsMappingDTO> goodsMappings;

    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public List<GoodsMappingDTO> getGoodsMappings() {
        return goodsMappings;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getGoodsMappings.
     */
    public void setGoodsMappings(List<GoodsMappingDTO> goodsMappings) {
        this.goodsMappings = goodsMappings;
    }

    public String getTaxMainCode() {
        return taxMainCode;
    }

    public void setTaxMainCode(String taxMainCode) {
        this.taxMainCode = taxMainCode;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
