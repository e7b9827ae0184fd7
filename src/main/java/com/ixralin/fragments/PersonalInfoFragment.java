/*
 * Shows and edits the user's personal info (name, surname, email, phone, avatar) and uploads a new
 * avatar picked from the gallery or taken with the camera. It acts as the view of a
 * PersonalInfoPresenter: the presenter loads data into the fields, reads them back through the
 * getters, and reports results through the on* callbacks. Both photo flows leave an image in
 * mPhotoUri/mPhotoPath and end in savePhotoPath, which calls uploadPhoto. A camera capture also
 * records its temp file so that deletePhotoFile can remove it once the upload succeeds or fails.
 */
package com.ixralin.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.clans.fab.FloatingActionMenu;
import com.ixralin.R;
import com.ixralin.pojos.PersonalInfo;
import com.ixralin.presenters.PersonalInfoPresenter;
import com.ixralin.presenters.impls.PersonalInfoPresenterIml;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.ProgressUtils;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class PersonalInfoFragment extends BaseFragment implements PersonalInfoPresenter.View {

    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    private static final int REQUEST_PICK_FROM_GALLERY = 0;
    private static final int REQUEST_PICK_FROM_CAMERA = 1;

    ImageView ivAvatar;
    EditText etName;
    EditText etSurname;
    EditText etEmail;
    EditText etPhone;
    FloatingActionMenu fabMenuChangePhoto;

    /**
     * Created with this fragment as its view at construction time, so the presenter can call back
     * into the fields and callbacks below.
     */
    private PersonalInfoPresenter mPresenter = new PersonalInfoPresenterIml(this);
    protected Animation mAnimationShake;

    private String mPhotoPath; // existing file path OR new file path
    /**
     * Set only by handleCapturedImage; a gallery pick never sets it, so deletePhotoFile never
     * removes a file the user picked.
     */
    private String mPhotoPathToDelete;
    private Uri mPhotoUri; // existing photo uri OR new photo uri

    protected void afterViews() {
        // The menu is clickable only while it is open, so a closed menu does not take clicks meant
        // for the views beneath it.
        fabMenuChangePhoto.setIconAnimated(false);
        fabMenuChangePhoto.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                fabMenuChangePhoto.setClickable(opened);
            }
        });
        // The fields stay empty until the presenter answers with onPersonalInfoLoaded or
        // onPersonalInfoLoadingError.
        mPresenter.loadPersonalInfo();
    }

    protected void clickGallery() {
        // ACTION_PICK with an image MIME type; the chosen item's content URI comes back in the
        // result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fabMenuChangePhoto.close(false);
        startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY);
    }

    protected void clickCamera() {
        // The feature is checked first, so a device without a camera gets a toast and no intent is
        // started.
        if (mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fabMenuChangePhoto.close(false);
            String photoPath = getPhotoFilePath();
            if (photoPath == null) {
                showToast(getString(R.string.cannot_process_image));
                return;
            }
            mPhotoPath = photoPath;
            File file = new File(mPhotoPath);
            // createTempFile has already created this file, so this branch normally runs and
            // resets the path to a fresh empty file before the camera writes to it.
            if (file.exists()) {
                file.delete();
                try {
                    boolean success = file.createNewFile();
                    Timber.i("delete file " + success);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // With EXTRA_OUTPUT the camera writes to this URI, and the result is read back from
            // the mPhotoUri and mPhotoPath fields set here, not from the result intent.
            mPhotoUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            startActivityForResult(intent, REQUEST_PICK_FROM_CAMERA);
        } else {
            showToast("Camera not supported");
        }
    }

    /**
     * Returns null if createTempFile throws; clickCamera then shows an error and does not start
     * the camera.
     */
    private String getPhotoFilePath() {
        String photoPath = null;
        File fileDir;

        // check if external storage is available
        boolean isExternalStorageEnabled = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable();
        Timber.i("External available?-" + isExternalStorageEnabled);

        if (isExternalStorageEnabled) {
            fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            fileDir = mActivity.getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        try {
            photoPath = File.createTempFile(getString(R.string.app_name), ".jpeg", fileDir).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the field values from clickCamera are kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_FROM_GALLERY:
                    handleExistingImage(data);
                    break;
                case REQUEST_PICK_FROM_CAMERA:
                    handleCapturedImage();
                    break;
            }
        }
    }

    private void handleExistingImage(Intent data) {
        // The preview shows at once from the URI; the file path needed for the upload is resolved
        // separately in extractPhotoPath.
        mPhotoUri = data.getData();
        if (mPhotoUri != null) {
            Glide.with(this).load(mPhotoUri).error(R.drawable.state_undefined).into(ivAvatar);
            extractPhotoPath(data);
        } else {
            showToast(getString(R.string.cannot_process_image));
        }
    }

    private void handleCapturedImage() {
        // This path is kept so that onPhotoUpdated or onPhotoUpdateError can delete the captured
        // file after the upload.
        mPhotoPathToDelete = mPhotoPath;
        Timber.i(mPhotoPathToDelete);
        Timber.i("uri " + mPhotoUri);
        // Memory and disk caches are skipped so the preview decodes the newly written file at this
        // path.
        Glide.with(this)
                .load(mPhotoUri)
                .error(R.drawable.state_undefined)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivAvatar);
        // Camera captures are uploaded with needCompress true, gallery picks with false.
        savePhotoPath(mPhotoPath, true);
    }

    @Override
    public void onPersonalInfoLoaded(PersonalInfo personalInfo) {
        etName.setText(personalInfo.getName());
        etSurname.setText(personalInfo.getLastName());
        etEmail.setText(personalInfo.getEmail());
        etPhone.setText(personalInfo.getGsmNumber());

        // No caching, so each load fetches the photo again.
        Glide.with(this)
                .load(adjustDomenIfNeeded(personalInfo.getPhoto()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivAvatar);
    }

    /**
     * Logs the URL and returns it unchanged.
     */
    private String adjustDomenIfNeeded(String url) {
        Timber.i(url);
        return url;
    }

    @Override
    public void onPersonalInfoLoadingError() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.server_error)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the error also leaves this screen.
                        dialog.dismiss();
                        mActivity.onBackPressed();
                    }
                })
                .create().show();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }

    protected void clickSubmit() {
        // The presenter reads the form through the getters below.
        mPresenter.updatePersonalInfo();
    }

    @Override
    public void onPersonalInfoUpdated() {
        showToast(getString(R.string.update_personal_info_alert));
        mActivity.goToTop();
    }

    @Override
    public void onPersonInfoUpdateError(String message) {
        // A null or empty message falls back to the generic failure text.
        if (TextUtils.isEmpty(message)) {
            showToast(getString(R.string.update_personal_info_alert_failed));
        } else {
            showToast(message);
        }
    }

    @Override
    public void onPhotoUpdated() {
        showToast(getString(R.string.update_personal_info_alert));
        deletePhotoFile();
    }

    private void deletePhotoFile() {
        // The exists check makes a second call on the same path do nothing.
        if (mPhotoPathToDelete != null) {
            File file = new File(mPhotoPathToDelete);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onPhotoUpdateError(String message) {
        showToast(getString(R.string.update_personal_info_alert_failed));
        deletePhotoFile();
    }

    @Override
    public String getName() {
        // Each getter returns the field's text at the moment the presenter asks.
        return etName.getText().toString();
    }

    @Override
    public String getTvSurname() {
        return etSurname.getText().toString();
    }

    @Override
    public String getEmail() {
        return etEmail.getText().toString();
    }

    @Override
    public String getGsmNumber() {
        return etPhone.getText().toString();
    }

    @Override
    public void onBadName() {
        // mAnimationShake must already be loaded before any onBad* call; startAnimation is called
        // on it directly.
        etName.startAnimation(mAnimationShake);
    }

    @Override
    public void onBadLastName() {
        etSurname.startAnimation(mAnimationShake);
    }

    @Override
    public void onBadEmail() {
        etEmail.startAnimation(mAnimationShake);
    }

    @Override
    public void onBadGsmNumber() {
        etPhone.startAnimation(mAnimationShake);
    }

    @Override
    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    protected void extractPhotoPath(Intent data) {
        // If the URI cannot be turned into a path, no upload starts and no message is shown.
        String filePath = CommonUtils.convertMediaUriToPath(mActivity, data.getData());
        if (filePath != null) {
            savePhotoPath(filePath, false);
        }
    }

    protected void savePhotoPath(String mPhotoPath, boolean needCompress) {
        // The parameter has the same name as the field, so this. is needed to store it.
        this.mPhotoPath = mPhotoPath;
        mPresenter.uploadPhoto(needCompress);
    }

    @Override
    public String getPhotoPath() {
        // After a camera capture this is the temp file; after a gallery pick it is the resolved
        // path once savePhotoPath has run.
        return mPhotoPath;
    }
}
