/*
 * Collects a support request from a subject spinner and a message box and hands the sending to a
 * SupportPresenterImpl. The presenter reads the token, subject and message back through this
 * fragment's getters and reports back through onSuccess, onFailure, onEmptyMessage and
 * showProgress. The view fields and mSubjects are filled by a subclass before afterViews runs, so
 * every view-facing method assumes they are set. Tapping the phone number asks for confirmation in
 * a dialog before a call is started.
 */
package com.ixralin.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixralin.R;
import com.ixralin.presenters.SupportPresenter;
import com.ixralin.presenters.impls.SupportPresenterImpl;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

public class IxralinSupportFragment extends BaseFragment implements SupportPresenter.View {
    Spinner spnSubjects;
    EditText etMessage;
    View progressBar;
    View btnSend;
    TextView support_phone_number;
    /**
     * Subject labels for the spinner; they must be set before afterViews builds the adapter from
     * them.
     */
    protected String[] mSubjects;
    private SupportPresenter mPresenter;

    public IxralinSupportFragment() {
        // The presenter is created in the constructor with this fragment as its view, so it exists
        // before any lifecycle callback and lives exactly as long as the fragment.
        mPresenter = new SupportPresenterImpl(this);
    }

    protected void afterViews() {
        spnSubjects.setAdapter(new ArrayAdapter(mActivity, R.layout.spinner_item_support_subject, mSubjects));
    }

    protected void clickSend() {
        mPresenter.sendSupportRequest();
    }

    protected void clickBack() {
        mActivity.onBackPressed();
    }

    protected void callClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog shows the number as currently displayed, and the positive button reads the
        // text again at tap time.
        builder.setMessage(support_phone_number.getText());
        builder.setPositiveButton(R.string.support_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.startCall(
                        getActivity(),
                        support_phone_number.getText().toString()
                );
            }
        });

        // A null listener on the negative button only dismisses the dialog.
        builder.setNegativeButton(R.string.support_cancel, null);
        builder.show();
    }

    @Override
    public String getToken() {
        return Prefs.getToken(mActivity);
    }

    @Override
    public String getSubject() {
        // The spinner's items are the mSubjects strings, so the cast holds; it yields null when
        // nothing is selected.
        return (String) spnSubjects.getSelectedItem();
    }

    @Override
    public String getMessage() {
        return etMessage.getText().toString();
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.toast_your_request_has_been_sent), Toast.LENGTH_LONG);
        // After a successful send, the fragment leaves through the activity's back handling.
        mActivity.onBackPressed();
    }

    @Override
    public void onFailure() {
        showToast(getString(R.string.toast_an_error_occurred));
    }

    @Override
    public void showProgress(boolean flag) {
        if (flag) {
            ProgressUtils.showProgressIfNeeded(getActivity());
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }

        // The send button is disabled while progress shows, so a second request can't start during
        // the first.
        progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        btnSend.setEnabled(!flag);
    }

    @Override
    public void onEmptyMessage() {
        showToast(getString(R.string.toast_please_enter_a_message));
    }
}
