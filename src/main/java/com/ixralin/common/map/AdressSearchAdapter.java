/*
 * Adapter that shows MapFastSearchResult items as haritasearchrow rows with each result's name and
 * type. A new row is inflated only when no recycled view is offered. Its two text views are cached
 * in a holder kept as the view's tag and reused on later binds.
 */
package com.ixralin.common.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.MapFastSearchResult;

import java.util.ArrayList;

public class AdressSearchAdapter extends ArrayAdapter<MapFastSearchResult> {

	public AdressSearchAdapter(Context context, int resource, ArrayList<MapFastSearchResult> data) {
		super(context, resource, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MapFastSearchResult data = getItem(position);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolderData holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.haritasearchrow, parent, false);
			holder = new ViewHolderData();
			holder.searchName = (TextView) convertView.findViewById(R.id.adres);
			holder.searchType = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolderData) convertView.getTag();
		}

		// Both texts are set on every bind, so a recycled row never keeps the previous item's
		// values.
		holder.searchName.setText(data.getName());
		holder.searchType.setText(data.getType());
		return convertView;
	}

	private class ViewHolderData {
		TextView searchName;
		TextView searchType;

	}

}
