/*
 * Holds a list of payout accounts plus the index of the default one, with each account, its branch
 * and the branch's area as Parcelable nested classes. BankInfos itself is a plain mutable holder
 * and is not Parcelable, while BankInfo nests a BankBranch, which nests a BankArea, each written
 * with writeParcelable and read with readParcelable. BankInfo is built from a Parcel and then
 * changed through setters; BankBranch and BankArea also have no-argument constructors.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankInfos {

   /**
    * Not checked against banks: nothing here keeps it within the list size, and banks may be null.
    */
   private int defaultIndex;

    /**
     * Null until setBanks is called; getBanks returns the stored list itself, so changes to it are
     * seen by every holder.
     */
    private List<BankInfo> banks;

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    public List<BankInfo> getBanks() {
        return banks;
    }

    public void setBanks(List<BankInfo> banks) {
        this.banks = banks;
    }


    /**
     * type is expected to be one of TYPE_BANK or TYPE_ALI_PAY, but the setter accepts any int.
     */
    public static class BankInfo implements Parcelable {

        /**
         * 普通银行账户
         */
        public static final int TYPE_BANK = 1;

        /**
         * 支付宝账户
         */
        public static final int TYPE_ALI_PAY = 2;

        private int id;

        private int type;

        private String name;

        private String account;

        private String maskedAccount;

        private BankBranch subBranch;

        /**
         * bankLogoUrl, endNoText and cardType have getters but no setters, so they only get values
         * through the Parcel constructor.
         */
        private String bankLogoUrl;

        /**
         * 卡尾号显示文字
         */
        private String endNoText;


        /**
         * 卡类型（如信用卡、储蓄卡）
         */
        private String cardType;

        /**
         * The only constructor, so a BankInfo always starts from a Parcel. BankInfo's class loader
         * is passed so readParcelable can find the BankBranch CREATOR.
         */
        public BankInfo(Parcel in) {
            this.id = in.readInt();
            this.type = in.readInt();
            this.name = in.readString();
            this.account = in.readString();
            this.bankLogoUrl = in.readString();
            this.cardType = in.readString();
            this.endNoText = in.readString();
            this.maskedAccount = in.readString();
            this.subBranch = in.readParcelable(BankInfo.class.getClassLoader());
            this.bankLogoUrl = in.readString();
            this.endNoText = in.readString();
            this.cardType = in.readString();
        }

        public String getAccount() {
            return account;
        }

        public String getBankLogoUrl() {
            return bankLogoUrl;
        }

        public String getCardType() {
            return cardType;
        }

        public String getEndNoText() {
            return endNoText;
        }

        public int getId() {
            return id;
        }

        public String getMaskedAccount() {
            return maskedAccount;
        }

        public String getName() {
            return name;
        }

        public BankBranch getSubBranch() {
            return subBranch;
        }

        public int getType() {
            return type;
        }


        public void setAccount(String account) {
            this.account = account;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setMaskedAccount(String maskedAccount) {
            this.maskedAccount = maskedAccount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubBranch(BankBranch subBranch) {
            this.subBranch = subBranch;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 获取银行名称与部分隐藏账号构成的显示文字。<br><br>
         * 格式为："银行名称（账号）"
         */
        public String getShowText() {
            // Joins name and maskedAccount inside full-width parentheses, so a name A with masked
            // account B gives A（B）; a null field is printed as the text null.
            return String.format("%s（%s）", name, maskedAccount);
        }

        /**
         * Used by Android to rebuild BankInfo from a Parcel and to size arrays of it when a list
         * is unparceled.
         */
        public static final Parcelable.Creator<BankInfo> CREATOR = new Parcelable.Creator<BankInfo>() {
            @Override
            public BankInfo createFromParcel(Parcel source) {
                return new BankInfo(source);
            }

            @Override
            public BankInfo[] newArray(int size) {
                return new BankInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(id);
            parcel.writeInt(type);
            parcel.writeString(name);
            parcel.writeString(account);
            parcel.writeString(bankLogoUrl);
            parcel.writeString(endNoText);
            parcel.writeString(cardType);
            parcel.writeString(maskedAccount);
            parcel.writeParcelable(subBranch,flags);
            parcel.writeString(bankLogoUrl);
            parcel.writeString(endNoText);
            parcel.writeString(cardType);
        }

        /**
         * Mutable branch record with a name and a nested BankArea; writeToParcel writes name then
         * area, and the Parcel constructor reads them in that same order.
         */
        public static class BankBranch implements Parcelable {
            private String name;

            private BankArea area;


            public BankArea getArea() {
                return area;
            }

            public String getName() {
                return name;
            }

            public void setArea(BankArea area) {
                this.area = area;
            }

            public void setName(String name) {
                this.name = name;
            }

            public static final Parcelable.Creator<BankBranch> CREATOR = new Parcelable.Creator<BankBranch>() {
                @Override
                public BankBranch createFromParcel(Parcel source) {
                    return new BankBranch(source);
                }

                @Override
                public BankBranch[] newArray(int size) {
                    return new BankBranch[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(name);
                // A null area is allowed; readParcelable then gives null back on the other side.
                parcel.writeParcelable(area,flags);
            }

            /**
             * Lets a branch be built empty and filled through the setters.
             */
            public  BankBranch(){}

            /**
             * BankBranch's class loader is passed so readParcelable can locate BankArea's CREATOR.
             */
            public BankBranch(Parcel parcel){
                this.name = parcel.readString();
                this.area =  parcel.readParcelable(BankBranch.class.getClassLoader());
            }

        }

        /**
         * Mutable province and city pair; both are plain strings and may be null.
         */
        public static class BankArea implements Parcelable{
            private String province;
            private String city;

            public BankArea() {

            }

            public String getCity() {
                return city;
            }

            public String getProvince() {
                return province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public static final Parcelable.Creator<BankArea> CREATOR = new Parcelable.Creator<BankArea>() {
                @Override
                public BankArea createFromParcel(Parcel source) {
                    return new BankArea(source);
                }

                @Override
                public BankArea[] newArray(int size) {
                    return new BankArea[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                    parcel.writeString(province);
                    parcel.writeString(city);
            }

            /**
             * Reads province then city, matching the order in writeToParcel; swapping either side
             * would swap the two values.
             */
            public BankArea(Parcel parcel) {
                this.province = parcel.readString();
                this.city = parcel.readString();
            }
        }

    }

}
