/*
 * Carries one page of orders: PageSize, PageIndex and RecordsCount sit next to the result code and
 * message, and Data holds a list of DataBean orders, each with its own list of ProductListBean
 * lines. All members are plain fields behind getters and setters, and none of them computes or
 * checks anything. So the list length is not tied to PageSize, and RecordsCount is not derived
 * from the list. It extends the empty NetBean, so it can be passed wherever a NetBean is accepted.
 */
package com.km.otc.net.bean;

import java.util.List;

public class OrderListBean extends NetBean {

    /**
     * Stored as given, and nothing here computes a page count. That count must be worked out
     * elsewhere: for example, 45 records at size 20 give 3 pages by rounding 45 divided by 20 up.
     */
    private int PageSize;
    /**
     * Whether the index counts from 0 or from 1 is not fixed here; the field only holds the number
     * it is given.
     */
    private int PageIndex;
    private int ResultCode;
    private String ResultMessage;
    private int RecordsCount;
    /**
     * Null until set, not an empty list, so an unset page has no list to loop over.
     */
    private List<DataBean> Data;

    public int getRecordsCount() {
        return RecordsCount;
    }

    /**
     * The parameter is lower-case, so no this. is needed. The same holds for setPageIndex, and in
     * DataBean for setAccountMobile and setCreatedTime.
     */
    public void setRecordsCount(int recordsCount) {
        RecordsCount = recordsCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    /**
     * Here the parameter matches the field, so this. is required. Without it the value would go to
     * the parameter and PageSize would stay 0.
     */
    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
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
     * Returns the held list itself, so changes made through it alter this response.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Has the same fields as OrderDetailBean.DataBean apart from PayMethodVal, but is a separate
     * type. It is static, so it needs no OrderListBean instance.
     */
    public static class DataBean {

        private String OrderNo;
        /**
         * OrderType, ReceiveMethod and OrderStatus are int codes that read 0 when unset, the same
         * as a real code of 0.
         */
        private int OrderType;
        private int ReceiveMethod;
        private String TradeNo;
        private String TrackingNumber;
        private int OrderStatus;
        /**
         * Money, freight and the time fields are strings taken as given. Comparing two CreatedTime
         * values as strings orders them by text, not by time, and adding up OrderMoney needs
         * parsing outside this class.
         */
        private String OrderMoney;
        private String CreatedTime;
        private String AccountMobile;
        private String Address;
        private String OrderPayTime;
        private String FetchCode;
        private String FetchTime;
        private String DrugStoreID;
        private String MemberID;
        private String RecipeID;
        private String RecipeFileUrl;
        private String Symptom;
        private String Freight;
        private String Receiver;
        private String ReceiverMobile;
        private String ReceiverAddress;
        /**
         * Each order owns its own product list, which stays null until set.
         */
        private List<ProductListBean> ProductList;

        public String getAccountMobile() {
            return AccountMobile;
        }

        public void setAccountMobile(String accountMobile) {
            AccountMobile = accountMobile;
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

        public void setCreatedTime(String createdTime) {
            CreatedTime = createdTime;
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
         * Hands out the stored list, so the caller and this order share one list object.
         */
        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        /**
         * Repeats OrderDetailBean's ProductListBean field for field but is its own type, so lines
         * cannot be moved between the two without copying.
         */
        public static class ProductListBean {

            private String ProductID;
            private String ProductName;
            /**
             * Defaults to 0 when unset. ProductPrice is a string, so quantity times price needs a
             * parse first: 2 and "9.50" give 19.00.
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
