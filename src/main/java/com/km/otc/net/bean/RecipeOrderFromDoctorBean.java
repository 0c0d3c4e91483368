package com.km.otc.net.bean;

/**
 * One recipe looked up by its network recipe number.
 */
public class RecipeOrderFromDoctorBean {

    private RecipeOrderBean.DataBean Data;

    public RecipeOrderBean.DataBean getData() {
        return Data;
    }
}
