/*
 * Wraps one DataBean of four strings together with a result code and message, all moved in and out
 * through getters and setters. The outer toString prints Data by calling DataBean.toString, which
 * quotes each string. So an absent Data shows as Data=null, while an absent string inside it shows
 * as 'null'. It extends the empty NetBean, which adds no fields or methods.
 */
package com.km.otc.net.bean;

public class DrugInfoBena extends NetBean {
    @Override
    public String toString() {
        return "DrugInfoBena{" +
                "Data=" + Data +
                ", ResultCode=" + ResultCode +
                ", ResultMessage='" + ResultMessage + '\'' +
                '}';
    }

    /**
     * These fields are declared after toString, but their place in the source has no effect:
     * toString reads whatever they hold at the moment it is called.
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
     * Static, so it can be built without a DrugInfoBena around it.
     */
    public static class DataBean {

        private String DrugName;
        private String PictureUrl;
        private String Indications;
        private String ArtNo;

        @Override
        public String toString() {
            return "DataBean{" +
                    "DrugName='" + DrugName + '\'' +
                    ", PictureUrl='" + PictureUrl + '\'' +
                    ", Indications='" + Indications + '\'' +
                    ", ArtNo='" + ArtNo + '\'' +
                    '}';
        }

        public String getDrugName() {
            return DrugName;
        }

        public void setDrugName(String DrugName) {
            this.DrugName = DrugName;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public void setPictureUrl(String PictureUrl) {
            this.PictureUrl = PictureUrl;
        }

        public String getIndications() {
            return Indications;
        }

        public void setIndications(String Indications) {
            this.Indications = Indications;
        }

        public String getArtNo() {
            return ArtNo;
        }

        public void setArtNo(String ArtNo) {
            this.ArtNo = ArtNo;
        }
    }
}
