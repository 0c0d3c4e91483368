/*
 * Lists the orders found by a keyword, each with its number, creation time, status code and
 * products. Each product carries a name, count, picture and price.
 */
package com.km.otc.net.bean;

import java.util.List;

/**
 * Orders found by a keyword.
 */
public class SearchOrderBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String OrderNo;
        private String CreatedTime;
        private int OrderStatus;
        /**
         * Null, not empty, when an order comes without ProductList.
         */
        private List<ProductListBean> ProductList;

        public String getOrderNo() {
            return OrderNo;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public static class ProductListBean {

            private String ProductName;
            /**
             * The count is an int, while the price below is text.
             */
            private int ProductNum;
            private String ProductImage;
            /**
             * The price arrives as a String, not a number, so any arithmetic on it must parse it
             * first.
             */
            private String ProductPrice;

            public String getProductName() {
                return ProductName;
            }

            public int getProductNum() {
                return ProductNum;
            }

            public String getProductImage() {
                return ProductImage;
            }

            public String getProductPrice() {
                return ProductPrice;
            }
        }
    }
}
