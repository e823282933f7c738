package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.BankInfos;

/**
 * Body of the bind-card and modify-card requests: the card, its branch and area, and the owner's
 * name, ID, phone and SMS code. id is set only when an existing card is modified.
 */
public class BankRequestParams {
    private Integer id;
    private String name;
    private String account;
    private BankInfos.BankInfo.BankBranch subBranch;
    private String realName;
    private String idNumber;
    private String phone;
    private String verificationCode;

    public BankRequestParams setId(Integer id) {
        this.id = id;
        return this;
    }

    public BankRequestParams setName(String name) {
        this.name = name;
        return this;
    }

    public BankRequestParams setAccount(String account) {
        this.account = account;
        return this;
    }

    public BankRequestParams setSubBranch(BankInfos.BankInfo.BankBranch subBranch) {
        this.subBranch = subBranch;
        return this;
    }

    public BankRequestParams setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public BankRequestParams setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public BankRequestParams setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public BankRequestParams setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
