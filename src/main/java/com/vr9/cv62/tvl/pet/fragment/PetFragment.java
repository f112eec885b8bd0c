/*
 * Shows the stored pet profile and a list of saved event records, and opens screens for adding an
 * event, editing the profile or viewing a record. Profile fields are read from PreferenceUtil
 * keys, and records come from LitePal sorted by LTime descending. When that query finds nothing,
 * two placeholder records are shown instead. finishCreateView loads the profile, registers an
 * EventBus listener that reloads a single part for each known message code, and then builds the
 * list. The list must be built before loadRecords runs, because loadRecords passes the new list to
 * the adapter.
 */
package com.vr9.cv62.tvl.pet.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.pet.AddEventActivity;
import com.vr9.cv62.tvl.pet.AddEventSuccessActivity;
import com.vr9.cv62.tvl.pet.PetInfoActivity;

import app.adapter.PetRecordAdapter;
import app.common.AppUtils;
import app.common.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 宠物信息与事件记录页
 */
@SuppressLint("NonConstantResourceId")
public class PetFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_head_photo)
    public ImageView iv_head_photo;
    @BindView(R.id.tv_pet_name)
    public TextView tv_pet_name;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_birth)
    public TextView tv_birth;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_home_date)
    public TextView tv_home_date;
    @BindView(R.id.iv_add_event)
    public ImageView iv_add_event;
    @BindView(R.id.rv_pet_info)
    public RecyclerView rv_pet_info;

    /**
     * This list is handed to the adapter when the adapter is created; loadRecords later replaces
     * it and passes the replacement through setRecords, so item positions keep indexing the same
     * data the adapter shows.
     */
    public List<UserRecordInfo> records = new ArrayList<>();
    public PetRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pet;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        refreshAll();

        //添加动画
        addScaleTouch(iv_add_event);
        // Each code reloads one part of the screen: 4 the head photo, 7 the name, 6 the sex icon,
        // 8 the birth date, 9 the home date and 11 the record list; any other code is ignored.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                if (event.getCode() == 4) {
                    loadHeadPhoto();
                } else if (event.getCode() == 7){
                    loadPetName();
                }else if (event.getCode() == 6){
                    updateSexIcon();
                }else if (event.getCode() == 8){
                    loadBirthDate();
                }else if (event.getCode() == 9){
                    loadHomeDate();
                }else if (event.getCode() == 11){
                    loadRecords();
                }
            }
        });
        // This must stay ahead of loadRecords, which calls adapter.setRecords and would find
        // adapter still null.
        setupRecyclerView();
        loadRecords();
    }

    public final void updateSexIcon() {
        // Only an exact match with the marker string selects the first icon; any other value,
        // including the empty default, selects the other icon.
        String sex = PreferenceUtil.getString("mSex","");
        if (sex.equals("公")){
            iv_sex.setImageResource(R.mipmap.icon_home_sex_body);
        }else{
            iv_sex.setImageResource(R.mipmap.icon_home_sex_girl);
        }
    }

    public final void refreshAll() {
        loadHeadPhoto();
        loadPetName();
        updateSexIcon();
        loadBirthDate();
        loadHomeDate();
    }


    @OnClick({R.id.iv_back, R.id.iv_add_event, R.id.cl_info_edit})
    public void onViewClicked(View view) {
        // A click that isFastClick reports as too quick is dropped before the id switch runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                requireActivity().finish();
                break;
            case R.id.iv_add_event:      //添加事件
                Intent addEventIntent = new Intent(requireContext(), AddEventActivity.class);
                startActivity(addEventIntent);
                break;
            case R.id.cl_info_edit:     //宠物信息编辑
                Intent petInfoIntent = new Intent(requireContext(), PetInfoActivity.class);
                startActivity(petInfoIntent);
                break;
        }
    }



    public final void addSampleRecords(){
        UserRecordInfo info1 = new UserRecordInfo();
        // Both placeholders have an empty photo path, so the item click handler ignores them.
        info1.setPhotoPath("");
        info1.setAddress("");
        info1.setTime("2019.12.23 13:04:45");
        info1.setRemake("");
        // LTime is the day count that AppUtils.daysBetween gives from the date 2019-12-23, built
        // with the "-" separator, to "2028-02-17".
        info1.setLTime(AppUtils.daysBetween(AppUtils.formatDate(2019,12,23,"-"), "2028-02-17"));
        info1.setYear(2019);
        info1.setMonth(12);
        info1.setDay(23);
        UserRecordInfo info2 = new UserRecordInfo();
        info2.setPhotoPath("");
        info2.setAddress("");
        info2.setTime("2019.12.23 13:04:45");
        info2.setRemake("");
        info2.setLTime(AppUtils.daysBetween(AppUtils.formatDate(2019,12,23,"-"), "2028-02-17"));
        info2.setYear(2019);
        info2.setMonth(12);
        info2.setDay(23);
        records.add(info1);
        records.add(info2);
    }

    public final void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        rv_pet_info.setLayoutManager(layoutManager);
        adapter = new PetRecordAdapter(requireContext(), records, new PetRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isFastClick()) return;
                // Only records with a photo path open the detail screen; the record itself is
                // passed as the "userInfo" extra and "isMain" as the "type" extra.
                if (!records.get(position).getPhotoPath().equals("")){
                    Intent intent = new Intent(requireContext(), AddEventSuccessActivity.class);
                    intent.putExtra("userInfo",records.get(position));
                    intent.putExtra("type","isMain");
                    startActivity(intent);
                }
            }
        });
        rv_pet_info.setAdapter(adapter);
    }

    /**
     * 加载生日日期
     */
    public final void loadBirthDate(){
        // A stored year of 0, which is also the default when nothing is saved, leaves both the
        // birth date and the age text unchanged.
        int year = PreferenceUtil.getInt("mBirthYear",0);
        int month = PreferenceUtil.getInt("mBirthMonth",0);
        int day = PreferenceUtil.getInt("mBirthDay",0);
        if (year > 0){
            tv_birth.setText(AppUtils.formatDate(year,month,day,"/"));
            tv_age.setText(AppUtils.getAgeDescription(year,month,day));
        }
    }

    /**
     * 加载头像
     */
    public final void loadHeadPhoto(){
        // iv_head_photo is null once the binding has been cleared, so an event that arrives after
        // that does nothing here.
        if (iv_head_photo == null)return;
        String path = PreferenceUtil.getString("headPath","");
        if (!path.equals("")){
            Glide.with(requireActivity()).load(path).into(iv_head_photo);
        }
    }

    /**
     * 加载到家日期
     */
    public final void loadHomeDate(){
        int year = PreferenceUtil.getInt("mHomeYear",0);
        int month = PreferenceUtil.getInt("mHomeMonth",0);
        int day = PreferenceUtil.getInt("mHomeDay",0);
        if (year > 0){
            // The added one counts the arrival day itself: a daysSinceDate result of 0 is shown as
            // 1 day.
            int days = AppUtils.daysSinceDate(AppUtils.formatDate(year,month,day,"-")) + 1;
            tv_home_date.setText("已与你相伴了"+days+"天");
        }
    }

    public final void loadRecords(){
        // Clears the list object the adapter currently holds, before the field is pointed at the
        // new query result.
        records.clear();
        records = LitePal.order("LTime desc").find(UserRecordInfo.class);
        // The placeholders are appended to the list returned by the query, which is then handed to
        // the adapter.
        if (records.size() == 0){
            addSampleRecords();
        }
        adapter.setRecords(records);
    }

    public final void loadPetName(){
        String text = PreferenceUtil.getString("mName","");
        // An empty stored name leaves the layout's default text in place.
        if (!text.equals("")){
            tv_pet_name.setText(text);
        }
    }
}
