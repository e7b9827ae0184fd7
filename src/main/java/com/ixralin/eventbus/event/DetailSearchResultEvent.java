/*
 * Event wrapper that carries one MapFastSearchResult to subscribers; its field is public and can
 * be reassigned after construction.
 */
package com.ixralin.eventbus.event;

import com.ixralin.pojos.MapFastSearchResult;

public class DetailSearchResultEvent {
    public MapFastSearchResult mapSearchResult;

    public DetailSearchResultEvent(MapFastSearchResult mapSearchResult) {
        this.mapSearchResult = mapSearchResult;
    }
}
