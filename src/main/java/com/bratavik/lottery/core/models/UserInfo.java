/*
 * Carries a logged-in user's profile, wallet, security and messaging state as one immutable value,
 * filled entirely through a single constructor. Identity rests on the digest string passed as
 * hash: equals and hashCode look only at it, so two instances whose other fields differ but whose
 * digests match count as equal. A few getters soften missing data by turning null money amounts
 * into zero and a null pay-password state into an all-false default. The other getters return
 * whatever was passed in, null included. Nested Recharge, PayPasswordStatus and Push types hold
 * grouped sub-settings.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.Nullable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.defines.UserType;

import java.math.BigDecimal;

/**
 * 登录用户信息
 */
public class UserInfo {
    /**
     * 用户ID
     */
    private final int userId;

    /**
     * 用户名
     */
    private final String userName;

    /**
     * 用户头像
     */
    private final String avatar;

    /**
     * 用户简介
     */
    private final String bio;

    /**
     * 是否是牛人
     */
    private final Boolean isExpert;

    /**
     * 不能被推介的提示信息
     */
    private final String canNotRecommendPassTips;

    /**
     * 是否是Vip牛人
     */
    private final Boolean isVipExpert;

    /**
     * 用户余额
     */
    private final BigDecimal balance;

    /**
     * 冻结资金
     */
    private final BigDecimal frozen;

    /**
     * 真实名字
     */
    private final String realName;

    /**
     * 身份证号
     */
    private final String idNumber;

    /**
     * 可提现金额
     */
    private final BigDecimal availableWithdrawalAmount;

    /**
     * 密碼保护问题
     */
    private final String passwordProtectionQuestion;

    /**
     * 电话
     */
    private final String phoneNumber;

    /**
     * 联系电话
     */
    private final String contactPhoneNumber;

    /**
     * 微信名称
     */
    private final String weChat;

    /**
     * 支付安全密码状况
     */
    private final PayPasswordStatus payPasswordStatus;

    /**
     * 提现是否需要验证
     */
    private final boolean withdrawalVerification;

    /**
     * 是否没有登录密码
     */
    private final boolean noLoginPassword;

    /**
     * 数据摘要
     */
    private final String hashCode;

    /**
     * 绑定的银行卡
     */
    private final BankInfos.BankInfo[] banks;

    /**
     * 默认绑定的银行卡
     */
    private final Integer defaultBankIndex;

    /**
     * 电话服务配置
     */
    private final PhoneServiceConfig phoneService;

    /**
     * Length figures for showing the user name; the constructor stores them as given, with no
     * check against the actual length of userName.
     */
    private final int userNameLength;
    private final int userNameHiddenLength;

    private final Boolean hasMessage;

    /**
     * Filled from the constructor's newMessageCount argument and read back through
     * getHasNewMessageCount.
     */
    private final Integer hasNewMessageCount;

    /**
     * 新回复数
     */
    private final Integer newReplyCount;

    /**
     * 充值信息
     */
    private final Recharge recharge;

    /**
     * 登录 token
     */
    private final String loginToken;

    private final ItemList<PushSetting> pushSettings;
    private final Boolean isCanBet;

    /**
     * 福豆数
     */
    private final Long bean;

    /**
     * 钻石数
     */
    private final Integer diamond;

    /**
     * 道具称号
     */
    private final ItemList<PropInfo> propTitle;

    /**
     * QQ
     */
    private final String qq;

    private final String address;
    private final String postalcode;

    /**
     * 可兑换的福豆
     */
    private final Long canExchangeBean;

    /**
     * 完整的手机号码
     */
    private final String phoneNumberFull;

    private final UserType businessUserType;

    private final String serviceInfo;

    /**
     * Stores every argument as is, with no null checks and no copies. The banks array is kept by
     * reference, so later writes to it by the caller show up here. hash becomes the digest that
     * equals and hashCode rely on, so it must be non-null.
     */
    public UserInfo(int userId, String userName, String avatar, @Nullable String bio,
            Boolean isExpert, @Nullable String canNotRecommendPassTips, @Nullable Boolean isVipExpert,
            BigDecimal balance, BigDecimal frozen, String realName, String idNumber,
            BigDecimal availableWithdrawalAmount, String passwordProtectionQuestion, String phoneNumber,
            String contactPhoneNumber, String weChat, PayPasswordStatus payPasswordStatus, boolean withdrawalVerification,
            boolean noLoginPassword, String hash, BankInfos.BankInfo[] banks, Integer defaultBankIndex, @Nullable PhoneServiceConfig phoneService,
            final int userNameLength, final int userNameHiddenLength, Boolean hasMessage, final Integer newMessageCount,
            final Integer newReplyCount, final Recharge recharge, final String loginToken,
            final ItemList<PushSetting> pushSettings, final Boolean isCanBet, final Long bean,
            final Integer diamond, final ItemList<PropInfo> propTitle, final String qq,
            final String address, final String postalcode, final Long canExchangeBean, final String phoneNumberFull,
            final UserType businessUserType, final String serviceInfo) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.bio = bio;
        this.isExpert = isExpert;
        this.canNotRecommendPassTips = canNotRecommendPassTips;
        this.isVipExpert = isVipExpert;
        this.balance = balance;
        this.frozen = frozen;
        this.realName = realName;
        this.idNumber = idNumber;
        this.availableWithdrawalAmount = availableWithdrawalAmount;
        this.passwordProtectionQuestion = passwordProtectionQuestion;
        this.phoneNumber = phoneNumber;
        this.contactPhoneNumber = contactPhoneNumber;
        this.weChat = weChat;
        this.payPasswordStatus = payPasswordStatus;
        this.withdrawalVerification = withdrawalVerification;
        this.noLoginPassword = noLoginPassword;
        // The digest is kept in a String field named hashCode, which is separate from the
        // hashCode() method that reads it.
        this.hashCode = hash;
        this.banks = banks;
        this.defaultBankIndex = defaultBankIndex;
        this.phoneService = phoneService;
        this.userNameLength = userNameLength;
        this.userNameHiddenLength = userNameHiddenLength;
        this.hasMessage = hasMessage;
        this.hasNewMessageCount = newMessageCount;
        this.newReplyCount = newReplyCount;
        this.recharge = recharge;
        this.loginToken = loginToken;
        this.pushSettings = pushSettings;
        this.isCanBet = isCanBet;
        this.bean = bean;
        this.diamond = diamond;
        this.propTitle = propTitle;
        this.qq = qq;
        this.address = address;
        this.postalcode = postalcode;
        this.canExchangeBean = canExchangeBean;
        this.phoneNumberFull = phoneNumberFull;
        this.businessUserType = businessUserType;
        this.serviceInfo = serviceInfo;
    }

    /**
     * Equality rests on the digest alone. The class must match exactly, so an instance of a
     * subclass never equals a UserInfo, even when the digests match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            final Class<?> thatClazz = o.getClass();
            if (UserInfo.class == thatClazz) {
                // This side's digest is dereferenced, so it must be set; a null digest on the
                // other side just gives false through String.equals.
                return hashCode.equals(((UserInfo) o).hashCode);
            }
        }

        return false;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 获取可提现金额
     * @return Decimal
     */
    public BigDecimal getAvailableWithdrawalAmount() {
        // A null amount means none was supplied; returning BigDecimal.ZERO lets callers compare or
        // add without a null check.
        return availableWithdrawalAmount == null ? BigDecimal.ZERO : availableWithdrawalAmount;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 获取账户余额
     * @return Decimal
     */
    public BigDecimal getBalance() {
        // Same null-to-zero rule as getAvailableWithdrawalAmount, so the balance of a user built
        // without one reads as 0.
        return balance == null ? BigDecimal.ZERO : balance;
    }

    public BankInfos.BankInfo[] getBanks() {
        return banks;
    }

    public Long getBean() {
        return bean;
    }

    @Nullable
    public String getBio() {
        return bio;
    }

    public UserType getBusinessUserType() {
        return businessUserType;
    }

    public Long getCanExchangeBean() {
        return canExchangeBean;
    }

    @Nullable
    public String getCanNotRecommendPassTips() {
        return canNotRecommendPassTips;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public Integer getDefaultBankIndex() {
        return defaultBankIndex;
    }

    /**
     * 获取钻石数
     * @return int
     */
    public Integer getDiamond() {
        return diamond;
    }

    /**
     * 获取账户冻结资金
     * @return Decimal
     */
    public BigDecimal getFrozen() {
        // Unlike getBalance and getAvailableWithdrawalAmount, this returns null when no frozen
        // amount was supplied, so callers must check before doing arithmetic.
        return frozen;
    }

    public Boolean getHasMessage() {
        return hasMessage;
    }

    public Integer getHasNewMessageCount() {
        return hasNewMessageCount;
    }

    /**
     * 获取数据摘要
     * @return String
     */
    public String getHash() {
        return hashCode;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public Boolean getIsCanBet() {
        return isCanBet;
    }

    /**
     * 获取登录 Token
     * @return String
     */
    public String getLoginToken() {
        return loginToken;
    }

    /**
     * 获取新回复数
     * @return int
     */
    public Integer getNewReplyCount() {
        return newReplyCount;
    }

    public String getPasswordProtectionQuestion() {
        return passwordProtectionQuestion;
    }

    public PayPasswordStatus getPayPasswordStatus() {
        // Falls back to PayPasswordStatus.DEFAULT, whose three flags are all false, so
        // getPayPasswordStatus().isPayPassword() gives false when no status was supplied.
        return payPasswordStatus == null ? PayPasswordStatus.DEFAULT : payPasswordStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberFull() {
        return phoneNumberFull;
    }

    public PhoneServiceConfig getPhoneService() {
        return phoneService;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public ItemList<PropInfo> getPropTitle() {
        return propTitle;
    }

    public ItemList<PushSetting> getPushSettings() {
        return pushSettings;
    }

    public String getQq() {
        return qq;
    }

    public String getRealName() {
        return realName;
    }

    public Recharge getRecharge() {
        return recharge;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    @SuppressWarnings("WeakerAccess")
    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 获取用户名隐藏范围
     * @return int
     */
    public int getUserNameHiddenLength() {
        return userNameHiddenLength;
    }

    /**
     * 获取用户名长度
     * @return int
     */
    public int getUserNameLength() {
        return userNameLength;
    }

    public String getWeChat() {
        return weChat;
    }

    /**
     * Matches equals: both derive from the digest string, so equal instances share a hash code.
     */
    @Override
    public int hashCode() {
        return hashCode.hashCode();
    }

    /**
     * Returns the boxed value, so the result can be null; unboxing it directly in a condition
     * would then throw.
     */
    public Boolean isExpert() {
        return isExpert;
    }

    public boolean isNoLoginPassword() {
        return noLoginPassword;
    }

    public Boolean isVipExpert() {
        return isVipExpert;
    }

    public boolean isWithdrawalVerification() {
        return withdrawalVerification;
    }

    /**
     * Wraps an ItemList of integers under bettingScheme; no field of UserInfo holds one.
     */
    public static class Push {
        private final ItemList<Integer> bettingScheme;

        public Push(ItemList<Integer> pBettingScheme) {
            this.bettingScheme = pBettingScheme;
        }

        public ItemList<Integer> getBettingScheme() {
            return bettingScheme;
        }
    }

    /**
     * Minimum recharge value with its tip text, reached through getRecharge, which may return null
     * because the constructor accepts null.
     */
    public static class Recharge {
        private final int minValue;
        private final String minValueTips;

        public Recharge(int minValue, String minValueTips) {
            this.minValue = minValue;
            this.minValueTips = minValueTips;
        }

        public int getMinValue() {
            return minValue;
        }

        public String getMinValueTips() {
            return minValueTips;
        }
    }

    /**
     * Records which of three operations (withdrawal, cash payment, virtual payment) has a pay
     * password set. withdrawal is a primitive, while the two payment flags are nullable Booleans
     * that their getters read as false when null.
     */
    public static class PayPasswordStatus {
        /**
         * Shared all-false instance used by UserInfo.getPayPasswordStatus; its fields are final
         * with no setters, so one instance can serve every caller.
         */
        public static final PayPasswordStatus DEFAULT = new PayPasswordStatus(false, false, false);
        private final boolean withdrawal;
        private final Boolean cashPayment;
        private final Boolean virtualPayment;

        public PayPasswordStatus(boolean isWithdrawal, Boolean isCashPayment, Boolean isVirtualPayment) {
            this.withdrawal = isWithdrawal;
            this.cashPayment = isCashPayment;
            this.virtualPayment = isVirtualPayment;
        }

        public boolean isCashPayment() {
            // Null counts as false, which avoids an unboxing exception.
            return cashPayment != null && cashPayment;
        }

        public boolean isPayPassword() {
            // True when any one flag is set. For example, withdrawal false, cashPayment null and
            // virtualPayment true give false || false || true = true.
            return withdrawal || isCashPayment() || isVirtualPayment();
        }

        public boolean isVirtualPayment() {
            return virtualPayment != null && virtualPayment;
        }

        public boolean isWithdrawal() {
            return withdrawal;
        }
    }
}
