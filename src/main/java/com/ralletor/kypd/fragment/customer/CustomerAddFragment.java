/*
 * Screen for adding or editing one client row in a local database, driven by SQL strings built by
 * hand. initViews binds the form, fills three dictionary spinners, sets up an image grid of at
 * most eight, and attaches the save and cancel handlers. It then reads "customer_id"; a non-empty
 * id loads that row into the form and its stored image paths into selectedMedia. selectedMedia is
 * shared by the grid, the picker, the preview and the save handler. Saving validates, copies the
 * images to external storage, runs an insert or update, and returns result code 500 before popping
 * the page.
 */
package com.ralletor.kypd.fragment.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentCustomerAddBinding;
import com.ralletor.kypd.fragment.components.imageview.pictureselector.ImageSelectGridAdapter;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.FileUtils;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Tool;
import com.ralletor.kypd.utils.Utils;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's add-picture callback, so tapping the grid's add tile calls
 * onAddPicClick.
 */
@Page(name = "客户信息编辑")
public class CustomerAddFragment extends BaseFragment<FragmentCustomerAddBinding> implements ImageSelectGridAdapter.OnAddPicClickListener{



    /**
     * Filled from the "title_name" argument by the generated XRouter injector.
     */
    @AutoWired
    String titleName;


    RecyclerView recyclerView;
    private Spinner typeSpinner, startSpinner, sourceSpinner;
    private SuperTextView companyText, mobileText, addressText, linkmanText,zhiweiText,weixinText,qqText,emailText,infoText,remarkText;
    private SuperTextView other1Text,other2Text,other3Text,other4Text,other5Text,other6Text;
    /**
     * Holds the same selectedMedia list this fragment edits and saves, and is handed a new list
     * whenever the picker returns.
     */
    private ImageSelectGridAdapter imageAdapter;

    /**
     * Empty, not null, marks a new record. Set from the "customer_id" argument at the end of initViews(),
     * and stays empty when that argument is absent.
     */
    private String customerId="";

     /**
      * Current images in display order; their position decides which img column each is saved to.
      * In edit mode, stored images are appended to it after it has been handed to the adapter
      * during setup.
      */
     private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Hands the tapped position and the shared selectedMedia list, with the XUIPictureStyle theme,
     * to PictureSelector. The view argument is not used.
     */
    private void previewPicture(int position, View v) {
        PictureSelector.a(this)
                .j(R.style.XUIPictureStyle)
                .h(position, selectedMedia);
    }

    /**
     * 转义 SQL 字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside a quoted SQL literal, for example
        // O'Neil becomes O''Neil. Null comes back as null, which string concatenation would write
        // into the SQL as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onAddPicClick() {
        // Passes the current selection into the picker and starts it with request code 188, the
        // code onActivityResult checks for.
        PictureSelectionModel pictureSelectionModel = Utils.getPictureSelector(this);
        pictureSelectionModel.k(selectedMedia);
        pictureSelectionModel.c(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request 188 is handled; a cancelled picker leaves the
        // selection as it was.
        if (resultCode == Activity.RESULT_OK ) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia>  resultSelectedMedia =  PictureSelector.e(data);
                            // Swaps the field to the returned list rather than filling the old
                            // one, so the adapter has to be given the new list too; the save loop
                            // then reads this new list.
                            selectedMedia=resultSelectedMedia;
                        imageAdapter.setSelectList(resultSelectedMedia);
                    imageAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    @NonNull
    @Override
    protected FragmentCustomerAddBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentCustomerAddBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void initViews() {

         companyText = findViewById(R.id.tv_cCompany);
        mobileText = findViewById(R.id.tv_cMobile);
        addressText = findViewById(R.id.tv_cAddress);
        linkmanText = findViewById(R.id.tv_cLinkman);
        zhiweiText = findViewById(R.id.tv_cZhiwei);
        weixinText = findViewById(R.id.tv_cWeixin);
        qqText = findViewById(R.id.tv_cQQ);
        emailText = findViewById(R.id.tv_cEmail);
        infoText = findViewById(R.id.tv_cInfo);
        remarkText = findViewById(R.id.tv_cBeizhu);
        other1Text = findViewById(R.id.tv_cOther1);
        other2Text = findViewById(R.id.tv_cOther2);
        other3Text = findViewById(R.id.tv_cOther3);
        other4Text = findViewById(R.id.tv_cOther4);
        other5Text = findViewById(R.id.tv_cOther5);
        other6Text = findViewById(R.id.tv_cOther6);


        typeSpinner = findViewById(R.id.sp_cType);
        startSpinner = findViewById(R.id.sp_cStart);
        sourceSpinner = findViewById(R.id.sp_cSource);


        recyclerView = findViewById(R.id.recycler_view);
        // Four columns, so the eight-image cap fills at most two rows.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new ImageSelectGridAdapter(getActivity(), this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setSelectList(selectedMedia);
        // Eight matches the img1 to img8 columns the save handler writes.
        imageAdapter.setSelectMax(8);

        imageAdapter.setOnItemClickListener((position, v) -> previewPicture(position, v));

        // Each spinner lists its dictionary values after a "请选择" placeholder at index 0. On save
        // the placeholder is stripped to an empty string, so an untouched spinner stores ''.
        ArrayList<String> typeList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='cType' ");
        typeList.add(0, "请选择");
        WidgetUtils.initSpinnerStyle(typeSpinner, StringUtil.toArray(typeList));

        ArrayList<String> cStartList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='cStart' ");
        cStartList.add(0, "请选择");
        WidgetUtils.initSpinnerStyle(startSpinner, StringUtil.toArray(cStartList));

        ArrayList<String> cSourceList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='cSource' ");
        cSourceList.add(0, "请选择");
        WidgetUtils.initSpinnerStyle(sourceSpinner, StringUtil.toArray(cSourceList));


       // Reads the form, validates it, stores the images, and writes the row. It reads customerId
       // when clicked, so it sees the value set later in initViews.
       final SuperButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every text value is quote-escaped before it is concatenated into SQL below.
                String cCompany = escapeSql(companyText.getCenterEditValue());
                String cAddress= escapeSql(addressText.getCenterEditValue());
                String cLinkman = escapeSql(linkmanText.getCenterEditValue());
                String cZhiwei = escapeSql(zhiweiText.getCenterEditValue());
                String cMobile = escapeSql(mobileText.getCenterEditValue());
                String cWeixin = escapeSql(weixinText.getCenterEditValue());
                String cQQ= escapeSql(qqText.getCenterEditValue());
                String cEmail = escapeSql(emailText.getCenterEditValue());

                // replaceAll removes the placeholder text, so picking "请选择" saves as empty.
                String cType= escapeSql(typeSpinner.getSelectedItem().toString().replaceAll("请选择",""));
                String cStart= escapeSql(startSpinner.getSelectedItem().toString().replaceAll("请选择",""));
                String cSource= escapeSql(sourceSpinner.getSelectedItem().toString().replaceAll("请选择",""));

                String cInfo = escapeSql(infoText.getCenterEditValue());
                String cBeizhu = escapeSql(remarkText.getCenterEditValue());
                String cOther1 = escapeSql(other1Text.getCenterEditValue());
                String cOther2 = escapeSql(other2Text.getCenterEditValue());
                String cOther3 = escapeSql(other3Text.getCenterEditValue());
                String cOther4 = escapeSql(other4Text.getCenterEditValue());
                String cOther5 = escapeSql(other5Text.getCenterEditValue());
                String cOther6 = escapeSql(other6Text.getCenterEditValue());
                // Local time in yyyy-MM-dd HH:mm:ss form, written to cLastUpdated on both insert
                // and update.
                String cLastUpdated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                // Escaping only doubles quotes, so it cannot turn a non-empty name into an empty
                // one or the reverse.
                if (StringUtils.isEmpty(cCompany)) {
                    XToastUtils.error("客户名称不能为空!");
                    return;
                }

                // Name clash check that skips the row being edited. For a new record customerId is
                // "", so the cId<>'' condition leaves out only rows whose cId is empty.
                boolean hasRecord = DBTool.hasRecord("select  1  from  client   where   cCompany='"+cCompany+"'  and cId<>'" + escapeSql(customerId) + "'");
                if(hasRecord) {
                    XToastUtils.error("客户名称不能重复!");
                    return;
                }
                // Unused slots stay "", so those img columns are stored as empty strings.
                String img1="";String img2="";String img3="";String img4="";String img5="";String img6="";String img7="";String img8="";

                getContext().getFilesDir();
                // Images are copied under external storage into a directory named by Logic.tag.
                String basePath = Environment.getExternalStorageDirectory() + File.separator +Logic.tag;
                FileUtils.createFileOrDirectory(Logic.tag);
               System.out.println(basePath);
                int i=1;
                // Copies each image, in list order, to basePath/<millis>_<i>.jpg, where i counts
                // from 1. The first image goes to img1, the second to img2, and so on. The _i
                // suffix keeps names distinct when two copies land in the same millisecond, for
                // example 1700_1.jpg and 1700_2.jpg. Images loaded from an existing row are also
                // copied again under new names on each save.
                for(LocalMedia media : selectedMedia){
                    System.out.println(media);
                    String path="";
                    String str = media.j();
                    path = basePath+"/"+System.currentTimeMillis()+"_"+i+".jpg";
                    FileUtils.copyFile(str,path );
                    if(i==1) {img1=path;};
                    if(i==2) {img2=path;};
                    if(i==3) {img3=path;};
                    if(i==4) {img4=path;};
                    if(i==5) {img5=path;};
                    if(i==6) {img6=path;};
                    if(i==7) {img7=path;};
                    if(i==8) {img8=path;};

                    i++;
                }


                // Insert for a new record: cYn is fixed to '1', and form-less columns such as
                // cDate, cArea, cTel, cFax, cTrade, cUser and cGroup are written as ''.
                String sql = "insert into client(cCompany,cYn,cDate,cArea,cSquare,cAddress,cLinkman,cZhiwei,cMobile,cWeixin,cTel,cFax,cQQ,cEmail,cTrade,cStrade,cType,cStart,cSource,cInfo,cUser,cGroup,cBeizhu,cLastUpdated,cOther1,cOther2,cOther3,cOther4,cOther5,cOther6,img1,img2,img3,img4,img5,img6,img7,img8) values " +
                        "('" + cCompany + "','1','','','','" + cAddress + "','" + cLinkman + "','" + cZhiwei + "','" + cMobile + "','" + cWeixin + "','','','" + cQQ + "','" + cEmail + "','','','" + cType + "','" + cStart + "','" + cSource + "','" + cInfo + "','','','" + cBeizhu + "','" + cLastUpdated + "','" + cOther1 + "','" + cOther2 + "','" + cOther3 + "','" + cOther4 + "','" + cOther5 + "','" + cOther6 + "','" + img1 + "','" + img2 + "','" + img3 + "','" + img4 + "','" + img5 + "','" + img6 + "','" + img7 + "','" + img8 + "')";

                // A non-empty customerId replaces the insert with an update of that row. Form-less
                // columns are reset to '' as well, while cYn and cDate are not written at all.
                if(!StringUtils.isEmpty(customerId)) {
                    sql = "update client set cLastUpdated='" + cLastUpdated + "' ";
                    sql += ",cCompany='" + cCompany + "' ";
                    sql += ",cArea='' ";
                    sql += ",cSquare='' ";
                    sql += ",cAddress='" + cAddress + "' ";
                    sql += ",cLinkman='" + cLinkman + "' ";
                    sql += ",cZhiwei='" + cZhiwei + "' ";
                    sql += ",cMobile='" + cMobile + "' ";
                    sql += ",cQQ='" + cQQ + "' ";
                    sql += ",cTel='' ";
                    sql += ",cFax='' ";
                    sql += ",cWeixin='" + cWeixin + "' ";
                    sql += ",cEmail='" + cEmail + "' ";
                    sql += ",cTrade='' ";
                    sql += ",cStrade='' ";
                    sql += ",cType='" + cType + "' ";
                    sql += ",cStart='" + cStart + "' ";
                    sql += ",cSource='" + cSource + "' ";
                    sql += ",cInfo='" + cInfo + "' ";
                    sql += ",cUser='' ";
                    sql += ",cGroup='' ";
                    sql += ",cBeizhu='" + cBeizhu + "' ";
                    sql += ",cOther1='" + cOther1 + "' ";
                    sql += ",cOther2='" + cOther2 + "' ";
                    sql += ",cOther3='" + cOther3 + "' ";
                    sql += ",cOther4='" + cOther4 + "' ";
                    sql += ",cOther5='" + cOther5 + "' ";
                    sql += ",cOther6='" + cOther6 + "' ";
                    sql += ",img1='" + img1 + "' ";
                    sql += ",img2='" + img2 + "' ";
                    sql += ",img3='" + img3 + "' ";
                    sql += ",img4='" + img4 + "' ";
                    sql += ",img5='" + img5 + "' ";
                    sql += ",img6='" + img6 + "' ";
                    sql += ",img7='" + img7 + "' ";
                    sql += ",img8='" + img8 + "' ";



                    // Every column change applies only to the row whose cId equals the escaped id
                    // read from the arguments.
                    sql += " where cId='" + escapeSql(customerId) + "'";
                }

                // Logs the full statement, field values included, at verbose level.
                Log.v("1", ">>>sql>>>" + sql);

                // On success the caller gets result code 500 with extra "cc" and the page closes.
                // On failure the page stays open with its input, so the user can save again.
                boolean succ = DBTool.executeUpdate(sql);
                if (succ) {
                    XToastUtils.success("操作成功!");
                    Intent intent = new Intent();
                    intent.putExtra("cc", "5566");
                    setFragmentResult(500, intent);
                    popToBack();
                } else {
                    XToastUtils.error("操作失败!");
                }

            }
        });


        // Closes the page without setting a fragment result.
        SuperButton btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });



        // Read only after every view and listener is set up; with no arguments customerId stays ""
        // and the form opens blank for a new record.
        Bundle bd = getArguments();
        if(bd!=null) {
            customerId = Logic.toSafeString(bd.getString("customer_id"));
        }

        // Edit mode: the row's values are loaded into the form fields and spinners.
        if(!StringUtils.isEmpty(customerId) ) {

            // Every value goes through Logic.toSafeString before use, so the fields below are
            // filled from the row's columns.
            Map<String, String> mapRecord = DBTool.queryMap("select a.* from client a where cId='" + escapeSql(customerId) + "'");
            String cCompany = Logic.toSafeString(mapRecord.get("cCompany"));

            String cAddress = Logic.toSafeString(mapRecord.get("cAddress"));
            String cLinkman = Logic.toSafeString(mapRecord.get("cLinkman"));
            String cZhiwei = Logic.toSafeString(mapRecord.get("cZhiwei"));

            String cMobile = Logic.toSafeString(mapRecord.get("cMobile"));
            String cEmail = Logic.toSafeString(mapRecord.get("cEmail"));

            String cType = Logic.toSafeString(mapRecord.get("cType"));
            String cStart = Logic.toSafeString(mapRecord.get("cStart"));
            String cSource = Logic.toSafeString(mapRecord.get("cSource"));
            String cInfo = Logic.toSafeString(mapRecord.get("cInfo"));
            String cBeizhu = Logic.toSafeString(mapRecord.get("cBeizhu"));
            String cOther1 = Logic.toSafeString(mapRecord.get("cOther1"));
            String cOther2 = Logic.toSafeString(mapRecord.get("cOther2"));
            String cOther3 = Logic.toSafeString(mapRecord.get("cOther3"));
            String cOther4 = Logic.toSafeString(mapRecord.get("cOther4"));
            String cOther5 = Logic.toSafeString(mapRecord.get("cOther5"));
            String cOther6 = Logic.toSafeString(mapRecord.get("cOther6"));

            String cWeixin = Logic.toSafeString(mapRecord.get("cWeixin"));
            String cQQ = Logic.toSafeString(mapRecord.get("cQQ"));

            String img1 = Logic.toSafeString(mapRecord.get("img1"));
            String img2 = Logic.toSafeString(mapRecord.get("img2"));
            String img3 = Logic.toSafeString(mapRecord.get("img3"));
            String img4 = Logic.toSafeString(mapRecord.get("img4"));
            String img5 = Logic.toSafeString(mapRecord.get("img5"));
            String img6 = Logic.toSafeString(mapRecord.get("img6"));
            String img7 = Logic.toSafeString(mapRecord.get("img7"));
            String img8 = Logic.toSafeString(mapRecord.get("img8"));


            if (!StringUtils.isEmpty(customerId)) {
                getActivity().setTitle("客户信息编辑2");
            }
            getActivity().setTitle("客户信息编辑2");

            mobileText.J(cMobile);
            companyText.J(cCompany);
            addressText.J(cAddress);
            linkmanText.J(cLinkman);
            zhiweiText.J(cZhiwei);
            weixinText.J(cWeixin);
            qqText.J(cQQ);
            emailText.J(cEmail);
            infoText.J(cInfo);
            remarkText.J(cBeizhu);
            other1Text.J(cOther1);
            other2Text.J(cOther2);
            other3Text.J(cOther3);
            other4Text.J(cOther4);
            other5Text.J(cOther5);
            other6Text.J(cOther6);



            // Selects the spinner entry matching the stored value; a value saved from the
            // placeholder is the empty string.
            Tool.setSpinnerSelection(typeSpinner, cType);
            Tool.setSpinnerSelection(startSpinner, cStart);
            Tool.setSpinnerSelection(sourceSpinner, cSource);
            // Each non-empty img column becomes a LocalMedia holding the stored path, appended in
            // img1 to img8 order. Empty columns are skipped, which closes gaps: if img2 is empty
            // and img3 is set, that image becomes the second entry and is saved back as img2.
            if(!StringUtils.isEmpty(img1)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img1);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img2)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img2);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img3)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img3);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img4)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img4);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img5)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img5);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img6)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img6);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img7)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img7);
                selectedMedia.add(lm);
            }
            if(!StringUtils.isEmpty(img8)) {
                LocalMedia lm = new LocalMedia();

                lm.w(img8);
                selectedMedia.add(lm);
            }



        }



    }










}
