/*
 * Fills one row of an app-comment list from an AppCommentEntity. The commenter's avatar is loaded
 * through the shared ImageLoader, and the title and body are shown only when they are not blank.
 * The time is copied into a text view and the score into a RatingBar. Rows are recycled, so every
 * view's state is set on each bind, not only when the layout is first inflated.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.entity.AppCommentEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppCommentListAdapter extends MyBaseAdapter<AppCommentEntity>{

	public AppCommentListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View convertToView(final int currposition, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_commentlist_item,
					parent, false);
		}
		// The item at this position supplies every value below; a recycled convertView still holds
		// the previous item's data until it is overwritten here.
		final AppCommentEntity appCommentEntity = getItem(currposition);
		RoundImageView app_comment_avator = ViewHolder.get(convertView, R.id.app_comment_avator);
		String photoUrl = LoginRequestApi.getUserAvatorUrl(appCommentEntity.getCommentByPhoto());
		ImageLoader.getInstance().displayImage(photoUrl,  app_comment_avator, UnificationAppModuleApplication.userLogoDisplayImgOption);


		   TextView tv_app_comment_title = ViewHolder.get(convertView, R.id.tv_app_comment_title);
		   // Visibility is set in both branches because a recycled row may have been hidden for an
		   // earlier item whose title was blank.
		   if(StringUtils.isBlank(appCommentEntity.getCommentTitle())){
			   tv_app_comment_title.setVisibility(View.GONE);
			}else{
				tv_app_comment_title.setVisibility(View.VISIBLE);
			}
		    // Text is set even when the view is hidden, so no title from a previous row is left
		    // behind in a recycled view.
		    tv_app_comment_title.setText(appCommentEntity.getCommentTitle());
		   
		   
		    TextView tv_app_comment_content = ViewHolder.get(convertView, R.id.tv_app_comment_content);
		    if(StringUtils.isBlank(appCommentEntity.getCommentContent())){
		    		tv_app_comment_content.setVisibility(View.GONE);	  
		    }else{
		    		tv_app_comment_content.setVisibility(View.VISIBLE);	  
		    }
		    tv_app_comment_content.setText(appCommentEntity.getCommentContent());
		    
		    
		    TextView tv_app_comment_time = ViewHolder.get(convertView, R.id.tv_app_comment_time);
		    tv_app_comment_time.setText(appCommentEntity.getCommentTime());
		    RatingBar ratingBar = ViewHolder.get(convertView, R.id.rb_evaluate_app);
			// An empty score becomes "0", so the parse yields zero stars. For example, "4.5" gives
			// a rating of 4.5, while a non-numeric score makes parseFloat throw
			// NumberFormatException.
			String ratingBarStr = appCommentEntity.getScore();
				float StartNum = Float.parseFloat(StringUtils.isEmpty(ratingBarStr) ? "0"
						: ratingBarStr);

				ratingBar.setRating(StartNum);
		return convertView;
	}
	
}
