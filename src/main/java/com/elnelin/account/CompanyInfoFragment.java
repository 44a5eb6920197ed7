/*
 * Shows and edits a company's registration details. It loads the current profile from the server,
 * fills twelve text cells and six photo slots, lets the user pick a province, city and district,
 * uploads or deletes audit photos, and validates and submits the form. onCreateView binds the
 * views, then initView wires listeners and calls loadInfo, whose reply goes through setData. The
 * first permitted tap on the area cell fetches the area tree, builds three index-aligned lists for
 * pvOptions, and the picker's selection writes stringAreaID, which saveCompanyInfo sends. Photo
 * taps record mCurrentView and mCurrentOnClick, and the picker-result, upload and delete callbacks
 * read those fields, so onPicClick or onDelClick must run first.
 */
package com.elnelin.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.SelectPhotoActivity;
import com.obdator.commonwidget.CellView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.fragment.YYBaseFragment;
import com.common.util.AppFormatUtil;
import com.common.util.AppPhotoUtil;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYBaseActivity;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 企业信息 - 基本信息
 */
public class CompanyInfoFragment extends YYBaseFragment implements UploadImage.UploadOnclickListener {

    /**
     * Tags compared in responseJsonSuccess; any tag other than 0, 1, 3 or 4, such as kRequest_area
     * (2), falls into the final branch that parses the area tree.
     */
    private static final int HTTP_INFO = 0;
    private static final int HTTP_SUBMIT = 1;
    /**
     * 请求所有省市区id
     */
    public static final int  kRequest_area          = 2;
    public static final int  kHttp_updateImage      = 3;
    public static final int  kHttp_deleteImage      = 4;
    //key
    public static final String kResponse_areaName      = "areaName";
    /**
     * Keys read from the profile JSON in setData and loadInfo; areaId and areaName are also read
     * from every node of the area tree.
     */
    public static final String kResponse_contacter     = "contacter";
    public static final String kResponse_shortName     = "shortName";
    public static final String kResponse_name          = "name";
    public static final String kResponse_address       = "address";
    public static final String kResponse_connector     = "connector";
    public static final String kResponse_mobile        = "mobile";
    public static final String kResponse_phone         = "phone";
    public static final String kResponse_postCode      = "postCode";
    public static final String kResponse_fax           = "fax";
    public static final String kResponse_taxNumber     = "taxNumber";
    public static final String kResponse_contactsPhone = "contactsPhone";
    public static final String kResponse_shopPhotoUrl  = "shopPhotoUrl";
    /**
     * Photo URL keys; mImageType maps each slot tag to one of these so an upload reply can be read
     * under the right key.
     */
    public static final String kResponse_businessLicenseImagePath = "businessLicenseImagePath";
    public static final String kResponse_bankAccPrmImagePath      = "bankAccPrmImagePath";
    public static final String kResponse_insCodeImagePath         = "insCodeImagePath";
    public static final String kResponse_taxCertificateImagePath  = "taxCertificateImagePath";
    public static final String kResponse_roadTransportUrl         = "roadTransportUrl";
    public static final String kResponse_areaId                   = "areaId";
    /**
     * Lock flags from the profile. setData enables the name and address inputs, and keeps the area
     * arrow, only when the flag is "1". onAreaClick and onClick(View) refuse changes only when it
     * is "0". Any other value, including a missing one, hides the arrow yet still lets the area
     * picker open.
     */
    public static final String kResponse_areaFlag                 = "areaFlag";
    public static final String kResponse_addressFlag              = "addressFlag";
    public static final String kResponse_nameFlag                 = "nameFlag";

    /**
     * Keys of the area tree: the reply holds a province array, each province a city array, and
     * each city a district array.
     */
    public static final String kResponse_province = "province";
    public static final String kResponse_city     = "city";
    public static final String kResponse_district = "district";
    /**
     * View fields are assigned by the view injector in onCreateView and set back to null in
     * onDestroyView, so they can only be used while the view exists.
     */
    @InjectView(R.id.cell_company_name)
    CellView    cellCompanyName;
    @InjectView(R.id.cell_company_lincence)
    CellView    cellCompanyLincence;
    @InjectView(R.id.cell_company_area)
    CellView    cellCompanyArea;
    @InjectView(R.id.cell_connector_address)
    CellView    cellConnectorAddress;
    @InjectView(R.id.cell_connector_name)
    CellView    cellConnectorName;
    @InjectView(R.id.cell_connector_phone)
    CellView    cellConnectorPhone;
    @InjectView(R.id.cell_company_phone)
    CellView    cellCompanyPhone;
    @InjectView(R.id.cell_area_post)
    CellView    cellAreaPost;
    @InjectView(R.id.cell_fax_number)
    CellView    cellFaxNumber;
    @InjectView(R.id.cell_company_taxation)
    CellView    cellCompanyTaxation;
    @InjectView(R.id.cell_settlement_name)
    CellView    cellSettlementName;
    @InjectView(R.id.cell_settlement_phone)
    CellView    cellSettlementPhone;
    @InjectView(R.id.button_submit)
    Button      buttonSubmit;

    /**
     * Photo slots. setPicOnClickListener tags them 1 to 6 in declaration order, and that tag
     * serves as the upload type, the delete type and the mImageType key.
     */
    @InjectView(R.id.pic_one_left)
    UploadImage mPicOneLeft;
    @InjectView(R.id.pic_one_right)
    UploadImage mPicOneRight;
    @InjectView(R.id.pic_two_left)
    UploadImage mPicTwoLeft;
    @InjectView(R.id.pic_two_right)
    UploadImage mPicTwoRight;
    @InjectView(R.id.pic_three_left)
    UploadImage mPicThreeLeft;
    @InjectView(R.id.pic_three_right)
    UploadImage mPicThreeRight;
    @InjectView(R.id.tv_tip)
    TextView    tvTip;
    @InjectView(R.id.tv_info)
    TextView    tvInfo;

    /**
     * Copies of the lock flags, set by setData and read by the click handlers; they stay null
     * until the profile reply arrives.
     */
    private String addressFlag;
    private String areaFlag;
    private String nameFlag;

    /**
     * Slot the user last tapped or asked to delete; the upload, picker-result and delete callbacks
     * write to it.
     */
    private UploadImage mCurrentView;

    JSONObject orginData;
    /**
     * Becomes true once an area-tree reply arrives; after that onAreaClick only reopens pvOptions
     * instead of requesting the tree again.
     */
    private boolean isloaded;
    /**
     * Created in initView; it gets its data and selection listener the first time the area tree is
     * parsed.
     */
    OptionsPickerView pvOptions;

    /**
     * Three index-aligned levels for the linked picker. options2Items.get(p) holds the cities of
     * options1Items.get(p), and options3Items.get(p).get(c) holds the districts of that city. For
     * example, with provinces [A, B], options2Items.get(1) lists B's cities. The lists are only
     * ever appended to.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> options3Items = new ArrayList<>();
    /**
     * Area ID sent on submit; loadInfo sets it from the profile, and the picker replaces it with
     * the ID of the deepest level selected.
     */
    private String stringAreaID;


    /**
     * Field initializers run before the constructor body, so mImageType, declared below, already
     * exists when initMap fills it.
     */
    public CompanyInfoFragment() {
        // Required empty public constructor
        initMap();
    }

    /**
     * Slot number to view, filled in initView with the same numbering as the tags.
     */
    private HashMap<Integer, UploadImage> mHashMap = new HashMap();
    /**
     * Slot tag to the JSON key under which the upload reply carries that slot's URL; for example,
     * tag 2 reads businessLicenseImagePath.
     */
    private HashMap<Integer, String> mImageType = new HashMap();

    /**
     * Tag of the slot last tapped through onPicClick; it is -1 until then, and mImageType has no
     * entry for -1.
     */
    private int mCurrentOnClick = -1;

    /**
     * The numbers match the tags from setPicOnClickListener: 1 is mPicOneLeft, up to 6 for
     * mPicThreeRight.
     */
    private void initMap() {
        mImageType.put(1, kResponse_shopPhotoUrl);
        mImageType.put(2, kResponse_businessLicenseImagePath);
        mImageType.put(3, kResponse_bankAccPrmImagePath);
        mImageType.put(4, kResponse_insCodeImagePath);
        mImageType.put(5, kResponse_taxCertificateImagePath);
        mImageType.put(6, kResponse_roadTransportUrl);
    }

    public static CompanyInfoFragment newInstance() {
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_info, container, false);
        // Binding has to come before initView, because initView dereferences the bound fields
        // straight away.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    /**
     * Wires the listeners, starts the profile request and builds the support-line tip. loadInfo
     * only issues the request, so its reply arrives after this method returns and after mHashMap
     * is filled.
     */
    private void initView() {
        tvInfo.setText(YYAdditions.string.ToDBC(getString(R.string.image_format)));
        pvOptions = new OptionsPickerView<>(getActivity());
        // The name and address cells report taps to onClick(View), which only shows a toast when
        // the matching flag is "0".
        cellCompanyName.setOnClickListener(this);
        cellConnectorAddress.setOnClickListener(this);
        // The contact mobile cannot be edited here; setData fills it from the profile.
        cellConnectorPhone.getInfoView().setEnabled(false);
        // The argument order fixes the tags: mPicOneLeft gets 1 and mPicThreeRight gets 6.
        setPicOnClickListener(mPicOneLeft, mPicOneRight, mPicTwoLeft, mPicTwoRight, mPicThreeLeft, mPicThreeRight);
        loadInfo();

        mHashMap.put(1, mPicOneLeft);
        mHashMap.put(2, mPicOneRight);
        mHashMap.put(3, mPicTwoLeft);
        mHashMap.put(4, mPicTwoRight);
        mHashMap.put(5, mPicThreeLeft);
        mHashMap.put(6, mPicThreeRight);
        String tipBefore = "2.如果没有营业执照，请拨打热线";
        String tipAfter = "，客服人员将帮助您完成认证";
        // The span covers the whole number, from offset 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the suffix appended after it from joining the link.
        SpannableString strSpan = new SpannableString("400-000-0000");
        strSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the number in the red button colour, without the default link underline.
                ds.setColor(getResources().getColor(R.color.bg_button_red_normal));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Tapping the number passes the same string to callPhone.
                callPhone("400-000-0000");
            }
        }, 0, "400-000-0000".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(tipBefore);
        tvTip.append(strSpan);
        tvTip.append(tipAfter);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // onClick above would never run.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setHideState(UploadImage... views) {
        for (UploadImage view : views) {
            if (view != null) {
                view.setHideShadow(true);
            }
        }
    }

    /**
     * Tags are positional, i + 1. A null entry is skipped but still uses up its number, so
     * views[2] always gets tag 3.
     */
    private void setPicOnClickListener(UploadImage... views) {
        for (int i = 0, len = views.length; i < len; i++) {
            UploadImage view = views[i];
            if (view != null) {
                view.setTag(i + 1);
                view.setUploadOnclickListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the profile as a raw string, and an empty body leaves the form unchanged.
     * stringAreaID is taken before setData, so a submit without touching the picker sends the
     * stored area.
     */
    private void loadInfo() {
        HttpRequest.enterpriseNewInfo(HttpParams.enterpriseNewInfo()).subscribe(new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonData = new JSONObject(s);
                    stringAreaID = jsonData.stringForKey(kResponse_areaId);
                    setData(jsonData);
                }
            }
        });
    }

    /**
     * Validates the form in a fixed order, stops at the first failure with a toast, and sends the
     * request only when every check passes. The optional fields (company phone, postcode, fax) are
     * checked only when they are filled. The area cell's text is only checked for emptiness; the
     * value actually sent is stringAreaID.
     */
    public void saveCompanyInfo() {
        String licenceName = cellCompanyLincence.getInfoText();
        String companyName = cellCompanyName.getInfoText();
        String companyArea = cellCompanyArea.getInfoText();
        String connectorAddress = cellConnectorAddress.getInfoText();
        String connectorName = cellConnectorName.getInfoText();
        String connectorPhone = cellConnectorPhone.getInfoText();
        String companyPhone = cellCompanyPhone.getInfoText();
        String areaPost = cellAreaPost.getInfoText();
        String faxNumber = cellFaxNumber.getInfoText();
        String companyTaxation = cellCompanyTaxation.getInfoText();
        String settlementName = cellSettlementName.getInfoText();
        String settlementPhone = cellSettlementPhone.getInfoText();

        String shopPhotoUrl = mPicOneLeft.getmImageUrl();
        String businessLicenseImagePath = mPicOneRight.getmImageUrl();
        String bankAccPrmImagePath = mPicTwoLeft.getmImageUrl();
        String insCodeImagePath = mPicTwoRight.getmImageUrl();
        String taxCertificateImagePath = mPicThreeLeft.getmImageUrl();
        String roadTransportUrl = mPicThreeRight.getmImageUrl();
        // The licence cell must hold 4 to 40 characters, all Chinese. A 3-character entry fails
        // with name_length_error before the Chinese check runs.
        if (TextUtils.isEmpty(licenceName)) {
            showToast(getString(R.string.no_name));
            return;
        }
        if (licenceName.length() < 4 || licenceName.length() > 40) {
            showToast(getString(R.string.name_length_error));
            return;
        }
        if (!AppFormatUtil.isChineseOnly(licenceName)) {
            showToast(getString(R.string.name_must_chinese));
            return;
        }
        if (TextUtils.isEmpty(companyArea)) {
            showToast(getString(R.string.no_area));
            return;
        }
        // The contact name is required, 2 to 11 characters long and Chinese only. One character
        // fails with contact_length_error, and twelve with contact_length_error2.
        if (TextUtils.isEmpty(connectorName)) {
            showToast(getString(R.string.input_contact));
            return;
        }
        if (connectorName.length() < 2) {
            showToast(getString(R.string.contact_length_error));
            return;
        }
        if (connectorName.length() > 11) {
            showToast(getString(R.string.contact_length_error2));
            return;
        }
        if (!AppFormatUtil.isChineseOnly(connectorName)) {
            showToast(getString(R.string.contact_name_must_chinese));
            return;
        }
        if (TextUtils.isEmpty(connectorPhone)) {
            showToast(getString(R.string.input_contact_phone));
            return;
        }
        if (!AppFormatUtil.isAnyPhoneNumber(connectorPhone)) {
            showToast(getString(R.string.phone_format_error));
            return;
        }
        if (!TextUtils.isEmpty(companyPhone)) {
            if (!AppFormatUtil.isTelePhoneNumber(companyPhone)) {
                showToast(getString(R.string.phone_format_error2));
                return;
            }
        }
        if (!TextUtils.isEmpty(areaPost)) {
            if (!AppFormatUtil.isPostNumber(areaPost)) {
                showToast(getString(R.string.post_code_format_error));
                return;
            }
        }
        if (!TextUtils.isEmpty(faxNumber)) {
            if (!AppFormatUtil.isFax(faxNumber)) {
                showToast(getString(R.string.fax_no_error));
                return;
            }
        }
        // The tax number is required, 15 to 20 characters long, and must pass isCharNumber; a
        // 14-character entry fails the length check.
        if (TextUtils.isEmpty(companyTaxation)) {
            showToast(getString(R.string.tax_registration_number_input));
            return;
        }
        if (companyTaxation.length() < 15 || companyTaxation.length() > 20) {
            showToast(getString(R.string.tax_registration_number_error));
            return;
        }
        if (!AppFormatUtil.isCharNumber(companyTaxation)) {
            showToast(getString(R.string.tax_registration_number_error2));
            return;
        }
        if (TextUtils.isEmpty(settlementName)) {
            showToast(getString(R.string.input_pay_contact));
            return;
        }
        // The settlement phone must pass isAnyPhoneNumber and also be at least 7 characters long.
        if (TextUtils.isEmpty(settlementPhone) || !AppFormatUtil.isAnyPhoneNumber(settlementPhone)) {
            showToast(getString(R.string.pay_contact_error));
            return;
        }
        if (settlementPhone.length() < 7) {
            showToast(getString(R.string.pay_contact_num_error));
            return;
        }
        // Only the first photo slot is required; the other five URLs are passed along as they are.
        if (TextUtils.isEmpty(shopPhotoUrl)) {
            showToast(getString(R.string.no_appearance_image));
            return;
        }
        // Sends stringAreaID rather than the area text; a failed request shows data_load_fail.
        HttpRequest.editEnterpriseInfo(HttpParams.editEnterpriseInfo(licenceName, companyName, stringAreaID, connectorAddress, connectorName, connectorPhone, companyPhone, areaPost, faxNumber, companyTaxation, settlementName, settlementPhone, shopPhotoUrl, businessLicenseImagePath, bankAccPrmImagePath, insCodeImagePath, taxCertificateImagePath, roadTransportUrl)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.data_load_fail));
            }
        });
    }

    /**
     * Dispatches replies by request tag after the base handling, and a reply that reports failure
     * shows its statusMsg and stops. A successful submit reloads the profile, an image reply
     * stores its URL on mCurrentView, and a delete reply clears it. Every other tag is treated as
     * the area tree.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        if (!response.isSuccess()) {
            showToast(response.statusMsg);
            return;
        }
        if (tag == HTTP_INFO) {
            JSONObject jsonData = response.data;
            stringAreaID = jsonData.stringForKey(kResponse_areaId);
            setData(jsonData);
        } else if (tag == HTTP_SUBMIT) {
            showToast(getString(R.string.save_success));
            loadInfo();
        } else if (tag == kHttp_updateImage) {
            JSONObject jsonObject = response.data;
            // mCurrentOnClick picks the key: after a tap on slot 1, the URL is read from
            // shopPhotoUrl.
            String url = jsonObject.stringForKey(mImageType.get(mCurrentOnClick));
            mCurrentView.setImageUrl(url);
            showToast(getString(R.string.image_load_success));
        } else if (tag == kHttp_deleteImage) {
            showToast(getString(R.string.image_delete_success));
            mCurrentView.clearImageUrl();
        } else {
            isloaded = true;
            orginData = response.data;
            if (orginData != null) {
                // Same parsing as getAllAreas: each province gets its own city list and, for each
                // city, its own district list.
                JSONArray provinces = orginData.arrayForKey(kResponse_province);
                for (int i = 0; i < provinces.length(); i++) {
                    ArrayList<ArrayList<ProvinceBean>> options3Items_district = new ArrayList<>();
                    ArrayList<ProvinceBean> options2Items_city = new ArrayList<>();
                    JSONObject proviceObj = provinces.getJSONObject(i);
                    ProvinceBean provinceBean = new ProvinceBean(proviceObj.stringForKey(kResponse_areaId), proviceObj.stringForKey(kResponse_areaName));
                    JSONArray citys = proviceObj.arrayForKey(kResponse_city);
                    // A province with no cities is dropped from all three levels at once, so the
                    // indexes stay aligned.
                    if (citys.length() != 0) {
                        for (int j = 0; j < citys.length(); j++) {
                            ArrayList<ProvinceBean> item3 = new ArrayList<>();
                            JSONObject cityObj = citys.getJSONObject(j);
                            ProvinceBean cityBean = new ProvinceBean(cityObj.stringForKey(kResponse_areaId), cityObj.stringForKey(kResponse_areaName));
                            JSONArray districts = cityObj.arrayForKey(kResponse_district);
                            // A city without a district array still gets an empty district list,
                            // which keeps options3Items parallel to options2Items.
                            if (districts == null) {
                                options2Items_city.add(cityBean);
                                options3Items_district.add(item3);
                                continue;
                            }
                            for (int k = 0; k < districts.length(); k++) {
                                JSONObject districtObj = districts.getJSONObject(k);
                                ProvinceBean districtBean = new ProvinceBean(districtObj.stringForKey(kResponse_areaId), districtObj.stringForKey(kResponse_areaName));
                                item3.add(districtBean);
                            }
                            options2Items_city.add(cityBean);
                            options3Items_district.add(item3);
                        }
                        options1Items.add(provinceBean);
                        options2Items.add(options2Items_city);
                        options3Items.add(options3Items_district);
                    }
                }
                // true links the three wheels; no wheel wraps around, and the picker opens on the
                // first entry of each level.
                pvOptions.setPicker(options1Items, options2Items, options3Items, true);
                pvOptions.setTitle(getString(R.string.select_area));
                pvOptions.setCyclic(false, false, false);
                pvOptions.setSelectOptions(0, 0, 0);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String tx = "";
                        // Appends each level's name and keeps the ID of the deepest level that
                        // exists, rewriting the cell at every level. With province "A", city "B"
                        // and no districts, the cell shows "AB" and stringAreaID is B's ID.
                        stringAreaID = "";
                        if (options1Items.size() != 0 && options1Items.get(options1) != null) {
                            tx = tx + options1Items.get(options1).getPickerViewText();
                            stringAreaID = options1Items.get(options1).getId();
                            cellCompanyArea.setInfoText(tx);
                            YYLog.d("=====所选区域id=====" + stringAreaID);
                            if (options2Items.get(options1).size() != 0 && options2Items.get(options1).get(option2) != null) {
                                tx = tx + options2Items.get(options1).get(option2).getPickerViewText();
                                stringAreaID = options2Items.get(options1).get(option2).getId();
                                cellCompanyArea.setInfoText(tx);
                                YYLog.d("=====所选区域id=====" + stringAreaID);
                                if (options3Items.get(options1).get(option2).size() != 0 && options3Items.get(options1).get(option2).get(options3) != null) {
                                    tx = tx + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                                    stringAreaID = options3Items.get(options1).get(option2).get(options3).getId();
                                    cellCompanyArea.setInfoText(tx);
                                    YYLog.d("=====所选区域id=====" + stringAreaID);
                                }
                            }
                        }
                    }
                });
                pvOptions.show();
            }
        }
    }

    /**
     * Reads the lock flags first and applies them to the area icon and the name and address
     * inputs, then fills the cells and the photo slots. Each photo URL goes to both setPicResource
     * and setImageUrl; saveCompanyInfo later reads the URL back through getmImageUrl.
     */
    private void setData(JSONObject jsonData) {
        nameFlag = jsonData.stringForKey(kResponse_nameFlag);
        addressFlag = jsonData.stringForKey(kResponse_addressFlag);
        areaFlag = jsonData.stringForKey(kResponse_areaFlag);
        // Only "1" keeps the area cell's right icon.
        if (!"1".equals(areaFlag)) {
            cellCompanyArea.setRightIcon(null);
        }
        ((EditText) cellCompanyName.getInfoView()).setEnabled("1".equals(nameFlag));
        ((EditText) cellConnectorAddress.getInfoView()).setEnabled("1".equals(addressFlag));

        // The licence cell is filled from shortName and the name cell from name; saveCompanyInfo
        // sends them back as licenceName and companyName.
        cellSettlementName.setInfoText(jsonData.stringForKey(kResponse_contacter));
        cellCompanyLincence.setInfoText(jsonData.stringForKey(kResponse_shortName));
        cellCompanyName.setInfoText(jsonData.stringForKey(kResponse_name));
        cellConnectorAddress.setInfoText(jsonData.stringForKey(kResponse_address));
        cellCompanyArea.setInfoText(jsonData.stringForKey(kResponse_areaName));
        cellConnectorName.setInfoText(jsonData.stringForKey(kResponse_connector));
        cellConnectorPhone.setInfoText(jsonData.stringForKey(kResponse_mobile));
        cellCompanyPhone.setInfoText(jsonData.stringForKey(kResponse_phone));
        cellAreaPost.setInfoText(jsonData.stringForKey(kResponse_postCode));
        cellFaxNumber.setInfoText(jsonData.stringForKey(kResponse_fax));
        cellCompanyTaxation.setInfoText(jsonData.stringForKey(kResponse_taxNumber));
        cellSettlementPhone.setInfoText(jsonData.stringForKey(kResponse_contactsPhone));

        // Five slots hide their shadow; mPicOneLeft is left unchanged.
        mPicOneRight.setHideShadow(true);
        mPicTwoLeft.setHideShadow(true);
        mPicTwoRight.setHideShadow(true);
        mPicThreeLeft.setHideShadow(true);
        mPicThreeRight.setHideShadow(true);

        mPicOneLeft.setPicResource(jsonData.stringForKey(kResponse_shopPhotoUrl));
        mPicOneLeft.setImageUrl(jsonData.stringForKey(kResponse_shopPhotoUrl));
        mPicOneRight.setPicResource(jsonData.stringForKey(kResponse_businessLicenseImagePath));
        mPicOneRight.setImageUrl(jsonData.stringForKey(kResponse_businessLicenseImagePath));
        mPicTwoLeft.setPicResource(jsonData.stringForKey(kResponse_bankAccPrmImagePath));
        mPicTwoLeft.setImageUrl(jsonData.stringForKey(kResponse_bankAccPrmImagePath));
        mPicTwoRight.setPicResource(jsonData.stringForKey(kResponse_insCodeImagePath));
        mPicTwoRight.setImageUrl(jsonData.stringForKey(kResponse_insCodeImagePath));
        mPicThreeLeft.setPicResource(jsonData.stringForKey(kResponse_taxCertificateImagePath));
        mPicThreeLeft.setImageUrl(jsonData.stringForKey(kResponse_taxCertificateImagePath));
        mPicThreeRight.setPicResource(jsonData.stringForKey(kResponse_roadTransportUrl));
        mPicThreeRight.setImageUrl(jsonData.stringForKey(kResponse_roadTransportUrl));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.button_submit)
    public void onClick() {
        saveCompanyInfo();
    }

    /**
     * Refuses only when areaFlag is "0". The first permitted tap downloads the area tree, and
     * later taps reopen the same picker.
     */
    @OnClick(R.id.cell_company_area)
    public void onAreaClick() {
        if ("0".equals(areaFlag)) {
            showToast(getString(R.string.can_not_change));
            return;
        }
        if (!isloaded) {
            getAllAreas();
        } else {
            pvOptions.show();
        }
    }

    //获取所有区域
    public void getAllAreas() {

        // Parses the tree exactly like the last branch of responseJsonSuccess; keep the two in
        // step when changing either.
        HttpRequest.getAllAreasUrl(HttpParams.getAllAreas()).subscribe(new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = new JSONObject(s);
                    // isloaded is set before parsing, so even a tree with no provinces is not
                    // requested again.
                    isloaded = true;
                    orginData = jsonObject;
                    if (orginData != null) {
                        JSONArray provinces = orginData.arrayForKey(kResponse_province);
                        for (int i = 0; i < provinces.length(); i++) {
                            ArrayList<ArrayList<ProvinceBean>> options3Items_district = new ArrayList<>();
                            ArrayList<ProvinceBean> options2Items_city = new ArrayList<>();
                            JSONObject proviceObj = provinces.getJSONObject(i);
                            ProvinceBean provinceBean = new ProvinceBean(proviceObj.stringForKey(kResponse_areaId), proviceObj.stringForKey(kResponse_areaName));
                            JSONArray citys = proviceObj.arrayForKey(kResponse_city);
                            if (citys.length() != 0) {
                                for (int j = 0; j < citys.length(); j++) {
                                    ArrayList<ProvinceBean> item3 = new ArrayList<>();
                                    JSONObject cityObj = citys.getJSONObject(j);
                                    ProvinceBean cityBean = new ProvinceBean(cityObj.stringForKey(kResponse_areaId), cityObj.stringForKey(kResponse_areaName));
                                    JSONArray districts = cityObj.arrayForKey(kResponse_district);
                                    if (districts == null) {
                                        options2Items_city.add(cityBean);
                                        options3Items_district.add(item3);
                                        continue;
                                    }
                                    for (int k = 0; k < districts.length(); k++) {
                                        JSONObject districtObj = districts.getJSONObject(k);
                                        ProvinceBean districtBean = new ProvinceBean(districtObj.stringForKey(kResponse_areaId), districtObj.stringForKey(kResponse_areaName));
                                        item3.add(districtBean);
                                    }
                                    options2Items_city.add(cityBean);
                                    options3Items_district.add(item3);
                                }
                                options1Items.add(provinceBean);
                                options2Items.add(options2Items_city);
                                options3Items.add(options3Items_district);
                            }
                        }
                        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
                        pvOptions.setTitle(getString(R.string.select_area));
                        pvOptions.setCyclic(false, false, false);
                        pvOptions.setSelectOptions(0, 0, 0);
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                //返回的分别是三个级别的选中位置
                                String tx = "";
                                stringAreaID = "";
                                if (options1Items.size() != 0 && options1Items.get(options1) != null) {
                                    tx = tx + options1Items.get(options1).getPickerViewText();
                                    stringAreaID = options1Items.get(options1).getId();
                                    cellCompanyArea.setInfoText(tx);
                                    YYLog.d("=====所选区域id=====" + stringAreaID);
                                    if (options2Items.get(options1).size() != 0 && options2Items.get(options1).get(option2) != null) {
                                        tx = tx + options2Items.get(options1).get(option2).getPickerViewText();
                                        stringAreaID = options2Items.get(options1).get(option2).getId();
                                        cellCompanyArea.setInfoText(tx);
                                        YYLog.d("=====所选区域id=====" + stringAreaID);
                                        if (options3Items.get(options1).get(option2).size() != 0 && options3Items.get(options1).get(option2).get(options3) != null) {
                                            tx = tx + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                                            stringAreaID = options3Items.get(options1).get(option2).get(options3).getId();
                                            cellCompanyArea.setInfoText(tx);
                                            YYLog.d("=====所选区域id=====" + stringAreaID);
                                        }
                                    }
                                }
                            }
                        });
                        pvOptions.show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the locked case shows a toast; taps on other IDs, and on unlocked cells, do nothing
        // here.
        switch (view.getId()) {
            case R.id.cell_company_name:
                if ("0".equals(nameFlag)) {
                    showToast(getString(R.string.can_not_change));
                    return;
                }
                break;

            case R.id.cell_connector_address:
                if ("0".equals(addressFlag)) {
                    showToast(getString(R.string.can_not_change));
                    return;
                }
                break;
        }
    }

    //图片选择界面
    private void startSelectPhotoActivity(int requestCode) {
        // The request code is the slot tag (1, the only slot onPicClick opens) and returns as
        // onActivityResult's requestCode. The intent passes hasToCut false and a 4:3 aspect.
        Intent picIntent = new Intent(getActivity(), SelectPhotoActivity.class);
        picIntent.putExtra("hasToCut", false);
        picIntent.putExtra("aspectX", 4);
        picIntent.putExtra("aspectY", 3);
        startActivityForResult(picIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            setImage(requestCode, data);
        }
    }

    /**
     * Uploads only when a file path came back, using the request code as the upload type; the slot
     * shows the returned URI either way.
     */
    private void setImage(int requestCode, Intent data) {
        String stringUri = data.getStringExtra("imageUri");
        String stringPath = data.getStringExtra("imagePath");
        if (!TextUtils.isEmpty(stringPath)) {
            File file = new File(stringPath);
            YYLog.i("\nImagePath: " + stringPath + "\nImageUri: " + stringUri + "\nfileNewLogo: " + file.getPath());
            loadSubmitInfo(file, requestCode);
        }
        mCurrentView.setPicResource(stringUri);

    }

    private void loadSubmitInfo(File file, int type) {
        // Files over 1,000,000 bytes are decoded and rewritten into the same file by
        // AppPhotoUtil.compressBmpToFile before upload. A 2,000,000-byte photo goes through this
        // path, while an 800,000-byte one is sent unchanged.
        if (file.length() > 1000000) {
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                //压缩并保存图片到文件
                AppPhotoUtil.compressBmpToFile(bitmap, file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file != null && file.exists()) {
            try {
                //创建文件读写对象
                RandomAccessFile ra = new RandomAccessFile(file, "rw");
                //文件内容的长度转换int类型
                long fileSize = file.length();
                YYLog.i("fileSize: " + fileSize);
                byte[] b = new byte[(int) fileSize];
                YYLog.i("bytelength: " + fileSize);
                //读取文件内容放入到byte数组中
                try {
                    ra.read(b);
                } finally {
                    ra.close();
                }
            } catch (FileNotFoundException e) {
                YYExceptionHandler.handle(e);
            } catch (IOException e) {
                YYExceptionHandler.handle(e);
            }
        }
        // The upload carries the slot type as a text part and the file as a second part. The file
        // part's map key also embeds the file name as a filename attribute.
        RequestBody typeParam = RequestBody.create(MediaType.parse("text/plain"), type + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", typeParam);
        bodyMap.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
        HttpRequest.addAuditPhoto(bodyMap).subscribe(new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String s) {
                JSONObject jsonObject = new JSONObject(s);
                // The returned URL is read under the key mapped from mCurrentOnClick, such as
                // shopPhotoUrl for slot 1.
                String url = jsonObject.stringForKey(mImageType.get(mCurrentOnClick));
                mCurrentView.setImageUrl(url);
                showToast(getString(R.string.image_load_success));
            }
        });
    }

    /**
     * Asks for confirmation, and the left button does nothing. The right button sends the slot tag
     * as the delete type and hides delView at once, before the server answers. Only mCurrentView
     * is updated here, not mCurrentOnClick.
     */
    @Override
    public void onDelClick(final View delView, final UploadImage view) {
        mCurrentView = view;
        showDialog(getString(R.string.confirm_iamge_delete), new YYBaseActivity.OnDialogLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
            }
        }, new YYBaseActivity.OnDialogRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                int type = (int) view.getTag();
                removePic("" + type);
                delView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPicClick(UploadImage view) {
        // Records the slot for later callbacks; only slot 1 opens the photo picker, and a tap on
        // any other slot just updates the two fields.
        mCurrentView = view;
        mCurrentOnClick = (int) view.getTag();
        if (mCurrentOnClick == 1) {
            startSelectPhotoActivity((int) view.getTag());
        }
    }

    /**
     * On success the slot's URL is cleared; on failure delete_fail is shown, while delView stays
     * hidden from onDelClick.
     */
    private void removePic(String type) {
        HttpRequest.deleteAuditPhoto(HttpParams.paramMObdatorDeleteAuditPhoto(type)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult result) {
                showToast(getString(R.string.image_delete_success));
                mCurrentView.clearImageUrl();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.delete_fail));
            }
        });
    }


    /**
     * One area node with its ID and name; getPickerViewText supplies the name that the picker
     * wheel shows.
     */
    class ProvinceBean {
        private String id;
        private String name;

        public ProvinceBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPickerViewText() {
            return name;
        }
    }
}
