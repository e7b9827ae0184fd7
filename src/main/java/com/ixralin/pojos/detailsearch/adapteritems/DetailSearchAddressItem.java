/*
 * Pairs an integer id with a display name; Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.ixralin.pojos.detailsearch.adapteritems;

import lombok.Data;

@Data
public class DetailSearchAddressItem {
    private int id;
    private String name;

    public DetailSearchAddressItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
