/*
 * Describes one order: a result code and message wrap a DataBean of order, payment, delivery and
 * prescription fields, which in turn holds a list of ProductListBean entries with name, count,
 * price and maker details. Every member is a plain field with a getter and setter. No method
 * checks, converts or links one field to another, so any agreement between OrderMoney and the
 * product prices rests with whoever fills the object. Unlike the list and check beans it does not
 * extend NetBean, so code typed to take a NetBean cannot take it.
 */
package com.km.otc.net.bean;

import java.util.List;

public class OrderDetailBean {
    /**
     * Null until setData runs, so getData().getOrderNo() on an unset bean throws
     * NullPointerException.
     */
    private DataBean Data;
    private int ResultCode;
    private String ResultMessage;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String ResultMessage) {
        this.ResultMessage = ResultMessage;
    }

    /**
     * Has the same fields as OrderListBean.DataBean plus PayMethodVal. The two are separate types,
     * so a value from one must be copied field by field into the other.
     */
    public static class DataBean {

        /**
         * Times, money and freight are held as strings and nothing here parses them, so comparing
         * or adding them needs a conversion by the caller.
         */
        private String PayMethodVal;
        private String Address;
        private String CreatedTime;
        private String OrderPayTime;
        /**
         * The int codes OrderStatus, ReceiveMethod and OrderType read 0 when unset, which cannot
         * be told apart from a real code of 0.
         */
        private int OrderStatus;
        private String OrderNo;
        private String MemberID;
        private String FetchTime;
        private String DrugStoreID;
        private int ReceiveMethod;
        private String TradeNo;
        private String TrackingNumber;
        private String Receiver;
        private String ReceiverAddress;
        private String ReceiverMobile;
        private String Freight;
        private String FetchCode;
        private int OrderType;
        private String Symptom;
        private String OrderMoney;
        private String AccountMobile;
        private String RecipeID;
        private String RecipeFileUrl;
        /**
         * Starts null, not empty, so a loop over getProductList on an unset order throws
         * NullPointerException.
         */
        private List<ProductListBean> ProductList;

        public String getPayMethodVal() {
            return PayMethodVal;
        }

        /**
         * The parameter is lower-case, so it does not hide the field and a plain assignment
         * reaches PayMethodVal without this.
         */
        public void setPayMethodVal(String payMethodVal) {
            PayMethodVal = payMethodVal;
        }

        public String getAccountMobile() {
            return AccountMobile;
        }

        /**
         * The parameter has the same name as the field and hides it, hence this. The same holds
         * for each setter below whose parameter matches its field.
         */
        public void setAccountMobile(String AccountMobile) {
            this.AccountMobile = AccountMobile;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getTrackingNumber() {
            return TrackingNumber;
        }

        public void setTrackingNumber(String TrackingNumber) {
            this.TrackingNumber = TrackingNumber;
        }

        public String getTradeNo() {
            return TradeNo;
        }

        public void setTradeNo(String TradeNo) {
            this.TradeNo = TradeNo;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public String getOrderPayTime() {
            return OrderPayTime;
        }

        public void setOrderPayTime(String OrderPayTime) {
            this.OrderPayTime = OrderPayTime;
        }

        public String getFetchCode() {
            return FetchCode;
        }

        public void setFetchCode(String FetchCode) {
            this.FetchCode = FetchCode;
        }

        public String getFetchTime() {
            return FetchTime;
        }

        public void setFetchTime(String FetchTime) {
            this.FetchTime = FetchTime;
        }

        public String getDrugStoreID() {
            return DrugStoreID;
        }

        public void setDrugStoreID(String DrugStoreID) {
            this.DrugStoreID = DrugStoreID;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getRecipeID() {
            return RecipeID;
        }

        public void setRecipeID(String RecipeID) {
            this.RecipeID = RecipeID;
        }

        public String getRecipeFileUrl() {
            return RecipeFileUrl;
        }

        public void setRecipeFileUrl(String RecipeFileUrl) {
            this.RecipeFileUrl = RecipeFileUrl;
        }

        public String getSymptom() {
            return Symptom;
        }

        public void setSymptom(String Symptom) {
            this.Symptom = Symptom;
        }

        public int getReceiveMethod() {
            return ReceiveMethod;
        }

        public void setReceiveMethod(int ReceiveMethod) {
            this.ReceiveMethod = ReceiveMethod;
        }

        public String getFreight() {
            return Freight;
        }

        public void setFreight(String Freight) {
            this.Freight = Freight;
        }

        public String getOrderMoney() {
            return OrderMoney;
        }

        public void setOrderMoney(String OrderMoney) {
            this.OrderMoney = OrderMoney;
        }

        public String getReceiver() {
            return Receiver;
        }

        public void setReceiver(String Receiver) {
            this.Receiver = Receiver;
        }

        public String getReceiverMobile() {
            return ReceiverMobile;
        }

        public void setReceiverMobile(String ReceiverMobile) {
            this.ReceiverMobile = ReceiverMobile;
        }

        public String getReceiverAddress() {
            return ReceiverAddress;
        }

        public void setReceiverAddress(String ReceiverAddress) {
            this.ReceiverAddress = ReceiverAddress;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this order's products.
         */
        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show up here.
         */
        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        /**
         * Static, so entries can be made without a DataBean. It repeats OrderListBean's
         * ProductListBean field for field but is a distinct type.
         */
        public static class ProductListBean {
          
            private String ProductID;
            private String ProductName;
            /**
             * A count held as an int that defaults to 0. ProductPrice beside it is a string, so a
             * line total needs the price parsed first: 3 items at "4.00" give 12.00 only after
             * that parse.
             */
            private int ProductNum;
            private String ProductImage;
            private String ProductPrice;
            private String Specification;
            private String ManufactorName;

            public String getProductID() {
                return ProductID;
            }

            public void setProductID(String ProductID) {
                this.ProductID = ProductID;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public int getProductNum() {
                return ProductNum;
            }

            public void setProductNum(int ProductNum) {
                this.ProductNum = ProductNum;
            }

            public String getProductImage() {
                return ProductImage;
            }

            public void setProductImage(String ProductImage) {
                this.ProductImage = ProductImage;
            }

            public String getProductPrice() {
                return ProductPrice;
            }

            public void setProductPrice(String ProductPrice) {
                this.ProductPrice = ProductPrice;
            }

            public String getSpecification() {
                return Specification;
            }

            public void setSpecification(String Specification) {
                this.Specification = Specification;
            }

            public String getManufactorName() {
                return ManufactorName;
            }

            public void setManufactorName(String ManufactorName) {
                this.ManufactorName = ManufactorName;
            }
        }
    }
}
