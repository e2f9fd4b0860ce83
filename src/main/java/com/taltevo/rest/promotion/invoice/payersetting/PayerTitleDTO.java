/*
 * Data holder for one title record: its id, the type code, the title text and a tax number. All
 * fields are boxed or String and start out null. toString renders them as JSON through
 * StringHelper.
 */
package com.taltevo.rest.promotion.invoice.payersetting;

import com.taltevo.util.StringHelper;

/**
 * An invoice title of a payer; titleType is a DefaultTitleType code.
 */
public class PayerTitleDTO {
    private Long id;
    /**
     * Boxed Byte, so a missing type is null and not 0; this class does not check it against any
     * code set.
     */
    private Byte titleType;
    private String title;
    /**
     * Kept as text, so leading zeros and letters survive, and nothing here checks its format.
     */
    private String taxNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getTitleType() {
        return titleType;
    }

    public void setTitleType(Byte titleType) {
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
