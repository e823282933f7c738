package com.bratavik.lottery.member.models;

/**
 * A bank card the user recharged with before, offered as a choice on the bank recharge page.
 */
public class RechargeBankAccount {
    private final String name;
    private final String bankCardNo;

    public RechargeBankAccount(String name, String bankCardNo) {
        this.name = name;
        this.bankCardNo = bankCardNo;
    }

    public String getName() {
        return name;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }
}
