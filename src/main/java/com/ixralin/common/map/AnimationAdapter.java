/*
 * Adapter that binds one StoreAnimationInfo to each animationlistrow row: order number, name,
 * speed formatted through a string resource, date and time, and a violation icon. The row at
 * selectedPosition gets the pressed background colour and the rest get the normal list colour.
 * Rows are recycled through a holder in each row's tag, so every bind sets each field and the
 * background again to clear what the row showed before.
 */
package com.ixralin.common.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.R;

import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AnimationAdapter extends ArrayAdapter<StoreAnimationInfo> {
	/** Tarih formati */
	private static final DateTimeFormatter sDateFormat = DateTimeFormat.forPattern("dd/MM/yyyy");
        /**
         * selectedPosition starts at 0, so the first row is highlighted until setSelectedPosition
         * is called.
         */
        private int selectedPosition;
	/** Saat formati */
	private static final DateTimeFormatter sTimeFormat = DateTimeFormat.forPattern("HH:mm");
        /**
         * mContext is the constructor's context and is used here only to format the speed string.
         */
        private Context mContext;

	/** Adapter row in resource value type is setted  */
	int textViewResourceId;

	public AnimationAdapter(Context context, int resource, List<StoreAnimationInfo> data) {
		super(context, resource, data);
		// textViewResourceId is stored, but getView always inflates animationlistrow.
		this.textViewResourceId = resource;
                mContext = context;
	}

        @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StoreAnimationInfo data = getItem(position);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.animationlistrow, parent, false);
			holder = new ViewHolder();
			holder.vehicleName = (TextView) convertView.findViewById(R.id.name);
			holder.vehicleSpeed = (TextView) convertView.findViewById(R.id.speed);
			holder.vehicleNumber = (TextView) convertView.findViewById(R.id.ellipse);
			holder.vehicleDate = (TextView) convertView.findViewById(R.id.date);
			holder.vehicleTime = (TextView) convertView.findViewById(R.id.time);
                        holder.ivViolationsNotification = (ImageView)convertView.findViewById(R.id.ivViolationsNotification);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
                // Both branches set a colour because a recycled row may have been the highlighted
                // one. With selectedPosition 2, row 2 gets map_animation_list_pressed and rows 0,
                // 1 and 3 get map_animation_list.
                if (position == selectedPosition) {
                        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.map_animation_list_pressed));
                    }
                else {
                        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.map_animation_list));
                    }
                 
                holder.vehicleNumber.setText(data.getVehicleOrderNumber());
		holder.vehicleName.setText(data.getVehicleName());
		
                // The raw speed text is passed as a format argument to the speedMeasurementUnit
                // string.
                holder.vehicleSpeed.setText(mContext.getString(R.string.speedMeasurementUnit, data.getVehicleSpeed()));
		// Date and time are written only when a time is present; otherwise both are cleared.
		if (!TextUtils.isEmpty(data.getVehicleTime())) {
			holder.vehicleDate.setText(data.getVehicleDate());
			holder.vehicleTime.setText(data.getVehicleTime());
		} else {
			holder.vehicleDate.setText("");
			holder.vehicleTime.setText("");
		}
                
                  
                  // The icon shows only when the violation name has text. A null or empty name
                  // hides it with GONE, which also frees its layout space.
                  if (data.getVehicleViolationName() != null && !TextUtils.isEmpty(data.getVehicleViolationName())) 
                    {
                     holder.ivViolationsNotification.setVisibility(View.VISIBLE);
                     
                    }
                    else{
                     holder.ivViolationsNotification.setVisibility(View.GONE);
                    }
                
                
                
          
		return convertView;
	}

	private class ViewHolder {
		TextView vehicleDate;
		TextView vehicleTime;
		TextView vehicleName;
		TextView vehicleSpeed;
		TextView vehicleNumber;
                ImageView ivViolationsNotification;
	}
         /**
          * Stores the index only. Rows repaint with the new highlight the next time getView binds
          * them, for example after notifyDataSetChanged.
          */
         public void setSelectedPosition(int position) {
            selectedPosition = position;

        }

}
