/*
 * Groups board constants. BoardType gives string keys for the kinds of board list, and BoardUiType
 * gives integer view types for the rows a board list can show. The UI type values run from 0 to 4
 * with no gaps, so a new type takes the next number, 5.
 */
package com.cytalin.unificationxietongmodule.ui.board;

public final class BoardConstants {

    public final static class BoardType {
        public final static String BOARD_TYPE_PARD="board_type_pard";
        public final static String BOARD_TYPE_FOLLOW="board_type_follow";
        public final static String BOARD_TYPE_ABOUT="board_type_about";
        public final static String BOARD_TYPE_USED="board_type_used";
        public final static String BOARD_TYPE_MY="board_type_my";
        public final static String BOARD_TYPE_MAPPING="board_type_mapping";
        public final static String BOARD_TYPE_ORGAN="board_type_organ";

    }
    public final static class BoardUiType {
        public final static int BOARD_UI_TYPE_BOARD_NORMAL=0;
        public final static int BOARD_UI_TYPE_BOARD_OPEN=1;
        public final static int BOARD_UI_TYPE_SESSION=2;
        public final static int BOARD_UI_TYPE_EXPAND=3;
        public final static int BOARD_UI_TYPE_EMPTY=4;

    }
}
