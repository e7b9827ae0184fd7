/*
 * A notification row: bind shows the details and the plate, and shows the driver name only when it
 * is present. It adds speed and limit lines only for notifications with id 0 and formats the
 * timestamp through DateUtils. The subclass injects the views, and it must do so before bind runs.
 */
package com.ixralin.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.data.NotificationModel;
import com.ixralin.utils.DateUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;

@EViewGroup(R.layout.list_item_notifications_view)
public class NotificationsItemView extends LinearLayout {

	@ViewById TextView tvDetails;
	@ViewById TextView tvTime;
	@ViewById TextView tvDriverName;
	@ViewById TextView tvPlate;
	private static final SimpleDateFormat sDateFormatIn =
		new SimpleDateFormat("HH:mm:ss");
	private static final SimpleDateFormat sDateFormatOut =
		new SimpleDateFormat("HH:mm");
	@ViewById TextView tvData;
	@ViewById TextView tvLimit;
	
	public NotificationsItemView(Context context) 
	{
		super(context);
	}

	public void bind(NotificationModel model)
	{
		this.tvDetails.setText(model.details);
		
		// An empty or null name hides the view with GONE, so it takes no space.
		if(!TextUtils.isEmpty(model.driverName)){
			this.tvDriverName.setText(model.driverName);
			this.tvDriverName.setVisibility(View.VISIBLE);
		} else {
			this.tvDriverName.setVisibility(View.GONE);
		}
		
		this.tvPlate.setText(model.plate);
		
		// For id 0, each line is the localized prefix string followed by the raw value. For any
		// other id, both lines are hidden.
		if(model.notificationId == 0)
		{
			this.tvData.setVisibility(View.VISIBLE);
			this.tvLimit.setVisibility(View.VISIBLE);
			this.tvData.setText(getContext().getString(R.string.vehicle_speed_data) + model.data);
			this.tvLimit.setText(getContext().getString(R.string.speed_limit) + model.limit);
		} else {
			this.tvData.setVisibility(View.GONE);
			this.tvLimit.setVisibility(View.GONE);
		}
		
		// If formatting fails, the stack trace is printed and tvTime keeps whatever text it
		// already had.
		try {
			this.tvTime.setText(
					DateUtils.getDateStr_FromTimeStamp(model.time));
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}	
}
