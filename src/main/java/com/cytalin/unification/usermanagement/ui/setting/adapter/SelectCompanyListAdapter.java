/*
 * Shows a list of companies by enterprise name and marks at most one id as selected, with a
 * visible check icon and blue text. Every other row gets a hidden icon and dark text.
 * selectCompany stores the id and calls notifyDataSetChanged, so all visible rows redraw against
 * the new selection.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

public class SelectCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

    /**
     * Enterprise id of the highlighted company. Null or blank means no row is highlighted.
     */
    private String selectCompany;

    public SelectCompanyListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        SelectCompanyHolder holder;
        if (view == null) {
            holder = new SelectCompanyHolder();
            view = mInflater.inflate(R.layout.select_company_item_layout, null);

            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.iv_select_status = (ImageView) view.findViewById(R.id.iv_select_status);

            view.setTag(holder);
        } else {
            holder = (SelectCompanyHolder) view.getTag();
        }

        CompanyEntity companyEntity = getItem(position);

        holder.tv_company_name.setText(companyEntity.getEnterpriseName());
        // Both the icon visibility and the text color are set in every branch, because recycled
        // rows would otherwise keep the highlight of an earlier item.
        if (!StringUtils.isBlank(selectCompany)) {
            // The match is by exact enterprise id, so if two entries share an id, both are
            // highlighted.
            if (selectCompany.equals(companyEntity.getEnterpriseId())) {
                holder.iv_select_status.setVisibility(View.VISIBLE);
                holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#33a8fb"));
            } else {
                holder.iv_select_status.setVisibility(View.GONE);
                holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#333333"));
            }
        }else{
            holder.iv_select_status.setVisibility(View.GONE);
            holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#333333"));
        }
        return view;
    }

    /**
     * Passing null or a blank id clears the highlight on the next redraw.
     */
    public void selectCompany(String enterpriseId) {
        this.selectCompany = enterpriseId;
        this.notifyDataSetChanged();
    }

    private static class SelectCompanyHolder {
        TextView tv_company_name;
        ImageView iv_select_status;
    }
}
