/*
 * An emoticon picker. It inflates a ViewPager and splits the keys of FaceData.staticFaceInfo into
 * pages of 20, adding a delete cell to the end of each page. Each page is a grid backed by
 * ExpressGridviewAdapter. A tapped cell's code string, delete included, goes to the listener set
 * through setClickExpressionListener.
 */
package com.cytalin.expressionlibrary.expresstextview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.expressionlibrary.R;
import com.cytalin.expressionlibrary.adapter.ExpressGridviewAdapter;
import com.cytalin.expressionlibrary.adapter.ExpressionPagerAdapter;
import com.cytalin.expressionlibrary.expressdata.FaceData;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExpressView extends LinearLayout {
    private ViewPager express_pager;

    public ExpressView(Context context) {
        this(context, null);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.express_viewpager, this);
        express_pager = (ViewPager) findViewById(R.id.express_pager);
        setExpressData();
    }

    private void setExpressData() {
        // One grid view per page, handed to the pager adapter once all pages are built.
        List<View> pages = new ArrayList<>();
        List<String> pageExpressions = new ArrayList<>();

        for (String key : FaceData.staticFaceInfo.keySet()) {
            pageExpressions.add(key);
            // At 20 keys the delete cell makes 21 cells on the page. With 51 keys this gives pages
            // of 21, 21 and 12 cells.
            if (pageExpressions.size() == 20) {
                pageExpressions.add("/删除/");
                pages.add(getPageExpress(pageExpressions));
                pageExpressions.clear();
            }
        }
        // the faces left over after the last full page make one more page
        if (!pageExpressions.isEmpty()) {
            // The leftover keys, 11 with the current data, plus the delete cell make the last
            // page. If the key count is a multiple of 20, no extra page is added.
            pageExpressions.add("/删除/");
            pages.add(getPageExpress(pageExpressions));
        }
        ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(pages);
        express_pager.setAdapter(adapter);
    }


    private View getPageExpress(List<String> pageExpressions) {
        // Inflated with no parent, because the pager adapter places the returned view.
        View expressionGridview = View.inflate(getContext(), R.layout.expression_gridview, null);
        GridViewForScrollView gridview = (GridViewForScrollView) expressionGridview.findViewById(R.id.expressgridview);
        ExpressGridviewAdapter adapter=new ExpressGridviewAdapter(getContext());
        gridview.setAdapter(adapter);
        adapter.clear();
        adapter.addData(pageExpressions);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The listener field is read at tap time, so one set after construction still
                // applies to every page; with none set, taps are ignored.
                if (clickExpressionListener != null) {
                    String item = (String) parent.getAdapter().getItem(position);
                    clickExpressionListener.onItemClickExpression(item);
                }
            }
        });
        return expressionGridview;
    }

    /**
     * Null until setClickExpressionListener is called.
     */
    private OnItemClickExpressionListener clickExpressionListener;

    public void setClickExpressionListener(OnItemClickExpressionListener clickExpressionListener) {
        this.clickExpressionListener = clickExpressionListener;
    }

    public interface OnItemClickExpressionListener {
        /**
         * Receives the full code with its slashes, such as "/删除/" from a delete cell.
         */
        void onItemClickExpression(String expression);
    }
}
