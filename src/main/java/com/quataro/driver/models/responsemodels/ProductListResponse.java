/*
 * Gson model of a product list reply; products is null, not an empty list, when the key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Product;

import java.util.List;

public class ProductListResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public boolean getSuccess() {
        return success;
    }

    public List<Product> getProducts() {
        return products;
    }
}
