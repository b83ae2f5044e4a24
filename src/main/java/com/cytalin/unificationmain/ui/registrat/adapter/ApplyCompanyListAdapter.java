/*
 * Binds each ApplyCompanyEntity to a list row showing the company name, a location built from
 * province, city and district, an industry built from two category names, and a badge for the
 * application status. Rows are inflated once and reused through a ViewHolder stored in the view's
 * tag.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;

public class ApplyCompanyListAdapter extends MyBaseAdapter<ApplyCompanyEntity> {
    public ApplyCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.apply_company_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_company_address = (TextView) convertView.findViewById(R.id.tv_company_address);
            viewHolder.tv_company_industry = (TextView) convertView.findViewById(R.id.tv_company_industry);
            viewHolder.iv_apply_status = (ImageView) convertView.findViewById(R.id.iv_apply_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ApplyCompanyEntity model = getItem(position);

        viewHolder.tv_company_name.setText(model.getEnterpriseName());
        String address = "";
        // Parts are appended with no separator and blank ones are skipped: province "A", a blank
        // city and district "C" give "AC", and all blank gives an empty string.
        address = StringUtils.isBlank(model.getProvinceName()) ? address : (address + model.getProvinceName());
        address = StringUtils.isBlank(model.getCityName()) ? address : (address + model.getCityName());
        address = StringUtils.isBlank(model.getDistrictName()) ? address : (address + model.getDistrictName());
        viewHolder.tv_company_address.setText(address);

        String industry = "";
        // Same rule as the address: category names "X" and "Y" give "XY", and a blank first name
        // leaves just "Y".
        industry = StringUtils.isBlank(model.getIndustryCategoryName1()) ? industry : (industry + model.getIndustryCategoryName1());
        industry = StringUtils.isBlank(model.getIndustryCategoryName2()) ? industry : (industry + model.getIndustryCategoryName2());
        viewHolder.tv_company_industry.setText(industry);

        // Only status "1" and "3" set an image; any other value clears the badge.
        if("1".equals(model.getApplyStatus())){
            viewHolder.iv_apply_status.setImageResource(R.drawable.join_company_apply_status_ing);
        }else if("3".equals(model.getApplyStatus())){
            viewHolder.iv_apply_status.setImageResource(R.drawable.join_company_apply_status_failed);
        }else{
            // Clearing matters because the row may be recycled from a position that was showing a
            // badge.
            viewHolder.iv_apply_status.setImageDrawable(null);
        }


        return convertView;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView iv_apply_status;
        TextView tv_company_name;
        TextView tv_company_address;
        TextView tv_company_industry;
    }

}
