/*
 * Holds three string values for the next consumption day and the next start and end days, with a
 * JSON toString through StringHelper.
 */
package com.taltevo.rest.energy;

import com.taltevo.util.StringHelper;

public class ConsumptionDayDTO {

    /**
     * All three are plain strings; no date format or order between start and end is enforced here,
     * so producers and readers must agree on one.
     */
    private String nextConsumptionDay;
    private String nextConsumptionStartDay;
    private String nextConsumptionEndDay;

    public String getNextConsumptionDay() {
        return nextConsumptionDay;
    }

    public void setNextConsumptionDay(String nextConsumptionDay) {
        this.nextConsumptionDay = nextConsumptionDay;
    }

    public String getNextConsumptionStartDay() {
        return nextConsumptionStartDay;
    }

    public void setNextConsumptionStartDay(String nextConsumptionStartDay) {
        this.nextConsumptionStartDay = nextConsumptionStartDay;
    }

    public String getNextConsumptionEndDay() {
        return nextConsumptionEndDay;
    }

    public void setNextConsumptionEndDay(String nextConsumptionEndDay) {
        this.nextConsumptionEndDay = nextConsumptionEndDay;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
