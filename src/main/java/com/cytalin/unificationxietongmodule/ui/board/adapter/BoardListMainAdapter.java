/*
 * Builds the board home list from BoardEntity rows, using a layout chosen by each entity's item
 * type. Type 2 is a section header, 0 and 1 are board rows sharing one content layout, 3 is an
 * expandable header with an icon, and 4 is an empty placeholder. The type picks both the layout
 * and a holder class. A recycled view is reused only when its tag holds the matching holder;
 * otherwise a new one is inflated. getViewTypeCount reports 5, so item types must stay between 0
 * and 4.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看板主页列表适配器 Adapter
 *
 */
@SuppressWarnings("rawtypes")
public class BoardListMainAdapter extends MyBaseAdapter<BoardEntity> {

	public BoardListMainAdapter(Context context) {
		super(context);
	}

	/** 类型跟进不同的类型设置不同布局 */
	@Override
	public int getItemViewType(int position) {
		// ListView files recycled views by this value, so it must lie in 0 to
		// getViewTypeCount()-1, that is 0 to 4.
		return getItem(position).getItemType();
	}

	/** 初始化View */
	@SuppressWarnings("deprecation")
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		final BoardEntity card = getItem(position);
		ExpandHolder expandHolder;
		SessionHolder sessionHolder;
		ContentHolder contentHolder;
		ContentMenuHolder contentMenuHolder;
		EmptyHolder emptyHolder;
		if (2 == type) {
			// Reuse requires the tag to be a SessionHolder; a null view or one tagged for another
			// type gets a fresh inflation.
			if (convertView == null || !(convertView.getTag() instanceof SessionHolder)) {
				convertView = mInflater.inflate(R.layout.boardlist_item_session, null);
				sessionHolder = new SessionHolder();
				sessionHolder.tv_session_title = convertView.findViewById(R.id.tv_session_title);
				sessionHolder.tv_session_title_right = convertView.findViewById(R.id.tv_session_title_right);
				convertView.setTag(sessionHolder);
			} else {
				sessionHolder = (SessionHolder) convertView.getTag();
			}
			// Section headers show the entity's board name as their title.
			sessionHolder.tv_session_title.setText(card.getBoardName());
		} else if (0 == type) {
			// Types 0 and 1 inflate the same layout but use different holder classes, so the tag
			// test never reuses a type 0 view for type 1 or the reverse.
			if (convertView == null || !(convertView.getTag() instanceof ContentHolder)) {
				convertView = mInflater.inflate(R.layout.boardlist_item_content, null);
				contentHolder = new ContentHolder();
				contentHolder.iv_board_avator = convertView.findViewById(R.id.iv_board_avator);
				contentHolder.tvTitle = convertView.findViewById(R.id.tv_board_name);
				convertView.setTag(contentHolder);
			} else {
				contentHolder = (ContentHolder) convertView.getTag();
			}
			contentHolder.tvTitle.setText(card.getBoardName());
			ImageLoader.getInstance().displayImage("", contentHolder.iv_board_avator,XietongApplication.boardImgDisplayImgOption);
		} else if (1 == type) {
			if (convertView == null || !(convertView.getTag() instanceof ContentMenuHolder)) {
				convertView = mInflater.inflate(R.layout.boardlist_item_content, null);
				contentMenuHolder = new ContentMenuHolder();
				contentMenuHolder.iv_board_avator = convertView.findViewById(R.id.iv_board_avator);
				contentMenuHolder.tvTitle = convertView.findViewById(R.id.tv_board_name);
				convertView.setTag(contentMenuHolder);
			} else {
				contentMenuHolder = (ContentMenuHolder) convertView.getTag();
			}
			contentMenuHolder.tvTitle.setText(card.getBoardName());
			ImageLoader.getInstance().displayImage("", contentMenuHolder.iv_board_avator,XietongApplication.boardImgDisplayImgOption);
		} else if (3 == type) {
			if (convertView == null || !(convertView.getTag() instanceof ExpandHolder)) {
				convertView = mInflater.inflate(R.layout.boardlist_item_session_expand, null);
				expandHolder = new ExpandHolder();
				expandHolder.tv_expand_title = convertView.findViewById(R.id.tv_expand_title);
				expandHolder.iv_expand_icon = convertView.findViewById(R.id.iv_expand_icon);
				convertView.setTag(expandHolder);
			} else {
				expandHolder = (ExpandHolder) convertView.getTag();
			}
			expandHolder.tv_expand_title.setText(card.getBoardName());
			// Type 3 entities must carry a valid drawable resource id, since it is set directly as
			// the icon.
			expandHolder.iv_expand_icon.setImageResource(card.getIconResId());
		} else if (4 == type) {
			if (convertView == null || !(convertView.getTag() instanceof EmptyHolder)) {
				// The placeholder gets an empty holder only so the tag test can recognise it for
				// reuse.
				convertView = mInflater.inflate(R.layout.null_layout, null);
				emptyHolder = new EmptyHolder();
				convertView.setTag(emptyHolder);
			} else {
				emptyHolder = (EmptyHolder) convertView.getTag();
			}
		}
		// For a type outside 0 to 4, convertView is returned as given, which may be null.
		return convertView;
	}

	/** 设置 item 布局种类数量 */
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct item types handled above.
		return 5;
	}

	private final class SessionHolder {
		TextView tv_session_title;
		TextView tv_session_title_right;
	}

	private final class ExpandHolder {
		TextView tv_expand_title;
		ImageView iv_expand_icon;
	}

	private final class ContentHolder {
		RoundImageView iv_board_avator;
		TextView tvTitle;
	}

	/**
	 * Has the same fields as ContentHolder but is a separate class, so type 1 views are told apart
	 * from type 0 views by their tag.
	 */
	private final class ContentMenuHolder {
		RoundImageView iv_board_avator;
		TextView tvTitle;
	}

	/**
	 * Has no fields; it only marks a view as the type 4 placeholder.
	 */
	private final class EmptyHolder {
	}
}
