/*
 * Immutable holder for one row of a repayment schedule: month number, principal part, interest
 * part, installment and remaining balance, all kept as ready-to-show strings.
 */
package com.daltato.loancalculator;

public class Installment {
    private final String month;
    private final String monthCapital;
    private final String monthInterest;
    /**
     * emi is the whole installment, which equals the capital and interest parts before each is
     * rounded.
     */
    private final String emi;
    private final String principle;

    public Installment(String month, String monthCapital, String monthInterest, String emi, String principle) {
        this.month = month;
        this.monthCapital = monthCapital;
        this.monthInterest = monthInterest;
        this.emi = emi;
        this.principle = principle;
    }

    public String getMonth() {
        return month;
    }

    public String getMonthCapital() {
        return monthCapital;
    }

    public String getMonthInterest() {
        return monthInterest;
    }

    public String getEmi() {
        return emi;
    }

    public String getPrinciple() {
        return principle;
    }
}
