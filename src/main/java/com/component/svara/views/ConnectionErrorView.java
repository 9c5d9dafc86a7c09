/*
 * Shows the connection error layout and fills in the fourth tip text when init runs.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.selvitia.utils.views.BaseView;

public class ConnectionErrorView extends BaseView {

	@BindView(R2.id.connection_error_fourth_tip)
	TextView fourthTipTextView;

	public ConnectionErrorView(Context context) {
		super(context);
	}

	public ConnectionErrorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ConnectionErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init(Context context) {
		this.mContext = context;
		mRootView = inflate(context, R.layout.connection_error_view, null);
		setRootView(mRootView);

		// The tip string is a format string whose argument is the brand_company_name resource, so
		// the name comes from resources rather than from the layout text.
		fourthTipTextView.setText(context.getString(R.string.connection_error_fourth_tip, context.getString(R.string.brand_company_name)));
	}
}
