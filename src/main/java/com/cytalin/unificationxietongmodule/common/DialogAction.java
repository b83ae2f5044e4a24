/*
 * Holds string keys naming the actions a dialog reports back to its caller: camera, image, file
 * selection, two kinds of card member addition, and two close actions. Callers compare against
 * these values, so each must stay distinct.
 */
package com.cytalin.unificationxietongmodule.common;

public final class DialogAction {

    public final static String DIALOG_ACTION_CALL_BACK_CAMERA="call_back_camera";

    public final static String DIALOG_ACTION_CALL_BACK_IMG="call_back_img";

    public final static String DIALOG_ACTION_CALL_BACK_SELECTE_FILE="call_back_select_file";

    public final static String DIALOG_ACTION_CALL_BACK_ADD_CARD_MEM="call_back_add_card_mem";

    public final static String DIALOG_ACTION_CALL_BACK_ADD_CARD_CCMEM="call_back_add_card_ccmem";

    public final static String DIALOG_ACTION_PLAN_BEGIN_CLOSE="plan_begin_close";

    public final static String DIALOG_ACTION_EXPIRE_CLOSE="expire_close";

}
