/*
 * A chat bubble row: bind writes the message time and body and offsets the bubble by margin pixels
 * on one side, depending on the message direction.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.DailyMessage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EViewGroup(R.layout.item_view_chat_message)
public class MessageItemView extends LinearLayout 
{
	@ViewById	View root;
	@ViewById	TextView tvMessage;
	@ViewById	TextView tvStatus;
	@ViewById	TextView tvTime;
	/**
	 * Pixel size of the message_margin dimension, filled in when the subclass is constructed.
	 */
	@DimensionPixelSizeRes(R.dimen.message_margin)	int margin;

	public MessageItemView(Context context) {
		super(context);
	};

	public void bind(DailyMessage model) {
		tvTime.setText(model.getMessageDate());
		tvMessage.setText(model.getMessageBody());

		LayoutParams lp = (LayoutParams) root.getLayoutParams();
		// Direction "I" puts the margin on the right; any other value, including lowercase "i",
		// puts it on the left.
		if(model.getDirection().equals("I"))
		{
			lp.setMargins(0, 0, margin, 0);
		}
		else
		{ 			
			lp.setMargins(margin, 0, 0, 0);
		}
	}
}
