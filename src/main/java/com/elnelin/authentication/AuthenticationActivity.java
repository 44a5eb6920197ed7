/*
 * Drives the merchant certification form: it shows the server's saved certification data, lets the
 * user pick a three-level area, uploads or deletes six document photos, and submits the result.
 * `onCreate` builds the static parts in `initView`, then `goCert` fetches saved data, which
 * `setCertification` copies into the cells and photo slots. Photo picks return through
 * `onActivityResult`. The request code doubles as the index into `mImages`, and the server photo
 * type is that index plus one. The area list is fetched on the first tap of the area cell and
 * turned into three parallel lists for the picker. The submit button is enabled only while email,
 * area and address are all non-empty. `onClick` validates the fields and the first two photos
 * before `completeUserInfo` sends everything.
 */
package com.elnelin.authentication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.CellView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.util.AppFormatUtil;
import com.common.util.AppPhotoUtil;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.authentication.model.AreaBean;
import com.elnelin.authentication.model.CertificationBean;
import com.elnelin.authentication.model.ImageUploadBean;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:实名认证
 */
public class AuthenticationActivity extends YYNavActivity implements View.OnClickListener {

    /**
     * Package-visible so the generated injector can assign them. They stay null until injection
     * runs and must not be touched before the content view is set.
     */
    @InjectView(R.id.llayout_auth)
    LinearLayout mLayoutAuth;
    @InjectView(R.id.auth_text)
    TextView mTvAuth;
    @InjectView(R.id.tv_close)
    TextView mTvClose;
    @InjectView(R.id.cell_phone)
    CellView mCvPhone;
    @InjectView(R.id.cell_party_name)
    CellView mCvPartyName;
    @InjectView(R.id.cell_contact)
    CellView mCvContact;
    @InjectView(R.id.cell_email)
    CellView mCvEmail;
    @InjectView(R.id.cell_area)
    CellView mCvArea;
    @InjectView(R.id.cell_address)
    CellView mCvAddress;
    /**
     * Grid that shows the six photo slots backed by mImages.
     */
    @InjectView(R.id.gv_image)
    NonScrollGridView mGvImage;
    @InjectView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Submit button. The text watcher toggles its enabled state, and a click runs validation and
     * then completeUserInfo.
     */
    @InjectView(R.id.tv_jmrz)
    Button mTvJmrz;
    /**
     * Leaves the form for the main screen's first tab without submitting.
     */
    @InjectView(R.id.tv_shrz)
    Button mTvShrz;
    /**
     * Contact name shown at the front of the header text. It is empty until setCertification fills
     * it, so initView first renders the header without a name.
     */
    private String connector = "";
    private GvAdapter mAdapter;

    /**
     * Set only when the area request succeeds, so a failed load is retried on the next tap of the
     * area cell instead of opening an empty picker.
     */
    private boolean isloaded;
    /**
     * Comes either from the saved certification data or from the picker listener. Submit rejects
     * an empty value.
     */
    private String stringAreaID;    // 当前选中的区域Id
    /**
     * Read once when the activity is constructed. The values "-3" and "-1" make initView hide the
     * certification banner.
     */
    private String partyStatus = YYUser.getUserPreferences().getString("partyStatus", "");

    /**
     * Each constant is both the request code of a photo pick and the slot index in mImages. The
     * server photo type sent for upload or delete is the constant plus one; for example, the bank
     * slot 2 is sent as "3".
     */
    public static final int kRequest_addPhoto_shop = 0;           //门头照片
    public static final int kRequest_addPhoto_business = 1;       //营业执照
    public static final int kRequest_addPhoto_bank = 2;           //银行账户
    public static final int kRequest_addPhoto_organization = 3;   //组织机构
    public static final int kRequest_addPhoto_taxReg = 4;         //税务登记
    public static final int kRequest_addPhoto_road = 5;           //道路运输

    /**
     * Six slots in the order of the kRequest constants. imgUrl holds the server URL, imgUrl_local
     * holds the picked image's URI, and showDel marks a slot with a photo that can be deleted.
     */
    private List<AuthImage> mImages;

    /**
     * One watcher is attached to the email, area and address views, so a change in any one of them
     * re-checks all three.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Starts disabled and is cleared only when all three infos are non-empty; for example,
            // email and address filled with area empty keeps the button disabled and gray.
            boolean isdisable = true;
            if (!TextUtils.isEmpty(mCvEmail.getInfoText()) &&
                    !TextUtils.isEmpty(mCvArea.getInfoText()) &&
                    !TextUtils.isEmpty(mCvAddress.getInfoText())) {
                isdisable = false;
            }
            // Enabled state and text color are set together so the button looks active only when
            // it can be pressed.
            mTvJmrz.setEnabled(!isdisable);
            mTvJmrz.setTextColor(!isdisable ?
                    getResources().getColorStateList(R.color.white) :
                    getResources().getColorStateList(R.color.gray_text_light));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is installed first because the listener, initView and watcher steps
        // below all use the view fields.
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.user_info_authentication);

        navBar.setTitle("认证信息");
        // Registers this activity for the four views that onClick handles: close, area cell,
        // submit and go-to-main.
        setOnclickListener(this, mTvClose, mCvArea, mTvJmrz, mTvShrz);
        initView();
        // Asynchronous: the form fields are filled later by setCertification, when the response
        // arrives.
        goCert();
        // 设置邮箱输入框的输入类型
        ((EditText) mCvEmail.getInfoView()).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // 添加文本变化监听
        ((EditText) mCvEmail.getInfoView()).addTextChangedListener(mTextWatcher);
        ((TextView) mCvArea.getInfoView()).addTextChangedListener(mTextWatcher);
        ((EditText) mCvAddress.getInfoView()).addTextChangedListener(mTextWatcher);
    }

    private void initView() {
        // connector is still empty here, so the header starts with only the two spaces;
        // setCertification rewrites it once the name is known.
        mTvAuth.setText(connector + "  " + getString(R.string.auth_text));
        // 动态赋值并设置提示电话点击事件
        String tip_start = getString(R.string.worm_prompt);
        String tip_phone = getString(R.string.service_phone);
        String tip_end = getString(R.string.customer_service_executive_help);
        // The clickable span covers the whole phone string, from 0 to its length, and tapping it
        // passes that string to callPhone.
        SpannableString span_phone = new SpannableString(tip_phone);
        span_phone.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the number in the red button color without the default link underline.
                ds.setColor(getResources().getColor(R.color.bg_button_red_normal));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                callPhone(tip_phone);
            }
        }, 0, tip_phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is built as start text, then the clickable number, then the end text.
        // LinkMovementMethod is needed for the span to receive taps.
        mTvTip.setText(tip_start);
        mTvTip.append(span_phone);
        mTvTip.append(tip_end);
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());

        // 准备区域选择弹窗
        pvOptions = new OptionsPickerView(this);

        // 初始化gv
        mImages = new ArrayList<>();
        // Slot order must match the kRequest constants. The fourth argument is true only for the
        // shop and business-license slots, which are also the two photos that submit requires.
        mImages.add(new AuthImage("", "", getString(R.string.appear_imge), true, false));
        mImages.add(new AuthImage("", "", getString(R.string.business_license), true, false));
        mImages.add(new AuthImage("", "", getString(R.string.bank_license), false, false));
        mImages.add(new AuthImage("", "", getString(R.string.organization_code_certificate), false, false));
        mImages.add(new AuthImage("", "", getString(R.string.tax_registration_certificate), false, false));
        mImages.add(new AuthImage("", "", getString(R.string.transportation_license), false, false));
        mAdapter = new GvAdapter(this, mImages);
        // Asks the server to delete photo type position+1; for example, the business-license slot
        // 1 sends "2". The slot's URLs and delete flag are cleared at once, but the grid is
        // redrawn only when the server reports success.
        mAdapter.setDelImageListener(position -> {
            deleteAuditPhoto(position + 1 + "");
            mImages.get(position).setImgUrl("");
            mImages.get(position).setImgUrl_local("");
            mImages.get(position).setShowDel(false);
        });
        mGvImage.setAdapter(mAdapter);

        // For these statuses the certification banner is never shown.
        if ("-3".equals(partyStatus) || "-1".equals(partyStatus)) {
            mLayoutAuth.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the first tap of the area cell. On success it records the load and opens the
     * picker built from the response. On failure it shows a toast, and the next tap tries again.
     */
    public void getAllAreas() {
        HttpRequest.getAllAreas()
                .subscribe(new ProgressSubscriber<AreaBean>(this) {
                    @Override
                    public void onNext(AreaBean areaBean) {
                        isloaded = true;
                        showAreaPicker(areaBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.load_area_fail));
                    }
                });
    }

    /**
     * Loads the saved certification data and hands it to setCertification. A failure leaves the
     * form as initView built it and shows a toast.
     */
    private void goCert() {
        HttpRequest.getCert()
                .subscribe(new ProgressSubscriber<CertificationBean>(this) {
                    @Override
                    public void onNext(CertificationBean certificationBean) {
                        setCertification(certificationBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.load_certisfication_fail));
                    }
                });
    }

    /**
     * Sends the area id, address, email and all six slots. On success it opens the success screen
     * and finishes this one, so back does not return to the form.
     */
    public void completeUserInfo(String areaId, String address, String email, List<AuthImage> imges) {
        HttpRequest.completeUserInfo(HttpParams.paramCompleteUserInfo(areaId, address, email, imges))
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        startActivity(AuthSuccessActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.commit_fail));
                    }
                });
    }

    /**
     * photoType is the slot index plus one as a string. The success toast and grid refresh happen
     * only after the server answers.
     */
    public void deleteAuditPhoto(String photoType) {
        HttpRequest.deleteAuditPhoto(HttpParams.paramMObdatorDeleteAuditPhoto(photoType))
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        showToast(getString(R.string.delete_success));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.delete_fail));
                    }
                });
    }

    /**
     * type is the slot index. Files over 1,000,000 bytes are decoded and recompressed into the
     * same file before upload; for example, a 1.5 MB photo is shrunk first, while an 800 KB photo
     * is sent as it is.
     */
    private void addAuditPhoto(File file, int type) {
        final int position = type;
        if (file.length() > 1000 * 1000) {
            try {
                // The stream is closed in finally even if decoding throws. Any IOException is only
                // printed, and the upload then goes ahead with the file as it stands.
                InputStream in = getContentResolver().openInputStream(Uri.fromFile(file));
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                AppPhotoUtil.compressBmpToFile(bmp, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The server type is position+1; for example, the shop slot 0 is sent as "1".
        HttpRequest.imageUpload(HttpParams.paramImageUpload(position + 1 + "", file))
                .subscribe(new ProgressSubscriber<ImageUploadBean>(this) {
                    @Override
                    public void onNext(ImageUploadBean imageUploadBean) {
                        // The response carries a different URL field per photo type, so the slot
                        // index picks which field becomes that slot's server URL.
                        switch (position) {
                            case kRequest_addPhoto_shop:
                                mImages.get(position).setImgUrl(imageUploadBean.shopPhotoUrl);
                                break;
                            case kRequest_addPhoto_business:
                                mImages.get(position).setImgUrl(imageUploadBean.businessLicenseImagePath);
                                break;
                            case kRequest_addPhoto_bank:
                                mImages.get(position).setImgUrl(imageUploadBean.bankAccPrmImagePath);
                                break;
                            case kRequest_addPhoto_organization:
                                mImages.get(position).setImgUrl(imageUploadBean.insCodeImagePath);
                                break;
                            case kRequest_addPhoto_taxReg:
                                mImages.get(position).setImgUrl(imageUploadBean.taxCertificateImagePath);
                                break;
                            case kRequest_addPhoto_road:
                                mImages.get(position).setImgUrl(imageUploadBean.roadTransportUrl);
                                break;
                        }
                        showToast(getString(R.string.upload_success));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Dispatches on the id of the clicked view among the four views registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                mLayoutAuth.setVisibility(View.GONE);
                break;
            case R.id.cell_area:
                // The picker data is fetched only once; after a successful load, later taps just
                // reopen the same picker.
                if (!isloaded) {
                    getAllAreas();
                } else {
                    pvOptions.show();
                }
                break;
            case R.id.tv_jmrz:
                // The checks run in order: email format, area, address, shop photo, then business
                // license. The first one that fails shows its toast and stops without submitting.
                String email = mCvEmail.getInfoText();
                String areaid = stringAreaID;
                String address = mCvAddress.getInfoText();
                // 邮箱号码验证
                if (!AppFormatUtil.isEmailAddr(email)) {
                    showToast(getString(R.string.input_correct_email));
                    break;
                }
                if (TextUtils.isEmpty(areaid)) {
                    showToast(getString(R.string.select_area));
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast(getString(R.string.input_address));
                    break;
                }
                // Checks the server URL, not the local URI, so a photo whose upload has not yet
                // succeeded still counts as missing.
                if (TextUtils.isEmpty(mImages.get(0).getImgUrl())) {
                    showToast(getString(R.string.upload_appear_image));
                    break;
                }
                if (TextUtils.isEmpty(mImages.get(1).getImgUrl())) {
                    showToast(getString(R.string.upload_business_license));
                    break;
                }
                completeUserInfo(areaid, address, email, mImages);
                break;
            case R.id.tv_shrz:
                // Selects the first tab before starting the main screen, then closes the form.
                MainActivity.setTabIndex(0);
                startActivity(MainActivity.class);
                finish();
                break;
        }

    }

    /**
     * requestCode is used directly as the slot index, so the photo pick must have been started
     * with one of the kRequest constants. Only RESULT_OK results that carry a non-empty
     * "imagePath" extra are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String stringPath = data.getStringExtra("imagePath");
            String stringUri = data.getStringExtra("imageUri");
            if (!TextUtils.isEmpty(stringPath)) {
                File file = new File(stringPath);
                // The upload starts first. The slot's delete flag and local URI are then set right
                // away, while the server URL arrives only when the upload succeeds.
                addAuditPhoto(file, requestCode);
                mImages.get(requestCode).setShowDel(true);
                mImages.get(requestCode).setImgUrl_local(stringUri);
                YYLog.i("\nImagePath: " + stringPath
                        + "\nImageUri: " + stringUri
                        + "\nfileNewLogo: " + file.getPath());
            }
        }
    }

    /**
     * The picker is created in initView. The three lists are parallel: options2Items.get(i) holds
     * the cities of province i, and options3Items.get(i).get(j) holds the districts of city j in
     * province i.
     */
    OptionsPickerView pvOptions;
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<ArrayList<ProvinceBean>>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> options3Items = new ArrayList<ArrayList<ArrayList<ProvinceBean>>>();

    /**
     * Appends every province, city and district to the three lists, then configures the picker,
     * starting at the first entry, and shows it.
     */
    private void showAreaPicker(AreaBean areaBean) {

        for (AreaBean.Province options1Items_Province : areaBean.province) {
            ArrayList<ArrayList<ProvinceBean>> options3Items_district = new ArrayList<ArrayList<ProvinceBean>>();
            ArrayList<ProvinceBean> options2Items_city = new ArrayList<ProvinceBean>();
            ProvinceBean provinceBean = new ProvinceBean(options1Items_Province.areaId, options1Items_Province.areaName);
            // A province with a null city list still gets an empty city list and an empty district
            // list, so indexes stay aligned across the three levels.
            if (options1Items_Province.city != null) {
                for (AreaBean.City options2Items_City : options1Items_Province.city) {
                    ArrayList<ProvinceBean> item3 = new ArrayList<ProvinceBean>();
                    ProvinceBean cityBean = new ProvinceBean(options2Items_City.areaId, options2Items_City.areaName);
                    if (options2Items_City.district != null) {
                        for (AreaBean.District district : options2Items_City.district) {
                            ProvinceBean districtBean = new ProvinceBean(district.areaId, district.areaName);
                            item3.add(districtBean);
                        }
                    }
                    // The district list is added even when it is empty, keeping options3Items in
                    // step with the city list.
                    options2Items_city.add(cityBean);
                    options3Items_district.add(item3);
                }
            }
            options1Items.add(provinceBean);
            options2Items.add(options2Items_city);
            options3Items.add(options3Items_district);
        }

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("选择所属区域");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        // Builds the displayed text by joining the chosen names, and keeps the id of the deepest
        // level that exists. For example, with province P, city C and an empty district list, the
        // text becomes "PC" and the id is C's id.
        pvOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            String tx = "";
            stringAreaID = "";
            // stringAreaID is cleared first, so returning here leaves no area selected.
            if (options1Items.size() == 0 || options1Items.get(options1) == null)
                return;
            tx += options1Items.get(options1).getPickerViewText();
            stringAreaID = options1Items.get(options1).getId();
            mCvArea.setInfoText(tx);
            YYLog.d("=====所选区域id=====" + stringAreaID);
            // Stopping at a level with no children keeps the parent's text and id as the
            // selection.
            if (options2Items.get(options1).size() == 0 || options2Items.get(options1).get(option2) == null)
                return;
            tx += options2Items.get(options1).get(option2).getPickerViewText();
            stringAreaID = options2Items.get(options1).get(option2).getId();
            mCvArea.setInfoText(tx);
            YYLog.d("=====所选区域id=====" + stringAreaID);
            if (options3Items.get(options1).get(option2).size() == 0 || options3Items.get(options1).get(option2).get(options3) == null)
                return;
            tx += options3Items.get(options1).get(option2).get(options3).getPickerViewText();
            stringAreaID = options3Items.get(options1).get(option2).get(options3).getId();
            mCvArea.setInfoText(tx);
            YYLog.d("=====所选区域id=====" + stringAreaID);
        });
        pvOptions.show();

    }

    /**
     * Holds one id and name pair for any picker level: province, city or district.
     * getPickerViewText returns the name that the selection listener joins into the area text.
     */
    class ProvinceBean {
        private String name;
        private String id;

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

    /**
     * Copies the saved data into the form. Setting stringAreaID here lets the user submit without
     * choosing the area again.
     */
    private void setCertification(CertificationBean CertificationBean) {
        connector = CertificationBean.connector;
        mCvPhone.setInfoText(CertificationBean.phone);
        mCvPartyName.setInfoText(CertificationBean.name);
        mCvContact.setInfoText(CertificationBean.connector);
        mCvEmail.setInfoText(CertificationBean.email);
        mCvArea.setInfoText(CertificationBean.areaName);
        mCvAddress.setInfoText(CertificationBean.address);
        stringAreaID = CertificationBean.areaId;
        // Rewrites the header now that the contact name is known.
        mTvAuth.setText(connector + "  " + getString(R.string.auth_text));

        // Each non-empty saved URL fills its slot in kRequest order and marks it deletable. Slots
        // with no saved URL keep what they already hold.
        if (!TextUtils.isEmpty(CertificationBean.shopPhotoUrl)) {
            mImages.get(0).setImgUrl(CertificationBean.shopPhotoUrl);
            mImages.get(0).setShowDel(true);
        }
        if (!TextUtils.isEmpty(CertificationBean.businessLicenseUrl)) {
            mImages.get(1).setImgUrl(CertificationBean.businessLicenseUrl);
            mImages.get(1).setShowDel(true);
        }
        if (!TextUtils.isEmpty(CertificationBean.bankAccountUrl)) {
            mImages.get(2).setImgUrl(CertificationBean.bankAccountUrl);
            mImages.get(2).setShowDel(true);
        }
        if (!TextUtils.isEmpty(CertificationBean.organizationCodeUrl)) {
            mImages.get(3).setImgUrl(CertificationBean.organizationCodeUrl);
            mImages.get(3).setShowDel(true);
        }
        if (!TextUtils.isEmpty(CertificationBean.taxRegistrationUrl)) {
            mImages.get(4).setImgUrl(CertificationBean.taxRegistrationUrl);
            mImages.get(4).setShowDel(true);
        }
        if (!TextUtils.isEmpty(CertificationBean.roadTransportUrl)) {
            mImages.get(5).setImgUrl(CertificationBean.roadTransportUrl);
            mImages.get(5).setShowDel(true);
        }
        // A single refresh after all six slots are updated redraws the grid.
        mAdapter.notifyDataSetChanged();
    }

}
