/*
 * A sensor row: bind stripes the background by position and shows the sensor's name, last value
 * and unit. When there is no usable name, it shows the sensor id instead.
 */
package com.ixralin.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.MapEventPopupDynamicSensorData;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_vehicle_dynamic_sensors)
public class VehicleDynamicSensorItemView extends LinearLayout{

	@ViewById	View root;
	@ViewById	TextView tvName;
	@ViewById	TextView tvValue;
	@ViewById	TextView tvUnit;
	
	public VehicleDynamicSensorItemView(Context context) 
	{
		super(context);
	}
	
	public void bind(int position, MapEventPopupDynamicSensorData model) 
	{
		// Even positions, such as 0 and 2, use listviewbackground; odd positions are white.
		root.setBackgroundResource(position % 2 == 0 ? R.color.listviewbackground : R.color.white);		
		
		String sensorName = model.getName();
		
		// A name that is null, empty, or the text "null" in any letter case is replaced by the
		// sensor id.
		if(TextUtils.isEmpty(sensorName) || sensorName.equalsIgnoreCase("null")){
			sensorName = model.getSensorId();
		}
		
		tvName.setText(sensorName);
		tvValue.setText(model.getLastValue());
		tvUnit.setText(model.getUnit());
	}
}
