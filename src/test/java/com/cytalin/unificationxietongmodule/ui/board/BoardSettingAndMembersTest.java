/*
 * Robolectric tests for board settings and member detail. openSettings answers the board, the
 * caller's config with a given userType, and modifyBoard. It opens the activity for b1, waits
 * until the config request has been made and the board name is shown, then sleeps and idles so the
 * role-dependent views settle. Settings tests cover renaming, changing visibility through a
 * DictListActivity result, archiving and deleting, and a member leaving with userType "1". The
 * member test builds a BoardMemberEntity as an extra and checks the friend-apply and role-change
 * requests.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardMemberDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardSettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Board settings and member detail, opened with the extras the drawer and member grid give. */
@RunWith(RobolectricTestRunner.class)
public class BoardSettingAndMembersTest extends XietongTestBase {

    private BoardSettingActivity openSettings() throws Exception {
        return openSettings("0");
    }

    private BoardSettingActivity openSettings(String userType) throws Exception {
        backend.answer("GET", "/board/auth/board/get//b1", "{\"boardId\":\"b1\",\"boardName\":\"项目板\",\"boardDesc\":\"说明\"}");
        // Only userType is given in the config answer. Tests choose "0" or "1" through the
        // overload.
        backend.answer("GET", "/board/auth/board/getMyBoardConfig/b1", "{\"userType\":\"" + userType + "\"}");
        backend.answer("POST", "/board/auth/board/modifyBoard", "null");
        final BoardSettingActivity activity = Robolectric.buildActivity(BoardSettingActivity.class,
                new Intent().putExtra("boardId", "b1")).setup().get();
        sent("GET", "/board/auth/board/getMyBoardConfig/b1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "项目板".equals(((TextView) activity.findViewById(R.id.tv_board_name)).getText().toString());
            }
        });
        // After the name shows, a fixed 200 ms sleep and then idle let the config answer reach the
        // views.
        Thread.sleep(200);
        idle();
        return activity;
    }

    @Test
    public void settingsRenameTheBoardAndChangeItsType() throws Exception {
        BoardSettingActivity activity = openSettings();

        // Clicking the name opens an input dialog. The new name is typed, and tv_input_ok confirms
        // it.
        activity.findViewById(R.id.tv_board_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).setText("新名字");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_ok).performClick();
        JSONObject renamed = body(sent("POST", "/board/auth/board/modifyBoard"));
        assertEquals("b1", renamed.getString("boardId"));
        assertEquals("新名字", renamed.getString("boardName"));

        // A second modifyBoard answer is registered before the visibility change, which sends its
        // own modifyBoard request.
        backend.answer("POST", "/board/auth/board/modifyBoard", "null");
        activity.findViewById(R.id.titleview_board_Visible).performClick();
        Intent dict = nextStarted("DictListActivity");
        assertEquals("2", dict.getStringExtra("dictType"));
        // The DictListActivity result is delivered by hand with SelectType value "1". It must lead
        // to a modifyBoard body whose boardVisible is "1".
        shadowOf(activity).receiveResult(dict, Activity.RESULT_OK,
                new Intent().putExtra("selectType", new SelectType("公开", "1")));
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (okhttp3.mockwebserver.RecordedRequest r : backend.requests()) {
                    // The loop returns on the first recorded modifyBoard body that has
                    // boardVisible. The rename body counts only if it carries that key.
                    if (r.getPath().startsWith("/board/auth/board/modifyBoard") && body(r).has("boardVisible")) {
                        return "1".equals(body(r).getString("boardVisible"));
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void settingsArchiveAndDeleteTheBoard() throws Exception {
        final BoardSettingActivity activity = openSettings();
        backend.answer("POST", "/board/auth/board/filedBoard/b1", "null");
        backend.answer("DELETE", "/board/auth/board/delete/b1", "null");

        // Archive and delete each need the determine button on a confirmation dialog. The activity
        // finishes after the delete.
        activity.findViewById(R.id.linear_archive_board).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        sent("POST", "/board/auth/board/filedBoard/b1");

        activity.findViewById(R.id.linear_delete_board).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        sent("DELETE", "/board/auth/board/delete/b1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void aMemberLeavesTheBoardFromItsSettings() throws Exception {
        // With userType "1", the archive entry reads 离开工作板 and sends quitBoard instead of
        // filedBoard.
        final BoardSettingActivity activity = openSettings("1");
        backend.answer("DELETE", "/board/auth/board/quitBoard/b1", "null");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "离开工作板".equals(((TextView) activity.findViewById(R.id.tv_board_setting_archiveboard)).getText().toString());
            }
        });

        activity.findViewById(R.id.linear_archive_board).performClick();
        // The leave confirmation must be a dialog. Without one, getLatestDialog would return null
        // and fail here.
        assertNotNull("no leave confirmation", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();

        sent("DELETE", "/board/auth/board/quitBoard/b1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void memberDetailAddsAFriendAndChangesTheRole() throws Exception {
        // The member is built directly and passed as the "member" extra, with userType "1". The
        // viewer's own type comes from curMemberType "0".
        BoardMemberEntity member = new BoardMemberEntity();
        member.setBoardId("b1");
        member.setIdentityId("i2");
        member.setUserId("u2");
        member.setUserType("1");
        backend.answer("GET", "/basic/auth/user/get//u2", "{\"userId\":\"u2\",\"userName\":\"李四\",\"mobile\":\"13900000000\"}");
        backend.answer("POST", "/basic/auth/friend/apply/create", "null");
        backend.answer("POST", "/board/auth/user/modifyBoardUserRole", "null");
        BoardMemberDetailActivity activity = Robolectric.buildActivity(BoardMemberDetailActivity.class,
                new Intent().putExtra("member", member).putExtra("curMemberType", "0")).setup().get();
        // The u2 user request must have been made before the buttons are used.
        sent("GET", "/basic/auth/user/get//u2");

        // The mind view must open a dialog. Only its existence is checked.
        activity.findViewById(R.id.mind).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.addfriend).performClick();
        // The friend apply sends the member's identityId, i2, as friendIdentityId, not the userId
        // u2.
        assertEquals("i2", body(sent("POST", "/basic/auth/friend/apply/create")).getString("friendIdentityId"));

        activity.findViewById(R.id.titleview_role).performClick();
        Intent role = nextStarted("BoardMemberRoleSettingActivity");
        // The role result SelectType value "2" is sent as userType "2", together with identityId
        // i2.
        shadowOf(activity).receiveResult(role, Activity.RESULT_OK, new Intent().putExtra("selectType", new SelectType("管理员", "2")));
        JSONObject sent = body(sent("POST", "/board/auth/user/modifyBoardUserRole"));
        assertEquals("i2", sent.getString("identityId"));
        assertEquals("2", sent.getString("userType"));
    }
}
