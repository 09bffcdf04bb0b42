/*
 * Profile editor that fills its form from a ProfileBean, lets the user pick a new photo and
 * uploads it at once, then posts the whole form. The upload only stores the returned URL in
 * thumbnail; saveProfile later sends that field with the other values. On success it writes the
 * values back into the shared ProfileBean and local preferences, refreshes the drawer header, and
 * reports to its host activity, which must implement FragmentCallback. Both network replies can
 * arrive after the fragment has left its activity, so each checks getContext before touching
 * views.
 */
package com.zalrarix.rre.editprofile;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.FileUtils;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.ImageUploadBean;
import com.zalrarix.rre.Utils.model.ProfileBean;
import com.zalrarix.rre.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the profile for editing. A new photo (camera or gallery) is uploaded straight away and its
 * URL is sent as the thumbnail on save; a successful save updates the drawer header and returns to
 * the dashboard through FragmentCallback.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes for the two image pickers and for the permission request made on the activity.
     */
    private static final int REQUEST_CAMERA = 101, REQUEST_GALLERY = 102, PERMISSION_REQUEST_CODE = 200;
    /**
     * Shared with whoever passed it in, so the updates made after a save are visible to that
     * holder.
     */
    private ProfileBean profile;
    /**
     * drawerImage is the header image to refresh after a save; when it is null, the activity's
     * ivProfile is looked up instead.
     */
    private ImageView drawerImage, ivEditProfile;
    private EditText etFirstName, etLastName, etEmail, etPassword, etConfirmPassword, etInterests, etSocieties, etAwards, etPublications;
    /**
     * Current photo URL: starts as the profile's thumbnail, is replaced only by a successful
     * upload, and is sent with the save.
     */
    private String thumbnail;
    private ProgressDialog loading;

    /**
     * Used when the framework recreates the fragment; profile and drawerImage are then null, so
     * onCreateView falls back to an empty ProfileBean.
     */
    public EditProfileFragment() {
    }

    public EditProfileFragment(ProfileBean profile, ImageView drawerImage) {
        this.profile = profile;
        this.drawerImage = drawerImage;
    }

    /**
     * Implemented by the host activity; it gets true after a successful save and false on cancel.
     */
    public interface FragmentCallback {
        void saveEditProgile(boolean is_save);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Keeps the getters below from failing when no profile was supplied; the form then starts
        // blank.
        if (profile == null) {
            profile = new ProfileBean();
        }
        // One dialog serves both the photo upload and the save.
        loading = Constants.getProgressDilaog(loading, getContext());
        ivEditProfile = v.findViewById(R.id.ivEditProfile);
        etFirstName = v.findViewById(R.id.etFirstName);
        etLastName = v.findViewById(R.id.etLastName);
        etEmail = v.findViewById(R.id.etEmail);
        etPassword = v.findViewById(R.id.etPassword);
        etConfirmPassword = v.findViewById(R.id.etConfirmPassword);
        etInterests = v.findViewById(R.id.etInterests);
        etSocieties = v.findViewById(R.id.etSocieties);
        etAwards = v.findViewById(R.id.etAwards);
        etPublications = v.findViewById(R.id.etPublications);
        etFirstName.setText(profile.getFirst_name());
        etLastName.setText(profile.getLast_name());
        etEmail.setText(profile.getEmail());
        etInterests.setText(profile.getA_interests());
        etSocieties.setText(profile.getSocieties());
        etAwards.setText(profile.getAwards());
        etPublications.setText(profile.getPublications());
        thumbnail = profile.getThumbnail();
        // Nothing is loaded for an empty or null URL, leaving the layout's default image.
        if (!TextUtils.isEmpty(thumbnail)) {
            Constants.loadProfileImageFromGlide(getContext(), thumbnail, ivEditProfile, true);
        }
        ivEditProfile.setOnClickListener(this);
        v.findViewById(R.id.tvChangePhoto).setOnClickListener(this);
        v.findViewById(R.id.btnSaveProfile).setOnClickListener(this);
        v.findViewById(R.id.btnCancelProfile).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSaveProfile) {
            saveProfile();
        } else if (view.getId() == R.id.btnCancelProfile) {
            ((FragmentCallback) getContext()).saveEditProgile(false);
        } else {
            // Any other registered view, the photo itself or the change-photo text, opens the
            // picker.
            choosePhoto();
        }
    }

    private void choosePhoto() {
        new AlertDialog.Builder(getContext()).setTitle("Profile photo")
                .setItems(new String[]{"Take Photo", "Choose from Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 1 is the gallery and item 0 the camera; only the camera needs a
                        // granted permission here.
                        if (which == 1) {
                            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
                        } else if (ContextCompat.checkSelfPermission(getContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            // The dashboard's own request; its result handler answers it.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                        }
                    }
                }).show();
    }

    /**
     * Camera returns a thumbnail bitmap, the gallery a content URI; either is saved as a JPEG file,
     * shown and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled pickers and results without data.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            // Opening the gallery URI can throw, which is caught below as IOException; a stream
            // that is not an image decodes to null and is caught by the next check.
            Bitmap bitmap = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data")
                    : BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(data.getData()));
            if (bitmap == null) {
                Toast.makeText(getContext(), "Could not read the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // The picture is re-encoded as JPEG at quality 90 into a new file, so both sources
            // upload the same format.
            File file = FileUtils.createImageFile(getContext());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Closed before the upload so the whole JPEG is on disk when the request body reads
            // the file.
            out.close();
            Constants.loadLocalImageUsingGlide(bitmap, getContext(), ivEditProfile, file.getAbsolutePath());
            uploadImage(file);
        } catch (IOException e) {
            Toast.makeText(getContext(), "Could not read the image", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage(File file) {
        loading.show();
        // A "jpg" extension in any case is sent as image/jpeg; any other is used as given, so
        // "png" becomes image/png.
        String ext = FileUtils.getFileExtension(file.getName());
        MediaType type = MediaType.parse("image/" + ("jpg".equalsIgnoreCase(ext) ? "jpeg" : ext));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        // The file goes in the "file" form field, and its name is also sent separately as plain
        // text.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(type, file));
        UtilsApi.postImage().uploadImage(name, part).enqueue(new Callback<ImageUploadBean>() {
            @Override
            public void onResponse(Call<ImageUploadBean> call, Response<ImageUploadBean> response) {
                // Left while uploading (its activity destroyed): the form it was for is gone.
                if (getContext() == null) {
                    return;
                }
                loading.dismiss();
                // A reply without a URL counts as a failure; thumbnail then keeps its earlier
                // value, so a later save sends the old photo.
                if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().getUrl())) {
                    thumbnail = response.body().getUrl();
                } else {
                    Toast.makeText(getContext(), "Image upload failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ImageUploadBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                loading.dismiss();
                Toast.makeText(getContext(), "Image upload failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads and validates the form, then posts every field; the values are captured as finals
     * because the callback runs later and may outlive the views.
     */
    private void saveProfile() {
        // Names and email are trimmed; the password and free-text fields are sent as typed, spaces
        // included.
        final String fname = etFirstName.getText().toString().trim();
        final String lname = etLastName.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        final String password = etPassword.getText().toString();
        final String interests = etInterests.getText().toString();
        final String societies = etSocieties.getText().toString();
        final String awards = etAwards.getText().toString();
        final String publications = etPublications.getText().toString();
        // Email is checked before the passwords, so only the first failing rule is reported.
        if (!Constants.isValidEmailAddress(email)) {
            Constants.showAlert("Enter valid email address", getContext());
            return;
        }
        // Two empty fields match, so a save without a new password passes this check and sends an
        // empty password.
        if (!password.equals(etConfirmPassword.getText().toString())) {
            Constants.showAlert("Password and confirm password do not match", getContext());
            return;
        }
        // Taken now because getContext returns null once the fragment is detached, and the
        // preference write below still has to run.
        final Context app = getContext().getApplicationContext();
        loading.show();
        // The same password fills both of the call's password arguments, since the confirmation
        // was already checked; thumbnail may be null when the profile had no photo and none was
        // uploaded.
        UtilsApi.postImage().uploadProfileData(Constants.UID, lname, fname, email, password, password,
                interests, societies, awards, publications, thumbnail).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Left while saving (its activity destroyed): a saved profile is still stored
                // below, but there is no dialog or header to update.
                if (getContext() != null) {
                    loading.dismiss();
                }
                try {
                    if (!response.isSuccessful()) {
                        Constants.showAlert("Profile update failed", getContext());
                        return;
                    }
                    // The body is read as text and parsed into the status envelope; an api status
                    // code of 0 is the only value treated as success, and any other shows the
                    // server's message.
                    ApiStatusAnalysisBean status = new Gson().fromJson(response.body().string(), ApiStatusAnalysisBean.class);
                    if (status.getApi_status_code() != 0) {
                        Constants.showAlert(status.getApi_msg(), getContext());
                        return;
                    }
                } catch (IOException e) {
                    Constants.showAlert("Profile update failed", getContext());
                    return;
                }
                // Reached only on a confirmed success, so the in-memory profile never holds values
                // the server refused.
                profile.setFirst_name(fname);
                profile.setLast_name(lname);
                profile.setEmail(email);
                profile.setA_interests(interests);
                profile.setSocieties(societies);
                profile.setAwards(awards);
                profile.setPublications(publications);
                profile.setThumbnail(thumbnail);
                // The stored names feed the offline dashboard, the credentials the silent re-login.
                SharedPreferences.Editor editor = app.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("first_name", fname).putString("last_name", lname).putString("emailId", email);
                // An empty password is not stored, so the previously saved password stays.
                if (!password.isEmpty()) {
                    editor.putString("password", password);
                }
                editor.apply();
                if (getContext() == null) {
                    return;
                }
                updateDrawerHeader(fname);
                ((FragmentCallback) getContext()).saveEditProgile(true);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() != null) {
                    loading.dismiss();
                }
                Constants.showAlert("Profile update failed", getContext());
            }
        });
    }

    /**
     * Runs only while attached and reaches into the activity's drawer views by id, so the activity
     * layout must contain tvHeaderName, tvFirstLetter and, when no drawerImage was given,
     * ivProfile.
     */
    private void updateDrawerHeader(String fname) {
        ((TextView) getActivity().findViewById(R.id.tvHeaderName)).setText(fname);
        TextView tvFirstLetter = getActivity().findViewById(R.id.tvFirstLetter);
        ImageView image = drawerImage != null ? drawerImage : (ImageView) getActivity().findViewById(R.id.ivProfile);
        // A photo URL takes priority: the letter view is hidden and the image is shown.
        if (!TextUtils.isEmpty(thumbnail)) {
            tvFirstLetter.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Constants.loadProfileImageFromGlide(getActivity(), thumbnail, image, true);
        } else if (!fname.isEmpty()) {
            tvFirstLetter.setText(fname.substring(0, 1));
        }
    }
}
