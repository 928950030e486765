/*
 * Reads the phone's contacts, sends their well-formed mobile numbers to the server check, and
 * lists the Friend results. When permissions are already granted, init reads the contacts on an IO
 * thread; otherwise the read waits for the permission_success event. Both paths store the list in
 * contacts and call post, which joins the numbers with commas and passes them, with the current
 * user id, to the view model. check fills the adapter and closes the loading dialog.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityContactBinding;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.AppUtil;
import com.melvobex.imdemo.im.app.util.PermissionUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Contact;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.view.adapter.ContactAddAdapter;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMContactViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*
    联系人页面
 */
public class ContactActivity extends BaseActivity<ActivityContactBinding> implements IMContract.IMContactView {

    private IMContract.IMContactViewModel viewModel;
    private ContactAddAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void init() {
        // Must be set before either read path reaches post, which calls viewModel.check.
        viewModel = (IMContract.IMContactViewModel) Inject.init(this, IMContactViewModel.class);

        TitleBar.init((LinearLayout) Binding.tb, "手机联系人");

        adapter = new ContactAddAdapter(this);
        Binding.rv.setLayoutManager(new LinearLayoutManager(this));
        Binding.rv.setAdapter(adapter);

        // If permissions are missing, nothing is read here, and reading then depends on onEvent
        // receiving permission_success.
        if (PermissionUtil.checkPermissionAllGranted(getActivity(), PermissionUtil.permissionFile, PermissionUtil.requestCode)) {//权限校验，获取所有权限成功时
            BaseAppliction.showDialog2(getActivity(), "读取中");
            // subscribeOn moves the contact read to an IO thread wherever it sits in the chain,
            // and observeOn delivers onNext on the main thread, so onNext can close the dialog and
            // call post.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
        }

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void check(Bean<List<Friend>> bean) {
        // On a non-zero error code or a null or empty list the adapter keeps its previous rows,
        // but the dialog is closed either way.
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
            adapter.setData(bean.getReturnObject());
        }
        BaseAppliction.dismissDialog2();
    }

    @Override
    public void onEvent(String event) {
        // This path reads the contacts directly on the thread that delivers the event, not through
        // observable.
        if (event.equals("permission_success")) {//权限授予成功
            contacts = AppUtil.getContact(this);
            BaseAppliction.dismissDialog2();
            post();
        } else if (event.equals("permission_fail")) {//权限授予失败
            ToastUtil.ToastShow_Short("读取联系人权限失败");
        }
    }

    /**
     * Built as a field initializer, so it exists before init runs; Observable.create is lazy, and
     * each subscribe reads the contacts again.
     */
    Observable<List<Contact>> observable = Observable.create(new ObservableOnSubscribe<List<Contact>>() {
        @Override
        public void subscribe(ObservableEmitter<List<Contact>> e) throws Exception {
            e.onNext(AppUtil.getContact(ContactActivity.this.getActivity()));
            e.onComplete();
        }
    });

    /**
     * Shared by both read paths and consumed by post; stays null until a read has finished.
     */
    private List<Contact> contacts;
    Observer<List<Contact>> observer = new Observer<List<Contact>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<Contact> value) {
            contacts = value;
            BaseAppliction.dismissDialog2();
            post();
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Example: phones 12345678901, 555-0100 and 10987654321 give "12345678901,10987654321". If
     * every entry fails, check is still sent with an empty string, while a null or empty list
     * sends nothing.
     */
    private void post() {
        if (contacts != null && contacts.size() > 0) {
            String str = "";
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i) != null && validatePhoneNumber(contacts.get(i).getPhone())) {//判断是否正确电话格式
                    String phone = contacts.get(i).getPhone();
                    if (str.isEmpty()) {//判断是否是第一条有效记录，若是则在前面不加逗号，分隔联系人手机号
                        str += phone;
                    } else {
                        str += "," + phone;
                    }
                }
            }
            viewModel.check(Constant.userId, str);
        }
    }

    /*
           判断是否正确的电话号码
    */
    public static boolean validatePhoneNumber(String mobiles) {
        boolean b = false;
        // Accepts exactly 11 digits starting with 1, e.g. 12345678901; spaces, dashes or a +86
        // prefix make it fail, as does a null or empty string.
        String telRegex = "^((1[0-9]))\\d{9}$";// 验证手机号
        if (TextUtils.isEmpty(mobiles)) return false;
        else b = mobiles.matches(telRegex);
        return b;
    }

}
