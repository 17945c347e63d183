package com.quataro.driver.models.datamodels;

/**
 * One earning row, built by hand: the group heading, the row label and the formatted price.
 */
public class EarningData {

    String titleMain;
    String title;
    String price;

    public String getTitleMain() {
        return titleMain;
    }

    public void setTitleMain(String titleMain) {
        this.titleMain = titleMain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
