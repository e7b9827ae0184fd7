/*
 * Creates SelectCompanyAdapter instances through getInstance_, storing the given context in
 * context_; rebind replaces that context and, like the constructor, calls init_, whose body is
 * empty.
 */
package com.ixralin.adapters;

import android.content.Context;

public final class SelectCompanyAdapter_
    extends SelectCompanyAdapter
{

    private Context context_;

    private SelectCompanyAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SelectCompanyAdapter_ getInstance_(Context context) {
        return new SelectCompanyAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
