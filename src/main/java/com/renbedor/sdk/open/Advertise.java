/*
 * Holds the ad list from a response: a BaseModel subclass with one list of AdvertiseItem annotated
 * with the JSON key record. Its toString puts the base model's text before the list.
 */
package com.renbedor.sdk.open;

import com.renbedor.sdk.net.BaseModel;
import com.renbedor.sdk.parser.annotation.JsonField;

import java.util.List;

/**
 * 广告类
 *
 */
public class Advertise extends BaseModel {

    @JsonField("record")
    private List<AdvertiseItem> items;

    public List<AdvertiseItem> getItems() {
        // Returns the stored list itself, not a copy, and it is null until setItems or parsing
        // fills it.
        return items;
    }

    public void setItems(List<AdvertiseItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Advertise{");
        sb.append(super.toString()).append(',');
        sb.append("items=").append(items);
        sb.append('}');
        return sb.toString();
    }
}
