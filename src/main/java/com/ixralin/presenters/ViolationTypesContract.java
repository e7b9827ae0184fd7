/*
 * Declares a violation type picker. The presenter holds the list and records check changes by
 * position and type id. The view learns when the list is ready, fails, changes or passes a maximum
 * checked count. The adapter parent passes check events up from rows.
 */
package com.ixralin.presenters;

import android.os.Handler;

import com.ixralin.pojos.ViolationType;

import java.util.ArrayList;

public interface ViolationTypesContract {
    interface View{
        void onViolationTypeListReady();
        void onViolationTypeListError();
        void onUpdateViolationTypeList(int size, boolean isChecked);
        void onMaxCheckedCountExceeded();
        Handler getHandler();
    }

    interface Presenter{
        ArrayList<ViolationType> getViolationTypeList();
        void requestViolationTypeList();
        void updateViolationTypeList(int position, int violationTypeId, boolean isChecked);
    }

    interface RecyclerViewAdapterParent {
        void onItemChecked(int position, boolean isChecked);
    }
}
