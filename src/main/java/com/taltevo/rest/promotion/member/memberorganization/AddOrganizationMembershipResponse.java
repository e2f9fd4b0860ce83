/*
 * Result of importing organizations from an Excel sheet: a count of correct rows, a count of
 * erroneous rows and the id of the import batch.
 */
package com.taltevo.rest.promotion.member.memberorganization;

public class AddOrganizationMembershipResponse {
    /**
     * Both counts are Integer wrappers, so a count that was never set reads as null rather than 0.
     */
    private Integer correctOrganization;        //  模板中正确数据的个数
    private Integer errorOrganization;          //  导入Excel中错误数据的个数
    private Long id;                            //  导入Excel后每一批次对应的id

    public Integer getCorrectOrganization() {
        return correctOrganization;
    }

    public void setCorrectOrganization(Integer correctOrganization) {
        this.correctOrganization = correctOrganization;
    }

    public Integer getErrorOrganization() {
        return errorOrganization;
    }

    public void setErrorOrganization(Integer errorOrganization) {
        this.errorOrganization = errorOrganization;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
