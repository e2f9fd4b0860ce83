/*
 * Holds one resource number with begin and end times, a morning or afternoon marker and a rule id.
 * Every field is nullable, and toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.util.StringHelper;

public class ResourceNumberTimeDTO {

    //资源编号
   private String resourceNumber;
   //开始时间
   private Long beginTime;
   //结束时间
   private Long endTime;
   //上午或下午
    private Byte amorpm;
    //规则id
    private Long ruleId;

   /**
    * Leaves every field null. Nothing here checks that beginTime comes before endTime or which
    * values amorpm takes.
    */
   public ResourceNumberTimeDTO() {

    }
    @Override
    public String toString() {
        return StringHelper
                .toJsonString(this);
    }

    public String getResourceNumber() {
        return resourceNumber;
    }

    public void setResourceNumber(String resourceNumber) {
        this.resourceNumber = resourceNumber;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Byte getAmorpm() {
        return amorpm;
    }

    public void setAmorpm(Byte amorpm) {
        this.amorpm = amorpm;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
