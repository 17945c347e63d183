/*
 * Holds a subscription id string together with a list of item-id models.
 */
package com.quataro.driver.models;

import java.util.List;

public class SubscribedModel {
    public String subsid;

    public String getSubsid() {
        return subsid;
    }

    public void setSubsid(String subsid) {
        this.subsid = subsid;
    }

    /**
     * Package-private, unlike subsid, so outside this package only the accessors reach it.
     */
    List<SubscribedItemIdsModel> subscribedItemIdsModelList;

    public List<SubscribedItemIdsModel> getSubscribedItemIdsModelList() {
        return subscribedItemIdsModelList;
    }

    public void setSubscribedItemIdsModelList(List<SubscribedItemIdsModel> subscribedItemIdsModelList) {
        this.subscribedItemIdsModelList = subscribedItemIdsModelList;
    }
}
