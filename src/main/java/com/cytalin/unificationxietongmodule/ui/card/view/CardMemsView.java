/*
 * Builds a single line listing a card's members with their roles and shows it in a
 * NewTitleLeftView. setData walks the task user list and appends each name with a role suffix for
 * user types "2" to "5", each followed by a comma. Other types are skipped. The trailing comma is
 * trimmed. If no member matched, the title is not updated and keeps its previous text.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationxietongmodule.R;

public class CardMemsView extends LinearLayout {
    private CardInfo card;
    private NewTitleLeftView newtitleview_card_members;
    
    public CardMemsView(Context context) {
        this(context, null);
    }
    
    public CardMemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        inflate(context, R.layout.card_mems_view, this);
        newtitleview_card_members = (NewTitleLeftView) findViewById(R.id.newtitleview_card_members);
    }
    
    public void setData(CardInfo card) {
        this.card = card;
        StringBuffer sb = new StringBuffer();
        for (Member member : card.getTaskUserList()) {
            // Role suffixes: "2" 执行人 (executor), "3" 跟踪者 (tracker), "4" 报告者 (reporter), "5" 审批人
            // (approver).
            if ("2".equals(member.getUserType())) {
                sb.append(member.getUserName() + "(执行人)" + ",");
            } else if ("3".equals(member.getUserType())) {
                sb.append(member.getUserName() + "(跟踪者)" + ",");
                
            } else if ("4".equals(member.getUserType())) {
                sb.append(member.getUserName() + "(报告者)" + ",");
            } else if ("5".equals(member.getUserType())) {
                sb.append(member.getUserName() + "(审批人)" + ",");
                
            }
        }
        // Example: A with type "2" and B with type "5" build "A(执行人),B(审批人),". Cutting at the last
        // comma gives "成员A(执行人),B(审批人)".
        if(sb.lastIndexOf(",")!=-1){
            newtitleview_card_members.setSelectType("成员"+sb.substring(0,sb.lastIndexOf(",")),"");
        }
    }
    
}
