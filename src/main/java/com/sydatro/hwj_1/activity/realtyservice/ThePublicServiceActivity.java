/*
 * Runs a repair-request screen. It loads the reporter's house number, name and mobile from the
 * server, lets the user add photos from the camera or the gallery through a crop step, and sends a
 * title, description and photos as a repair request. Server calls go through exchangeBase, and
 * their replies arrive in onAfterUIRun, which branches on the action string set on each
 * ExchangeBean. Photos are tracked in two parallel lists: imagePaths is used for the upload and
 * displayImages feeds the grid adapter, and onActivityResult keeps both in step. uploadRepair
 * instead sends a multipart upload directly and reports the outcome to uploadHandler as a Message.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.login.UserRegistrationAgreementActivity;
import com.sydatro.hwj_1.adapter.ImageGridAdapter;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.MessagePopupWindow;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThePublicServiceActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    RelativeLayout headerLayout;
    ThreeButtonPopupWindow2 selectedView;
    ThreeButtonPopupWindow selectedType;
    private RelativeLayout explainLayout;
    private TextView houseNumView;
    private TextView realNameView;
    private TextView mobileView;
    EditText titleEdit, descriptionEdit;
    Button submitButton;
    MessagePopupWindow phonePopup;
    ConfirmPopupWindow helper;
    LoadingDialog progressDialog;

    /**
     * Request codes that let onActivityResult tell the camera and gallery results apart from the
     * two crop results.
     */
    static final int CAMERA_REQUEST_CODE = 1;
    static final int GALLERY_REQUEST_CODE = 2;
    private static final int CROP_THUMBNAIL = 3;
    private static final int CROP_IMAGE = 4;

    GridView imageGrid;
    ImageGridAdapter imageAdapter;
    private ImageSpecialLoader imageLoader;
    ArrayList displayImages;

    private FrameLayout.LayoutParams gridLayoutParams;
    private LinearLayout gridContainer;
    /**
     * editIndex is the grid position that a new image replaces when replaceMode is 1. Any other
     * replaceMode value appends the image instead.
     */
    int editIndex, replaceMode = 0;
    ArrayList imagePaths;
    Uri photoUri;
    String currentImagePath;
    /**
     * uploadRepair sends its outcome here: what 1 carries the server's reply string in obj, and
     * what 2 marks a failed upload with no obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new PublicServiceHandler(this);

    /**
     * Asks a crop activity for a 1:1, 300 by 300 JPEG written back over uri itself with
     * return-data false. Because of that, the CROP_IMAGE branch of onActivityResult reads the
     * result from photoUri rather than from the returned Intent.
     */
    private void cropImage(Uri uri) {

        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_IMAGE);
    }

    private String uploadResult;

    /**
     * Posts jsonStr with the community and member numbers from preferences and the reporter fields
     * shown on screen. No action is set on the bean, so the reply reaches the final branch of
     * onAfterUIRun. Unlike uploadRepair, this sends no images.
     */
    void submitRepair(String title, String details) {

        try {
            JSONObject rootJson = new JSONObject();
            rootJson.put("CNO", HuiWanJiaApplication.preferences.getString("com_id", ""));
            rootJson.put("MNO", HuiWanJiaApplication.preferences.getString("member_no", ""));
            rootJson.put("HNO", houseNumView.getText().toString().trim());
            rootJson.put("PERSON", realNameView.getText().toString().trim());
            rootJson.put("MOBILE", mobileView.getText().toString().trim());
            rootJson.put("TITLE", title);
            rootJson.put("PDES", details);
            exchangeBase.setContext(this);
            exchangeBase.setRequestType("3");
            ExchangeBean btb = new ExchangeBean();
            String urlstr = "https://203.0.113.10:8888/sns/RepairsInfoController.do?addRep&&";
            btb.setUrl(urlstr);
            btb.setPostContent("jsonStr=" + rootJson.toString());
            exchangeBase.start(this, btb);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Filled from the getcall reply. When the reply lists several entries, only the last entry's
     * SPHONE is kept.
     */
    String repairPhone;

    /**
     * Asks for the community's repair phone. The reply, tagged getcall, is shown in phonePopup by
     * onAfterUIRun.
     */
    final void requestRepairPhone() {
        try {
            JSONObject rootJson = new JSONObject();
            rootJson.put("CNO", HuiWanJiaApplication.preferences.getString("com_id", ""));
            rootJson.put("TYPE", "1");
            exchangeBase.setContext(this);
            exchangeBase.setRequestType("3");

            ExchangeBean btb = new ExchangeBean();
            String urlstr = "https://203.0.113.10:8888/sns/RepairsInfoController.do?getRepPhone&&";
            btb.setUrl(urlstr);
            btb.setAction("getcall");
            btb.setPostContent("jsonStr=" + rootJson.toString());
            exchangeBase.start(this, btb);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Used for gallery picks. With return-data true, the crop activity hands back the 300 by 300
     * bitmap in the result extras under data, and the CROP_THUMBNAIL branch saves that bitmap to a
     * file.
     */
    private void cropThumbnail(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_THUMBNAIL);
    }

    /**
     * Set from the getRepairsExplain reply, keeping only the last entry's CONTENT, and passed on
     * to the agreement screen as its body.
     */
    private String repairExplain;

    //	报修说明
    final void requestRepairExplain() {
        try {
            JSONObject rootJson = new JSONObject();
            rootJson.put("CNO", HuiWanJiaApplication.preferences.getString("com_id", ""));
            rootJson.put("TYPE", "1");

            exchangeBase.setContext(this);
            exchangeBase.setRequestType("3");
            ExchangeBean btb = new ExchangeBean();
            String urlstr = "https://203.0.113.10:8888/sns/"
                    + "RepairsExplainController.do?getRepairsExplain&&";
            btb.setUrl(urlstr);
            // onAfterUIRun keys on this action to open the explanation screen.
            btb.setAction("getRepairsExplain");
            btb.setPostContent("jsonStr=" + rootJson.toString());
            exchangeBase.start(this, btb);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    //	申报人信息
    private void loadUserInfo() {
        // Called once from onCreate. The doRep reply fills the house number, name and mobile
        // views, which submitRepair and uploadRepair later read back as the reporter fields.
        try {
            JSONObject rootJson = new JSONObject();
            rootJson.put("token",
                    HuiWanJiaApplication.getStringPref("login_token"));
            rootJson.put("memberNo",
                    HuiWanJiaApplication.getStringPref("member_no"));
            rootJson.put("community_id",
                    HuiWanJiaApplication.preferences.getString("com_id", ""));
            rootJson.put("approvalState",
                    HuiWanJiaApplication.preferences.getString("Iscommit", ""));

            exchangeBase.setContext(this);
            exchangeBase.setRequestType("3");
            ExchangeBean btb = new ExchangeBean();
            btb.setAction("doRep");
            String urlstr = "https://203.0.113.10:8888/sns/"
                    + "RepairsInfoController.do?doRep&&";
            btb.setUrl(urlstr);
            btb.setPostContent("jsonStr=" + rootJson.toString());
            exchangeBase.start(this, btb);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.the_public_service);
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        headerLayout = (RelativeLayout) findViewById(R.id.headerView);
        explainLayout = (RelativeLayout) findViewById(R.id.layout_);
        houseNumView = (TextView) findViewById(R.id.tv_house_number);
        realNameView = (TextView) findViewById(R.id.tv_report_person);
        mobileView = (TextView) findViewById(R.id.tv_report_phone);
        titleEdit = (EditText) findViewById(R.id.et_title);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        submitButton = (Button) findViewById(R.id.btn_submit);
        gridContainer = (LinearLayout) findViewById(R.id.imageLayout);
        imageGrid = (GridView) findViewById(R.id.imageGrid);
        progressDialog = LoadingDialog.create(this);
        // All click sources on this screen, including the popups and the adapter, get their own
        // PublicServiceClickListener bound to this activity.
        phonePopup = new MessagePopupWindow(this, new PublicServiceClickListener(this));
        imagePaths = new ArrayList();
        displayImages = new ArrayList();
        selectedView = new ThreeButtonPopupWindow2(this, new PublicServiceClickListener(this));
        selectedType = new ThreeButtonPopupWindow(this, new PublicServiceClickListener(this));
        imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(2));
        imageAdapter = new ImageGridAdapter(this, imageLoader, new PublicServiceClickListener(this));
        imageAdapter.setImagePaths(displayImages);
        imageGrid.setAdapter(imageAdapter);
        gridLayoutParams = (FrameLayout.LayoutParams) gridContainer.getLayoutParams();
        // The grid container is one item width per image plus one extra slot wide. The list is
        // empty here, so it starts one slot wide; onActivityResult recomputes it the same way, so
        // two images give three slots.
        gridLayoutParams.width = (int)(getResources().getDimension(R.dimen.uploader_grid_item_width) * (displayImages.size() + 1));
        gridContainer.setLayoutParams(gridLayoutParams);
        imageGrid.setOnItemClickListener(new PublicServiceItemClickListener(this));
        // A fixed file on external storage. It is the in-place crop target for cropImage and the
        // file that the CROP_IMAGE branch decodes.
        photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "testimg"));
        imageGrid.setOnItemLongClickListener(new PublicServiceItemLongClickListener(this));
        submitButton.setEnabled(false);
        rootLayout.setOnClickListener(new PublicServiceClickListener(this));
        headerLayout.setOnClickListener(new PublicServiceClickListener(this));
        explainLayout.setOnClickListener(new PublicServiceClickListener(this));
        submitButton.setOnClickListener(new PublicServiceClickListener(this));
        titleEdit.addTextChangedListener(new PublicServiceTextWatcher(this));
        descriptionEdit.addTextChangedListener(new PublicServiceTextWatcher(this));
        loadUserInfo();
    }

    /**
     * Returns true only when view is an EditText and the touch lies outside its rectangle in
     * window coordinates; a null or non-EditText view gives false. The bounds are strict, so a
     * touch exactly on an edge counts as outside: for a field at left 10 and width 100, an x of 10
     * or 110 is outside.
     */
    public boolean isTouchOutsideEdit(View view, MotionEvent event) {
        boolean outside = false;
        if ((view != null) && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            if (!((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)))
                outside = true;
        }
        return outside;
    }

    /**
     * On each ACTION_DOWN, hides the soft keyboard when the focused view is an EditText and the
     * touch falls outside it, then dispatches the event normally. Other actions go to the window
     * first and fall back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = getCurrentFocus();
            if (isTouchOutsideEdit(focusedView, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            handled = super.dispatchTouchEvent(event);
        } else {
            if (getWindow().superDispatchTouchEvent(event))
                handled = true;
            else
                handled = onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Chains picture capture into cropping. A camera result crops photoUri in place, a gallery
     * result crops the picked image into a returned bitmap, and each crop result is saved to a
     * file whose path is appended to both image lists. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            cropImage(photoUri);
        } else if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                cropThumbnail(originalUri);
            }
        } else if (requestCode == CROP_THUMBNAIL && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap sourceBitmap = (Bitmap) extras.getParcelable("data");
                currentImagePath = BitmapUtils.saveBitmap(sourceBitmap);

                imagePaths.add(currentImagePath);
                displayImages.add(currentImagePath);
                // In replace mode the new path is appended first and the entry at editIndex is
                // removed after, so the replacement moves to the end: [a, b, c] with editIndex 1
                // and new d becomes [a, c, d]. replaceMode then returns to 0.
                if (replaceMode == 1) {
                    imagePaths.remove(editIndex);
                    displayImages.remove(editIndex);
                    imageAdapter.setImagePaths(displayImages);
                    imageAdapter.notifyDataSetChanged();
                    replaceMode = 0;
                }
                imageAdapter.setImagePaths(displayImages);
                imageAdapter.notifyDataSetChanged();
                // Same width rule as in onCreate, now using the new image count, so three images
                // give four slots.
                gridLayoutParams.width = (int)(getResources().getDimension(R.dimen.uploader_grid_item_width) * (displayImages.size() + 1));
            }
        } else if (requestCode == CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                // The crop wrote its output over photoUri, so the image is decoded from there. A
                // missing file throws FileNotFoundException before anything is added, which leaves
                // both lists unchanged.
                Bitmap sourceBitmap = BitmapUtils.decodeUri(getContentResolver(), photoUri);
                currentImagePath = BitmapUtils.saveBitmap(sourceBitmap);
                imagePaths.add(currentImagePath);
                displayImages.add(currentImagePath);
                if (replaceMode == 1) {
                    imagePaths.remove(editIndex);
                    displayImages.remove(editIndex);
                    imageAdapter.setImagePaths(displayImages);
                    imageAdapter.notifyDataSetChanged();
                    replaceMode = 0;
                }
                imageAdapter.setImagePaths(displayImages);
                imageAdapter.notifyDataSetChanged();
                gridLayoutParams.width = (int)(getResources().getDimension(R.dimen.uploader_grid_item_width) * (displayImages.size() + 1));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the replies to the exchangeBase requests and branches on the bean's action. A null
     * response or null content is ignored, and a JSON parse error shows a failure toast whatever
     * the request was.
     */
    @Override
    public void onAfterUIRun(ExchangeBean response) {
        super.onAfterUIRun(response);
        if (response == null) {
            return;
        }
        if (response.callBackContent != null) {
            try {
                JSONObject objectResult = new JSONObject(response.callBackContent.toString());
                boolean success = objectResult.optBoolean("success", false);
                if (response.getAction().equals("doRep")) {
                    // Fills the reporter fields only on success; a failed reply leaves them as
                    // they were.
                    if (success) {
                        JSONObject object = objectResult
                                .getJSONObject("data");
                        String realName = object.optString("realName", "");
                        String houseNum = object.optString("houseNum", "");
                        String mobile = object.optString("mobile", "");
                        realNameView.setText(realName);
                        houseNumView.setText(houseNum);
                        mobileView.setText(mobile);
                    }
                } else if (response.getAction().equals("getcall")) {
                    // On success with entries, shows the last entry's SPHONE in a popup at the
                    // bottom of the screen. An empty or missing array shows a toast saying the
                    // community has no repair phone, and a failed reply shows the server's msg or
                    // a default text.
                    if (success) {
                        JSONArray array = objectResult.getJSONArray("data");
                        if (array != null) {
                            if (array.length() != 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array
                                            .getJSONObject(i);
                                    repairPhone = object.optString("SPHONE", "");
                                }

                                phonePopup.setMessage(repairPhone);
                                phonePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                            } else {
                                ToastUtils.showTextToast(this, "该小区没有报修电话");
                            }
                        } else {
                            ToastUtils.showTextToast(this, "该小区没有报修电话");
                        }
                    } else {
                        String message = objectResult.optString("msg", "失败!");
                        ToastUtils.showTextToast(this, message);
                    }
                } else if (response.getAction().equals("getRepairsExplain")) {
                    // Keeps the last CONTENT and opens UserRegistrationAgreementActivity with it
                    // as the body under a fixed title.
                    if (success) {
                        JSONArray array = objectResult.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array
                                    .getJSONObject(i);
                            repairExplain = object.optString("CONTENT", "");
                        }
                        Intent intent = new Intent(this, UserRegistrationAgreementActivity.class);
                        intent.putExtra("title", "办理说明");
                        intent.putExtra("context_title", "");
                        intent.putExtra("context", repairExplain);
                        startActivity(intent);
                    } else {
                        String message = objectResult.optString("msg", "失败!");
                        ToastUtils.showTextToast(this, message);
                    }
                } else {
                    // Any other action is read as the reply to a submission. Success shows msg and
                    // closes this screen; failure shows msg and keeps the screen open for another
                    // try.
                    if (success) {
                        ToastUtils.showTextToast(this, objectResult.optString("msg", "报修成功"));
                        finish();
                    } else {
                        ToastUtils.showTextToast(this, objectResult.optString("msg", "报修失败!"));
                    }
                }
            } catch (JSONException e) {
                ToastUtils.showTextToast(this, "报修失败!");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onParseDataRun(ExchangeBean msg) {
        super.onParseDataRun(msg);
    }

    /**
     * Builds the same jsonStr fields as submitRepair, taking the title and description from the
     * edit fields. It sends them together with every path in imagePaths through HttpUploader and
     * waits for the reply. The outcome reaches uploadHandler whether the upload succeeds or
     * throws.
     */
    public void uploadRepair() {
        try {
            Map map = new HashMap();
            JSONObject rootJson = new JSONObject();
            String mobile = HuiWanJiaApplication.getStringPref("member_no");
            rootJson.put("CNO", HuiWanJiaApplication.preferences.getString("com_id", ""));
            rootJson.put("MNO", mobile);
            rootJson.put("HNO", houseNumView.getText().toString().trim());
            rootJson.put("PERSON", realNameView.getText().toString().trim());
            rootJson.put("MOBILE", mobileView.getText().toString().trim());
            rootJson.put("TITLE", titleEdit.getText().toString().trim());
            rootJson.put("PDES", descriptionEdit.getText().toString().trim());
            map.put("jsonStr", rootJson.toString());
            Map mapParams = new HashMap();
            mapParams.put("jsonStr", rootJson.toString());

            Map mapFiles = new HashMap();

            // Files are keyed by list position, so two images are sent as filepath0 and filepath1.
            for (int i = 0; i < this.imagePaths.size(); i++) {
                String path = (String) imagePaths.get(i);
                mapFiles.put("filepath" + i, path);
            }

            uploadResult = HttpUploader.upload("https://203.0.113.10:8888/sns/RepairsInfoController.do?addRep&&", mapParams, mapFiles);

            System.out.println("======addFeedbackResult==========>>>>" + uploadResult);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = uploadResult;
            uploadHandler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 2;
            uploadHandler.sendMessage(msg);
            Log.i("TAG", "upload error");
            e.printStackTrace();
        }
        Log.i("TAG", "upload end");

    }
}
