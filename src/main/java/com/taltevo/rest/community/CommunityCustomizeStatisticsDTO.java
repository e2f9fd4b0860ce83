/*
 * Holds one community's leasing statistics for a customizable report: identity, counts of
 * buildings, rooms, customers and contracts, areas in square metres, and occupancy and vacancy
 * rates. It computes nothing itself; the producer fills each field through setters, and toString
 * emits the whole object as JSON through StringHelper. Every field is a boxed type, so any field
 * left unset stays null rather than zero.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class CommunityCustomizeStatisticsDTO {

    /**
     * Free-form string that this class does not parse, and it is not tied to any of the numeric
     * fields.
     */
    private String  resultSet;

    // 入驻率
    private BigDecimal rentRate;

    // 空置率
    private BigDecimal vacancyRate;

    // 待入驻房源套数
    private Integer  waitingEnterApartmentNum;

    // 待入驻房源面积
    private Double waitingEnterApartmentArea;

    // 待招租套数
    private Integer waitingRentApartmentNum;

    // 待招租面积
    private Double waitingRentArea;

    // 不招租套数
    private Integer notRentApartmentNum;

    // 不招租面积
    private Double notRentArea;


    /**
     * Key of the community the figures describe; communityName travels with it as plain text and
     * is not checked against it here.
     */
    private Long            communityId;
    private String          communityName;
    /**
     * Count of buildings; like every numeric field here it is an Integer, so unboxing it into an
     * int while unset throws NullPointerException.
     */
    private Integer         buildingNum;
    // "非住宅使用面积（平方米）" = 总面积
    private Double          areaSize;
    // 房间总数
    private Integer         apartmentNum;
    // 入驻客户数量
    private Integer         enterCustomerNum;
    // 已租面积（平方米）
    private Double          rentedArea;
    // 出租房间数量
    private Integer         rentedApartmentNum;
    // 专租合同下的出租房间面积（平方米）
    private Double          rentingArea;
    // 经营合同数量（专租合同数量）
    private Integer         rentingContractNum;
    // 租赁的企业数量
    private Integer         rentingEnterpriseNum;
    // 租赁合同总价
    private Double          rentingContractTotalAmount;



    public String getResultSet() {
        return resultSet;
    }

    public void setResultSet(String resultSet) {
        this.resultSet = resultSet;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Integer getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(Integer buildingNum) {
        this.buildingNum = buildingNum;
    }

    /**
     * Total area in square metres as a Double; sums of many Double areas can carry binary rounding
     * residue, so round before display.
     */
    public Double getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(Double areaSize) {
        this.areaSize = areaSize;
    }

    public Integer getApartmentNum() {
        return apartmentNum;
    }

    public void setApartmentNum(Integer apartmentNum) {
        this.apartmentNum = apartmentNum;
    }

    public Integer getEnterCustomerNum() {
        return enterCustomerNum;
    }

    public void setEnterCustomerNum(Integer enterCustomerNum) {
        this.enterCustomerNum = enterCustomerNum;
    }

    /**
     * Not the same figure as getRentingArea: this is all rented area, that is only rooms under
     * exclusive lease contracts.
     */
    public Double getRentedArea() {
        return rentedArea;
    }

    public void setRentedArea(Double rentedArea) {
        this.rentedArea = rentedArea;
    }

    public Integer getRentedApartmentNum() {
        return rentedApartmentNum;
    }

    public void setRentedApartmentNum(Integer rentedApartmentNum) {
        this.rentedApartmentNum = rentedApartmentNum;
    }

    public Double getRentingArea() {
        return rentingArea;
    }

    public void setRentingArea(Double rentingArea) {
        this.rentingArea = rentingArea;
    }

    public Integer getRentingContractNum() {
        return rentingContractNum;
    }

    public void setRentingContractNum(Integer rentingContractNum) {
        this.rentingContractNum = rentingContractNum;
    }

    public Integer getRentingEnterpriseNum() {
        return rentingEnterpriseNum;
    }

    public void setRentingEnterpriseNum(Integer rentingEnterpriseNum) {
        this.rentingEnterpriseNum = rentingEnterpriseNum;
    }

    /**
     * A money total held in a Double may not be exact to the cent.
     */
    public Double getRentingContractTotalAmount() {
        return rentingContractTotalAmount;
    }

    public void setRentingContractTotalAmount(Double rentingContractTotalAmount) {
        this.rentingContractTotalAmount = rentingContractTotalAmount;
    }

    public Double getWaitingRentArea() {
        return waitingRentArea;
    }

    public void setWaitingRentArea(Double waitingRentArea) {
        this.waitingRentArea = waitingRentArea;
    }

    public Integer getWaitingRentApartmentNum() {
        return waitingRentApartmentNum;
    }

    public void setWaitingRentApartmentNum(Integer waitingRentApartmentNum) {
        this.waitingRentApartmentNum = waitingRentApartmentNum;
    }

    public Double getNotRentArea() {
        return notRentArea;
    }

    public void setNotRentArea(Double notRentArea) {
        this.notRentArea = notRentArea;
    }

    public Integer getNotRentApartmentNum() {
        return notRentApartmentNum;
    }

    public void setNotRentApartmentNum(Integer notRentApartmentNum) {
        this.notRentApartmentNum = notRentApartmentNum;
    }

    /**
     * The three room groups, waiting to enter, waiting to rent and not for rent, each have a count
     * and an area set independently; nothing here keeps counts and areas consistent.
     */
    public Integer getWaitingEnterApartmentNum() {
        return waitingEnterApartmentNum;
    }

    public void setWaitingEnterApartmentNum(Integer waitingEnterApartmentNum) {
        this.waitingEnterApartmentNum = waitingEnterApartmentNum;
    }

    public Double getWaitingEnterApartmentArea() {
        return waitingEnterApartmentArea;
    }

    public void setWaitingEnterApartmentArea(Double waitingEnterApartmentArea) {
        this.waitingEnterApartmentArea = waitingEnterApartmentArea;
    }

    /**
     * Rates are BigDecimal, so equals treats 0.5 and 0.50 as different; compare with compareTo.
     */
    public BigDecimal getVacancyRate() {
        return vacancyRate;
    }

    public void setVacancyRate(BigDecimal vacancyRate) {
        this.vacancyRate = vacancyRate;
    }

    /**
     * Nothing enforces a relation to vacancyRate; the two are set independently and need not sum
     * to one.
     */
    public BigDecimal getRentRate() {
        return rentRate;
    }

    public void setRentRate(BigDecimal rentRate) {
        this.rentRate = rentRate;
    }

    @Override
    public String toString() {
        // Output depends wholly on StringHelper.toJsonString; this class adds no formatting of its
        // own.
        return StringHelper.toJsonString(this);
    }
}
