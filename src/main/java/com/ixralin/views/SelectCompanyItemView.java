/*
 * A company-picker list row whose bind shows the company name in its single TextView. The subclass
 * injects that TextView before bind runs.
 */
package com.ixralin.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.Company;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_select_company_view)
public class SelectCompanyItemView extends LinearLayout {

	@ViewById	TextView tvCompanyName;
	
	public SelectCompanyItemView(Context context) 
	{
		super(context);
	}

	public void bind(Company model) 
	{
		this.tvCompanyName.setText(model.getName());
	}
}
