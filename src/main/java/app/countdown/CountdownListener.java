/*
 * Callback contract for countdown events: initial time, end-time changes and cancellation.
 */
package app.countdown;

public interface CountdownListener {

    void onTimeInitail(float initialTime);

    void endTimeChanged(float endTime);

    void eventCancel();
}
