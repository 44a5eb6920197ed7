/*
 * Edits the company details for a special invoice. Six text cells and five image slots are filled
 * from the server when the page becomes visible, and the loaded values are kept in the old* fields
 * as a baseline. Tapping an image slot opens a photo picker with the slot's tag as request code,
 * and the result is uploaded at once with its returned URL stored on the slot. requestSave
 * validates the form, compares it with the baseline and submits only when something differs.
 * mCurrentView carries the slot being picked, uploaded or deleted into the asynchronous callbacks,
 * so a later click changes which slot a pending callback updates.
 */
package com.elnelin.bills;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.SelectPhotoActivity;
import com.obdator.commonwidget.CellView;
import com.common.fragment.YYBaseFragment;
import com.common.util.AppFormatUtil;
import com.common.util.AppPhotoUtil;
import com.google.common.base.Preconditions;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.account.UploadImage;
import com.elnelin.authentication.model.ImageUploadBean;
import com.elnelin.bills.model.EnterInvoiceBean;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 开专用发票
 *
 */
public class SpecialBillFragment extends YYBaseFragment
        implements UploadImage.UploadOnclickListener {
    @InjectView(R.id.cell_company_invoice)
    CellView mCellCompanyInvoice;//发票抬头
    @InjectView(R.id.cell_company_invoice_address)
    CellView mCellCompanyInvoiceAddress;//开票地址
    @InjectView(R.id.cell_company_invoice_phone)
    CellView mCellCompanyInvoicePhone;//联系方式
    @InjectView(R.id.cell_tax_payer_number)
    CellView mCellTaxPayerNumber;//纳税人识别号
    @InjectView(R.id.cell_bank_name)
    CellView mCellBankName;//开户行
    @InjectView(R.id.cell_bank_id)
    CellView mCellBankId;//银行账户
    //图片信息
    @InjectView(R.id.pic_one_left)
    UploadImage mPicOneLeft;//营业执照
    @InjectView(R.id.pic_one_right)
    UploadImage mPicOneRight;//银行资质
    @InjectView(R.id.pic_two_left)
    UploadImage mPicTwoLeft;//机构代码
    @InjectView(R.id.pic_two_right)
    UploadImage mPicTwoRight;//税务登记证
    @InjectView(R.id.pic_three_left)
    UploadImage mPicThreeLeft;//道路运输证
    /**
     * Bound but given no tag or upload listener in iniView, so it takes no part in picking,
     * uploading, deleting or saving.
     */
    @InjectView(R.id.pic_three_right)
    UploadImage mPicThreeRight;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Slot that the current pick, upload or delete applies to. Callbacks read it when they run,
     * not when their request was started.
     */
    private UploadImage mCurrentView;
    /**
     * Tag of the last clicked slot, -1 until a slot is clicked; it is written only in onPicClick.
     */
    private int mCurrentOnClick = -1;
    /**
     * Maps slot tag to view, filled in iniView with keys 2 to 6. It lets setImage find the slot
     * from the request code when mCurrentView is null.
     */
    private SparseArray<UploadImage> mHashMap = new SparseArray<>();
    /**
     * Maps image type code to the server field name for that image, with keys 1 to 6 as listed in
     * initMap.
     */
    private SparseArray<String> mImageType = new SparseArray<>();

    /**
     * Values last loaded by getBillsInfo. requestSave compares the form against them to detect
     * whether anything was edited.
     */
    private String oldCompanyInvoice;//发票抬头
    private String oldCompanyInvoiceAddress;//开票地址
    private String oldCompanyInvoicePhone;//联系方式
    private String oldTaxPayerNumber;//纳税人识别号
    private String oldBankName;//开户行
    private String oldBankId;//银行账户
    //图片信息
    private String oldOneLeft;//营业执照
    private String oldOneRight;//银行资质
    private String oldTwoLeft;
    private String oldTwoRight;
    private String oldThreeLeft;//道路运输证
    /**
     * Set true by any activity result and never cleared in this class. While it is true, becoming
     * visible no longer reloads server data, so a just-picked image is not replaced by the stored
     * one.
     */
    public boolean resultActivity = false;
    /**
     * Set in requestSave when the six text values equal the loaded ones, so only images differ.
     */
    private boolean isFirstUpload = false;
    /**
     * Whether the slot being picked had no stored image before. It becomes false again after a
     * cancelled pick or a confirmed delete.
     */
    private boolean isFirstUploadPic = false;

    /**
     * Fills the type map at construction, so it is ready before any view exists.
     */
    public SpecialBillFragment() {
        initMap();
    }

    private void initMap() {
        //1店铺，2营业执照，3银行资质，4组织机构代码证，5税务登记证，6交通合作运输证明
        mImageType.put(1, "shopPhotoUrl");
        mImageType.put(2, "businessLicenseImagePath");
        mImageType.put(3, "bankAccPrmImagePath");
        mImageType.put(4, "insCodeImagePath");
        mImageType.put(5, "taxCertificateImagePath");
        mImageType.put(6, "roadTransportUrl");
    }

    /**
     * The arguments bundle is left empty; the varargs are not read.
     */
    public static SpecialBillFragment newInstance(String... params) {
        SpecialBillFragment fragment = new SpecialBillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the stored invoice details each time the page is shown, unless an activity result
     * has come back. This can run before onCreateView, which is why the response handler checks
     * that the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !resultActivity) {
            getBillsInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before iniView, which reads every one of them.
        View view = inflater.inflate(R.layout.fragment_special_bill, container, false);
        ButterKnife.inject(this, view);
        iniView();
        return view;
    }

    /**
     * Caps typing lengths, wires the five upload slots and builds the hotline tip. The tags set
     * here (2 to 6) serve as request code, upload type and delete type. The order of the arguments
     * to setPicOnClickListener therefore fixes which image each slot stands for.
     */
    private void iniView() {
        //限制输入长度
        ((EditText)mCellCompanyInvoice.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        ((EditText)mCellCompanyInvoiceAddress.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        ((EditText)mCellBankId.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        ((EditText)mCellBankName.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        ((EditText)mCellTaxPayerNumber.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        tvInfo.setText(YYAdditions.string.ToDBC(getString(R.string.image_format_support)));
        setPicOnClickListener(mPicOneLeft, mPicOneRight, mPicTwoLeft, mPicTwoRight, mPicThreeLeft);
        setHideState(mPicOneLeft, mPicOneRight, mPicTwoLeft, mPicTwoRight, mPicThreeLeft);
        // Keys repeat the tags given by setPicOnClickListener. For example, mPicTwoRight is at
        // index 3 there, so its tag and key are both 5.
        mHashMap.put(2, mPicOneLeft);
        mHashMap.put(3, mPicOneRight);
        mHashMap.put(4, mPicTwoLeft);
        mHashMap.put(5, mPicTwoRight);
        mHashMap.put(6, mPicThreeLeft);
        //设置热线
        String callHotTel = getString(R.string.call_hot_tel);
        String serverWillComplete = getString(R.string.server_will_complete);

        // Only the number text is clickable; it is appended between the two string resources.
        SpannableString strSpan = new SpannableString("400-000-0000");
        strSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the button red colour with no underline, instead of the
                // default link style.
                ds.setColor(getResources().getColor(R.color.bg_button_red_normal));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                callPhone("400-000-0000");
            }
        }, 0, "400-000-0000".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(callHotTel);
        tvTip.append(strSpan);
        tvTip.append(serverWillComplete);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());

    }

    //设置展示监听
    private void setPicOnClickListener(UploadImage... views) {
        // The tag is index plus 2, so the first view gets 2. This matches the image type codes,
        // where 1 is the shop photo, which has no slot here.
        for (int i = 0, len = views.length; i < len; i++) {
            UploadImage view = views[i];
            if (view != null) {
                view.setTag(i + 2);//tag从2开始
                view.setUploadOnclickListener(this);
            }
        }
    }
    //不模糊显示
    private void setHideState(UploadImage... views) {
        for (int i = 0, len = views.length; i < len; i++) {
            UploadImage view = views[i];
            if (view != null) {
                view.setHideShadow(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the injector's reset. Pending network callbacks that
        // arrive later must check a view first, as getBillsInfo's handler does with
        // mCellTaxPayerNumber.
        ButterKnife.reset(this);
    }

    /**
     * Validates and submits the form. Checks run in a fixed order and stop at the first failure,
     * shown as a toast: length limits, then the phone format, then emptiness of the six text
     * fields and the first two images. The last three images may be empty.
     */
    public void requestSave() {
        String billTitle = mCellCompanyInvoice.getInfoText().trim();
        String billPhone = mCellCompanyInvoicePhone.getInfoText().trim();
        String billAddress = mCellCompanyInvoiceAddress.getInfoText().trim();
        String billBankId = mCellBankId.getInfoText().trim();
        String billBankName = mCellBankName.getInfoText().trim();
        String billTaxPayerNumber = mCellTaxPayerNumber.getInfoText().trim();

        String businessLicenseImagePath = mPicOneLeft.getmImageUrl();
        String bankAccPrmImagePath = mPicOneRight.getmImageUrl();
        String insCodeImagePath = mPicTwoLeft.getmImageUrl();
        String taxCertificateImagePath = mPicTwoRight.getmImageUrl();
        String roadTransportUrl = mPicThreeLeft.getmImageUrl();

        // Concatenates all eleven current values in a fixed order. oldString uses the same order
        // over the loaded values, so equal strings mean nothing was edited.
        StringBuffer newString = new StringBuffer();
        newString.append(billTitle).append(billPhone).append(billAddress).append(billBankId).append(billBankName).append(billTaxPayerNumber)
                .append(businessLicenseImagePath).append(bankAccPrmImagePath).append(insCodeImagePath).append(taxCertificateImagePath).append(roadTransportUrl);
        StringBuffer oldString = new StringBuffer();
        oldString.append(oldCompanyInvoice).append(oldCompanyInvoicePhone).append(oldCompanyInvoiceAddress).append(oldBankId).append(oldBankName)
                .append(oldTaxPayerNumber).append(oldOneLeft).append(oldOneRight).append(oldTwoLeft).append(oldTwoRight).append(oldThreeLeft);
        // For example, a 33-character title fails here and no later check runs.
        if(billTitle.length()>32){
            showToast(getString(R.string.invoce_title_limit));
        }else if(billAddress.length()>64){
            showToast(getString(R.string.invoice_address_limit));
        }else if(billBankName.length()>32){
            showToast(getString(R.string.bank_name_limit));
        }else if(billBankId.length()>25){
            showToast(getString(R.string.bank_account_limit));
        }else if(billTaxPayerNumber.length()>25){
            showToast(getString(R.string.taxpayer_name_limit));
        }else if(!AppFormatUtil.isAnyPhoneNumber(billPhone)) {
            showToast(getString(R.string.input_correct_contact));
        }else {
            // checkNull throws with the tip as its message. The first empty value's message is
            // shown and the save stops before any request.
            try {
                checkNull(billTitle, getString(R.string.input_invoce_title));
                checkNull(billPhone, getString(R.string.input_invoice_contact));
                checkNull(billAddress, getString(R.string.input_invoice_address));
                checkNull(billBankId, getString(R.string.input_bank_account));
                checkNull(billBankName, getString(R.string.input_bank_name));
                checkNull(billTaxPayerNumber, getString(R.string.input_taxpayer_code));
                checkNull(businessLicenseImagePath, getString(R.string.upload_bussiness_lisense));
                checkNull(bankAccPrmImagePath, getString(R.string.upload_bank_lisense));
            } catch (Exception e) {
                showToast(e.getMessage());
                return ;
            }

            // An unchanged form only produces a toast and sends no request.
            if (oldString.toString().equals(newString.toString())) {
                showToast(getString(R.string.invoce_info_no_change));
            } else {
                // Compares just the six text values. Equality here means only images changed,
                // which is recorded in isFirstUpload.
                StringBuffer newString1 = new StringBuffer();
                StringBuffer oldString1 = new StringBuffer();
                newString1.append(billTitle).append(billPhone).append(billAddress).append(billBankId).append(billBankName).append(billTaxPayerNumber);
                oldString1.append(oldCompanyInvoice).append(oldCompanyInvoicePhone).append(oldCompanyInvoiceAddress).append(oldBankId).append(oldBankName)
                        .append(oldTaxPayerNumber);

                if (newString1.toString().equals(oldString1.toString())) {
                    isFirstUpload = true;
                }

                // All eleven values go to the request, with a fixed "2" as the final parameter.
                // onNext ignores the result, so this code shows no message of its own on success.
                HttpRequest.addOrdinaryInvoice(
                        HttpParams.paramMObdatorAddOrdinaryInvoice(billTitle, billAddress, billPhone, billTaxPayerNumber,
                                billBankName, billBankId, businessLicenseImagePath, bankAccPrmImagePath, insCodeImagePath, taxCertificateImagePath, roadTransportUrl, "2"))
                        .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                            @Override
                            public void onNext(HttpResult httpResult) {
                            }
                        });
            }
        }
    }

    /**
     * Preconditions.checkArgument throws IllegalArgumentException carrying tip when the value is
     * empty. Input that is only whitespace already arrives here empty, because requestSave trims
     * it.
     */
    private void checkNull(String value, String tip) throws Exception {
        Preconditions.checkArgument(value.length() > 0, tip);
    }

    /**
     * Fetches the stored details, records them as the baseline and fills the form. A failure only
     * shows a toast and leaves the baseline as it was.
     */
    private void getBillsInfo() {
        HttpRequest.getEnterInvoice()
                .subscribe(new ProgressSubscriber<EnterInvoiceBean>(getActivity()) {
                    @Override
                    public void onNext(EnterInvoiceBean enterInvoiceBean) {
                        // The views may be reset or not yet created when the response arrives. In
                        // that case everything is skipped, the baseline included.
                        if (mCellTaxPayerNumber == null) return;
                        oldTaxPayerNumber = enterInvoiceBean.taxIdentificationNumber;
                        oldBankName = enterInvoiceBean.bankName;
                        oldBankId = enterInvoiceBean.bankAccount;
                        oldCompanyInvoiceAddress = enterInvoiceBean.taxAddress;
                        oldCompanyInvoice = enterInvoiceBean.invoiceTitle;
                        oldCompanyInvoicePhone = enterInvoiceBean.taxPhone;

                        // Image baselines are normalised to "", so the TextUtils.isEmpty tests in
                        // onActivityResult see a missing image as absent.
                        oldOneLeft = TextUtils.isEmpty(enterInvoiceBean.businessLicenseImagePath) ? "" : enterInvoiceBean.businessLicenseImagePath;
                        oldOneRight = TextUtils.isEmpty(enterInvoiceBean.bankAccPrmImagePath) ? "" : enterInvoiceBean.bankAccPrmImagePath;
                        oldTwoLeft = TextUtils.isEmpty(enterInvoiceBean.insCodeImagePath) ? "" : enterInvoiceBean.insCodeImagePath;
                        oldTwoRight = TextUtils.isEmpty(enterInvoiceBean.taxCertificateImagePath) ? "" : enterInvoiceBean.taxCertificateImagePath;
                        oldThreeLeft = TextUtils.isEmpty(enterInvoiceBean.roadTransportUrl) ? "" : enterInvoiceBean.roadTransportUrl;
                        //明明没有数据却返回的字符串"null"
                        if (oldOneLeft.contains("null")) {
                            oldOneLeft = "";
                        }
                        if (oldOneRight.contains("null")) {
                            oldOneRight = "";
                        }
                        if (oldTwoLeft.contains("null")) {
                            oldTwoLeft = "";
                        }
                        if (oldTwoRight.contains("null")) {
                            oldTwoRight = "";
                        }
                        if (oldThreeLeft.contains("null")) {
                            oldThreeLeft = "";
                        }
                        // The form shows the raw response values, not the normalised baselines.
                        mCellTaxPayerNumber.setInfoText(enterInvoiceBean.taxIdentificationNumber);
                        mCellBankName.setInfoText(enterInvoiceBean.bankName);
                        mCellBankId.setInfoText(enterInvoiceBean.bankAccount);
                        mCellCompanyInvoiceAddress.setInfoText(enterInvoiceBean.taxAddress);
                        mCellCompanyInvoice.setInfoText(enterInvoiceBean.invoiceTitle);
                        mCellCompanyInvoicePhone.setInfoText(enterInvoiceBean.taxPhone);

                        // Each slot receives the stored path through both setImageUrl and
                        // setPicResource. The upload flow splits this same pair of calls between
                        // setImage and loadSubmitInfo.
                        mPicOneLeft.setImageUrl(enterInvoiceBean.businessLicenseImagePath);
                        mPicOneLeft.setPicResource(enterInvoiceBean.businessLicenseImagePath);
                        mPicOneRight.setImageUrl(enterInvoiceBean.bankAccPrmImagePath);
                        mPicOneRight.setPicResource(enterInvoiceBean.bankAccPrmImagePath);

                        mPicTwoLeft.setImageUrl(enterInvoiceBean.insCodeImagePath);
                        mPicTwoLeft.setPicResource(enterInvoiceBean.insCodeImagePath);

                        mPicTwoRight.setImageUrl(enterInvoiceBean.taxCertificateImagePath);
                        mPicTwoRight.setPicResource(enterInvoiceBean.taxCertificateImagePath);

                        mPicThreeLeft.setImageUrl(enterInvoiceBean.roadTransportUrl);
                        mPicThreeLeft.setPicResource(enterInvoiceBean.roadTransportUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.load_invoice_fin_fail));
                    }
                });
    }

    /**
     * Remembers the slot so that removePic's callback clears the right one. The second dialog
     * callback hides the delete control and asks the server to delete the slot's image type; the
     * first does nothing.
     */
    @Override
    public void onDelClick(View delView, final UploadImage v) {
        mCurrentView = v;
        showDialog(
                getString(R.string.confirm_delete_image),
                () -> {
                },
                () -> {
                    delView.setVisibility(View.GONE);
                    // The tag doubles as the server's image type; for example, mPicOneRight sends
                    // 3.
                    int type = (int) v.getTag();
                    // 1店铺，2营业执照，3银行资质，4组织机构代码证，5税务登记证，6交通合作运输证明
                    removePic("" + type);
                });
    }

    /**
     * The tag is used as the request code, so onActivityResult and setImage learn which slot the
     * picture is for.
     */
    @Override
    public void onPicClick(final UploadImage v) {
        mCurrentView = v;
        mCurrentOnClick = (int) v.getTag();
        startSelectPhotoActivity((int) v.getTag());
    }

    private void startSelectPhotoActivity(int request) {
        Intent picIntent = new Intent(getActivity(), SelectPhotoActivity.class);
        // Cropping is turned off, and the 4:3 aspect values are still passed.
        picIntent.putExtra("hasToCut", false);
        picIntent.putExtra("aspectX", 4);
        picIntent.putExtra("aspectY", 3);
        startActivityForResult(picIntent, request);
    }

    /**
     * First records whether the chosen slot had no stored image, then resets that flag if the pick
     * was cancelled or failed. Any result, even a cancel, sets resultActivity and so stops later
     * reloads on visibility.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultActivity = true;
        switch (requestCode) {
            case 2:
                isFirstUploadPic = TextUtils.isEmpty(oldOneLeft);
                break;
            case 3:
                isFirstUploadPic = TextUtils.isEmpty(oldOneRight);
                break;
            case 4:
                isFirstUploadPic = TextUtils.isEmpty(oldTwoLeft);
                break;
            case 5:
                isFirstUploadPic = TextUtils.isEmpty(oldTwoRight);
                break;
            case 6:
                isFirstUploadPic = TextUtils.isEmpty(oldThreeLeft);
                break;
            default:
                break;
        }
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            setImage(requestCode, data);
        } else {
            isFirstUploadPic = false;
        }
    }

    /**
     * The picker returns a URI for display and a file path for upload. The upload runs only when a
     * path came back, but the preview is set from the URI in every case.
     */
    private void setImage(int requestCode, Intent data) {
        String stringUri = data.getStringExtra("imageUri");
        String stringPath = data.getStringExtra("imagePath");
        // When no slot is remembered, the request code finds it in mHashMap; for example, code 4
        // gives mPicTwoLeft.
        if (mCurrentView == null) {
            mCurrentView = mHashMap.get(requestCode);
        }
        if (!TextUtils.isEmpty(stringPath)) {
            File file = new File(stringPath);
            YYLog.i("\nImagePath: " + stringPath + "\nImageUri: " + stringUri + "\nfileNewLogo: " + file.getPath());
            loadSubmitInfo(file, requestCode);
        }
        mCurrentView.setPicResource(stringUri);
    }
    //文件上传
    private void loadSubmitInfo(File file,final int type) {
        // Shrinks large files, then uploads the file under the given image type. A file over
        // 1,000,000 bytes is decoded and compressed back into the same file before the upload
        // reads it. If the file cannot be opened, the error is printed and the original file is
        // uploaded.
        if (file.length() > 1000000) {
            InputStream in = null;
            try {
                in = getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                AppPhotoUtil.compressBmpToFile(bitmap, file);  //删除原图，仅保存压缩图
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        HttpRequest.imageUpload(HttpParams.paramImageUpload("" + type, file))
                .subscribe(new ProgressSubscriber<ImageUploadBean>(getActivity()) {
                    @Override
                    public void onNext(ImageUploadBean imageUploadBean) {
                        // The response has one URL field per image type, and the type passed in
                        // picks which one is stored. It is stored on mCurrentView as that field
                        // stands when the response arrives.
                        switch (type) {
                            case 1:
                                mCurrentView.setImageUrl(imageUploadBean.shopPhotoUrl);
                                break;
                            case 2:
                                mCurrentView.setImageUrl(imageUploadBean.businessLicenseImagePath);
                                break;
                            case 3:
                                mCurrentView.setImageUrl(imageUploadBean.bankAccPrmImagePath);
                                break;
                            case 4:
                                mCurrentView.setImageUrl(imageUploadBean.insCodeImagePath);
                                break;
                            case 5:
                                mCurrentView.setImageUrl(imageUploadBean.taxCertificateImagePath);
                                break;
                            case 6:
                                mCurrentView.setImageUrl(imageUploadBean.roadTransportUrl);
                                break;
                            default:
                                break;
                        }
                        showToast(getString(R.string.image_upload_success));
                    }
                });
    }
    //删除文件
    private void removePic(String type) {
        // Only after the server confirms the delete does this code clear the current slot's stored
        // URL and reset the first-upload flag.
        HttpRequest.deleteAuditPhoto(HttpParams.paramMObdatorDeleteAuditPhoto(type))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        showToast(getString(R.string.image_delete_success));
                        isFirstUploadPic = false;
                        mCurrentView.clearImageUrl();
                    }
                });
    }

}
