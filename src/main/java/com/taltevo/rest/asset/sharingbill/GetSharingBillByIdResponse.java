/*
 * Response object for one sharing bill fetched by id, gathering the bill's status, its energy
 * charging item, the parent and child meters, the charging standard and formula, consumption
 * totals and the per-item sharing lines. Only one accessor does any work: amountReceivable is set
 * as a BigDecimal and read back as a String. Every other field is passed through unchanged, and
 * all fields start out null. Codes such as energyType and status are stored as raw Byte values and
 * are not decoded here. toString delegates to StringHelper.toJsonString, which receives the whole
 * object.
 */
package com.taltevo.rest.asset.sharingbill;

import com.taltevo.rest.asset.energychargingitem.EnergyChargingItemMeterDTO;
import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

public class GetSharingBillByIdResponse {

    /**
     * Identity and display fields for the sharing bill itself; energyChargingItemId refers to the
     * energy charging item it was produced from.
     */
    private Long id;
    private String displayName;
    private Long energyChargingItemId;
    /**
     * Raw Byte codes, kept boxed so that an absent value can be null; nothing in this class maps
     * them to enum constants.
     */
    private Byte energyType;
    private Byte status;

    /**
     * The list is never created here, so it is null until a setter assigns one.
     */
    private List<EnergyChargingItemMeterDTO> parentAndChildMeters;
    private Long chargingItemsId;
    private String chargingItemName;
    private String chargingItemType; //计费类型 费用固定 费用变动

    /**
     * Kept as a BigDecimal internally so the exact decimal value and scale survive until the value
     * is read.
     */
    private BigDecimal amountReceivable;
    /**
     * All three dates are preformatted strings, so this object does no date parsing or ordering
     * checks.
     */
    private String dateStrBegin;
    private String dateStrEnd;
    private String dateStrGenerate;
    private Long chargingItemStandardId;
    private String chargingItemStandardName;
    /**
     * formula and formulaJson are independent fields; setting one does not update the other.
     */
    private String formula;
    private String formulaJson;
    /**
     * Same 0 and 1 values as the codes in EnergyChargingItemConfirmFlagType.
     */
    private Byte confirmFlag; //是否确认费项 0表示未确认 1表示已确认

    private Byte sharingConsumptionType;
    private Byte sharingAlgorithmType;
    /**
     * Consumption totals are kept as text, so comparing or summing them requires parsing first.
     */
    private String parentMeterConsumptionSum;
    private String childMeterConsumptionSum;
    private String energyConsumption;
    /**
     * Per-item sharing lines and per-meter consumption lines are two separate lists, and neither
     * is initialized.
     */
    private List<SharingBillItemDTO> listSharingBillItemDTO;


    private List<SharingBillMeterConsumptionDTO> sharingBillMeterConsumptionDTOs;


    public String getFormulaJson() {
        return formulaJson;
    }

    public void setFormulaJson(String formulaJson) {
        this.formulaJson = formulaJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getEnergyChargingItemId() {
        return energyChargingItemId;
    }

    public void setEnergyChargingItemId(Long energyChargingItemId) {
        this.energyChargingItemId = energyChargingItemId;
    }

    public Long getChargingItemsId() {
        return chargingItemsId;
    }

    public void setChargingItemsId(Long chargingItemsId) {
        this.chargingItemsId = chargingItemsId;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public Long getChargingItemStandardId() {
        return chargingItemStandardId;
    }

    public void setChargingItemStandardId(Long chargingItemStandardId) {
        this.chargingItemStandardId = chargingItemStandardId;
    }

    public String getChargingItemStandardName() {
        return chargingItemStandardName;
    }

    public void setChargingItemStandardName(String chargingItemStandardName) {
        this.chargingItemStandardName = chargingItemStandardName;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public String getDateStrGenerate() {
        return dateStrGenerate;
    }

    public void setDateStrGenerate(String dateStrGenerate) {
        this.dateStrGenerate = dateStrGenerate;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    /**
     * Converts on read using BigDecimal.toString, which keeps the scale, so 12.50 comes back as
     * "12.50"; a null amount gives null instead of a NullPointerException.
     */
    public String getAmountReceivable() {
        return amountReceivable == null ? null : amountReceivable.toString();
    }

    /**
     * Its parameter type differs from the getter's return type, so callers pass a BigDecimal in
     * and get a String out.
     */
    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public Byte getSharingConsumptionType() {
        return sharingConsumptionType;
    }

    public void setSharingConsumptionType(Byte sharingConsumptionType) {
        this.sharingConsumptionType = sharingConsumptionType;
    }

    public Byte getSharingAlgorithmType() {
        return sharingAlgorithmType;
    }

    public void setSharingAlgorithmType(Byte sharingAlgorithmType) {
        this.sharingAlgorithmType = sharingAlgorithmType;
    }

    public String getParentMeterConsumptionSum() {
        return parentMeterConsumptionSum;
    }

    public void setParentMeterConsumptionSum(String parentMeterConsumptionSum) {
        this.parentMeterConsumptionSum = parentMeterConsumptionSum;
    }

    public String getChildMeterConsumptionSum() {
        return childMeterConsumptionSum;
    }

    public void setChildMeterConsumptionSum(String childMeterConsumptionSum) {
        this.childMeterConsumptionSum = childMeterConsumptionSum;
    }

    public String getEnergyConsumption() {
        return energyConsumption;
    }

    public void setEnergyConsumption(String energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public List<SharingBillItemDTO> getListSharingBillItemDTO() {
        return listSharingBillItemDTO;
    }

    public void setListSharingBillItemDTO(List<SharingBillItemDTO> listSharingBillItemDTO) {
        this.listSharingBillItemDTO = listSharingBillItemDTO;
    }

    public List<SharingBillMeterConsumptionDTO> getSharingBillMeterConsumptionDTOs() {
        return sharingBillMeterConsumptionDTOs;
    }

    public void setSharingBillMeterConsumptionDTOs(List<SharingBillMeterConsumptionDTO> sharingBillMeterConsumptionDTOs) {
        this.sharingBillMeterConsumptionDTOs = sharingBillMeterConsumptionDTOs;
    }

    /**
     * Returns the stored list reference itself, so changes made by a caller are visible through
     * this object.
     */
    public List<EnergyChargingItemMeterDTO> getParentAndChildMeters() {
        return parentAndChildMeters;
    }

    public void setParentAndChildMeters(List<EnergyChargingItemMeterDTO> parentAndChildMeters) {
        this.parentAndChildMeters = parentAndChildMeters;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    /**
     * Hands the whole object to StringHelper.toJsonString.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Byte energyType) {
        this.energyType = energyType;
    }
}
