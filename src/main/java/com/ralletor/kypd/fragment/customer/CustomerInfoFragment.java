/*
 * Shows one stored row of the client table in a form whose centre edit texts are all disabled,
 * plus a four-column grid of up to eight pictures taken from the img1 to img8 columns. initViews
 * looks up the views and wires the buttons first. Then, when arguments exist, it queries the row
 * by customer_id and fills the fields and the shared pictures list. The query comes last, so
 * customerId and customerName hold the stored values before any button can be pressed. Child pages
 * opened for result with code 500 make onFragmentResult run initViews again, which reloads the
 * row; deleting runs a delete through DBTool, returns result 500 and pops back.
 */
package com.ralletor.kypd.fragment.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentCustomerInfoBinding;
import com.ralletor.kypd.fragment.components.imageview.pictureselector.ImageSelectGridAdapter2;
import com.ralletor.kypd.fragment.order.OrderFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read-only detail page for one client row, loaded by customer_id from the arguments. Every button
 * passes customerId and customerName on in a Bundle, and the 500 each one uses matches the result
 * code onFragmentResult checks.
 */
@Page(name = "客户详情")
public class CustomerInfoFragment extends BaseFragment<FragmentCustomerInfoBinding> implements ImageSelectGridAdapter2.OnAddPicClickListener {

    @AutoWired
    String titleName;
    /**
     * Each field below shows one column of the client row and gets its value at the end of
     * initViews, after all lookups and listeners are in place.
     */
    private SuperTextView tvWeixin;
    private SuperTextView tvCompany;
    private SuperTextView tvMobile;
    private SuperTextView tvAddress;
    private SuperTextView tvLinkman;
    private SuperTextView tvPosition;
    private SuperTextView tvQq;
    private SuperTextView tvEmail;
    private SuperTextView tvInfo;
    private SuperTextView tvRemark;
    private SuperTextView tvOther1;
    private SuperTextView tvOther2;
    private SuperTextView tvOther3;
    private SuperTextView tvOther4;
    private SuperTextView tvOther5;
    private SuperTextView tvOther6;
    private SuperTextView tvType;
    private SuperTextView tvStart;
    private SuperTextView tvSource;
    private SuperTextView tvLastUpdated;

    /**
     * Starts empty, so the isEmpty guards in the add, delete and save handlers stop those actions
     * until a row has been loaded. initViews replaces it first with the argument and then with the
     * cId read back from the query.
     */
    private String customerId = "";
    /**
     * Filled from the row's cCompany column and passed as customer_name to the order and record
     * pages.
     */
    private String customerName="";

    private ImageSelectGridAdapter2 imageAdapter;
    RecyclerView recyclerView;

    /**
     * The same list object is handed to imageAdapter through setSelectList and to PictureSelector
     * in openPictureSelector. It is cleared and refilled from img1 to img8 on each load, so it
     * never holds more than eight entries, the same count as setSelectMax.
     */
    private List<LocalMedia> pictures = new ArrayList<>();
    private void openPictureSelector(int position, View v) {
        // The tapped grid position and the whole pictures list are passed together, so the
        // position indexes into the same list the grid shows.
        PictureSelector.a(this)
                .j(R.style.XUIPictureStyle)
                .h(position, pictures);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only a child that returns code 500 with a non-null intent triggers a reload; any other
        // code or a null intent leaves the shown data as it was. Running initViews again re-reads
        // the row, so changes made on the opened page show up here.
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 500) {
                initViews();
            }
        }
    }


    /**
     * 拨打号码的Intent
     *
     * @param phoneNumber 电话号码
     */
    public void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call by itself; for
        // example the number 123 becomes the URI tel:123.
        Intent dialPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(dialPhoneIntent);
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b, so the quote no longer closes the literal in the queries
        // below. A null input stays null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onAddPicClick() {

    }

    @NonNull
    @Override
    protected FragmentCustomerInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {

        return FragmentCustomerInfoBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initViews() {
        // These lookups run again on every reload from onFragmentResult, so the fields are
        // reassigned each time rather than reused.
        tvCompany = findViewById(R.id.tv_cCompany);
        tvMobile = findViewById(R.id.tv_cMobile);
        tvAddress = findViewById(R.id.tv_cAddress);
        tvLinkman = findViewById(R.id.tv_cLinkman);
        tvPosition = findViewById(R.id.tv_cZhiwei);
        tvWeixin = findViewById(R.id.tv_cWeixin);
        tvQq = findViewById(R.id.tv_cQQ);
        tvEmail = findViewById(R.id.tv_cEmail);
        tvInfo = findViewById(R.id.tv_cInfo);
        tvRemark = findViewById(R.id.tv_cBeizhu);
        tvOther1 = findViewById(R.id.tv_cOther1);
        tvOther2 = findViewById(R.id.tv_cOther2);
        tvOther3 = findViewById(R.id.tv_cOther3);
        tvOther4 = findViewById(R.id.tv_cOther4);
        tvOther5 = findViewById(R.id.tv_cOther5);
        tvOther6 = findViewById(R.id.tv_cOther6);

        recyclerView = findViewById(R.id.recycler_view);
        // Four columns together with setSelectMax(8) below lay out a full set of eight pictures as
        // two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new ImageSelectGridAdapter2(getActivity(), this);
        recyclerView.setAdapter(imageAdapter);
        // The list is handed over while it still holds the previous load's entries; it is cleared
        // and refilled near the end of this method.
        imageAdapter.setSelectList(pictures);
        imageAdapter.setSelectMax(8);

        imageAdapter.setOnItemClickListener((position, v) -> openPictureSelector(position, v));



        tvType = findViewById(R.id.tv_cType);
        tvStart = findViewById(R.id.tv_cStart);
        tvSource = findViewById(R.id.tv_cSource);
        tvLastUpdated = findViewById(R.id.tv_cLastUpdated);

        tvMobile.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView rightTextView) {
                // The number is read from tvMobile's centre edit value at tap time, so it is
                // whatever the last load put into that field.
                String phone = tvMobile.getCenterEditValue();
                dialPhone(phone);
            }
        });

        // Disabling every centre edit text keeps this page read-only. Edits go through btnSave,
        // which opens CustomerAddFragment instead.
        tvMobile.getCenterEditText().setEnabled(false);
        tvCompany.getCenterEditText().setEnabled(false);
        tvAddress.getCenterEditText().setEnabled(false);
        tvLinkman.getCenterEditText().setEnabled(false);
        tvPosition.getCenterEditText().setEnabled(false);
        tvWeixin.getCenterEditText().setEnabled(false);
        tvQq.getCenterEditText().setEnabled(false);
        tvEmail.getCenterEditText().setEnabled(false);
        tvInfo.getCenterEditText().setEnabled(false);
        tvRemark.getCenterEditText().setEnabled(false);
        tvOther1.getCenterEditText().setEnabled(false);
        tvOther2.getCenterEditText().setEnabled(false);
        tvOther3.getCenterEditText().setEnabled(false);
        tvOther4.getCenterEditText().setEnabled(false);
        tvOther5.getCenterEditText().setEnabled(false);
        tvOther6.getCenterEditText().setEnabled(false);
        tvType.getCenterEditText().setEnabled(false);
        tvStart.getCenterEditText().setEnabled(false);
        tvSource.getCenterEditText().setEnabled(false);
        tvLastUpdated.getCenterEditText().setEnabled(false);


        // The order and record buttons open their pages even when customerId is empty. The add,
        // delete and save buttons check it first.
        findViewById(R.id.btnOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("customer_id", customerId);
                bundle.putString("customer_name", customerName);

                openPageForResult(OrderFragment.class, bundle, 500);

            }
        });

        findViewById(R.id.btnRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("customer_id", customerId);
                bundle.putString("customer_name", customerName);

                openPageForResult(RecordFragment.class, bundle, 500);

            }
        });

        findViewById(R.id.btnRecordAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When StringUtils.isEmpty(customerId) is true, only the toast shows and no Bundle is
                // built.
                if (StringUtils.isEmpty(customerId)) {
                    XToastUtils.error("参数不能为空!");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("customer_id", customerId);
                bundle.putString("customer_name", customerName);

                openPageForResult(RecordAddFragment.class, bundle, 500);

            }
        });

        findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
            // Called only from the confirm dialog's yes button. On success it reports result 500
            // with an intent and leaves the page; on failure the page stays open and shows an
            // error toast.
            private void deleteCustomer(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The boolean from executeUpdate decides which toast shows. The cid is quoted
                // after escapeSql has doubled any single quote.
                if (DBTool.executeUpdate(" delete from client  where cid='" + escapeSql(customerId) + "'")) {
                    XToastUtils.success("操作成功!");

                    Intent intent = new Intent();
                    intent.putExtra("cc", "5566");
                    // The 500 and the non-null intent match what the onFragmentResult overrides in this package
                    // test before acting; a null intent would be ignored there.
                    setFragmentResult(500, intent);
                    // The result is set before popping back, so the previous page receives it.
                    popToBack();
                } else {
                    XToastUtils.error("操作失败!");
                }
            }

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(customerId)) {
                    XToastUtils.error("参数不能为空!");
                    return;
                }
                // Nothing is deleted until the user confirms; the no button only dismisses the
                // dialog.
                DialogLoader.getInstance().showConfirmDialog(getContext(),
                        "确定要删除吗?",
                        getString(R.string.lab_yes),
                        (dialog, which) -> deleteCustomer(dialog, which),
                        getString(R.string.lab_no),
                        (dialog, which) -> dialog.dismiss()
                );


            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(customerId)) {
                    XToastUtils.error("参数不能为空!");
                    return;
                }
                // Only customer_id is put in this Bundle, so CustomerAddFragment gets no
                // customer_name key from here.
                Bundle bundle = new Bundle();
                bundle.putString("customer_id", customerId);

                openPageForResult(CustomerAddFragment.class, bundle, 500);

            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    popToBack();
            }
        });
        // Without arguments the fields stay empty and customerId stays "", so the guarded buttons
        // only show the error toast.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            customerId = bundle.getString("customer_id");
            // With customer_id a'b the statement ends in cId='a''b'.
            String sql = "select a.* from client a where cId='" + escapeSql(customerId) + "'";
            Map<String, Object> map = DBTool.queryMap(sql);
            // customerId is replaced by the stored cId, so the buttons use the id read back from
            // the row, not the raw argument.
            customerId = Logic.toSafeString(map.get("cId"));
            customerName=Logic.toSafeString(map.get("cCompany"));



            // The company field reuses customerName, so the title text and the value passed on to
            // child pages come from the same column.
            String cCompany = customerName;
            String cAddress = Logic.toSafeString(map.get("cAddress"));
            String cLinkman = Logic.toSafeString(map.get("cLinkman"));
            String cZhiwei = Logic.toSafeString(map.get("cZhiwei"));
            String cMobile = Logic.toSafeString(map.get("cMobile"));
            String cWeixin = Logic.toSafeString(map.get("cWeixin"));
            String cQQ = Logic.toSafeString(map.get("cQQ"));
            String cEmail = Logic.toSafeString(map.get("cEmail"));
            String cType = Logic.toSafeString(map.get("cType"));
            String cStart = Logic.toSafeString(map.get("cStart"));
            String cSource = Logic.toSafeString(map.get("cSource"));
            String cInfo = Logic.toSafeString(map.get("cInfo"));
            String cBeizhu = Logic.toSafeString(map.get("cBeizhu"));
            String cLastUpdated = Logic.toSafeString(map.get("cLastUpdated"));
            String cOther1 = Logic.toSafeString(map.get("cOther1"));
            String cOther2 = Logic.toSafeString(map.get("cOther2"));
            String cOther3 = Logic.toSafeString(map.get("cOther3"));
            String cOther4 = Logic.toSafeString(map.get("cOther4"));
            String cOther5 = Logic.toSafeString(map.get("cOther5"));
            String cOther6 = Logic.toSafeString(map.get("cOther6"));
            String img1 = Logic.toSafeString(map.get("img1"));
            String img2 = Logic.toSafeString(map.get("img2"));
            String img3 = Logic.toSafeString(map.get("img3"));
            String img4 = Logic.toSafeString(map.get("img4"));
            String img5 = Logic.toSafeString(map.get("img5"));
            String img6 = Logic.toSafeString(map.get("img6"));
            String img7 = Logic.toSafeString(map.get("img7"));
            String img8 = Logic.toSafeString(map.get("img8"));


            // The title changes only when a stored id came back from the query.
            if (!StringUtils.isEmpty(customerId)) {
                updateTitle("客户编辑");
            }


            tvMobile.J(cMobile);
            tvCompany.J(cCompany);
            tvAddress.J(cAddress);
            tvLinkman.J(cLinkman);
            tvPosition.J(cZhiwei);
            tvWeixin.J(cWeixin);
            tvQq.J(cQQ);
            tvEmail.J(cEmail);

            tvType.J(cType);
            tvStart.J(cStart);
            tvSource.J(cSource);
            tvInfo.J(cInfo);
            tvRemark.J(cBeizhu);
            tvOther1.J(cOther1);
            tvOther2.J(cOther2);
            tvOther3.J(cOther3);
            tvOther4.J(cOther4);
            tvOther5.J(cOther5);
            tvOther6.J(cOther6);
            tvLastUpdated.J(cLastUpdated);

            // the view is rebuilt on reload, so start from an empty picture list
            pictures.clear();
            // Only non-empty image columns become entries, kept in column order. With img1 and
            // img3 set and img2 empty, pictures holds two entries: img1 at position 0 and img3 at
            // position 1. Those positions are what openPictureSelector receives when a grid item
            // is tapped.
            if (!StringUtils.isEmpty(img1)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img1);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img2)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img2);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img3)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img3);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img4)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img4);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img5)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img5);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img6)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img6);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img7)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img7);
                pictures.add(localMedia);
            }
            if (!StringUtils.isEmpty(img8)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.w(img8);
                pictures.add(localMedia);
            }




        }
    }

}
