/*
 * Builds a MessagesAdapter through the static getInstance_ factory and keeps the context, which
 * the base adapter does not take; rebind replaces it.
 */
package com.ixralin.adapters;

import android.content.Context;

public final class MessagesAdapter_
        extends MessagesAdapter {

    private Context context_;

    private MessagesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MessagesAdapter_ getInstance_(Context context) {
        return new MessagesAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
