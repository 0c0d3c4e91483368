/*
 * Bundles OPDid, recipe image URL and recipe number. The constructor sets them, but they stay
 * public and writable.
 */
package com.zallaro.imchat.model;

public class ShowRecipeEvent {
    public String OPDid;
    public String recipeImgUrl;
    public String recipeNo;

    public ShowRecipeEvent(String OPDid, String recipeImgUrl, String recipeNo) {
        this.OPDid = OPDid;
        this.recipeImgUrl = recipeImgUrl;
        this.recipeNo = recipeNo;
    }
}
