/*
 * Contract for turning an already parsed JSON object into an entity, failing with a VolleyError.
 */
package com.evretro.network;

import com.android.volley.VolleyError;

public interface EntityParser<E,J> {

    public E parse(J jsonObject) throws VolleyError;

}
