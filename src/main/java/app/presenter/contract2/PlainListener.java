/*
 * Adds no members of its own; implementers take on only ScreenPauseListener's contract.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;

public interface PlainListener extends ScreenPauseListener {
}
