/*
 * Single-flag result telling whether a bill group may be changed, based on the status of its
 * related task. toString emits it as JSON.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class IsNeedUpdateBillGroupDTO {

    /**@Description 0表示关联任务状态为成功，可以修改账单组；1表示任务状态未成功；*/
    private Byte refFlag;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getRefFlag() {
        return refFlag;
    }

    public void setRefFlag(Byte refFlag) {
        this.refFlag = refFlag;
    }
}
