/*
 * The two possible outcomes of one update check.
 */
package com.telvimex.UpdateChecker;

public interface UpdateCheckerResult {

    void returnUpdatable(String update_url);

    void returnPassUpdate();
}
