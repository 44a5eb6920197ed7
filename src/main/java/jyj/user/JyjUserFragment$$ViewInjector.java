/*
 * Binds the user-centre fragment's widgets from a layout into its package-private fields, and
 * clears them again. For each field, inject looks up the view by its layout id in the given source
 * and, except for four fields declared as plain View, casts it to the field's declared type. reset
 * sets the same sixteen fields to null so the fragment no longer points at those views.
 */
package jyj.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * Typed to the fragment class, so it can write straight into that fragment's package-private view
 * fields.
 */
public class JyjUserFragment$$ViewInjector<T extends jyj.user.JyjUserFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: ButterKnife's finder throws if the id is not found in source, so the
   * layout passed in must contain every id below. The quoted field name is used only in that error
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local variable is reused for each lookup, and every result is assigned to the
    // target right away.
    view = finder.findRequiredView(source, R.id.cell_jyj_order_wait_pay, "field 'mCellWaitPay'");
    target.mCellWaitPay = finder.castView(view, R.id.cell_jyj_order_wait_pay, "field 'mCellWaitPay'");
    view = finder.findRequiredView(source, R.id.textview_my_order, "field 'mCellMyOrder'");
    target.mCellMyOrder = finder.castView(view, R.id.textview_my_order, "field 'mCellMyOrder'");
    view = finder.findRequiredView(source, R.id.cell_jyj_order_wait_receipt, "field 'mCellWaitReceipt'");
    target.mCellWaitReceipt = finder.castView(view, R.id.cell_jyj_order_wait_receipt, "field 'mCellWaitReceipt'");
    view = finder.findRequiredView(source, R.id.cell_jyj_order_return_goods, "field 'mCellReturnGoods'");
    target.mCellReturnGoods = finder.castView(view, R.id.cell_jyj_order_return_goods, "field 'mCellReturnGoods'");
    view = finder.findRequiredView(source, R.id.cell_jyj_enquiry_sent, "field 'mCellEnquirySent'");
    target.mCellEnquirySent = finder.castView(view, R.id.cell_jyj_enquiry_sent, "field 'mCellEnquirySent'");
    view = finder.findRequiredView(source, R.id.cell_jyj_own_address, "field 'mCellOwnAddress'");
    target.mCellOwnAddress = finder.castView(view, R.id.cell_jyj_own_address, "field 'mCellOwnAddress'");
    view = finder.findRequiredView(source, R.id.cell_jyj_kf_phone, "field 'mCellKfPhone'");
    target.mCellKfPhone = finder.castView(view, R.id.cell_jyj_kf_phone, "field 'mCellKfPhone'");
    // mViewUserInfo, layoutUnLogin, layoutLogined and buttonToLogin are declared as View, so the
    // found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'mViewUserInfo'");
    target.mViewUserInfo = view;
    view = finder.findRequiredView(source, R.id.imageview_user_logo, "field 'imageviewLogo'");
    target.imageviewLogo = finder.castView(view, R.id.imageview_user_logo, "field 'imageviewLogo'");
    view = finder.findRequiredView(source, R.id.textview_username, "field 'textviewUserName'");
    target.textviewUserName = finder.castView(view, R.id.textview_username, "field 'textviewUserName'");
    view = finder.findRequiredView(source, R.id.textview_company, "field 'textviewCompany'");
    target.textviewCompany = finder.castView(view, R.id.textview_company, "field 'textviewCompany'");
    view = finder.findRequiredView(source, R.id.layout_user_info_unlogin, "field 'layoutUnLogin'");
    target.layoutUnLogin = view;
    view = finder.findRequiredView(source, R.id.layout_user_info_logined, "field 'layoutLogined'");
    target.layoutLogined = view;
    view = finder.findRequiredView(source, R.id.button_tologin, "field 'buttonToLogin'");
    target.buttonToLogin = view;
    view = finder.findRequiredView(source, R.id.tv_update_to_member, "field 'tvUpdateMember'");
    target.tvUpdateMember = finder.castView(view, R.id.tv_update_to_member, "field 'tvUpdateMember'");
    view = finder.findRequiredView(source, R.id.tv_go_to_auth, "field 'tvGoToAuth'");
    target.tvGoToAuth = finder.castView(view, R.id.tv_go_to_auth, "field 'tvGoToAuth'");
  }

  /**
   * Must null exactly the fields that inject assigns; adding a binding means adding its line in
   * both methods.
   */
  @Override public void reset(T target) {
    target.mCellWaitPay = null;
    target.mCellMyOrder = null;
    target.mCellWaitReceipt = null;
    target.mCellReturnGoods = null;
    target.mCellEnquirySent = null;
    target.mCellOwnAddress = null;
    target.mCellKfPhone = null;
    target.mViewUserInfo = null;
    target.imageviewLogo = null;
    target.textviewUserName = null;
    target.textviewCompany = null;
    target.layoutUnLogin = null;
    target.layoutLogined = null;
    target.buttonToLogin = null;
    target.tvUpdateMember = null;
    target.tvGoToAuth = null;
  }
}
