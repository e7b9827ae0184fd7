/*
 * Adapter that turns a list of AddressSearch items into rows of the addressdetaillist layout,
 * showing only each item's address name. Rows are recycled through a view holder stored in each
 * view's tag, so findViewById runs only when a new row is inflated.
 */
package com.ixralin.common.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.R;

import java.util.List;

public class AddressDetailSearchAdapter extends ArrayAdapter<AddressSearch> {

	Context context;
	int textViewResourceId;
	/**
	 * data is set to null in the constructor. The items live in the ArrayAdapter's own list, which
	 * getItem reads.
	 */
	AddressSearch data[] = null;

	public AddressDetailSearchAdapter(Context context, int textViewResourceId, List<AddressSearch> data) {
		super(context, textViewResourceId, data);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.data = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddressSearch search = getItem(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolderSearchData holder = null;
		if (convertView == null) {
			// The row layout is fixed here, so the textViewResourceId passed to the constructor
			// does not shape these rows.
			convertView = inflater.inflate(R.layout.addressdetaillist, parent, false);
			holder = new ViewHolderSearchData();
			holder.searchIcon = (ImageView) convertView.findViewById(R.id.searchAddressIcon);
			holder.searchName = (TextView) convertView.findViewById(R.id.adresDetailValue);
			holder.searchArrow = (ImageView) convertView.findViewById(R.id.searchAddressArrow);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolderSearchData) convertView.getTag();
		}

		// Only the name is bound, so the icon and arrow keep whatever the layout defines.
		holder.searchName.setText(search.getAddressName());

		return convertView;
	}

	private class ViewHolderSearchData {
		ImageView searchIcon;
		TextView searchName;
		ImageView searchArrow;
	}

	

}
