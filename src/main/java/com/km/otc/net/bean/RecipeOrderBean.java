/*
 * Holds a page of prescription records: paging and result fields wrap a list of DataBean entries,
 * each with prescription details and a list of DrugInfoBean lines. DataBean and DrugInfoBean
 * implement Serializable, which lets entries go through Java serialization; the outer class does
 * not. Serializing a DataBean also writes its DrugInfo list, and each DrugInfoBean carries a
 * hidden link back to the DataBean it was made from.
 */
package com.km.otc.net.bean;

import java.io.Serializable;
import java.util.List;

public class RecipeOrderBean {
    public static final String DATABEAN = "databean";

    private int PageSize;
    private int PageIndex;
    private int RecordsCount;
    /**
     * Stored beside RecordsCount and PageSize rather than computed from them, so the three can
     * disagree if they are set inconsistently.
     */
    private int PagesCount;
    private int ResultCode;
    private String ResultMessage;
    /**
     * Null until setData runs. The entries in this list, not the outer object, are what can be
     * serialized.
     */
    private List<DataBean> Data;

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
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

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getRecordsCount() {
        return RecordsCount;
    }

    public void setRecordsCount(int recordsCount) {
        RecordsCount = recordsCount;
    }

    public int getPagesCount() {
        return PagesCount;
    }

    public void setPagesCount(int pagesCount) {
        PagesCount = pagesCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * Static, so a DataBean holds no reference to a RecipeOrderBean, which is not serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * None of the fields is transient, so each one, DrugInfo included, goes into the
         * serialized form.
         */
        private String ID;
        private String OrderNo;
        private String AccountId;
        private String PhoneNumber;
        /**
         * An int code that defaults to 0. toString prints it unquoted, unlike the string fields.
         */
        private int RecipSource;
        private String RecipeName;
        private String Remark;
        private String RecipeFileUrl;
        private String RecipeDate;
        private String Diagnosis;
        /**
         * The list put here must itself be serializable, as ArrayList is, or writing the DataBean
         * fails with NotSerializableException. Each element also carries a reference to the
         * DataBean it was created from, and that DataBean is written out along with it.
         */
        private List<DrugInfoBean> DrugInfo;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            // The parameter matches the field, so this. is needed. The other setters in this class
            // take lower-case parameters and assign directly.
            this.ID = ID;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getAccountId() {
            return AccountId;
        }

        public void setAccountId(String accountId) {
            AccountId = accountId;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            PhoneNumber = phoneNumber;
        }

        public int getRecipSource() {
            return RecipSource;
        }

        public void setRecipSource(int recipSource) {
            RecipSource = recipSource;
        }

        public String getRecipeName() {
            return RecipeName;
        }

        public void setRecipeName(String recipeName) {
            RecipeName = recipeName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getRecipeFileUrl() {
            return RecipeFileUrl;
        }

        public void setRecipeFileUrl(String recipeFileUrl) {
            RecipeFileUrl = recipeFileUrl;
        }

        public String getRecipeDate() {
            return RecipeDate;
        }

        public void setRecipeDate(String recipeDate) {
            RecipeDate = recipeDate;
        }

        public String getDiagnosis() {
            return Diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            Diagnosis = diagnosis;
        }

        /**
         * Returns the stored list itself, so changes made through it reach this record.
         */
        public List<DrugInfoBean> getDrugInfo() {
            return DrugInfo;
        }

        public void setDrugInfo(List<DrugInfoBean> drugInfo) {
            DrugInfo = drugInfo;
        }

        /**
         * Not static, so a DrugInfoBean needs an enclosing DataBean instance.
         */
        public class DrugInfoBean implements Serializable {

            /**
             * Outside DataBean, an instance is made with the outerInstance.new DrugInfoBean()
             * form.
             */
            private String DrugID;
            private String DrugName;
            /**
             * Price is a string and DrugNumber an int, so a line cost needs Price parsed first:
             * "12.5" times 2 gives 25.0.
             */
            private String Price;
            private int DrugNumber;
            private String PictureUrl;
            private String Specification;
            private String ManufactorName;

            public String getDrugID() {
                return DrugID;
            }

            public void setDrugID(String drugID) {
                DrugID = drugID;
            }

            public String getDrugName() {
                return DrugName;
            }

            public void setDrugName(String drugName) {
                DrugName = drugName;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public int getDrugNumber() {
                return DrugNumber;
            }

            public void setDrugNumber(int drugNumber) {
                DrugNumber = drugNumber;
            }

            public String getPictureUrl() {
                return PictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                PictureUrl = pictureUrl;
            }

            public String getSpecification() {
                return Specification;
            }

            public void setSpecification(String specification) {
                Specification = specification;
            }

            public String getManufactorName() {
                return ManufactorName;
            }

            public void setManufactorName(String manufactorName) {
                ManufactorName = manufactorName;
            }

            @Override
            public String toString() {
                // Price is printed without quotes while the other strings are quoted, so a null
                // Price shows as null and a null DrugName shows as 'null'.
                return "DrugInfoBean{" +
                        "DrugID='" + DrugID + '\'' +
                        ", DrugName='" + DrugName + '\'' +
                        ", Price=" + Price +
                        ", DrugNumber=" + DrugNumber +
                        ", PictureUrl='" + PictureUrl + '\'' +
                        ", Specification='" + Specification + '\'' +
                        ", ManufactorName='" + ManufactorName + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // DrugInfo is added through concatenation, which calls the list's toString. For
            // standard lists that prints each DrugInfoBean's toString inside square brackets, and
            // it prints null if no list is set.
            return "DataBean{" +
                    "ID='" + ID + '\'' +
                    ", OrderNo='" + OrderNo + '\'' +
                    ", AccountId='" + AccountId + '\'' +
                    ", PhoneNumber='" + PhoneNumber + '\'' +
                    ", RecipSource=" + RecipSource +
                    ", RecipeName='" + RecipeName + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", RecipeFileUrl='" + RecipeFileUrl + '\'' +
                    ", RecipeDate='" + RecipeDate + '\'' +
                    ", Diagnosis='" + Diagnosis + '\'' +
                    ", DrugInfo=" + DrugInfo +
                    '}';
        }
    }
}
