/*
 * A list row for one message: bind fills in the counterpart's name, the body, the date and the
 * state text. It stripes the background by row parity and colours the state label from the state
 * code. The subclass injects the view fields, and it must do so before bind runs.
 */
package com.ixralin.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.data.MessageModel;
import com.ixralin.enums.MessageState;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_view_message)
public class MessageBoxListItemView extends LinearLayout 
{
	private Context mContext;
	
	public MessageBoxListItemView(Context context) 
	{
		super(context);
		mContext = context;
	};

	@ViewById	View root;
	@ViewById	TextView tvName;
	@ViewById	TextView tvMessage;
	@ViewById	TextView tvTime;
	@ViewById	TextView tvState;

	public void bind(boolean even, boolean inbox, MessageModel model) 
	{
		// Even rows are white and odd rows use the listviewbackground colour.
		root.setBackgroundColor(even ? Color.WHITE : getResources().getColor(R.color.listviewbackground));

		// In the inbox the other party is the sender; otherwise it is the receiver.
		tvName.setText(inbox ? model.sender : model.receiver);
		
		tvMessage.setText(model.messageBody);
		tvTime.setText(model.messageDate);
		
		tvState.setText(model.messageStateDescription);
		
		try{
			int resourceId = MessageState.getColorByStateCode(model.messageStateCode);
			tvState.setTextColor(resourceId);
		} catch (Exception ex){
			Log.e(MessageBoxListItemView.class.getName(), ex.getMessage());
			tvState.setTextColor(mContext.getResources().getColor(R.color.message_state_color_default));
		}
	}
}
