/*
 * Holds a single nested DataBean whose only field is the recipe file url, so Data is null when the
 * answer lacks it.
 */
package com.km.otc.net.bean;

/**
 * The recipe file of a registration.
 */
public class ChufangOrderBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String RecipeFileUrl;

        public String getRecipeFileUrl() {
            return RecipeFileUrl;
        }
    }
}
