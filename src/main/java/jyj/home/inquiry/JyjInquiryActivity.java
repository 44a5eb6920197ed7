/*
 * Runs a parts-inquiry form. The user names a vehicle either by a 17-character VIN, typed or
 * scanned, which is sent to a model lookup, or by a model chosen in a right-side drawer; they then
 * add parts, optionally attach up to three uploaded photos per part, and submit. The part list
 * lives in mDatas, which the adapter, the delete callback, onActivityResult and the submit handler
 * all share, while carModelId and the VIN field hold the vehicle. The search, photo and scan
 * screens report back through onActivityResult under request codes 1000, 1001 and 1002. A
 * successful submit shows a dialog whose buttons both restore the empty form.
 */
package jyj.home.inquiry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ScanActivity;
import com.bumptech.glide.Glide;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.subscribers.ProgressSubscriber;
import com.utils.FragmentsManager;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

import java.io.File;
import java.util.ArrayList;

import jyj.goods.list.filter.JyjSelectCarModelFragment;
import jyj.home.inquiry.adapter.JyjInquiryAdapter;
import jyj.home.inquiry.model.AddPhoteBean;
import jyj.home.inquiry.model.CarBean;
import jyj.home.inquiry.model.InquiryBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.user.inquiry.list.JyjUserInquiryActivity;

public class JyjInquiryActivity extends YYNavActivity {

    @InjectView(R.id.layout_vin)
    LinearLayout mLayoutVin;
    @InjectView(R.id.et_vin)
    EditText mEtVin;
    @InjectView(R.id.iv_scan)
    ImageView mIvScan;
    @InjectView(R.id.tv_choose)
    TextView mTvChoose;
    @InjectView(R.id.layout_car)
    LinearLayout mLayoutCar;
    @InjectView(R.id.iv_car)
    ImageView mIvCar;
    @InjectView(R.id.tv_carType)
    TextView mTvCarType;
    @InjectView(R.id.tv_del)
    TextView mTvDel;
    @InjectView(R.id.tv_change)
    TextView mTvChange;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @InjectView(R.id.tv_submit)
    TextView mTvSubmit;
    @InjectView(R.id.rv_pj)
    RecyclerView mRecyclerView;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private JyjInquiryAdapter mAdapter;
    /**
     * The adapter renders this same list instance, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InquiryBean> mDatas = new ArrayList<>();

    /**
     * Empty means no model is known; the add and submit checks then require a 17-character VIN
     * instead.
     */
    private String carModelId = "";//车型ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.jyj_inquiry_activity);
        showNavBar(true);
        initView();
    }

    private void initView() {
        navBar.setTitle("我要询价");
        mAdapter = new JyjInquiryAdapter(this, mDatas);
        // position comes from the adapter row; once the last part is removed, the empty hint
        // replaces the submit button.
        mAdapter.setDelListener(new JyjInquiryAdapter.delListener() {
            @Override
            public void delClick(int position) {
                mDatas.remove(position);
                mAdapter.notifyDataSetChanged();

                mTvSubmit.setVisibility(mDatas.size() == 0 ? View.GONE : View.VISIBLE);
                mTvEmpty.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Registers this activity as the click handler for the six views; onClick below dispatches
        // on their ids.
        setOnclickListener(this, mIvScan, mTvChoose, mTvDel, mTvChange, mLayoutAdd, mTvSubmit);

        //监听输入vin码
        mEtVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires only at exactly 17 characters, so a scanned result set into
                // this field triggers it too, while clearing the field to "" does not.
                if (s.length() == 17) {
                    //查询车型信息
                    JyjHttpRequest.queryCarModelForVin(JyjHttpParams.queryCarModelForVin(s.toString()))
                            .subscribe(new ProgressSubscriber<CarBean>(JyjInquiryActivity.this) {
                                @Override
                                public void onNext(CarBean carBean) {
                                    // An empty model id means the VIN is unknown: the VIN row
                                    // stays visible, carModelId is unchanged, and the user is
                                    // asked to choose a model by hand.
                                    if (TextUtils.isEmpty(carBean.carModelId)) {
                                        showToast("车型未找到，请手动选择");
                                    } else {
                                        mLayoutCar.setVisibility(View.VISIBLE);
                                        mLayoutVin.setVisibility(View.GONE);
                                        // A found model swaps the VIN row for the car row, but the
                                        // VIN text stays in the field and is still sent on submit.
                                        carModelId = carBean.carModelId;
                                        //显示数据
                                        Glide.with(JyjInquiryActivity.this).load(carBean.carLogoUlr).into(mIvCar);
                                        mTvCarType.setText(carBean.carModelName);
                                    }
                                }
                            });
                }
            }
        });
    }


    //询价成功提示
    private void showDialog() {
        View view = View.inflate(this, R.layout.jyj_inquiry_success_layout, null);
        TextView mTvGoon = (TextView) view.findViewById(R.id.tv_goon);
        TextView mTvLook = (TextView) view.findViewById(R.id.tv_look);
        // Shown after the server accepts an inquiry; both buttons clear the form before
        // dismissing.
        final Dialog dialog = Utils.showCenterBigDialog(this, view);

        mTvGoon.setOnClickListener(view1 -> {
            resetView();
            dialog.dismiss();
        });

        // Also opens the user's inquiry list after the reset.
        mTvLook.setOnClickListener(view1 -> {
            resetView();
            dialog.dismiss();
            //询价列表
            startActivity(JyjUserInquiryActivity.class);
        });
    }

    /**
     * Restores the starting state: no VIN, no model, VIN row shown, no parts, empty hint shown and
     * submit hidden.
     */
    private void resetView() {
        mEtVin.setText("");
        carModelId = "";

        mLayoutCar.setVisibility(View.GONE);
        mLayoutVin.setVisibility(View.VISIBLE);

        mTvSubmit.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);

        mDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                Intent intent = new Intent(this,ScanActivity.class);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_choose://手动选择车型
            case R.id.tv_change:
                // The fragment is swapped into menu_content_right before the drawer opens, so the
                // drawer shows the new model list when it slides in.
                JyjSelectCarModelFragment selectCarModelFragment = JyjSelectCarModelFragment.newInstance("ask_order");
                FragmentsManager.replaceFragment(getSupportFragmentManager(),
                        R.id.menu_content_right, selectCarModelFragment);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Clears the vehicle only; parts already added stay in mDatas.
            case R.id.tv_del:
                carModelId = "";
                mEtVin.setText("");

                mLayoutCar.setVisibility(View.GONE);
                mLayoutVin.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_add://添加配件
                String vin_code = TextUtils.isEmpty(mEtVin.getText().toString()) ? "" : mEtVin.getText().toString();
                // Passes when a model is set or the VIN has 17 characters; for example, VIN "ABC"
                // with no model shows the toast. A 17-character VIN whose lookup found no model
                // still passes.
                if (TextUtils.isEmpty(carModelId) && vin_code.length() != 17) {//没有选择车型or输入vin
                    showToast("请先输入17位vin码或手动选择车型");
                }else {
                    startActivityForResult(JyjInqiyrySearchActivity.class, 1000);
                }
                break;
            case R.id.tv_submit:
                String vin = TextUtils.isEmpty(mEtVin.getText().toString()) ? "" : mEtVin.getText().toString();
                if (TextUtils.isEmpty(carModelId) && vin.length() != 17) {//没有选择车型or输入vin
                    showToast("请先输入17位vin码或手动选择车型");
                    return;
                }

                // Each builder collects one field per part as a comma-joined string.
                StringBuilder sb_productId = new StringBuilder();
                StringBuilder sb_productName = new StringBuilder();
                StringBuilder sb_oes = new StringBuilder();
                StringBuilder sb_amount = new StringBuilder();
                StringBuilder sb_img = new StringBuilder();

                for (InquiryBean bean : mDatas) {
                    // Any part without a name stops the whole submit before a request is sent.
                    if (TextUtils.isEmpty(bean.pjName)) {
                        showToast("请输入配件名称");
                        return;
                    }

                    sb_productId.append(bean.pjId).append(",");
                    sb_productName.append(bean.pjName).append(",");
                    sb_oes.append(bean.pjOE).append(",");
                    sb_amount.append(bean.pjNum).append(",");

                    // Every part adds exactly three image slots, with the literal "null" for an
                    // empty slot. For example, one part with only img1 "a" gives "a,null,null".
                    sb_img.append(TextUtils.isEmpty(bean.pjImg1) ? "null" : bean.pjImg1).append(",")
                    .append(TextUtils.isEmpty(bean.pjImg2) ? "null" : bean.pjImg2).append(",")
                    .append(TextUtils.isEmpty(bean.pjImg3) ? "null" : bean.pjImg3).append(",");

                }
                // Strips the trailing comma, e.g. "12,34," becomes "12,34"; the size check avoids
                // deleteCharAt(-1) on an empty builder, which would throw.
                if (mDatas.size() > 0) {
                  sb_productId.deleteCharAt(sb_productId.length() - 1);
                  sb_productName.deleteCharAt(sb_productName.length() - 1);
                  sb_oes.deleteCharAt(sb_oes.length() - 1);
                  sb_amount.deleteCharAt(sb_amount.length() - 1);

                    sb_img.deleteCharAt(sb_img.length() - 1);
                }
                //提交询价
                JyjHttpRequest.submitAskOrder(JyjHttpParams.submitAskOrder(vin, carModelId,
                        sb_productId.toString(), sb_productName.toString(), sb_oes.toString(),sb_amount.toString(),sb_img.toString(),""))
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        // The success dialog appears only when the server reports success;
                        // otherwise its error text is shown as a toast.
                        if (httpResult.isSuccess()) {
                            showDialog();
                        } else {
                            showToast(httpResult.getError());
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // A part returned from search is appended with only its id and name; the adapter rows
            // fill in the rest.
            if (requestCode == 1000) {//搜索完配件名称返回填充UI
                mDatas.add(new InquiryBean(data.getStringExtra("productId"),
                        data.getStringExtra("productName")));
                mAdapter.notifyDataSetChanged();

                mTvEmpty.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.VISIBLE);
            }else if (requestCode == 1001) {//选择照片返回上传
                String stringPath = data.getStringExtra("imagePath");
                String stringUri = data.getStringExtra("imageUri");
                // Defaults to row 0 when the extra is absent.
                int position = data.getIntExtra("pj_position", 0);
                String img = data.getStringExtra("pj_img");//img1,img2,img3

                // Nothing is uploaded without a file path; the uri is kept only for local display.
                if (!TextUtils.isEmpty(stringPath)) {//获取路径上传
                    final File file = new File(stringPath);
                    uploadImg(file, stringUri, position, img);
                    YYLog.i("\nImagePath: " + stringPath + "\nImageUri: " + stringUri
                            + "\nfileNewLogo: " + file.getPath());
                }
            }else if (requestCode == 1002) {//扫描二维码
                data.getStringExtra("scan_type");
                String scanResult = data.getStringExtra("scan_result");

                // Setting the text runs the TextWatcher, so a 17-character scan starts the model
                // lookup.
                mEtVin.setText(scanResult);
            }

        }
    }

    /**
     * 上传图片
     * @param file
     */
    private void uploadImg(File file, String uri, int position, String img) {
        // The server URL goes into pjImgN, which submit sends, and the local uri into localImgN.
        // position and img are captured now and applied when the upload returns; an img value
        // other than img1, img2 or img3 changes nothing.
        JyjHttpRequest.addPhoto(JyjHttpParams.paramAddPhote(file))
                .subscribe(new ProgressSubscriber<AddPhoteBean>(JyjInquiryActivity.this) {
                    @Override
                    public void onNext(AddPhoteBean addPhoteBean) {
                        switch (img) {
                            case "img1":
                                mDatas.get(position).pjImg1 = addPhoteBean.imageUrl;
                                mDatas.get(position).localImg1 = uri;
                                break;
                            case "img2":
                                mDatas.get(position).pjImg2 = addPhoteBean.imageUrl;
                                mDatas.get(position).localImg2 = uri;
                                break;
                            case "img3":
                                mDatas.get(position).pjImg3 = addPhoteBean.imageUrl;
                                mDatas.get(position).localImg3 = uri;
                                break;
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 设置显示车型数据
     * @param carModelId
     * @param carModelName
     * @param logoUrl
     */
    public void setCarLayout(String carModelId, String carModelName, String logoUrl) {
        // Clearing the field first means that, after a manual choice, submit sends an empty VIN
        // together with this model id; the cleared text is too short to start a lookup.
        mEtVin.setText("");
        this.carModelId = carModelId;

        mLayoutCar.setVisibility(View.VISIBLE);
        mLayoutVin.setVisibility(View.GONE);
        mTvCarType.setText(carModelName);
        //显示数据
        Glide.with(this).load(logoUrl).into(mIvCar);
    }
}
