/*
 * Apache request that keeps HttpPut's entity body but sends PATCH as its method.
 */
package com.ixtaren.app.deliveryapp.http;

import org.apache.http.client.methods.HttpPut;

public class MSHttpPatch extends HttpPut{
    public MSHttpPatch(final String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "PATCH";
    }
}
