/*
 * Shows the archived cards of one board list, with a search box above a single-page pager.
 * onCreate reads boardId and listId from the intent. initView then wires the action bar and views,
 * and initNavigationHSV builds the one CardFragment, gives it the current search text and attaches
 * the pager adapter before the listeners are set. The pager, radio group and search box are kept
 * in step: selecting page 0 restores the fragment's keyword into the box, checking rb_card moves
 * to page 0, and pressing Done stores the typed keyword in the fragment and asks it to reload its
 * archived cards.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.CardFragment;

import java.util.ArrayList;
import java.util.List;

public class ArchiveActivity extends BaseActivity {

    private ViewPager mViewPager;
    private RadioGroup rg_nav_content;
    /**
     * Shared by reference with the pager adapter, which replaces entries with the fragments the
     * manager actually shows, so later reads of index 0 reach the live CardFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String boardId;
    private String listId;
    private EditText edit_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unification_xietong_module_archive_main);
        setImmergeState(R.id.linear_bar);
        // Either extra is null when the caller leaves it out; both are passed unchanged to
        // CardFragment.newInstance.
        boardId = getIntent().getStringExtra("boardId");
        listId = getIntent().getStringExtra("listId");
        initView();
    }


    private void initView() {
        setActionBarTitle(getResources().getString(R.string.unification_xietong_module_archived_card_list), R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_search=(EditText)findViewById(R.id.edit_search);
        rg_nav_content = findViewById(R.id.rg_nav_content);
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setOffscreenPageLimit(0);
        initNavigationHSV();
    }

    private void initNavigationHSV() {
        // Clearing first keeps the list at a single fragment if this setup runs again.
        fragments.clear();
        CardFragment  cardFragment = CardFragment.newInstance(boardId,listId);
        fragments.add(cardFragment);
        cardFragment.setKeyWord(edit_search.getText().toString());

        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Runs before setListener, so this click only marks the first tab as checked and does not
        // reach the checked-change handler.
        if (null != rg_nav_content && rg_nav_content.getChildCount() > 0) {
            rg_nav_content.getChildAt(0).performClick();
        }


        setListener();
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check stops a page with no matching tab from throwing.
                if (null != rg_nav_content && rg_nav_content.getChildCount() > position) {
                    rg_nav_content.getChildAt(position).performClick();
                }
                // Page 0 is the only page and holds the CardFragment, so the box shows that
                // fragment's last keyword.
                if (position == 0) {
                    CardFragment commonFragment = (CardFragment) fragments.get(0);
                    edit_search.setText(commonFragment.getKeyWord());

                }

                // Puts the cursor after the restored text; for a five-letter keyword the selection
                // is 5.
                edit_search.setSelection(edit_search.getText().length());
            }

        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_card) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        // 搜索列表点击事件的处理
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the Done action is handled; returning false for any other action lets the
                // default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //搜索关键字
                    InputMethodManager imm = (InputMethodManager) edit_search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is stored before archivedcardList is called, so the fragment
                    // already holds the new text when the reload starts.
                    if (mViewPager.getCurrentItem() == 0) {
                        CardFragment commonFragment = (CardFragment) fragments.get(0);
                        commonFragment.setKeyWord(edit_search.getText().toString());
                        commonFragment.archivedcardList();

                    }

                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Feeds the pager from the activity's fragment list, held by reference and not copied.
     */
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;


        public TabFragmentPagerAdapter(FragmentManager mngr, List<Fragment> fragments) {
            super(mngr);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may hand back a restored fragment; keep the list pointing at the one shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mFragments == null ? 0 : mFragments.size();
        }

    }


}
