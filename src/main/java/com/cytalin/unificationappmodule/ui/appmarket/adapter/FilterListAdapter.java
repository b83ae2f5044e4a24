/*
 * Lists companies by name and marks at most one of them: the row whose enterprise id matches the
 * id passed to selectCompany. That row shows its check icon and draws its name in a blue highlight
 * colour, and every other row hides the icon and uses dark grey. The row views are cached in a
 * holder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;

public class FilterListAdapter extends MyBaseAdapter<CompanyEntity> {

	public FilterListAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * Enterprise id of the highlighted company; when it is null or blank, no row is highlighted.
	 */
	private String selectCompany;
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {

		SelectCompanyHolder selectCompanyHolder= null;

		if (convertView == null) {
			selectCompanyHolder = new SelectCompanyHolder();
			convertView = mInflater.inflate(R.layout.filter_company_item_layout,
					null);
			selectCompanyHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			selectCompanyHolder.iv_select_status=(ImageView) convertView.findViewById(R.id.iv_select_status);
			convertView.setTag(selectCompanyHolder);
		} else {

			selectCompanyHolder = (SelectCompanyHolder) convertView.getTag();
		}

		CompanyEntity selectCompanyEntity  = (CompanyEntity) getItem(position);
		
		selectCompanyHolder.tv_company_name.setText(selectCompanyEntity.getEnterpriseName());
		
		
		// Both outer branches set the icon and colour explicitly, so a recycled row never keeps a
		// highlight from the item it showed before.
		if(!StringUtils.isBlank(selectCompany)){
			if(selectCompany.equals(selectCompanyEntity.getEnterpriseId())){
				selectCompanyHolder.iv_select_status.setVisibility(View.VISIBLE);
				selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#33a8fb"));
			}else{
				selectCompanyHolder.iv_select_status.setVisibility(View.GONE);
				selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#333333"));
			}
		}else{
			selectCompanyHolder.iv_select_status.setVisibility(View.GONE);
			selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#333333"));
		}
		return convertView;
	}

	/**
	 * Stores the id and calls notifyDataSetChanged so the visible rows rebind and the highlight
	 * moves; passing the same id again only redraws.
	 */
	public void selectCompany(String companyId){
		this.selectCompany=companyId;
		notifyDataSetChanged();
	}
	
	
	private static class SelectCompanyHolder {
		TextView tv_company_name;

	    ImageView iv_select_status;
		 
	}
}
