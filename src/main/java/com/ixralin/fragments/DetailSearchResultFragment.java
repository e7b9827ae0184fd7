/*
 * Lists the matches read back from SqliteOpen. When a row is tapped, it posts the row's geometry
 * as a sticky event, records the matching event id and time, splits the coordinates out of the
 * geometry text, and returns to the main activity. Rows show only the name. Two arrays, filled in
 * adapter order, keep each row's geometry and id.
 */
package com.ixralin.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixralin.R;
import com.ixralin.SqliteOpen;
import com.ixralin.activities.MainActivity_;
import com.ixralin.common.map.AddressDetailSearchAdapter;
import com.ixralin.common.map.AddressSearch;
import com.ixralin.common.map.StoreMapInfo;
import com.ixralin.eventbus.event.DetailSearchResultEvent;
import com.ixralin.pojos.MapFastSearchResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DetailSearchResultFragment extends BaseFragment{


    private SqliteOpen dbName;

    ListView searchDataList;

    /**
     * Static, so the values outlive this fragment and are shared by every instance. Only
     * DetailSearchResultMarker starts as "0"; the others start as null.
     */
    private static String fromSearchScreen,detailSearchVehicleId,detailSearchVehicleTime,latCord,lonCord,DetailSearchResultMarker = "0";
    private StoreMapInfo detailSearchResult;


    void afterViews() {

        dbName = new SqliteOpen(mActivity);

        mActivity.setTitle(R.string.detail_search);
        final List<AddressSearch> addressSearchList = dbName.getAddressSearchValue();

        final List<String> str = new ArrayList<String>();
        String address[] = new String[addressSearchList.size()];

        final List<AddressSearch> adapterValues = new ArrayList<AddressSearch>();


        int address_id[] = new int[addressSearchList.size()];

        Log.d("searchList", "searchList " + addressSearchList.size());

        // index moves in step with the adapter list, so address[i] and address_id[i] belong to row
        // i, which is what the tapped position indexes.
        int index = 0;
        for (AddressSearch si : addressSearchList) {

            adapterValues.add(new AddressSearch(si.getAddressName()));
            str.add(si.getAddressName());
            address[index] = si.getAddressPoints();
            address_id[index] = si.getAddressId();

            Log.d("d", "si.getAddressName() " + str);
            Log.d("d", "si.getAddressPoints() " + address[index]);
            index = index + 1;
        }
        AddressDetailSearchAdapter adapter = new AddressDetailSearchAdapter(mActivity, R.layout.addressdetaillist, adapterValues);

        searchDataList.setAdapter(adapter);

        searchDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // argument position gives the index of item which is clicked

            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                String str = address[position];

                int addressSearchId = address_id[position];

                detailSearchResult = dbName.getDbEventDataForVehcile(addressSearchId);

                // Both values must be present to be kept. Otherwise both are cleared, so a pick
                // without an event does not carry the id and time of an earlier pick.
                if (detailSearchResult.getEventId() != null && detailSearchResult.getEventTime() != null) {
                    detailSearchVehicleId = detailSearchResult.getEventId();
                    detailSearchVehicleTime = detailSearchResult.getEventTime();
                } else {
                    detailSearchVehicleId = null;
                    detailSearchVehicleTime = null;
                }

                // Posted before str is rewritten below, so the event carries the geometry text
                // unchanged. Because the event is sticky, a subscriber that registers after the
                // post still receives it.
                EventBus.getDefault().postSticky(new DetailSearchResultEvent(generateSearchResult(str)));

                // Worked example: "POINT(29.1 41.0)" loses its brackets to become "POINT29.1
                // 41.0". Splitting on "POINT" leaves "29.1 41.0" at index 1, and splitting that on
                // the space gives "29.1" and "41.0".
                str = str.replaceAll("[()]", "");

                String[] separated = str.split("POINT");


                String cordSplitData = separated[1];
                String[] latAndLogData = cordSplitData.split(" ");

                Log.d("cordSplitData", "cordSplitData " + latAndLogData[0]);
                Log.d("cordSplitData", "cordSplitData " + latAndLogData[1]);

                latCord = latAndLogData[0];
                lonCord = latAndLogData[1];

                // CLEAR_TOP with SINGLE_TOP returns to a running main activity, closing whatever
                // sits above it, and hands it this intent instead of making a new instance. The
                // current activity then finishes.
                MainActivity_.intent(mActivity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).start();

                mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
                mActivity.finish();

            }

        });

    }


    private MapFastSearchResult generateSearchResult(String str) {
        MapFastSearchResult detailSearchData = new MapFastSearchResult();
        detailSearchData.setGeometry(str);
        Timber.i(str);
        return detailSearchData;
    }


}
