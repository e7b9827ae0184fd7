/*
 * A modal loading dialog. create builds it with the ProgressHUD style and the progress_hud layout,
 * hides the message line, blocks cancelling, dims the background lightly, fills the window and
 * shows it at once. The spinner animation starts when window focus changes, and setMessage reveals
 * the text afterwards.
 */
package com.ixralin.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.R;

public class ProgressHUD extends Dialog {

	private Context context;
	
	public ProgressHUD(Context context) {
		super(context);
		this.context = context;
	}

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressHUD create(Context context) 
	{
		ProgressHUD progressHUD = new ProgressHUD(context, R.style.ProgressHUD);
		progressHUD.setTitle("");
		progressHUD.setContentView(R.layout.progress_hud);
		progressHUD.findViewById(R.id.message).setVisibility(View.GONE);
		// Back presses do not cancel it, so the caller has to dismiss it.
		progressHUD.setCancelable(false);
		progressHUD.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = progressHUD.getWindow().getAttributes();
		// 0.2 on the 0 to 1 dim scale leaves the content behind clearly visible.
		lp.dimAmount = 0.2f;
		progressHUD.getWindow().setAttributes(lp);
		progressHUD.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		progressHUD.show();
		return progressHUD;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost. The spinner image's background must be an
		// AnimationDrawable or the cast fails.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
	}

	public void setMessage(CharSequence message) {
	    // A null or empty message leaves the message view as it was, which is hidden after create.
	    if (message != null && message.length() > 0) 
	    {
	        findViewById(R.id.message).setVisibility(View.VISIBLE);
	        TextView txt = (TextView) findViewById(R.id.message);
	        txt.setText(message);
	        txt.invalidate();
	    }
	}
}
