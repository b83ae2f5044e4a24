package com.cytalin.unificationxietongmodule;

import com.cytalin.unificationmain.MainTestBase;

import org.junit.Before;

/**
 * Shared set-up of the board/card tests: MainTestBase's backend stand-in and signed-in user (a
 * member of a company), as the login screen leaves them.
 */
public abstract class XietongTestBase extends MainTestBase {

    @Before
    public void signedInUser() {
        signedIn();
    }
}
