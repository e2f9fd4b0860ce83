/*
 * Reports, for standard, energy and contract charging items separately, whether they are
 * referenced, each as a string flag. toString renders the object as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class IsQuoteDTO {

    /**@Description 1为标准收费项已关联，0为标准收费项无关联*/
    private String standardQuoteFlag;

    /**@Description 1为能耗收费项已关联，0为能耗收费项无关联*/
    private String energyQuoteFlag;

    /**@Description 1为合同收费项已关联，0为合同收费项无关联*/
    private String contractQuoteFlag;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * All three flags are Strings, so callers must compare them with "1" or "0" as text. Comparing
     * them with a Byte or an Integer through equals never matches.
     */
    public String getContractQuoteFlag() {
        return contractQuoteFlag;
    }

    public void setContractQuoteFlag(String contractQuoteFlag) {
        this.contractQuoteFlag = contractQuoteFlag;
    }

    public String getEnergyQuoteFlag() {
        return energyQuoteFlag;
    }

    public void setEnergyQuoteFlag(String energyQuoteFlag) {
        this.energyQuoteFlag = energyQuoteFlag;
    }

    public String getStandardQuoteFlag() {
        return standardQuoteFlag;
    }

    public void setStandardQuoteFlag(String standardQuoteFlag) {
        this.standardQuoteFlag = standardQuoteFlag;
    }
}
